// Stand-in for the app's config server (ApiConfig.baseUrl, which no run or test may call): a small
// HTTP server on a loopback port that answers api/queryConfigByKey (form field key) and api/getPolicy
// (form field umengid) under /m/ from the answers kept in config.json beside it. Started in-process by
// the start and the tests, which point the app at it with the system property api.baseUrl.
package configserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ConfigServer {

    private final HttpServer server;
    private final JsonObject data;

    private ConfigServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ConfigServer.class.getResourceAsStream("config.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/m/api/queryConfigByKey", exchange -> answer(exchange, "queryConfigByKey", "key"));
        server.createContext("/m/api/getPolicy", exchange -> answer(exchange, "getPolicy", "umengid"));
        server.start();
    }

    /**
     * Starts the server on a free loopback port and points the app at it (api.baseUrl).
     */
    public static ConfigServer start() throws IOException {
        ConfigServer configServer = new ConfigServer();
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + configServer.server.getAddress().getPort() + "/m/");
        return configServer;
    }

    /**
     * Sets the answer to one key of one request ("queryConfigByKey" or "getPolicy"); null removes it.
     */
    public void put(String request, String key, JsonObject answer) {
        if (answer == null) {
            data.getAsJsonObject(request).remove(key);
        } else {
            data.getAsJsonObject(request).add(key, answer);
        }
    }

    public JsonObject get(String request, String key) {
        return data.getAsJsonObject(request).getAsJsonObject(key).deepCopy();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String request, String field) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = null;
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(field)) {
                key = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        JsonObject answers = data.getAsJsonObject(request);
        JsonObject answer = key != null && answers.has(key) ? answers.getAsJsonObject(key) : data.getAsJsonObject("unknown");
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
