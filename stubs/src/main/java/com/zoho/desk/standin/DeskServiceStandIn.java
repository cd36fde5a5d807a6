package com.zoho.desk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the hosted help-desk REST service, which can't be had here: a generic in-memory JSON
 * store keyed by the request path under /api/v1, on 127.0.0.1. A path whose last segment is a number
 * names an item; any other path names a collection.
 * <ul>
 * <li>POST adds the JSON body (or, for a multipart upload, the file's name and size) to the
 * collection with a fresh id and answers the item.</li>
 * <li>GET answers an item, or a collection as {"data":[...]}: the items whose fields equal the
 * query parameters, paged by from and limit (sortBy, include and fields are ignored);
 * &lt;collection&gt;/search reads its parent collection.</li>
 * <li>PATCH merges the body into the item and answers it; DELETE removes it (204).</li>
 * <li>Errors carry errorCode and message: 401 without a Zoho-oauthtoken, 404 for an unknown item,
 * 422 INVALID_DATA with errors for a body that is not JSON.</li>
 * </ul>
 */
public class DeskServiceStandIn {

    private static final String PREFIX = "/api/v1";
    private static final List<String> IGNORED = List.of("from", "limit", "sortBy", "include", "fields");

    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final HttpServer server;

    public DeskServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
    }

    public static void main(String[] args) throws IOException {
        DeskServiceStandIn standIn = new DeskServiceStandIn(Integer.getInteger("standin.port", 8090));
        standIn.start();
        System.out.println("Desk REST stand-in on http://127.0.0.1:" + standIn.port() + PREFIX);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Zoho-oauthtoken ")) {
                error(exchange, 401, "INVALID_OAUTH", "The OAuth token is missing", null);
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length()).replaceAll("/+$", "");
            int slash = path.lastIndexOf('/');
            String last = path.substring(slash + 1);
            boolean isItem = last.matches("\\d+");
            String collection = isItem ? path.substring(0, slash) : path;
            List<JSONObject> items = collections.computeIfAbsent(collection, key -> new ArrayList<>());
            JSONObject item = isItem ? find(items, last) : null;
            if (isItem && item == null) {
                error(exchange, 404, "URL_NOT_FOUND", "No item " + path, null);
                return;
            }
            String method = exchange.getRequestMethod();
            if (!isItem && List.of("PATCH", "PUT", "DELETE").contains(method)) {
                error(exchange, 405, "METHOD_NOT_ALLOWED", "Only an item is changed or deleted", null);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            switch (method) {
                case "GET":
                    if (isItem) {
                        send(exchange, 200, item);
                    } else {
                        send(exchange, 200, list(path.endsWith("/search") ? path.substring(0, slash) : path,
                                exchange.getRequestURI().getQuery()));
                    }
                    return;
                case "POST":
                    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    JSONObject added = contentType != null && contentType.startsWith("multipart/form-data")
                            ? upload(body, contentType) : json(exchange, body);
                    if (added != null) {
                        added.put("id", String.valueOf(ids.incrementAndGet()));
                        items.add(added);
                        send(exchange, 200, added);
                    }
                    return;
                case "PATCH":
                case "PUT":
                    JSONObject changes = json(exchange, body);
                    if (changes != null) {
                        for (String key : changes.keySet()) {
                            item.put(key, changes.get(key));
                        }
                        send(exchange, 200, item);
                    }
                    return;
                case "DELETE":
                    items.remove(item);
                    exchange.sendResponseHeaders(204, -1);
                    return;
                default:
                    error(exchange, 405, "METHOD_NOT_ALLOWED", method, null);
            }
        } finally {
            exchange.close();
        }
    }

    private JSONObject list(String collection, String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
        }
        int from = Integer.parseInt(params.getOrDefault("from", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        JSONArray data = new JSONArray();
        int index = 0;
        for (JSONObject item : collections.getOrDefault(collection, List.of())) {
            boolean matches = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!IGNORED.contains(param.getKey())
                        && !param.getValue().equals(String.valueOf(item.opt(param.getKey())))) {
                    matches = false;
                }
            }
            if (matches && index++ >= from && data.length() < limit) {
                data.put(item);
            }
        }
        return new JSONObject().put("data", data);
    }

    private static JSONObject find(List<JSONObject> items, String id) {
        for (JSONObject item : items) {
            if (id.equals(item.optString("id"))) {
                return item;
            }
        }
        return null;
    }

    /** The body as a JSON object; an empty body is an empty object. Answers 422 and null otherwise. */
    private static JSONObject json(HttpExchange exchange, String body) throws IOException {
        try {
            return body.isBlank() ? new JSONObject() : new JSONObject(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            error(exchange, 422, "INVALID_DATA", "The body is not a JSON object",
                    new JSONArray().put(new JSONObject().put("fieldName", "body").put("errorType", "invalid")));
            return null;
        }
    }

    /** The uploaded file's name and size, from the multipart part that carries a filename. */
    private static JSONObject upload(String body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("filename=\"");
            if (headersEnd != -1 && nameStart != -1 && nameStart < headersEnd) {
                String name = part.substring(nameStart + 10, part.indexOf('"', nameStart + 10));
                int size = part.length() - headersEnd - 4 - 2;
                return new JSONObject().put("name", name).put("size", String.valueOf(size));
            }
        }
        return new JSONObject();
    }

    private static void error(HttpExchange exchange, int status, String code, String message, JSONArray errors)
            throws IOException {
        JSONObject body = new JSONObject().put("errorCode", code).put("message", message);
        if (errors != null) {
            body.put("errors", errors);
        }
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
