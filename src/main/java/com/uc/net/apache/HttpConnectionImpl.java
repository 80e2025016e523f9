package com.uc.net.apache;

import com.uc.net.connection.Connection;
import com.uc.net.connection.HttpDnsManager;
import com.uc.net.connection.HttpEndpoint;
import com.uc.net.connection.Logger;
import com.uc.net.connection.RequestOptions;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Plain HTTP connection over a socket to the resolved address.
 */
public class HttpConnectionImpl extends Connection {
	private final ClientConnection clientConnection = new ClientConnection();
	private final HttpContext httpContext = new BasicHttpContext();

	public HttpConnectionImpl(HttpEndpoint host, RequestOptions options, HttpDnsManager dnsManager) {
		super(host, options, dnsManager);
		httpContext.setAttribute(ExecutionContext.HTTP_CONNECTION, clientConnection);
	}

	protected Socket createSocket(Socket plain) throws IOException {
		return plain;
	}

	protected final boolean isOpen() {
		return clientConnection.isOpen();
	}

	protected final void open(int connectTimeout, int readTimeout) throws IOException {
		if (host.getAddress() == null) {
			throw new IOException("unresolved host " + host.getHost());
		}
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host.getAddress(), host.getPort()), connectTimeout);
		socket.setSoTimeout(readTimeout);
		BasicHttpParams params = new BasicHttpParams();
		params.setIntParameter("http.socket.buffer-size", 8192);
		clientConnection.bind(createSocket(socket), params);
	}

	public final void close() {
		try {
			clientConnection.close();
		} catch (IOException e) {
			Logger.log("close failed: " + e);
		}
	}

	final ClientConnection getClientConnection() {
		return clientConnection;
	}

	final HttpContext getHttpContext() {
		return httpContext;
	}
}
