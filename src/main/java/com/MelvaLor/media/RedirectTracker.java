/*
 * Follows redirects by the default HttpClient rules, remembering the latest redirect target. It
 * writes the redirect response's status code to the owning resolver's source.
 */
package com.MelvaLor.media;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

final class RedirectTracker extends DefaultRedirectHandler {

	private RedirectTracker(HttpResolver p) {
		this.owner = p;
	}

	/**
	 * Package-level entry point; the byte argument is ignored.
	 */
	RedirectTracker(HttpResolver p, byte unused) {
		this(p);
	}

	URI redirectedUri;

	final HttpResolver owner;

	public final boolean isRedirectRequested(HttpResponse r, HttpContext ctx) {
		return super.isRedirectRequested(r, ctx);
	}

	public final URI getLocationURI(HttpResponse response, HttpContext ctx)
		throws ProtocolException {
		this.redirectedUri = super.getLocationURI(response, ctx);
		String info = "redirect to " + this.redirectedUri;
		// Runs for each followed redirect, so the code that remains, such as 302, is the last
		// redirect's.
		int code = response.getStatusLine().getStatusCode();
		this.owner.source.setHttpStatusCode(code);
		return this.redirectedUri;
	}

}
