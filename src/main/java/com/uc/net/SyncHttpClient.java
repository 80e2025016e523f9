/*
 * Runs one request synchronously: execute wraps the request in a fresh exchange carrying this
 * client's timeouts and settings, hands it to the HttpDnsManager singleton to send, then lets
 * RedirectHandler follow redirects and authentication challenges before returning the final
 * response.
 */
package com.uc.net;

import com.uc.net.connection.AbstractHttpRequest;
import com.uc.net.connection.HttpExchange;
import com.uc.net.connection.HttpExchangeFactory;
import com.uc.net.connection.HttpDnsManager;
import com.uc.net.connection.AbstractHttpResponse;
import com.uc.net.connection.RedirectHandler;

public final class SyncHttpClient extends BaseHttpClient {
	private boolean followRedirects;		// 是否支持重定向
	/**
	 * Replaced on each execute call, so it refers only to the most recent exchange.
	 */
	private HttpExchange activeExchange;    // 交易类实际上是HttpExchangeImpl实例

	public SyncHttpClient() {
		followRedirects = true;
	}
	
	/**
	 * 执行请求
	 * @param request
	 * 			请求
	 * @return HttpResponseInfo
	 * 			执行请求返回的响应类
	 */
	public final HttpResponseInfo execute(HttpRequestInfo request) {
		if(request == null){
			throw new IllegalArgumentException("[error] reqeust cannot be null");
		}
		HttpDnsManager manager = HttpDnsManager.getInstance();				//httpdns
		activeExchange = HttpExchangeFactory.create();						//创建httpExchange
		activeExchange.setSync();				//设置为同步模式	
		// This is the client's own url field, not the request's URL; RedirectHandler reads it,
		// together with userAgent, as the username and password for 401 and 407 replies.
		activeExchange.setUrl(url);
		activeExchange.setUserAgent(userAgent);
		activeExchange.setRedirectCount(0);
		activeExchange.setFollowRedirect(followRedirects);
		activeExchange.setConnectTimeout(this.connectTimeout);
		activeExchange.setReadTimeout(this.readTimeout);
		activeExchange.setRequest((AbstractHttpRequest)request);
		//执行请求
		HttpExchange result = manager.send(activeExchange);
		result = RedirectHandler.handle(result);
		// Null when the handler returns no exchange or the exchange got no response.
		AbstractHttpResponse response =  result != null ? result.getResponse() : null;
		return response;
	}
	
}
