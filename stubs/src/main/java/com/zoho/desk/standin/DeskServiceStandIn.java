package com.zoho.desk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the hosted help-desk REST service, which can't be had here: a generic in-memory JSON
 * store keyed by the request path under /api/v1, on 127.0.0.1. A path whose last segment is a number
 * names an item; any other path names a collection.
 * <ul>
 * <li>POST adds the JSON body (or, for a multipart upload, the file's name and size) to the
 * collection with a fresh id and answers the item; &lt;item&gt;/sendReply and /draftReply add to the
 * item's threads, with status SUCCESS or DRAFT.</li>
 * <li>GET answers an item, or a collection as {"data":[...]}: the items whose fields equal the
 * query parameters (a comma-separated value matches any of its entries; a plural parameter reads
 * the singular field, and &lt;item&gt;Id the id), paged by from and limit (sortBy, include and fields
 * are ignored). &lt;collection&gt;/search and &lt;collection&gt;By&lt;Anything&gt; read the collection;
 * &lt;parent&gt;/{id}/&lt;collection&gt; adds the items of the top-level collection linked to the parent by
 * their &lt;parent&gt;Id, &lt;parent&gt;Ids or &lt;parents&gt; field.</li>
 * <li>PATCH merges the body into the item, keeping its earlier version, and answers it; DELETE
 * removes it (204).</li>
 * <li>Errors carry errorCode and message: 401 without a Zoho-oauthtoken, 404 for an unknown item,
 * 422 INVALID_DATA with errors for a body that is not JSON.</li>
 * </ul>
 * The endpoints that derive their answer or act on other items are named in {@link #read} and
 * {@link #act}.
 */
public class DeskServiceStandIn {

    private static final String PREFIX = "/api/v1";
    private static final List<String> IGNORED = List.of("from", "limit", "sortBy", "include", "fields");
    /** Collections read under a parent by another name: a ticket's activities are its tasks, calls and events. */
    private static final Map<String, List<String>> LINKED = Map.of("activities", List.of("tasks", "calls", "events"));
    /** A path such as ticketsByStatus or contactsByIds reads the collection before By. */
    private static final Pattern BY = Pattern.compile("([a-z]+)By[A-Z]\\w*");

    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    /** The earlier versions of each item that a change touched, by id, oldest first. */
    private final Map<String, List<JSONObject>> versions = new HashMap<>();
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
                    JSONObject answer = isItem ? item : read(path, params(exchange.getRequestURI().getQuery()));
                    if (answer == null) {
                        error(exchange, 404, "URL_NOT_FOUND", "Nothing at " + path, null);
                    } else {
                        send(exchange, 200, answer);
                    }
                    return;
                case "POST":
                    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    JSONObject added = contentType != null && contentType.startsWith("multipart/form-data")
                            ? upload(body, contentType) : json(exchange, body);
                    if (added != null && !act(exchange, path, added)) {
                        if (last.equals("sendReply") || last.equals("draftReply")) {
                            items = collections.computeIfAbsent(path.substring(0, slash) + "/threads", key -> new ArrayList<>());
                            added.put("status", last.equals("draftReply") ? "DRAFT" : "SUCCESS");
                        }
                        added.put("id", String.valueOf(ids.incrementAndGet()));
                        items.add(added);
                        send(exchange, 200, added);
                    }
                    return;
                case "PATCH":
                case "PUT":
                    JSONObject changes = json(exchange, body);
                    if (changes != null) {
                        change(item, changes);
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

    /**
     * The answer to a GET of a collection path, or null when it names nothing. Besides the plain
     * collection: an item's history (its earlier versions), a team's associables (its subTeams), a
     * ticket's metrics, myForm (one layout), the ticket counts and the reads described on the class.
     */
    private JSONObject read(String path, Map<String, String> params) {
        String[] segments = path.split("/");
        String last = segments[segments.length - 1];
        String parent = path.substring(0, path.lastIndexOf('/'));
        switch (last) {
            case "search":
                return page(select(parent, params), params);
            case "history":
                return page(versions.getOrDefault(segments[segments.length - 2], List.of()), params);
            case "associables":
                JSONObject team = find(collections.getOrDefault("/teams", List.of()), segments[2]);
                return team == null ? null : new JSONObject().put("subTeams", team.optJSONArray("subTeams", new JSONArray()));
            case "metrics":
                return metrics(segments[2]);
            case "myForm":
                List<JSONObject> layouts = select("/layouts", params);
                return layouts.isEmpty() ? null : layouts.get(0);
            case "ticketsCount":
                return new JSONObject().put("count", String.valueOf(select("/tickets", params).size()));
            case "ticketsCountByFieldValues":
                return countsByField(params);
            case "agentsTicketsCount":
                return agentsTicketsCount(params);
            default:
                Matcher by = BY.matcher(last);
                if (by.matches()) {
                    return page(select("/" + by.group(1), params), params);
                }
                List<JSONObject> items = new ArrayList<>(collections.getOrDefault(path, List.of()));
                if (segments.length == 4 && segments[2].matches("\\d+")) {
                    for (String linked : LINKED.getOrDefault(last, List.of(last))) {
                        for (JSONObject candidate : collections.getOrDefault("/" + linked, List.of())) {
                            if (isLinked(candidate, segments[1], segments[2])) {
                                items.add(candidate);
                            }
                        }
                    }
                }
                return page(select(items, path, params), params);
        }
    }

    /** Whether the item names the parent (of collection parents, e.g. contacts) by parentId, parentIds or parents. */
    private static boolean isLinked(JSONObject item, String parents, String id) {
        String parent = singular(parents);
        return id.equals(item.optString(parent + "Id")) || contains(item.optJSONArray(parent + "Ids"), id)
                || contains(item.optJSONArray(parents), id);
    }

    /** The ticket's thread and reply counts from its threads, and its reassign and reopen counts from its versions. */
    private JSONObject metrics(String ticketId) {
        JSONObject ticket = find(tickets(), ticketId);
        if (ticket == null) {
            return null;
        }
        List<JSONObject> threads = collections.getOrDefault("/tickets/" + ticketId + "/threads", List.of());
        long sent = threads.stream().filter(thread -> "SUCCESS".equals(thread.optString("status"))).count();
        List<JSONObject> states = new ArrayList<>(versions.getOrDefault(ticketId, List.of()));
        states.add(ticket);
        int reassigned = 0;
        int reopened = 0;
        for (int i = 1; i < states.size(); i++) {
            JSONObject before = states.get(i - 1);
            JSONObject after = states.get(i);
            if (before.has("assigneeId") && !before.optString("assigneeId").equals(after.optString("assigneeId"))) {
                reassigned++;
            }
            if (before.optString("status").equals("Closed") && !after.optString("status").equals("Closed")) {
                reopened++;
            }
        }
        return new JSONObject().put("threadCount", String.valueOf(threads.size()))
                .put("outgoingCount", String.valueOf(sent)).put("responseCount", String.valueOf(sent))
                .put("reassignCount", String.valueOf(reassigned)).put("reopenCount", String.valueOf(reopened));
    }

    /** For each field named by the field parameter, the count of matching tickets per value. */
    private JSONObject countsByField(Map<String, String> params) {
        String fields = params.remove("field");
        List<JSONObject> matching = select("/tickets", params);
        JSONObject answer = new JSONObject();
        for (String field : fields == null ? new String[0] : fields.split(",")) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject ticket : matching) {
                if (ticket.has(field)) {
                    counts.merge(String.valueOf(ticket.get(field)), 1, Integer::sum);
                }
            }
            JSONArray values = new JSONArray();
            counts.forEach((value, count) -> values.put(new JSONObject().put("value", value).put("count", String.valueOf(count))));
            answer.put(field, values);
        }
        return answer;
    }

    /** One entry per agent of the agentIds parameter, with the count of matching tickets assigned to it. */
    private JSONObject agentsTicketsCount(Map<String, String> params) {
        String agentIds = params.remove("agentIds");
        List<JSONObject> matching = select("/tickets", params);
        JSONArray data = new JSONArray();
        for (String agentId : agentIds == null ? new String[0] : agentIds.split(",")) {
            long count = matching.stream().filter(ticket -> agentId.equals(ticket.optString("assigneeId"))).count();
            data.put(new JSONObject().put("agentId", agentId).put("count", String.valueOf(count)));
        }
        return new JSONObject().put("data", data);
    }

    /**
     * Carries out a POST that acts on other items and answers 204; false when the path names no
     * action. moveToTrash removes the items whose ids the body holds under &lt;item&gt;Ids; closeTickets
     * closes the tickets of ids; teams/{id}/deleteTeam and roles/{id}/delete remove the item and move
     * what held it to the body's replacements.
     */
    private boolean act(HttpExchange exchange, String path, JSONObject body) throws IOException {
        int slash = path.lastIndexOf('/');
        String parent = path.substring(0, slash);
        switch (path.substring(slash + 1)) {
            case "moveToTrash":
                JSONArray trashed = body.optJSONArray(singular(parent) + "Ids");
                collections.getOrDefault(parent, new ArrayList<>()).removeIf(item -> contains(trashed, item.optString("id")));
                break;
            case "closeTickets":
                JSONArray closed = body.optJSONArray("ids");
                for (JSONObject ticket : tickets()) {
                    if (contains(closed, ticket.optString("id"))) {
                        change(ticket, new JSONObject().put("status", "Closed"));
                    }
                }
                break;
            case "deleteTeam":
            case "delete":
                int idStart = parent.lastIndexOf('/');
                String id = parent.substring(idStart + 1);
                List<JSONObject> owners = collections.getOrDefault(parent.substring(0, idStart), List.of());
                JSONObject deleted = find(owners, id);
                if (deleted == null) {
                    error(exchange, 404, "URL_NOT_FOUND", "No item " + parent, null);
                    return true;
                }
                owners.remove(deleted);
                if (path.endsWith("deleteTeam")) {
                    transfer(tickets(), "teamId", id, body.optString("ticketNewTeam", null), body.optString("ticketNewAgent", null));
                    transfer(collections.getOrDefault("/tasks", List.of()), "teamId", id,
                            body.optString("taskNewTeam", null), body.optString("taskNewAgent", null));
                } else {
                    transfer(collections.getOrDefault("/agents", List.of()), "roleId", id, body.optString("transferToRoleId", null), null);
                }
                break;
            default:
                return false;
        }
        exchange.sendResponseHeaders(204, -1);
        return true;
    }

    /** Gives the items whose field holds the id that value instead, and the assignee where one is given. */
    private void transfer(List<JSONObject> items, String field, String id, String value, String assigneeId) {
        for (JSONObject item : items) {
            if (id.equals(item.optString(field))) {
                change(item, new JSONObject().put(field, value).put("assigneeId", assigneeId));
            }
        }
    }

    /** Merges the changes into the item, keeping its earlier version when they change it. */
    private void change(JSONObject item, JSONObject changes) {
        JSONObject earlier = new JSONObject(item.toString());
        for (String key : changes.keySet()) {
            item.put(key, changes.get(key));
        }
        if (!earlier.similar(item)) {
            versions.computeIfAbsent(item.optString("id"), key -> new ArrayList<>()).add(earlier);
        }
    }

    private List<JSONObject> tickets() {
        return collections.getOrDefault("/tickets", List.of());
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
        }
        return params;
    }

    /** The items of the collection that match every query parameter but the ignored ones. */
    private List<JSONObject> select(String collection, Map<String, String> params) {
        return select(collections.getOrDefault(collection, List.of()), collection, params);
    }

    /** The items (of the collection at path) that match every query parameter but the ignored ones. */
    private static List<JSONObject> select(List<JSONObject> items, String path, Map<String, String> params) {
        String singular = singular(path);
        List<JSONObject> selected = new ArrayList<>();
        for (JSONObject item : items) {
            boolean matches = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!IGNORED.contains(param.getKey()) && !matches(item, param.getKey(), param.getValue(), singular)) {
                    matches = false;
                }
            }
            if (matches) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Whether the item's field equals one of the comma-separated values. A plural name the item lacks
     * reads the singular field, and &lt;singular&gt;Id the item's id; dueInMinutes=N keeps a dueDate
     * within the next N minutes.
     */
    private static boolean matches(JSONObject item, String name, String value, String singular) {
        if (name.equals("dueInMinutes") && value.matches("\\d+")) {
            try {
                Instant due = Instant.parse(item.optString("dueDate"));
                Instant now = Instant.now();
                return !due.isBefore(now) && !due.isAfter(now.plusSeconds(60 * Long.parseLong(value)));
            } catch (DateTimeParseException e) {
                return false;
            }
        }
        String field = item.has(name) || !name.endsWith("s") ? name : name.substring(0, name.length() - 1);
        if (!item.has(field) && field.equals(singular + "Id")) {
            field = "id";
        }
        return List.of(value.split(",")).contains(String.valueOf(item.opt(field)));
    }

    /** The items as {"data":[...]}, paged by from and limit. */
    private static JSONObject page(List<JSONObject> items, Map<String, String> params) {
        int from = Integer.parseInt(params.getOrDefault("from", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        JSONArray data = new JSONArray();
        for (int index = from; index < items.size() && data.length() < limit; index++) {
            data.put(items.get(index));
        }
        return new JSONObject().put("data", data);
    }

    /** The path's last segment without its plural s: /tickets gives ticket. */
    private static String singular(String path) {
        return path.substring(path.lastIndexOf('/') + 1).replaceAll("s$", "");
    }

    private static boolean contains(JSONArray array, String id) {
        return array != null && array.toList().contains(id);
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
