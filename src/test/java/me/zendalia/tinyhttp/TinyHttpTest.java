/*
 * Checks HttpMethod parsing and, end to end, that a running TinyServer sends each request to the
 * handler annotated for its method and path. The test class is itself the listener. Its four /t
 * handlers answer with distinct statuses, 200 to 203, so a wrong route shows up as a wrong code.
 * The /fail handler throws, so the server must answer 500. A path with no handler must give 404.
 */
package me.zendalia.tinyhttp;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import me.zendalia.tinyhttp.annotations.*;
import me.zendalia.tinyhttp.net.http.HttpMethod;
import org.junit.Test;

public class TinyHttpTest implements TinyListener {
    /**
     * Set by the routing test before the server starts, then read by status to build request URLs.
     */
    private int port;

    @Test
    public void toHttpMethodIgnoresCaseAndGivesUnknown() {
        assertEquals(HttpMethod.POST, HttpMethod.toHttpMethod("post"));
        assertEquals(HttpMethod.UNKNOWN, HttpMethod.toHttpMethod("PATCH"));
    }

    @Test
    public void servesEachRequestToItsAnnotatedHandler() throws IOException {
        // Binding port 0 picks a free port; the socket is closed right away so the server can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        TinyServer server = new TinyServer(port);
        server.registerListener(this);
        server.start();
        assertEquals(200, status("GET", "/t"));
        assertEquals(201, status("PUT", "/t"));
        assertEquals(202, status("POST", "/t"));
        assertEquals(203, status("DELETE", "/t"));
        assertEquals(404, status("GET", "/none"));
        assertEquals(500, status("GET", "/fail"));
    }

    private int status(String method, String path) throws IOException {
        // getResponseCode sends the request and returns the status, including 404 and 500, without
        // throwing for error codes.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        connection.setRequestMethod(method);
        return connection.getResponseCode();
    }

    @GetHandler(requestPath = "/t")
    public void get(HttpExchange exchange) throws IOException {
        // No body is sent; the server closes the exchange once this returns.
        exchange.sendResponseHeaders(200, -1);
    }

    @PutHandler(requestPath = "/t")
    public void put(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(201, -1);
    }

    @PostHandler(requestPath = "/t")
    public void post(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(202, -1);
    }

    @DeleteHandler(requestPath = "/t")
    public void delete(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(203, -1);
    }

    @GetHandler(requestPath = "/fail")
    public void fail(HttpExchange exchange) {
        // The reflective call wraps this exception, and the server's catch answers it with 500.
        throw new RuntimeException();
    }
}
