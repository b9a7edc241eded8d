/*
 * Stand-in for the app's backend, which can't be had here: a JDK HttpServer on this machine's loopback
 * that answers every request with a remote config made from its own arguments (the page URL and test
 * mode), so that AppLauncher opens the web shell in a run. It knows nothing else of the real backend.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ConfigBackend {
    private final HttpServer server;

    private ConfigBackend(HttpServer server) {
        this.server = server;
    }

    public static ConfigBackend start(String pageUrl, boolean testMode) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final byte[] config = ("{\"message\":\"" + pageUrl.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"testMode\":" + testMode + "}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, config.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(config);
            }
        });
        server.start();
        return new ConfigBackend(server);
    }

    /** The address to put in the app's backend setting. */
    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
