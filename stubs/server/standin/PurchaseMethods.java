/*
 * SKELETON part of the platform stand-in: payment methods, goods, create_order and delivery (issues 5, 6).
 */
package standin;

class PurchaseMethods {
	static void register() {
	}
}
