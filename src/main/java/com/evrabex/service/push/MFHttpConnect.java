/*
 * Sends the push registration request. pushRequest packs appid, channel, account and mac into form
 * fields and posts them to REQUEST_URL from a new background thread, then reports the response
 * body or an error key to an MFHttpRequestListener. The GET and POST helpers each build a fresh
 * Apache HttpClient, read the whole body as UTF-8 text and shut the client down in finally. They
 * return null on any protocol or I/O failure. The static REQUEST_CANCEL flag is reset to false
 * when each request starts, and the listener runs only while it is false.
 */
package com.evrabex.service.push;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MFHttpConnect {

	public static final String REQUEST_URL = "http://gamepush.push-vendor.example:8088/WebLog/PushAndroid";

	private static final String KEY_MAC = "mac";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_CHANNEL = "channel";
	private static final String KEY_APPID = "appid";

	private static boolean REQUEST_CANCEL;

	/**
	 *
	 * description : GET请求
	 * @param url 请求地址
	 * @return String 服务器返回的结果
	 */
	@SuppressWarnings("deprecation")
	public static String httpRequestGet(String url) {

		// 开始请求，修改标记
		REQUEST_CANCEL = false;

		// Stays null when execute or body reading throws, which callers treat as failure.
		String result = null;
		// 新建HttpClient
		HttpClient client = new DefaultHttpClient();
		try {
			// 新建HttpGet
			HttpGet httpGet = new HttpGet(url);
			// 发送GET请求
			HttpResponse httpResponse = client.execute(httpGet);

			result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each call owns its client, so shutting down its connection manager releases only
			// this request's connections.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 *
	 * description : POST请求
	 * @param url 请求地址
	 * @param params 请求参数
	 * @return String 服务器返回的结果
	 */
	@SuppressWarnings("deprecation")
	public static String httpRequestPost(String url, List<BasicNameValuePair> params) {

		// 开始请求，修改标记
		REQUEST_CANCEL = false;
		String result = null;

		// 新建HttpClient
		HttpClient client = new DefaultHttpClient();
		try {
			// 新建HttpPost
			HttpPost httpPost = new HttpPost(url);
			// 设置请求参数
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			// 打印请求参数
			System.out.println("post body : " + URLEncodedUtils.format(params, "utf-8"));
			// 发送POST请求
			HttpResponse httpResponse = client.execute(httpPost);

			result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 *
	 * description : 开启新线程，请求
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param listener 回调
	 */
	private static void sendRequestInNewThread(final String url, final List<BasicNameValuePair> params,
			final MFHttpRequestListener listener) {

		new Thread(new Runnable() {

			public void run() {

				String result = httpRequestPost(url, params);

				// A null result from httpRequestPost becomes the fixed key mf_request_error. The
				// listener runs on this background thread, not the UI thread.
				if (!REQUEST_CANCEL && listener != null) {
					if (result != null) {
						listener.requestFinish(result);
					} else {
						listener.requestError("mf_request_error");
					}
				}
			}
		}).start();
	}

	/**
	 *
	 * description : push请求
	 * @param account 账号
	 * @param appid appid
	 * @param channel 渠道ID
	 * @param mac 手机mac
	 * @param listener 回调
	 */
	public static void pushRequest(String account, int appid, int channel, String mac,
			MFHttpRequestListener listener) {

		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

		// Ints become strings by concatenation, for example appid 12 is sent as "12". account and
		// mac are sent unchanged.
		params.add(new BasicNameValuePair(KEY_APPID, "" + appid));
		params.add(new BasicNameValuePair(KEY_CHANNEL, "" + channel));
		params.add(new BasicNameValuePair(KEY_ACCOUNT, account));
		params.add(new BasicNameValuePair(KEY_MAC, mac));

		sendRequestInNewThread(REQUEST_URL, params, listener);
	}
}
