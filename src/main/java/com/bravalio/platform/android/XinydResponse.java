package com.bravalio.platform.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform reply: error_code 0 is success, msg says why otherwise. A reply that is not JSON
 * reads as error code -1.
 */
public class XinydResponse {
	/**
	 * These defaults stand when parsing fails, so getData never returns null.
	 */
	private int errorCode = -1;
	private String msg = "";
	private JSONObject data = new JSONObject();

	public XinydResponse(String reply) {
		try {
			data = new JSONObject(reply);
			// A JSON reply without a numeric error_code keeps code -1 but still keeps its parsed
			// data.
			errorCode = data.getInt("error_code");
			msg = data.optString("msg");
		} catch (JSONException e) {
			// The raw reply becomes the message when it cannot be read.
			msg = String.valueOf(reply);
		}
	}

	public boolean isSuccess() {
		return errorCode == 0;
	}

	public int getShortErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public JSONObject getData() {
		return data;
	}
}
