/*
 * Routes each HTTP request to a listener method chosen by request method and path. Registering a
 * listener scans its public methods for the four handler annotations. Each match is stored under a
 * key formed from the HttpMethod and the annotation's path. One root context passes every request
 * to handle, which builds the same key from the request, calls the matched method, and always
 * closes the exchange. Handlers registered before start are in place for the first request.
 */
package me.zendalia.tinyhttp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import me.zendalia.tinyhttp.annotations.*;
import me.zendalia.tinyhttp.net.http.HttpMethod;

/**
 * Serves HTTP requests to the annotated methods of registered TinyListeners.
 */
public class TinyServer {
    private final HttpServer server;
    /**
     * The key is the HttpMethod's string form followed directly by the path, with no separator; a
     * later registration with the same key replaces the earlier entry.
     */
    private final Map<String, Map.Entry<TinyListener, Method>> handlers = new HashMap<>();

    /**
     * Creates a server on the given port.
     * @param port - the port to listen on.
     */
    public TinyServer(int port) throws IOException {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(port), 0);
        // The root context matches every path, so routing happens in handle rather than through
        // separate contexts.
        server.createContext("/", this::handle);
    }

    /**
     * Registers the listener's annotated public methods, which take one HttpExchange and answer through it.
     * @param listener - the listener.
     */
    public void registerListener(TinyListener listener) {
        // getMethods returns only public methods, inherited ones included; a method carrying
        // several handler annotations is stored once under each key.
        for (Method m : listener.getClass().getMethods()) {
            var handler = Map.entry(listener, m);
            for (Annotation a : m.getAnnotations()) {
                if (a instanceof GetHandler get)
                    handlers.put(HttpMethod.GET + get.requestPath(), handler);
                if (a instanceof PutHandler put)
                    handlers.put(HttpMethod.PUT + put.requestPath(), handler);
                if (a instanceof PostHandler post)
                    handlers.put(HttpMethod.POST + post.requestPath(), handler);
                if (a instanceof DeleteHandler delete)
                    handlers.put(HttpMethod.DELETE + delete.requestPath(), handler);
            }
        }
    }

    /**
     * Starts serving requests.
     */
    public void start() {
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // getPath drops the query string, so /t?x=1 finds the same key as /t; an unrecognised
        // method becomes UNKNOWN, which no key uses, so it gets 404.
        var handler = handlers.get(HttpMethod.toHttpMethod(exchange.getRequestMethod()) + exchange.getRequestURI().getPath());
        try {
            // A length of -1 sends no response body.
            if (handler == null)
                exchange.sendResponseHeaders(404, -1);
            else
                handler.getValue().invoke(handler.getKey(), exchange);
        } catch (Exception e) {
            // A handler's own exception reaches here wrapped by the reflective call, so any
            // handler failure is answered with 500.
            exchange.sendResponseHeaders(500, -1);
        } finally {
            // The exchange is closed here on every path, so handlers do not need to close it
            // themselves.
            exchange.close();
        }
    }
}
