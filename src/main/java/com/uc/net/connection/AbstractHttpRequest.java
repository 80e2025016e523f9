/*
 * Base request type: setUrl2 parses a URL into the endpoint that connection threads use to pick a
 * pooled connection, and writes the matching Host header; subclasses supply the wire work through
 * prepareRequest, setConnection and execute. Instances come from the creator registered with
 * RequestFactory.
 */
package com.uc.net.connection;

import com.uc.net.HttpRequestInfo;
import com.uc.net.util.UrlParts;

public abstract class AbstractHttpRequest implements HttpRequestInfo {
	private HttpEndpoint hostPort;    //请求的主机和端口号
	private UrlParts urlParts;    //url部分封装
	
	public static AbstractHttpRequest newInstance() {
		return RequestFactory.getInstance().getRequestCreator().create();
	}

	/**
	 * Called again by RedirectHandler on each redirect, so the endpoint and Host header follow the
	 * latest URL.
	 */
	public void setUrl2(String url){
			urlParts = new UrlParts(url);
			hostPort = new HttpEndpoint(urlParts.getScheme(), urlParts.getPort(), urlParts.getHost());
			if (hostPort==null) throw new IllegalStateException("make sure setUrl before call getHostPort");
        	// The port is kept in the Host header only when it differs from the scheme default,
        	// e.g. https on 8443 gives "host:8443" while http on 80 gives "host"; any other scheme
        	// yields the bare host.
        	String scheme = hostPort.getScheme();
            int port = hostPort.getPort();
				                
        	// set hostport in hearder
            this.setHeader("Host",
        			( (port!=80 && scheme.equals("http"))
                	|| (port!=443 && scheme.equals("https")))
                	? hostPort.getHostAndPort()
                	: hostPort.getHost());
	}

	/**
	 * 发送请求
	 * @return
	 */
	public abstract AbstractHttpResponse execute(HttpExchange exchange) throws org.apache.http.HttpException, java.io.IOException;
	public abstract void setConnection(Connection conn);
	public abstract void prepareRequest() throws org.apache.http.HttpException, java.io.IOException;
	/**
	 * 请求如果失败，是否可重试(连接broken除外）
	 * @return
	 */
	public boolean isRetryable() {
		return false;
	}
	/**
	 * 是否支持重定向
	 */
	public boolean isFollowRedirect(){
		return true;
	}
	
	/**
	 * Package-only accessor; throws until setUrl2 has run.
	 */
	final HttpEndpoint getHttpHost(){
		if (hostPort==null) throw new IllegalStateException("make sure setUrl before call getHttpHost");
		return hostPort;
	}

	public String toString(){
		return hostPort != null ? hostPort.toString() : super.toString();
	}
}
