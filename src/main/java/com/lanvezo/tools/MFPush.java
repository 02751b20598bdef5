/*
 * Starts the push service for an account, app id and channel, using the KingII2X instance as
 * context.
 */
package com.lanvezo.tools;

import com.lanvezo.KingII2X;
import com.evrabex.service.push.MFPushManager;

public class MFPush {
	public static void startPushService(final String account,
			final int appId, final int channel) {
		MFPushManager.startService(KingII2X.getInstance_2(), account, appId, channel);
	}
}
