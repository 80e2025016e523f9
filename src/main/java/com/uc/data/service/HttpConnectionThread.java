/*
 * Serves one bound HTTP server connection on its own thread with the shared HttpService. The
 * connection is shut down however the work ends.
 */
package com.uc.data.service;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

final class HttpConnectionThread extends Thread {
    private final HttpService httpService;
    private final HttpServerConnection connection;

    public HttpConnectionThread(HttpService httpService, HttpServerConnection httpServerConnection) {
        this.httpService = httpService;
        this.connection = httpServerConnection;
    }

    @Override
    public final void run() {
        try {
            // Each connection gets a fresh context with no parent.
            BasicHttpContext basicHttpContext = new BasicHttpContext(null);
            // The connection is shut down straight after the first request. isOpen is then false,
            // so this loop handles at most one request per connection.
            while (!Thread.interrupted() && this.connection.isOpen()) {
                this.httpService.handleRequest(this.connection, basicHttpContext);
                this.connection.shutdown();
            }
            // Every exit path repeats this isOpen-then-shutdown step and swallows its errors, so a
            // failing shutdown never replaces the outcome being handled.
            try {
                if (this.connection.isOpen()) {
                    this.connection.shutdown();
                }
            } catch (Exception e) {
            }
        } catch (ConnectionClosedException e2) {
            // A client closing the connection ends the thread quietly.
            try {
                if (this.connection.isOpen()) {
                    this.connection.shutdown();
                }
            } catch (Exception e3) {
            }
        } catch (IOException e4) {
            String str = "I/O error: " + e4.getMessage();
            try {
                if (this.connection.isOpen()) {
                    this.connection.shutdown();
                }
            } catch (Exception e5) {
            }
        } catch (HttpException e6) {
            String str2 = "Unrecoverable HTTP protocol violation: " + e6.getMessage();
            try {
                if (this.connection.isOpen()) {
                    this.connection.shutdown();
                }
            } catch (Exception e7) {
            }
        } catch (Exception e8) {
            try {
                if (this.connection.isOpen()) {
                    this.connection.shutdown();
                }
            } catch (Exception e9) {
            }
        } catch (Throwable th) {
            // Throwables that are not Exceptions, such as Errors, still get the same cleanup.
            try {
                if (this.connection.isOpen()) {
                    this.connection.shutdown();
                }
            } catch (Exception e10) {
            }
            // The Throwable is then rethrown, so it still ends the thread.
            throw th;
        }
    }
}
