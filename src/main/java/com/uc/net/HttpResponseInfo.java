package com.uc.net;

import java.io.InputStream;

/**
 * Public view of a response; AbstractHttpResponse reads most fields from parsed headers.
 */
public interface HttpResponseInfo {
	int getStatusCode();
	String getLocation();
	InputStream getStream();
	String getContentDisposition();//返回链接头部Content-Disposition字段的内容，如果没有则返回null
}
