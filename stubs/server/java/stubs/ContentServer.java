package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's content service, which this project does not hold. It serves, from one
 * data file (content.json beside it, or data a test hands in), what the app asks of that service:
 * the WordPress-style JSON feed under the "domain" setting, the per-app config and the in-house
 * ad. It listens on 127.0.0.1 at a free port; the config it answers points "domain" at itself.
 */
public class ContentServer {
    private final JSONObject data;
    private final HttpServer server;

    /** Serves stubs/server/resources/content.json. */
    public ContentServer() throws Exception {
        this(read(ContentServer.class.getResourceAsStream("/content.json")));
    }

    /** Serves the given data, in the form of content.json. */
    public ContentServer(String json) throws Exception {
        data = new JSONObject(json);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** The service's base URL, ending in "/": the domain, and the base of the config and ad paths. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/config/appcg.php")) {
            JSONObject config = data.getJSONObject("config").optJSONObject(String.valueOf(query.get("id")));
            if (config == null) {
                send(exchange, 404, error("Unknown app"));
            } else {
                send(exchange, 200, new JSONObject(config.toString()).put("domain", baseUrl()));
            }
        } else if (path.equals("/config/adsapp.php")) {
            send(exchange, 200, data.getJSONObject("ads"));
        } else if (path.equals("/") && query.containsKey("json")) {
            feed(exchange, query);
        } else {
            send(exchange, 404, error("Not found."));
        }
    }

    /** The JSON API: lists are filtered, then paged by count and page; get_post finds one post. */
    private void feed(HttpExchange exchange, Map<String, String> query) throws Exception {
        String method = query.get("json");
        String type = query.containsKey("post_type") ? query.get("post_type") : "post";
        String slug = query.get("slug");
        String search = query.get("search");
        List<JSONObject> found = new ArrayList<>();
        JSONArray posts = data.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            boolean match = post.getString("type").equals(type);
            if (method.equals("get_category_posts")) {
                match = match && post.getJSONArray("categories").toString().contains("\"" + slug + "\"");
            } else if (method.equals("get_search_results")) {
                match = match && search != null && post.getString("title").toLowerCase().contains(search.toLowerCase());
            } else if (method.equals("get_post")) {
                match = match && post.getString("slug").equals(slug);
            } else if (!method.equals("get_recent_posts")) {
                send(exchange, 404, error("Unknown method"));
                return;
            }
            if (match) {
                found.add(post);
            }
        }
        if (method.equals("get_post")) {
            if (found.isEmpty()) {
                send(exchange, 404, error("Not found."));
            } else {
                send(exchange, 200, new JSONObject().put("status", "ok").put("post", render(found.get(0))));
            }
            return;
        }
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 10;
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i >= 0 && i < found.size() && i < page * count; i++) {
            list.put(render(found.get(i)));
        }
        send(exchange, 200, new JSONObject().put("status", "ok").put("count", list.length())
                .put("count_total", found.size()).put("pages", (found.size() + count - 1) / count).put("posts", list));
    }

    /** A post as the service sends it: every custom field a one-element array of strings. */
    private static JSONObject render(JSONObject post) throws Exception {
        JSONObject fields = post.getJSONObject("fields");
        JSONObject customFields = new JSONObject();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            customFields.put(key, new JSONArray().put(fields.getString(key)));
        }
        return new JSONObject().put("id", post.get("id")).put("slug", post.getString("slug"))
                .put("title", post.getString("title")).put("content", post.getString("content"))
                .put("custom_fields", customFields);
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("status", "error").put("error", message);
    }

    private static Map<String, String> query(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws Exception {
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
