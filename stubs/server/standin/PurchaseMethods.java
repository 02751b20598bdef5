/*
 * SKELETON part of the platform stand-in: payment methods, goods, create_order and delivery (issues 5, 6).
 */
package standin;

class PurchaseMethods {
	static void register() {
		PlatformServer.add("create_order", form -> "1".equals(form.get("payment_id")) ? GooglePlayMethods.createOrder(form) : PlatformServer.reply(1, "not served yet"));
	}
}
