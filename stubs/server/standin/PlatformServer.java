/*
 * Stand-in for the game platform's server (a game's server, not rebuilt here). An HTTP server on
 * port 80 of the address that mhome.portal-c.example resolves to (127.0.0.1), where the SDK's URL for platform 38 points once the hosts file given with
 * -Djdk.net.hosts.file maps mhome.portal-c.example to this machine. It keeps its state in memory,
 * answers each method (the form's "mid") from what it is sent, and records every call, printing
 * it on System.out, so that a run shows what arrived.
 */
package standin;

import com.bravalio.platform.android.XinydMid;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
	public interface Method {
		JSONObject answer(Map<String, String> form) throws JSONException;
	}

	private static final Map<String, String> names = new HashMap<String, String>();
	private static final Map<String, Method> methods = new HashMap<String, Method>();
	private static final List<String> callNames = new ArrayList<String>();
	private static final List<Map<String, String>> callForms = new ArrayList<Map<String, String>>();
	/** The host of the SDK's URL for platform 38; the hosts file says where it is. */
	static final String HOST = "mhome.portal-c.example";
	private static HttpServer server;

	static {
		CoreMethods.register();
		AccountMethods.register();
		PurchaseMethods.register();
		GooglePlayMethods.register();
		FacebookMethods.register();
	}

	/** Serves the method that the SDK calls by this name. */
	static void add(String name, Method method) {
		names.put(XinydMid.mid(name), name);
		methods.put(XinydMid.mid(name), method);
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
		server.createContext("/", PlatformServer::handle);
		server.start();
		System.out.println("platform stand-in listening on " + server.getAddress());
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The forms that arrived for the method of this name, oldest first. */
	public static synchronized List<Map<String, String>> calls(String name) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (int i = 0; i < callNames.size(); i++) {
			if (callNames.get(i).equals(name)) {
				found.add(callForms.get(i));
			}
		}
		return found;
	}

	static JSONObject reply(int errorCode, String msg) throws JSONException {
		return new JSONObject().put("error_code", errorCode).put("msg", msg);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = parse(exchange.getRequestBody());
		String mid = form.get("mid");
		String name = names.containsKey(mid) ? names.get(mid) : "mid " + mid;
		synchronized (PlatformServer.class) {
			callNames.add(name);
			callForms.add(form);
		}
		System.out.println("platform <- " + name + " " + form);
		String body;
		try {
			Method method = methods.get(mid);
			body = (method == null ? reply(404, "unknown method") : method.answer(form)).toString();
		} catch (JSONException e) {
			body = "{\"error_code\":500,\"msg\":\"" + e.getMessage() + "\"}";
		}
		send(exchange, body);
	}

	/** Answers the exchange with the JSON body. */
	static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static Map<String, String> parse(InputStream in) throws IOException {
		Map<String, String> form = new TreeMap<String, String>();
		for (String pair : new String(in.readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
