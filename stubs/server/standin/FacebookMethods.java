/*
 * SKELETON part of the platform stand-in: Facebook binding (issue 7).
 */
package standin;

class FacebookMethods {
	static void register() {
	}
}
