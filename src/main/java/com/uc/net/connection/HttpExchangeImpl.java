/*
 * Plain field holder behind HttpExchange: each accessor reads or writes one field with no checks,
 * and the fields are package-visible so code in this package may also touch them directly. A new
 * instance starts with redirects enabled, no redirects counted, an empty history list, zero
 * attempts and error code zero.
 */
package com.uc.net.connection;

import java.util.ArrayList;
import java.util.List;

final class HttpExchangeImpl extends HttpExchange {
	int readTimeout;
	int connectTimeout;
	boolean sync;
	boolean followRedirect;
	int redirectCount;
	String url;        // 认证用户名
	/**
	 * Holds exact URL strings; a repeated Location value is treated as a redirect loop.
	 */
	List redirectHistory;
	AbstractHttpRequest request;
	/**
	 * Not assigned anywhere in this class, so getOptions returns null unless package code sets the
	 * field.
	 */
	RequestOptions options;
	int attempts; 
	AbstractHttpResponse response;
	String userAgent;
	/**
	 * Stays zero until RedirectHandler records a failure as a negative code, such as -9 for too
	 * many redirects.
	 */
	int errorCode;
	
	HttpExchangeImpl() {
		// Redirects are followed unless the caller turns them off; SyncHttpClient always sets this
		// explicitly.
		this.followRedirect = true;
		this.redirectCount = 0;
		this.redirectHistory = new ArrayList();
		this.attempts = 0;
		this.errorCode = 0;
	}

	public final void setReadTimeout(int timeout) {
		readTimeout = timeout;
	}
	public final int getReadTimeout() {
		return readTimeout;
	}
	public final void setConnectTimeout(int timeout) {
		connectTimeout = timeout;
	}
	public final int getConnectTimeout() {
		return connectTimeout;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUserAgent(String userAgent){
		this.userAgent = userAgent;
	}
	public final String getUserAgent(){
		return userAgent;
	}
	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public final int getRedirectCount() {
		return redirectCount;
	}
	public final void setRedirectCount(int redirectCount) {
		this.redirectCount = redirectCount;
	}
	public final boolean isFollowRedirect() {
		return followRedirect;
	}
	public final void setFollowRedirect(boolean follow) {
		followRedirect = follow;
	}
	public final void setSync() {
		sync = true;
	}
	public final boolean isSync() {
		return sync;
	}

    public final void setRequest(AbstractHttpRequest request) {
        this.request = request;
    }

    public final AbstractHttpRequest getRequest() {
        return request;
    }

    public final void setAttempts(int attempts) {
        this.attempts = attempts;
    }
    
    public final int getAttempts() {
        return attempts;
    }

    public final RequestOptions getOptions() {
        return options;
    }
    
    /**
     * Delegates to the request, whose own toString prints its endpoint when one is set.
     */
    public final String toString() {
		return request != null ? request.toString() : super.toString();
	}
    public final void setResponse(AbstractHttpResponse response) {
		this.response = response;
	}
	public final AbstractHttpResponse getResponse() {
		return response;
	}
	public final List getRedirectHistory() {
		return redirectHistory;
	}
}
