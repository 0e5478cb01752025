// Stand-in for the Last.fm web service, not the real one: a local HTTP server answering
// artist.getinfo from a folder of NAME.png / NAME.jpg images, and serving those images.
package lastfm;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class LastFmServer {
    private static final String[] SIZES = {"small", "medium", "large", "extralarge", "mega", ""};

    private final File imagesFolder;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "LastFmServer");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger requestCount = new AtomicInteger();

    private LastFmServer(File imagesFolder) throws IOException {
        this.imagesFolder = imagesFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/2.0/", this::answerApi);
        server.createContext("/images/", this::answerImage);
        server.setExecutor(executor);
        server.start();
    }

    public static LastFmServer start(File imagesFolder) throws IOException {
        return new LastFmServer(imagesFolder);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/2.0/";
    }

    public int getRequestCount() {
        return requestCount.get();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Every request under /2.0/ gets this artist reply whatever its method, and api_key and format
     * are ignored, while Last.fm dispatches on method, rejects a missing or invalid key and
     * answers in XML unless format=json.
     */
    private void answerApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
        String name = params.getOrDefault("artist", "");
        File image = findImage(name + ".png");
        image = image != null ? image : findImage(name + ".jpg");
        JsonObject reply = new JsonObject();
        if (image == null) {
            reply.addProperty("error", 6);
            reply.addProperty("message", "The artist you supplied could not be found");
            reply.add("links", new JsonArray());
        } else {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/"
                    + URLEncoder.encode(image.getName(), UTF_8).replace("+", "%20");
            JsonArray images = new JsonArray();
            // Every size, the empty one too, points at the same local file, where Last.fm gives a
            // differently sized image per size.
            for (String size : SIZES) {
                JsonObject entry = new JsonObject();
                entry.addProperty("#text", url);
                entry.addProperty("size", size);
                images.add(entry);
            }
            JsonObject artist = new JsonObject();
            artist.addProperty("name", name);
            artist.add("image", images);
            reply.add("artist", artist);
        }
        if ("artist.getinfo".equals(params.get("method"))) {
            requestCount.incrementAndGet();
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(UTF_8));
    }

    private void answerImage(HttpExchange exchange) throws IOException {
        File image = findImage(exchange.getRequestURI().getPath().substring("/images/".length()));
        if (image == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
        } else {
            send(exchange, 200, image.getName().endsWith(".png") ? "image/png" : "image/jpeg",
                    Files.readAllBytes(image.toPath()));
        }
    }

    private File findImage(String fileName) {
        if (fileName.isEmpty() || fileName.contains("/") || fileName.contains("\\")) {
            return null;
        }
        File file = new File(imagesFolder, fileName);
        return file.isFile() ? file : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
