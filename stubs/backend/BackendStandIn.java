// Stand-in for the app's backend API (the real PHP backend can't be had here): a small local HTTP
// server that answers the app's form POSTs to /api/index.php from stubs/backend/data.json, and
// serves the images named there from stubs/backend/images/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStandIn {
    private static final File DIR = new File("stubs/backend");
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final JSONObject data;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    private BackendStandIn() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("stubs/backend/data.json is not valid JSON", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/api/index.php", this::api);
        server.createContext("/images/", this::image);
        server.setExecutor(pool);
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn b = new BackendStandIn();
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(b.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return b;
    }

    public String url() {
        return base() + "/api/index.php";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url());
        Thread.currentThread().join();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void api(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            Matcher m = Pattern.compile("charset=\"?([\\w.:-]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            String charset = m.find() ? m.group(1) : "ISO-8859-1"; // UrlEncodedFormEntity's default
            reply = answer(form(new String(readAll(ex.getRequestBody()), charset), charset));
        } catch (Exception e) {
            reply = fail("Could not read the request");
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        File file = new File(DIR, "images/" + name);
        if (name.matches("[A-Za-z0-9_-]+\\.png") && file.isFile())
            send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
        else
            send(ex, 404, "text/plain; charset=utf-8", ("No image " + name).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JSONObject answer(Map<String, String> f) throws JSONException {
        String tag = v(f, "tag");
        switch (tag) {
            case "get_stores": return stores(f);
            case "get_categories": return categories();
            case "get_deals": return deals(f);
            case "get_coupons": return coupons(f);
            case "add_favourite": return toggleFavourite(f);
            case "get_static_links": return links();
            default: return fail(tag.isEmpty() ? "Missing tag" : "Unknown tag " + tag);
        }
    }

    private JSONObject stores(Map<String, String> f) throws JSONException {
        String type = v(f, "type"), cat = v(f, "category_id");
        if (!type.matches("|store|service|favourites")) return fail("Unknown type " + type);
        Set<String> fav = favourites.getOrDefault(v(f, "device_id"), Collections.<String>emptySet());
        JSONArray out = new JSONArray();
        for (JSONObject s : all("stores")) {
            String id = s.getString("id"), service = s.optString("is_service");
            if (type.equals("store") && !service.equals("0") || type.equals("service") && !service.equals("1")
                    || type.equals("favourites") && !fav.contains(id)
                    || !cat.isEmpty() && !has(s.optJSONArray("categories"), cat)) continue;
            out.put(copy(s, "id", "name", "image", "link", "email", "care_number", "deal", "is_service", "added_date")
                    .put("image_url", imageUrl(s)).put("user_fav", fav.contains(id)).put("coupons", couponsOf(id).size()));
        }
        return out.length() == 0 ? fail("No stores found") : ok().put("stores", out);
    }

    private JSONObject categories() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : all("categories"))
            out.put(copy(c, "id", "name", "deal_link", "added_date").put("image_url", imageUrl(c)));
        return ok().put("categories", out);
    }

    private JSONObject deals(Map<String, String> f) throws JSONException {
        String type = v(f, "type"), store = v(f, "store_id"), cat = v(f, "category_id");
        if (!type.matches("|popular|latest")) return fail("Unknown type " + type);
        int start = Math.max(0, number(v(f, "start"), 0)), limit = number(v(f, "limit"), 10);
        if (limit <= 0) limit = 10;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject d : all("deals")) {
            if (type.equals("popular") && !d.optString("popular_deal").equals("1")
                    || !store.isEmpty() && !has(d.optJSONArray("stores"), store)
                    || !cat.isEmpty() && !has(d.optJSONArray("categories"), cat)) continue;
            hits.add(d);
        }
        hits.sort((a, b) -> b.optString("added_date").compareTo(a.optString("added_date")));
        if (start >= hits.size()) return fail("No deals found");
        JSONObject page = new JSONObject();
        int end = Math.min(hits.size(), start + limit);
        for (int i = start; i < end; i++) {
            JSONObject d = hits.get(i);
            page.put(String.valueOf(i - start), copy(d, "id", "title", "tagline", "deal_link", "popular_deal", "decription", "time", "added_date")
                    .put("image_url", imageUrl(d)).put("stores", names("stores", d.optJSONArray("stores")))
                    .put("categories", names("categories", d.optJSONArray("categories"))));
        }
        page.put("next_start", end < hits.size() ? end : 0);
        return ok().put("deals", page);
    }

    private JSONObject coupons(Map<String, String> f) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : couponsOf(v(f, "store_id")))
            out.put(copy(c, "id", "store_id", "code", "deal_desc", "link", "added_date", "expiry_date"));
        return out.length() == 0 ? fail("No coupons found") : ok().put("coupons", out);
    }

    private JSONObject toggleFavourite(Map<String, String> f) throws JSONException {
        String id = v(f, "store_id");
        if (byId("stores", id) == null) return fail("Unknown store " + id);
        Set<String> fav = favourites.computeIfAbsent(v(f, "device_id"), k -> new HashSet<>());
        boolean added = fav.add(id);
        if (!added) fav.remove(id);
        return ok().put("msg", added ? "Favourite added" : "Favourite removed");
    }

    private JSONObject links() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject l : all("links")) out.put(copy(l, "id", "link"));
        return ok().put("links", out);
    }

    private List<JSONObject> couponsOf(String storeId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all("coupons")) if (c.getString("store_id").equals(storeId)) out.add(c);
        return out;
    }

    private JSONArray names(String kind, JSONArray ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject o = byId(kind, ids.optString(i));
            if (o != null) out.put(o.getString("name"));
        }
        return out;
    }

    private JSONObject byId(String kind, String id) throws JSONException {
        for (JSONObject o : all(kind)) if (o.getString("id").equals(id)) return o;
        return null;
    }

    private List<JSONObject> all(String kind) throws JSONException {
        JSONArray a = data.getJSONArray(kind);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private String imageUrl(JSONObject o) {
        return base() + "/images/" + o.optString("image");
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.optString(k, ""));
        return o;
    }

    private static boolean has(JSONArray a, String value) {
        for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equals(value)) return true;
        return false;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", 1);
    }

    private static JSONObject fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 0);
        m.put("msg", msg);
        return new JSONObject(m);
    }

    private static String v(Map<String, String> f, String key) {
        return f.get(key) == null ? "" : f.get(key);
    }

    private static int number(String s, int dflt) {
        return s.trim().matches("-?\\d{1,9}") ? Integer.parseInt(s.trim()) : dflt;
    }

    // Form fields as UrlEncodedFormEntity sends them: a field with a null value is a bare name.
    private static Map<String, String> form(String body, String charset) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), charset);
            f.put(key, eq < 0 ? null : URLDecoder.decode(part.substring(eq + 1), charset));
        }
        return f;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
