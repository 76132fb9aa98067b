// Stand-in for the online Q&A service's server, which can't be had here (test code, not part of
// the app): two JDK HTTP servers on 127.0.0.1, one for the API host and one for the web host
// (pages and images). They answer from the JSON files in stubs/server/data, read at start and
// again on reset(); Routes holds the route table.
package stubserver;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    /** Base URLs without a trailing slash, e.g. http://127.0.0.1:40123. */
    public final String api, web;
    private final File dir;
    private final HttpServer apiServer, webServer;
    JSONObject data;
    /** Every entity by "type:id", e.g. "answer:6001", "people:5001". */
    final Map<String, JSONObject> refs = new HashMap<>();
    /** Session cookie value -> user. */
    final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    /**
     * New comment ids and generated session tokens both count up from here; reset() does not reset
     * this counter.
     */
    final AtomicInteger ids = new AtomicInteger(90000);
    /** "METHOD /path?query" of every API request since the last reset, for tests. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Errors a test asks for, answered first: {path, query (part of the raw query), status, code,
     * message, redirect}; reset() clears them.
     */
    public final List<JSONObject> errors = Collections.synchronizedList(new ArrayList<>());

    /** Runs the server by hand: java stubserver.StubServer [apiPort webPort]; prints both base URLs. */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(new File("stubs/server/data"), args.length > 1 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("api " + s.api + "\nweb " + s.web);
    }

    public StubServer(File dir, int apiPort, int webPort) throws IOException {
        this.dir = dir;
        apiServer = HttpServer.create(new InetSocketAddress("127.0.0.1", apiPort), 0);
        webServer = HttpServer.create(new InetSocketAddress("127.0.0.1", webPort), 0);
        api = "http://127.0.0.1:" + apiServer.getAddress().getPort();
        web = "http://127.0.0.1:" + webServer.getAddress().getPort();
        reset();
        Routes routes = new Routes(this);
        apiServer.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            serve(ex, routes.api);
        });
        webServer.createContext("/", ex -> serve(ex, routes.web));
        apiServer.setExecutor(Executors.newCachedThreadPool());
        webServer.setExecutor(Executors.newCachedThreadPool());
        apiServer.start();
        webServer.start();
    }

    /** Reads the data again (posted comments go) and ends every session. */
    public synchronized void reset() throws IOException {
        JSONObject d = new JSONObject(true);
        File[] files = dir.listFiles((f, name) -> name.endsWith(".json"));
        // Files are read in name order and their top-level keys are merged, so a later file's key
        // replaces an earlier one's; {api} and {web} in the text become the servers' base URLs.
        Arrays.sort(files);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), UTF_8).replace("{api}", api).replace("{web}", web);
            JSONObject part = JSON.parseObject(text, Feature.OrderedField);
            // "defaults": {list: {key: value}} fills keys that the entries of that list leave out
            JSONObject defaults = (JSONObject) part.remove("defaults");
            if (defaults != null) {
                for (String list : defaults.keySet()) {
                    for (Object e : part.getJSONArray(list)) {
                        for (Map.Entry<String, Object> kv : defaults.getJSONObject(list).entrySet()) {
                            ((JSONObject) e).putIfAbsent(kv.getKey(), kv.getValue());
                        }
                    }
                }
            }
            d.putAll(part);
        }
        data = d;
        refs.clear();
        sessions.clear();
        requests.clear();
        errors.clear();
        // Only these lists can be found by ref(); the key type:id comes from each entry's own type
        // and id fields.
        for (String list : new String[]{"users", "columns", "articles", "comments", "questions", "answers", "zvideos", "pins", "collections"}) {
            for (JSONObject e : list(list)) {
                refs.put(e.getString("type") + ":" + e.getString("id"), e);
            }
        }
        resolve(d);
        Routes.derive(this);
    }

    /** A list of the data, or of a map in the data (list("hot_list", "total")); empty if there is none. */
    @SuppressWarnings("unchecked")
    List<JSONObject> list(String... path) {
        JSONObject o = data;
        for (int i = 0; o != null && i < path.length - 1; i++) {
            o = o.getJSONObject(path[i]);
        }
        JSONArray a = o == null ? null : o.getJSONArray(path[path.length - 1]);
        return a == null ? new ArrayList<>() : (List<JSONObject>) (List<?>) a;
    }

    JSONObject ref(String ref) {
        JSONObject e = refs.get(ref);
        if (e == null) {
            throw new Err(404, 404, "内容不存在");
        }
        return e;
    }

    /** An ordered object from name, value, ... */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** What others see of a user. */
    JSONObject person(String id) {
        JSONObject u = ref("people:" + id);
        return obj("id", id, "type", "people", "name", u.get("name"), "headline", u.get("headline"), "avatar_url", u.get("avatar_url"));
    }

    /** Ids written as plain strings under these keys become the objects the models read. */
    private void resolve(Object node) {
        if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) {
                resolve(o);
            }
        } else if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                String k = e.getKey();
                Object v = e.getValue();
                if (v instanceof String && Arrays.asList("author", "creator", "member", "actor").contains(k)) {
                    e.setValue(person((String) v));
                } else if (v instanceof String && ("question".equals(k) || "column".equals(k))) {
                    e.setValue(obj("id", v, "type", k, "title", ref(k + ":" + v).get("title")));
                } else {
                    resolve(v);
                }
            }
        }
    }

    /**
     * One page of all from start: {data, paging: {is_end, next, previous}}. next and
     * previous are this request's URL with the parameters the functions give (name, value, ...;
     * a null value drops the name), given the items of the page.
     */
    JSONObject page(Req r, List<JSONObject> all, int start, int limit,
                    Function<List<JSONObject>, Object[]> next, Function<List<JSONObject>, Object[]> previous) {
        start = Math.max(0, Math.min(start, all.size()));
        int end = Math.min(all.size(), start + limit);
        List<JSONObject> items = new ArrayList<>(all.subList(start, end));
        return obj("data", items, "paging", obj("is_end", end >= all.size(), "next", url(r, next.apply(items)),
                "previous", url(r, previous.apply(items))));
    }

    JSONObject offsetPage(Req r, List<JSONObject> all, int limit) {
        int offset = r.i("offset", 0), l = r.i("limit", limit);
        return page(r, all, offset, l, p -> new Object[]{"offset", offset + l}, p -> new Object[]{"offset", Math.max(0, offset - l)});
    }

    private String url(Req r, Object[] params) {
        Map<String, String> q = new LinkedHashMap<>(r.q);
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] == null) {
                q.remove(params[i]);
            } else {
                q.put((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        StringBuilder sb = new StringBuilder(api).append(r.path);
        String sep = "?";
        for (Map.Entry<String, String> e : q.entrySet()) {
            sb.append(sep).append(URLEncoder.encode(e.getKey(), UTF_8)).append('=').append(URLEncoder.encode(e.getValue(), UTF_8));
            sep = "&";
        }
        return sb.toString();
    }

    private void serve(HttpExchange ex, List<Route> routes) throws IOException {
        int status = 200;
        Object body;
        try {
            // Any exception that is not an Err becomes a 500 whose message is the exception's
            // text.
            body = dispatch(new Req(ex, this), routes);
        } catch (Err e) {
            status = e.status;
            body = e.body;
        } catch (Exception e) {
            status = 500;
            body = new Err(500, 500, String.valueOf(e)).body;
        }
        byte[] bytes;
        String type;
        // The handler's return type picks the response: byte[] is sent as PNG, String as HTML, and
        // anything else as JSON.
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
            type = "image/png";
        } else if (body instanceof String) {
            bytes = ((String) body).getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The first route that matches and gives a result (null: go on to the next) answers. */
    private Object dispatch(Req r, List<Route> routes) throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if ((route.method == null || route.method.equals(r.method)) && m.matches()) {
                r.m = m;
                Object result;
                // Handlers run one at a time under the server's lock, the same lock reset() takes,
                // so no request sees data that is half reread.
                synchronized (this) {
                    result = route.handler.handle(r);
                }
                if (result != null) {
                    return result;
                }
            }
        }
        throw new Err(404, 404, "没有这个地址: " + r.method + " " + r.path);
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        final String method; // null: any
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    /** Answers with status and {"error": {code, message, redirect}}. */
    static class Err extends RuntimeException {
        final int status;
        final JSONObject body;

        Err(int status, int code, String message) {
            this(status, code, message, null);
        }

        Err(int status, int code, String message, String redirect) {
            super(message);
            this.status = status;
            this.body = obj("error", obj("code", code, "message", message, "redirect", redirect));
        }
    }

    /** One request: query and form parameters in q, the path's groups in m, the session's user. */
    static class Req {
        final HttpExchange ex;
        final String method, path, rawQuery;
        final Map<String, String> q = new LinkedHashMap<>();
        final JSONObject user;
        Matcher m;

        Req(HttpExchange ex, StubServer s) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            parse(rawQuery);
            // The body is parsed into the same map after the query, so a form field overrides a
            // query parameter of the same name.
            parse(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            JSONObject u = null;
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            // The last session cookie decides; an unknown token leaves the user null even if an
            // earlier cookie matched.
            for (String c : cookies == null ? new String[0] : cookies.split(";\\s*")) {
                if (c.startsWith("session=")) {
                    u = s.sessions.get(c.substring(8));
                }
            }
            user = u;
        }

        private void parse(String form) {
            for (String kv : form.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
                }
            }
        }

        String p(String k) {
            return q.getOrDefault(k, "");
        }

        int i(String k, int def) {
            try {
                // A missing or non-numeric value, including the null of an absent key, falls back
                // to def.
                return Integer.parseInt(q.get(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        String g(int group) {
            return m.group(group);
        }

        JSONObject needUser() {
            if (user == null) {
                throw new Err(401, 100, "请先登录");
            }
            return user;
        }
    }
}
