package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the match data server behind MatchApi, which can't be had. It holds the JSON
 * document read from the file it is started on and answers GET /path/to/node.json with the node at
 * that path: the whole document for /.json, null where nothing is. It listens on this machine only.
 */
public class MatchDataServer {
    public final JsonElement document;
    public final HttpServer server;

    public MatchDataServer(File dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            document = new JsonParser().parse(reader);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL that MatchApi's paths are resolved against. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public JsonElement nodeAt(String path) {
        JsonElement node = document;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (node.isJsonObject() && node.getAsJsonObject().has(name)) {
                node = node.getAsJsonObject().get(name);
            } else if (node.isJsonArray() && name.matches("\\d+") && Integer.parseInt(name) < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get(Integer.parseInt(name));
            } else {
                return JsonNull.INSTANCE;
            }
        }
        return node;
    }

    void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        if (!"GET".equals(exchange.getRequestMethod()) || !path.endsWith(".json")) {
            status = 404;
            body = "{\"error\":\"Not found\"}";
        } else {
            body = nodeAt(path.substring(0, path.length() - ".json".length())).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
