/*
 * Stand-in for the push vendor's server (outside code, not had here). An HTTP server on port 8088
 * of the address that gamepush.push-vendor.example resolves to (the hosts file), serving
 * /WebLog/PushAndroid where MFHttpConnect.REQUEST_URL points. queue(...) keeps a message waiting
 * for an appid, channel and account; a push request (form: appid, channel, account, mac) is
 * answered with that account's waiting messages, once, as
 * {"messages":[{"title":..., "message":...}]} (the title left out when none was given). It keeps
 * its state in memory and prints and records every request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushServer {
	static final String HOST = "gamepush.push-vendor.example";
	private static final Map<String, JSONArray> waiting = new HashMap<String, JSONArray>();
	private static final List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 8088), 0);
		server.createContext("/WebLog/PushAndroid", PushServer::handle);
		server.start();
		System.out.println("push stand-in listening on " + server.getAddress());
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Keeps a message (title may be null) waiting for the account of this app and channel. */
	public static synchronized void queue(int appid, int channel, String account, String title, String message)
			throws JSONException {
		String key = appid + "/" + channel + "/" + account;
		if (!waiting.containsKey(key)) {
			waiting.put(key, new JSONArray());
		}
		waiting.get(key).put(new JSONObject().put("title", title).put("message", message));
	}

	/** The forms of the push requests that arrived, oldest first. */
	public static synchronized List<Map<String, String>> calls() {
		return new ArrayList<Map<String, String>>(calls);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = PlatformServer.parse(exchange.getRequestBody());
		JSONArray messages;
		synchronized (PushServer.class) {
			calls.add(form);
			messages = waiting.remove(form.get("appid") + "/" + form.get("channel") + "/" + form.get("account"));
		}
		System.out.println("push <- " + form + " -> " + messages);
		PlatformServer.send(exchange, "{\"messages\":" + (messages == null ? "[]" : messages) + "}");
	}
}
