package com.MelvaLor.main;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP server on this machine's loopback address for the tests: one path, answered with the
 * bytes its answer gives (status 200); each request is kept as "METHOD body".
 */
public final class Loopback
{
    public interface Answer
    {
        byte[] answer(HttpExchange exchange) throws IOException;
    }

    public final List<String> requests = new ArrayList<String>();
    private final HttpServer server;

    public Loopback(String path, Answer answer) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;)
            {
                body.write(buf, 0, n);
            }
            requests.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            byte[] reply = answer.answer(exchange);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(reply);
            }
        });
        server.start();
    }

    /** The address of path on this server. */
    public String url(String path)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop()
    {
        server.stop(0);
    }
}
