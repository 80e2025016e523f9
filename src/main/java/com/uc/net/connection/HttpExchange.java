/*
 * Mutable state for one request's trip through the stack: timeouts, url and user agent, redirect
 * count and history, retry attempts, error code, request and response. SyncHttpClient fills it,
 * HttpDnsManager sends it, and RedirectHandler reads and updates it between resends. Instances
 * come from HttpExchangeFactory.
 */
package com.uc.net.connection;

import java.util.List;

abstract public class HttpExchange {
	public abstract void setReadTimeout(int timeout);
	public abstract int getReadTimeout();
	public abstract void setConnectTimeout(int timeout);
	public abstract int getConnectTimeout();
	public abstract void setUrl(String url);
	public abstract String getUrl();
	public abstract void setUserAgent(String userAgent);
	public abstract String getUserAgent();
	public abstract void setErrorCode(int errorCode);
	public abstract int getRedirectCount();
	public abstract void setRedirectCount(int redirectCount);
	public abstract boolean isFollowRedirect();
	public abstract void setFollowRedirect(boolean follow);
	public abstract void setSync();
	public abstract boolean isSync();
	public abstract void setRequest(AbstractHttpRequest request);
	public abstract AbstractHttpRequest getRequest();
	public abstract void setAttempts(int attempts);
	public abstract int getAttempts();
	public abstract RequestOptions getOptions();
	public abstract void setResponse(AbstractHttpResponse response);
	public abstract AbstractHttpResponse getResponse();
	/**
	 * Returns the live list that RedirectHandler appends to and checks for loops.
	 */
	public abstract List getRedirectHistory();
}
