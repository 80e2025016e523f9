package com.uc.net;

import com.uc.net.connection.HttpHeader;

/**
 * SyncHttpClient.execute casts this to AbstractHttpRequest, so other implementations fail there.
 */
public interface HttpRequestInfo {	
	String getUrl();
	void setMethod(String method);
	void addHeader(String name, String value);
	void setHeader(String name, String value);
	void removeHeader(String name);
	String getMethod();
	HttpHeader[] getHeaders();
}
