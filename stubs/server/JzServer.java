package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, on this machine: it keeps the followed topic ids it was started
 * with. DELETE /topics/follow/{id} forgets a followed topic and answers code 0; any other request
 * answers an error code.
 */
public class JzServer {
    private static final String FOLLOW = "/topics/follow/";
    private final Set<String> followed = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public JzServer(int port, Collection<String> topicIds) throws IOException {
        followed.addAll(topicIds);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean unfollowed = "DELETE".equals(exchange.getRequestMethod()) && path.startsWith(FOLLOW)
                    && followed.remove(path.substring(FOLLOW.length()));
            byte[] body = ("{\"code\":" + (unfollowed ? 0 : 404) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public Set<String> getFollowed() {
        return followed;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the port, then the followed topic ids. */
    public static void main(String[] args) throws IOException {
        new JzServer(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("Listening on http://localhost:" + args[0] + "/");
    }
}
