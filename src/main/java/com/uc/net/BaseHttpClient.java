package com.uc.net;

import com.uc.net.util.UrlParts;
import com.uc.net.connection.AbstractHttpRequest;
import com.uc.net.connection.HttpEndpoint;

/**
 * The client is tied to the host of the first request it creates; later requests must use the same
 * scheme, port and host.
 */
public abstract class BaseHttpClient {
	protected String userAgent;			// 认证密码
	protected String url;				// 认证用户名
	protected boolean keepAlive;		// 是否需要保持连接
	protected int connectTimeout;		// 连接超时
	protected int readTimeout;  	    // 读取超时
	protected HttpEndpoint lastHost;
	
	public BaseHttpClient() {
		keepAlive = false;
		// Both timeouts are copied into every exchange that SyncHttpClient.execute builds.
		connectTimeout = 5000;
		readTimeout = 60000;
	}

	/**
	 * 设置链接超时
	 * @param timeouut
	 */
	public void setConnectTimeout(int timeouut) {
		connectTimeout = timeouut;
	}
	
	public HttpRequestInfo createRequest(String url) {
		UrlParts parts = new UrlParts(url);
		HttpEndpoint host = new HttpEndpoint(parts.getScheme(), parts.getPort(), parts.getHost());
		// HttpEndpoint.equals decides whether two hosts match, so a different port or scheme also
		// fails here.
		if(lastHost !=null && !host.equals(lastHost)){
			throw new IllegalArgumentException("[error] can't reuse this client, you should new one.");
		}
		// This is set only after the check passes, so a rejected URL does not change the pinned
		// host.
		lastHost = host;
		AbstractHttpRequest req = AbstractHttpRequest.newInstance();
		req.setUrl2(url);
		return req;
	}

}
