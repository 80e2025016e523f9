/*
 * Runs a small HTTP server on a loopback socket. The constructor binds the port, sets connection
 * parameters and registers one HttpFileHandler for every URI. run accepts connections and hands
 * each one to a daemon HttpConnectionThread that shares the HttpService. fileHandler is
 * package-visible so the owning service can change the served file without restarting the
 * listener.
 */
package com.uc.data.service;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

final class HttpListenerThread extends Thread {
    private final ServerSocket serverSocket;
    private final HttpParams params;
    private final HttpService httpService;
    final HttpFileHandler fileHandler;

    public HttpListenerThread(int i, int i2, String str, String str2) throws IOException {
        // getByName(null) yields the loopback address, so only local clients can connect. Port 0
        // picks a free port, and a backlog of 0 uses the platform default.
        this.serverSocket = new ServerSocket(i, 0, InetAddress.getByName(null));
        // Every connection gets a 5000 ms read timeout, 8192-byte buffers, no stale-connection
        // check and TCP_NODELAY.
        this.params = new BasicHttpParams().setIntParameter("http.socket.timeout", 5000).setIntParameter("http.socket.buffer-size", 8192).setBooleanParameter("http.connection.stalecheck", false).setBooleanParameter("http.tcp.nodelay", true).setParameter("http.origin-server", "HttpComponents/1.1");
        BasicHttpProcessor basicHttpProcessor = new BasicHttpProcessor();
        HttpRequestHandlerRegistry httpRequestHandlerRegistry = new HttpRequestHandlerRegistry();
        this.fileHandler = new HttpFileHandler(i2, str, str2);
        // The "*" pattern routes every request path to the single file handler.
        httpRequestHandlerRegistry.register("*", this.fileHandler);
        this.httpService = new HttpService(basicHttpProcessor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
        this.httpService.setHandlerResolver(httpRequestHandlerRegistry);
        this.httpService.setParams(this.params);
    }

    @Override
    public final void run() {
        String str = "Listening on port " + this.serverSocket.getLocalPort();
        while (!Thread.interrupted()) {
            try {
                Socket accept = this.serverSocket.accept();
                DefaultHttpServerConnection defaultHttpServerConnection = new DefaultHttpServerConnection();
                String str2 = "Incoming connection from " + accept.getInetAddress();
                defaultHttpServerConnection.bind(accept, this.params);
                Thread httpConnectionThread = new HttpConnectionThread(this.httpService, defaultHttpServerConnection);
                // Daemon connection threads do not keep the process alive on their own.
                httpConnectionThread.setDaemon(true);
                httpConnectionThread.start();
                // Calling Thread.interrupted() here clears the interrupt flag. An interrupt that
                // arrives before this line is consumed, and the loop keeps accepting.
                String str3 = "Thread.interrupted() :" + Thread.interrupted();
            } catch (InterruptedIOException e) {
                String str4 = "I/O error initialising connection thread: " + e.getMessage();
                return;
            } catch (IOException e2) {
                String str5 = "I/O error initialising connection thread: " + e2.getMessage();
                return;
            }
        }
    }
}
