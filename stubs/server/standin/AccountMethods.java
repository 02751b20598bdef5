/*
 * SKELETON part of the platform stand-in: register and login (issue 4).
 */
package standin;

class AccountMethods {
	static void register() {
	}
}
