package com.uc.net.apache;

import com.uc.net.connection.HttpDnsManager;
import com.uc.net.connection.HttpEndpoint;
import com.uc.net.connection.RequestOptions;
import java.io.IOException;
import java.net.Socket;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS connection: TLS over the plain socket, with the host name for SNI and verification.
 */
public final class HttpsConnectionImpl extends HttpConnectionImpl {

	public HttpsConnectionImpl(HttpEndpoint host, RequestOptions options, HttpDnsManager dnsManager) {
		super(host, options, dnsManager);
	}

	protected final Socket createSocket(Socket plain) throws IOException {
		SSLSocket socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
				.createSocket(plain, host.getHost(), host.getPort(), true);
		socket.startHandshake();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host.getHost(), socket.getSession())) {
			socket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host.getHost() + " not verified");
		}
		return socket;
	}
}
