/*
 * Starts a server on port 8080 with one GET handler, found through its annotation at registration,
 * that answers /hello with status 200 and the body Hello.
 */
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import me.zendalia.tinyhttp.TinyListener;
import me.zendalia.tinyhttp.TinyServer;
import me.zendalia.tinyhttp.annotations.GetHandler;

/**
 * Serves "Hello" at http://localhost:8080/hello.
 */
public class Hello implements TinyListener {
    /**
     * Answers 200 "Hello".
     */
    @GetHandler(requestPath = "/hello")
    public void hello(HttpExchange exchange) throws IOException {
        // Length 0 means the body length is not given in advance, so the body is sent chunked
        // until the server closes the exchange.
        exchange.sendResponseHeaders(200, 0);
        exchange.getResponseBody().write("Hello".getBytes());
    }

    public static void main(String[] args) throws IOException {
        TinyServer server = new TinyServer(8080);
        server.registerListener(new Hello());
        server.start();
    }
}
