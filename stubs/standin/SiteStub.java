package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WordPress site with its JSON API plugin, which can't be had here. It serves
 * ?json=get_posts (page, count, exclude) and ?json=get_post (id) from posts.json in a folder, on
 * a free port of this machine, and the folder's files (the images that the posts name) beside.
 */
public class SiteStub {

    private final HttpServer server;
    private final Path folder;
    private final List<JsonObject> posts = new ArrayList<>();

    public SiteStub(Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        try (Reader reader = Files.newBufferedReader(folder.resolve("posts.json"))) {
            for (JsonElement post : new JsonParser().parse(reader).getAsJsonArray()) {
                posts.add(post.getAsJsonObject());
            }
        }
        // Newest first, as the site lists them; image names become addresses on this server.
        posts.sort(Comparator.comparing((JsonObject post) -> post.get("date").getAsString()).reversed());
        for (JsonObject post : posts) {
            for (Map.Entry<String, JsonElement> image : post.getAsJsonObject("thumbnail_images").entrySet()) {
                JsonObject size = image.getValue().getAsJsonObject();
                size.addProperty("url", url() + size.get("url").getAsString());
            }
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String method = query.getOrDefault("json", "");
        JsonObject result = new JsonObject();
        if (method.equals("get_posts")) {
            int count = Integer.parseInt(query.getOrDefault("count", "10"));
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(page * count, posts.size()); i++) {
                JsonObject post = posts.get(i).deepCopy();
                for (String field : query.getOrDefault("exclude", "").split(",")) {
                    post.remove(field);
                }
                list.add(post);
            }
            result.addProperty("status", "ok");
            result.addProperty("count", list.size());
            result.addProperty("count_total", posts.size());
            result.addProperty("pages", (posts.size() + count - 1) / count);
            result.add("posts", list);
        } else if (method.equals("get_post")) {
            String id = query.getOrDefault("id", "");
            JsonObject found = posts.stream().filter(post -> post.get("id").getAsString().equals(id))
                    .findFirst().orElse(null);
            result.addProperty("status", found == null ? "error" : "ok");
            if (found == null) {
                result.addProperty("error", "Not found.");
            } else {
                result.add("post", found);
            }
        } else {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            boolean served = Files.isRegularFile(file);
            // In this stub every file goes out as image/png whatever its kind, and a missing one
            // as a bodiless 404, unlike a real web server, which sends each file's own type.
            send(exchange, served ? 200 : 404, served ? Files.readAllBytes(file) : new byte[0], "image/png");
            return;
        }
        send(exchange, 200, new Gson().toJson(result).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
