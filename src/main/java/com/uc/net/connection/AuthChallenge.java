package com.uc.net.connection;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed Www-Authenticate or Proxy-Authenticate header: type 1 is Basic, type 2 is Digest.
 */
final class AuthChallenge {
	private int type;
	private boolean proxy;
	private final Map params = new HashMap();

	/**
	 * Returns null for a missing header or a scheme other than Basic and Digest.
	 */
	static AuthChallenge parse(String header) {
		if (header == null) {
			return null;
		}
		header = header.trim();
		int space = header.indexOf(' ');
		String scheme = space < 0 ? header : header.substring(0, space);
		AuthChallenge challenge = new AuthChallenge();
		if (scheme.equalsIgnoreCase("Basic")) {
			challenge.type = 1;
		} else if (scheme.equalsIgnoreCase("Digest")) {
			challenge.type = 2;
		} else {
			return null;
		}
		int i = space < 0 ? header.length() : space + 1;
		while (i < header.length()) {
			int eq = header.indexOf('=', i);
			if (eq < 0) {
				break;
			}
			String name = header.substring(i, eq).trim().toLowerCase();
			String value;
			int next;
			if (eq + 1 < header.length() && header.charAt(eq + 1) == '"') {
				int close = header.indexOf('"', eq + 2);
				if (close < 0) {
					close = header.length();
				}
				value = header.substring(eq + 2, close);
				next = header.indexOf(',', close);
			} else {
				next = header.indexOf(',', eq);
				value = header.substring(eq + 1, next < 0 ? header.length() : next).trim();
			}
			challenge.params.put(name, value);
			i = next < 0 ? header.length() : next + 1;
		}
		return challenge;
	}

	final void useProxy() {
		proxy = true;
	}

	final boolean isProxy() {
		return proxy;
	}

	final int getType() {
		return type;
	}

	final String getRealm() {
		return (String) params.get("realm");
	}

	final String getNonce() {
		return (String) params.get("nonce");
	}

	final String getOpaque() {
		return (String) params.get("opaque");
	}

	final String getQop() {
		return (String) params.get("qop");
	}

	final String getAlgorithm() {
		return (String) params.get("algorithm");
	}

	final boolean getStale() {
		return "true".equalsIgnoreCase((String) params.get("stale"));
	}
}
