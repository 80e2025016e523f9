package com.uc.net.apache;

import com.uc.net.codec.HeaderLine;
import com.uc.net.connection.HttpHeaders;
import java.io.IOException;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.impl.DefaultHttpClientConnection;

/**
 * HttpCore client connection that files the response headers into the client's HttpHeaders.
 */
final class ClientConnection extends DefaultHttpClientConnection {
	private HttpResponse response;

	final StatusLine receiveResponseHeader(HttpHeaders headers) throws HttpException, IOException {
		response = receiveResponseHeader();
		Header[] all = response.getAllHeaders();
		for (int i = 0; i < all.length; i++) {
			String line = all[i].getName() + ": " + all[i].getValue();
			HeaderLine headerLine = new HeaderLine(line.length());
			headerLine.append(line.toCharArray(), line.length());
			headers.parseHeaderLine(headerLine);
		}
		return response.getStatusLine();
	}

	final HttpEntity receiveResponseEntity(HttpHeaders headers) throws HttpException, IOException {
		receiveResponseEntity(response);
		return response.getEntity();
	}
}
