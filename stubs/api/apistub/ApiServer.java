package apistub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's web API, which can't be had here: a small HTTP server over the catalog
 * in stubs/catalog.json, on a free port of 127.0.0.1. start() points the JVM's proxy setting
 * (http.proxyHost, http.proxyPort) at it, so the app's own URLs stay as written and reach it.
 * It answers .../api/v1/home, the lists .../api/v1/{movies|videos|channels|music} with their
 * filters (category All, or 0, the id of "All Category", is every category) and pages (at most
 * stub.pageSize items a page, 10 by default), and counts .../{kind}/views/{id} and
 * .../{kind}/download/{id}. Anything else, media and images too, is 404.
 */
public class ApiServer {
    private static final List<String> KINDS = Arrays.asList("movies", "videos", "channels", "music");
    private static ApiServer running;
    private final JSONObject catalog;
    private final ServerSocket socket;

    private ApiServer() throws Exception {
        catalog = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalog.json")), StandardCharsets.UTF_8));
        String[] mainCategories = {"Movie", "Video", "Channel", "Music"};
        for (int k = 0; k < mainCategories.length; k++) {
            JSONArray items = catalog.getJSONArray(KINDS.get(k));
            for (int i = 0; i < items.length(); i++) {
                items.getJSONObject(i).put("maincategory", mainCategories[k]);
            }
        }
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "api-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized ApiServer start() throws Exception {
        if (running == null) {
            running = new ApiServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.socket.getLocalPort()));
        return running;
    }

    /** Read at each request, so that a run may change it. */
    private static int pageSize() {
        return Integer.getInteger("stub.pageSize", 10);
    }

    private void accept() {
        while (true) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client));
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String request = in.readLine();
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            }
            JSONObject answer = request == null ? null : answer(request.split(" ")[1]);
            byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + (answer == null ? "404 Not Found" : "200 OK") + "\r\nContent-Type: application/json"
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            // the client went away
        }
    }

    /** The answer to one request target (an absolute URL, as a proxy sees it), or null for 404. */
    synchronized JSONObject answer(String target) throws Exception {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> params = new HashMap<>();
        for (String pair : q < 0 ? new String[0] : target.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int at = path.indexOf("/api/v1/");
        String[] parts = at < 0 ? new String[0] : path.substring(at + 8).split("/");
        if (parts.length == 1 && parts[0].equals("home")) {
            return home();
        } else if (parts.length == 1 && KINDS.contains(parts[0])) {
            return list(parts[0], params, target);
        } else if (parts.length == 3 && KINDS.contains(parts[0])
                && (parts[1].equals("views") || parts[1].equals("download"))) {
            return count(parts[0], parts[1].equals("views") ? "views" : "downloads", parts[2]);
        }
        return null;
    }

    private JSONObject home() throws JSONException {
        JSONObject data = new JSONObject();
        JSONObject genres = new JSONObject();
        for (String kind : KINDS) {
            JSONArray row = new JSONArray();
            JSONArray items = catalog.getJSONArray(kind);
            for (int i = 0; i < items.length() && i < pageSize(); i++) {
                row.put(items.get(i));
            }
            data.put(kind, new JSONObject().put("data", row));
            genres.put(kind, new JSONObject().put("data", catalog.getJSONObject("categories").getJSONArray(kind)));
        }
        data.put("slides", new JSONObject().put("data", catalog.getJSONArray("slides")));
        data.put("genres", genres);
        data.put("update", new JSONObject().put("data", catalog.getJSONObject("update")));
        return new JSONObject().put("status", 200).put("data", data);
    }

    private JSONObject list(String kind, Map<String, String> params, String target) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray items = catalog.getJSONArray(kind);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (matches(item, params)) {
                found.add(item);
            }
        }
        if (params.getOrDefault("order_by", "").contains("random")) {
            Collections.shuffle(found);
        }
        int size = params.containsKey("limit") ? Math.min(pageSize(), Integer.parseInt(params.get("limit"))) : pageSize();
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            data.put(found.get(i));
        }
        Object next = page * size < found.size()
                ? target.replaceAll("&page=\\d+", "") + "&page=" + (page + 1) : JSONObject.NULL;
        return new JSONObject().put("data", data).put("links", new JSONObject().put("next", next));
    }

    private static boolean matches(JSONObject item, Map<String, String> params) {
        String category = params.getOrDefault("category", "All");
        String print = params.getOrDefault("Print", "all");
        String title = params.getOrDefault("title", "").replace("*", "").toLowerCase();
        String genre = params.get("genre");
        String album = params.get("albumName");
        return (category.equalsIgnoreCase("All") || category.equals("0") || item.optString("category_id").equals(category))
                && (print.equalsIgnoreCase("all") || item.optString("print").equalsIgnoreCase(print))
                && item.optString("title").toLowerCase().contains(title)
                && (genre == null || ("," + item.optString("genre").toLowerCase() + ",").contains("," + genre.toLowerCase() + ","))
                && (album == null || item.optString("album").equals(album.trim()));
    }

    private JSONObject count(String kind, String field, String id) throws JSONException {
        JSONArray items = catalog.getJSONArray(kind);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optString("id").equals(id)) {
                item.put(field, item.optInt(field) + 1);
                return new JSONObject().put("id", id).put(field, item.getInt(field));
            }
        }
        return null;
    }
}
