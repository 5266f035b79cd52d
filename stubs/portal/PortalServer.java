/*
 * Stand-in for the news portal's web server (https://www.news-portal.example/), which cannot be
 * had here. It serves the files of a folder at their paths (update-app/update-app.json,
 * includes/json/app-widget-json.html, fotos/<name>, ...) over HTTPS on port 443 of the address
 * that the JVM's hosts file (jdk.net.hosts.file) gives the portal's host (127.0.0.1), and records
 * the form fields POSTed to scripts/send/android-token.php. Its certificate comes from the JVM's
 * default key store (javax.net.ssl.keyStore). The app's URLs stay as they are.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public class PortalServer {
    static final String TOKEN_SCRIPT = "/scripts/send/android-token.php";

    /** The form fields of every POST to the token script, in order of arrival. */
    public final List<Map<String, String>> tokenPosts = new CopyOnWriteArrayList<>();

    private final Path root;
    private final HttpsServer server;

    public PortalServer(Path root) throws Exception {
        this.root = root;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("www.news-portal.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod()) && TOKEN_SCRIPT.equals(path)) {
            tokenPosts.add(formFields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = "OK".getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = root.resolve(path.substring(1));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                status = 404;
                body = "Not Found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> formFields(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
