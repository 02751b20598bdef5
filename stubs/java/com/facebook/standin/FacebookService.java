/*
 * Stand-in for Facebook's sign-in and graph service (an outside service that cannot be reached
 * here). It signs in the identity that the test's own call set up, issuing an access token, and
 * answers graph calls made with that token: the identity's friends, app requests to friends and
 * posts to its feed (post ids issued). All in memory; the requests and posts are recorded so that
 * a run can show what arrived.
 */
package com.facebook.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FacebookService {
	/** A signed-in identity and its access token. */
	public static final class Session {
		public final String userId;
		public final String token;

		Session(String userId, String token) {
			this.userId = userId;
			this.token = token;
		}
	}

	/** An app request (from, to, message) or a post (from, then name, description, message, link). */
	public static final class Record {
		public final String id;
		public final List<String> fields;

		Record(String id, String... fields) {
			this.id = id;
			this.fields = Arrays.asList(fields);
		}
	}

	private static String account;
	private static final Map<String, List<String>> friends = new HashMap<String, List<String>>();
	private static final Map<String, String> tokens = new HashMap<String, String>();
	private static final List<Record> requests = new ArrayList<Record>();
	private static final List<Record> posts = new ArrayList<Record>();
	private static int lastId;

	/** The test's call: from now on this Facebook id signs in, with these friends; null: nobody can. */
	public static synchronized void signInAs(String userId, String... friendIds) {
		account = userId;
		if (userId != null) {
			friends.put(userId, new ArrayList<String>(Arrays.asList(friendIds)));
		}
	}

	/** Signs in the set-up identity with a new token; null when no identity can sign in. */
	public static synchronized Session login() {
		if (account == null) {
			return null;
		}
		String token = "token" + (++lastId);
		tokens.put(token, account);
		return new Session(account, token);
	}

	/** The friends of the token's identity; null for an unknown token. */
	public static synchronized List<String> friends(String token) {
		String user = tokens.get(token);
		return user == null ? null : new ArrayList<String>(friends.get(user));
	}

	/** Records an app request to a friend of the token's identity; its id, or null when refused. */
	public static synchronized String appRequest(String token, String to, String message) {
		String user = tokens.get(token);
		if (user == null || !friends.get(user).contains(to)) {
			return null;
		}
		Record request = new Record("request" + (++lastId), user, to, message);
		requests.add(request);
		return request.id;
	}

	/** Records a post on the token's identity's feed; its id, or null for an unknown token. */
	public static synchronized String publish(String token, String name, String description, String message, String link) {
		String user = tokens.get(token);
		if (user == null) {
			return null;
		}
		Record post = new Record(user + "_" + (++lastId), user, name, description, message, link);
		posts.add(post);
		return post.id;
	}

	public static synchronized List<Record> requests() {
		return new ArrayList<Record>(requests);
	}

	public static synchronized List<Record> posts() {
		return new ArrayList<Record>(posts);
	}
}
