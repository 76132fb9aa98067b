// Stand-in for the online Q&A service's server (test code, not part of the app): the route tables
// of the API host and of the web host, and the feed cards built from the data at load.
package stubserver;

import static stubserver.StubServer.obj;

import com.alibaba.fastjson.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import stubserver.StubServer.Err;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

class Routes {

    final List<Route> api = new ArrayList<>(), web = new ArrayList<>();
    private final StubServer s;

    Routes(StubServer s) {
        this.s = s;
        // the errors a test asked for answer first
        api.add(new Route(null, ".*", r -> {
            for (JSONObject e : s.errors) {
                if (e.getString("path").equals(r.path) && r.rawQuery.contains(e.getString("query"))) {
                    throw new Err(e.getIntValue("status"), e.getIntValue("code"), e.getString("message"), e.getString("redirect"));
                }
            }
            return null;
        }));
        get(api, "/column_categories", r -> s.offsetPage(r, new ArrayList<>(), 20).fluentPut("tablist", s.data.get("column_categories")));
        get(api, "/columns", r -> s.offsetPage(r, filter("columns", "classify", r.p("classify")), 20));
        get(api, "/columns/(\\d+)", r -> s.ref("column:" + r.g(1)));
        get(api, "/columns/(\\d+)/articles", r -> s.offsetPage(r, filter("articles", "column.id", r.g(1)), 10));
        get(api, "/articles/(\\d+)", r -> s.ref("article:" + r.g(1)));
        get(api, "/(articles|collections)/(\\d+)/comments", r -> s.offsetPage(r, filter("comments", "on", r.g(1) + "/" + r.g(2)), 20));
        get(api, "/comments/(\\d+)/replies", r -> s.offsetPage(r, filter("comments", "reply_to", r.g(1)), 20));
        // Posted comments live only in memory, newest first, and vanish when reset() rereads the
        // files; the target's comment_count string is bumped by hand because derive() ran only at
        // load.
        api.add(new Route("POST", "/comments", r -> {
            JSONObject target = s.ref(r.p("resource_type") + ":" + r.p("resource_id"));
            String id = String.valueOf(s.ids.incrementAndGet());
            JSONObject c = obj("id", id, "type", "comment", "on", r.p("resource_type") + "s/" + r.p("resource_id"),
                    "author", obj("member", s.person(r.needUser().getString("id"))), "content", r.p("content"),
                    "created_time", System.currentTimeMillis() / 1000, "vote_count", "0", "replies_count", 0);
            s.list("comments").add(0, c);
            s.refs.put("comment:" + id, c);
            target.put("comment_count", String.valueOf(target.getIntValue("comment_count") + 1));
            return c;
        }));
        get(api, "/search", r -> s.offsetPage(r, search(r.p("q")), 10));
        get(api, "/moments", r -> {
            int offset = r.i("offset", 0), page = r.i("page", 1);
            return s.page(r, s.list("moments"), offset, 7, p -> new Object[]{"action", "down", "offset", offset + p.size(), "page", page + 1},
                    p -> new Object[]{"action", "up", "offset", 0, "page", 1});
        });
        get(api, "/hot_list", r -> {
            if ("focus".equals(r.p("category"))) {
                r.needUser();
            }
            List<JSONObject> all = s.list("hot_list", r.p("category"));
            String token = session(r);
            return s.page(r, all, after(all, r.p("after_id")), 10, p -> new Object[]{"after_id", last(p), "session_token", token},
                    p -> new Object[]{"after_id", null, "session_token", token});
        });
        get(api, "/recommend", r -> {
            List<JSONObject> all = s.list("recommend");
            String token = session(r);
            int start = "pull".equals(r.p("action")) ? 0 : after(all, r.p("after_id"));
            // has_new is always false here, so the feed never signals new items.
            return s.page(r, all, start, 6, p -> new Object[]{"action", "down", "after_id", last(p), "before_id", null, "session_token", token},
                    p -> new Object[]{"action", "pull", "before_id", p.isEmpty() ? "" : p.get(0).getString("id"), "after_id", null,
                            "session_token", token}).fluentPut("has_new", false);
        });
        get(api, "/questions/(\\d+)", r -> s.ref("question:" + r.g(1)));
        get(api, "/questions/(\\d+)/answers", r -> {
            List<JSONObject> all = filter("answers", "question.id", r.g(1));
            if ("created".equals(r.p("sort_by"))) {
                all.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("created_time")).reversed());
            }
            return s.offsetPage(r, all, 5);
        });
        get(api, "/explore/collections", r -> s.offsetPage(r, s.list("collections"), 20));
        get(api, "/collections/(\\d+)", r -> s.ref("collection:" + r.g(1)));
        get(api, "/collections/(\\d+)/contents", r -> s.offsetPage(r, refs("", s.ref("collection:" + r.g(1)).getJSONArray("contents"))
                .stream().map(Routes::withoutHtml).collect(Collectors.toList()), 20));
        get(api, "/people/self/collections", r -> s.offsetPage(r, refs("collection:", r.needUser().getJSONArray("collections")), 20));
        get(api, "/answers/(\\d+)", r -> s.ref("answer:" + r.g(1)));
        get(api, "/hot_content", r -> s.offsetPage(r, s.list("hot_content", r.p("period")), 20));
        get(api, "/people/self", r -> {
            JSONObject self = (JSONObject) r.needUser().clone();
            self.keySet().removeAll(List.of("account", "password", "collections"));
            return self;
        });
        api.add(new Route("POST", "/sign_in", r -> {
            // Sign-in is checked against a fixed client id and a key held in this stub: the
            // signature is the HMAC-SHA1 hex of grant_type, client_id, source and timestamp joined
            // with nothing between them.
            String signature = hmacSha1Hex(r.p("grant_type") + r.p("client_id") + r.p("source") + r.p("timestamp"), "column-app-secret");
            if (!"column-app".equals(r.p("client_id")) || !signature.equals(r.p("signature"))) {
                throw new Err(401, 102, "签名无效");
            }
            JSONObject user = where(s.list("users"), "account", r.p("username")).stream().findFirst().orElse(null);
            if (user == null || !user.getString("password").equals(r.p("password"))) {
                throw new Err(401, 101, "账号或密码错误");
            }
            // Sessions never expire here, whatever the cookie's Max-Age says; they end only when
            // reset() clears them.
            String token = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(token, user);
            r.ex.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Max-Age=2592000; Path=/");
            return obj("access_token", token, "token_type", "bearer", "expires_in", 2592000, "uid", user.get("id"), "user_id", user.getLongValue("id"));
        }));

        get(web, "/img/(.+)", r -> png(r.g(1)));
        get(web, "/appview/answer/(\\d+)", r -> answerPage(s.ref("answer:" + r.g(1))));
        get(web, "/question/(\\d+)/answer/(\\d+)", r -> answerPage(s.ref("answer:" + r.g(2))));
        get(web, "/(?:appview/)?p/(\\d+)", r -> html(s.ref("article:" + r.g(1)), s.ref("article:" + r.g(1)).getString("content")));
        get(web, "/zvideo/(\\d+)", r -> html(s.ref("zvideo:" + r.g(1)), ""));
        get(web, "/search", r -> html(obj("title", "搜索：" + r.p("q")), links(search(r.p("q")).stream()
                .map(i -> i.getJSONObject("object")).collect(Collectors.toList()))));
        get(web, "/account/unhuman", r -> html(obj("title", "安全验证", "excerpt", "请完成验证后继续。"), "<button>验证</button>"));
    }

    /** Derived counts, and the feeds built from the references in the data ("answer:6001"). */
    static void derive(StubServer s) {
        for (JSONObject c : s.list("columns")) {
            List<JSONObject> articles = where(s.list("articles"), "column.id", c.getString("id"));
            c.put("articles_count", articles.size());
            c.put("posts", articles.stream().limit(1).map(a -> obj("title", a.get("title"), "updated", a.get("updated")))
                    .collect(Collectors.toList()));
        }
        for (String list : new String[]{"articles", "collections"}) {
            for (JSONObject a : s.list(list)) {
                a.put("comment_count", String.valueOf(where(s.list("comments"), "on", list + "/" + a.getString("id")).size()));
            }
        }
        for (JSONObject c : s.list("collections")) {
            c.put("answer_count", String.valueOf(c.getJSONArray("contents").size()));
        }
        for (JSONObject c : s.list("comments")) {
            c.put("replies_count", where(s.list("comments"), "reply_to", c.getString("id")).size());
        }
        for (JSONObject q : s.list("questions")) {
            q.put("answer_count", String.valueOf(where(s.list("answers"), "question.id", q.getString("id")).size()));
        }
        s.data.put("recommend", map(s.data.getJSONArray("recommend"), (ref, i) -> recommendCard(s.ref(ref))));
        JSONObject hot = s.data.getJSONObject("hot_list"), hotContent = s.data.getJSONObject("hot_content");
        for (String category : hot.keySet()) {
            JSONArray refs = hot.getJSONArray(category);
            // Heat is a made-up figure that falls by 53 per rank: in a category of three, the
            // cards read 159, 106 and 53 万热度.
            hot.put(category, map(refs, (ref, i) -> hotCard(s, s.ref(ref), (refs.size() - i) * 53)));
        }
        for (String period : hotContent.keySet()) {
            hotContent.put(period, map(hotContent.getJSONArray(period), (ref, i) -> obj("type", "hot", "is_hot", true, "target", withoutHtml(s.ref(ref)))));
        }
        for (JSONObject m : s.list("moments")) {
            if (m.containsKey("ref")) {
                JSONObject target = (JSONObject) s.ref((String) m.remove("ref")).clone();
                // The app reads a feed target's content as a list of parts (pins); HTML content stays out.
                if (target.get("content") instanceof String) target.remove("content");
                m.putAll(obj("type", "feed", "target_type", target.get("type"), "target", target,
                        "source", obj("actor", m.remove("actor"), "action_text", m.remove("action"),
                                "action_time", target.getLongValue(target.containsKey("updated_time") ? "updated_time" : "updated"))));
            }
        }
    }

    interface Card {
        JSONObject build(String ref, int index);
    }

    private static JSONArray map(JSONArray refs, Card card) {
        JSONArray cards = new JSONArray();
        for (int i = 0; i < refs.size(); i++) {
            cards.add(card.build(refs.getString(i), i));
        }
        return cards;
    }

    private static JSONObject recommendCard(JSONObject e) {
        String type = e.getString("type"), id = e.getString("id");
        JSONObject author = e.getJSONObject("author");
        JSONObject content = obj("title", text(title(e)), "content", text(excerpt(e)), "source_line",
                elements(element("avatar", obj("image", image(author.getString("avatar_url")))),
                        element("text", text(author.getString("name")).fluentPut("weight", "BOLD")), element("text", text(author.getString("headline")))));
        if ("zvideo".equals(type)) {
            content.put("video", obj("id", id, "thumbnail", image(e.getString("image_url"))));
        } else if (e.containsKey("image_url")) {
            content.put("image", image(e.getString("image_url")));
        }
        String counts = "question".equals(type) ? e.getString("follower_count") + " 关注 · " + e.getString("answer_count") + " 回答"
                : e.getString("voteup_count") + " 赞同 · " + e.getString("comment_count") + " 评论";
        return obj("id", id, "type", "common_card", "brief", "{}", "extra", obj("type", type, "id", id), "common_card",
                obj("style", "zvideo".equals(type) ? "BIG_IMAGE" : "NORMAL", "feed_content", content, "footline", elements(element("text", text(counts)))));
    }

    private static JSONObject hotCard(StubServer s, JSONObject e, int heat) {
        String type = e.getString("type"), id = e.getString("id");
        String link = "answer".equals(type) ? "/question/" + e.getJSONObject("question").getString("id") + "/answer/" + id
                : "article".equals(type) ? "/p/" + id : "/" + type + "/" + id;
        // Every hot card has style_type 1 and a trend of 0; its link points at this stub's web
        // host: to the answer under its question, to the /p/ page for an article, or to /type/id
        // otherwise.
        return obj("type", "hot_list_feed", "id", id, "card_id", type + "_" + id, "style_type", "1", "target", obj(
                "title_area", obj("text", title(e)), "excerpt_area", obj("text", excerpt(e)),
                "image_area", obj("url", e.containsKey("image_url") ? e.getString("image_url") : ""),
                "metrics_area", obj("text", heat + " 万热度"), "link", obj("url", s.web + link), "label_area", obj("type", "trend", "trend", 0)));
    }

    private static String title(JSONObject e) {
        return e.containsKey("title") ? e.getString("title")
                : e.containsKey("question") ? e.getJSONObject("question").getString("title") : e.getString("excerpt");
    }

    /** A question has no excerpt: its detail without tags stands for one. */
    private static String excerpt(JSONObject e) {
        return e.containsKey("excerpt") ? e.getString("excerpt") : e.getString("detail").replaceAll("<[^>]*>", "");
    }

    private static JSONObject text(String text) {
        return obj("panel_text", text);
    }

    private static JSONObject image(String url) {
        // Every image claims to be 100 by 100, whatever the picture served at its URL.
        return obj("image_url", url, "width", 100, "height", 100);
    }

    /** A source-line element: a JSON object whose value is itself a JSON string. */
    private static String element(String key, JSONObject value) {
        return obj(key, value.toJSONString()).toJSONString();
    }

    private static JSONObject elements(String... elements) {
        return obj("elements", List.of(elements));
    }

    private String session(Req r) {
        return r.p("session_token").isEmpty() ? "s" + s.ids.incrementAndGet() : r.p("session_token");
    }

    /** The index after the item with that id, 0 when there is none. */
    private static int after(List<JSONObject> all, String id) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getString("id").equals(id)) {
                return i + 1;
            }
        }
        return 0;
    }

    private static String last(List<JSONObject> page) {
        return page.isEmpty() ? "" : page.get(page.size() - 1).getString("id");
    }

    /** Entries of a list whose (dotted) key equals value; an empty value keeps all. */
    private List<JSONObject> filter(String list, String key, String value) {
        return value.isEmpty() ? new ArrayList<>(s.list(list)) : where(s.list(list), key, value);
    }

    private static List<JSONObject> where(List<JSONObject> list, String key, String value) {
        return list.stream().filter(e -> {
            Object v = e;
            for (String k : key.split("\\.")) {
                v = v instanceof JSONObject ? ((JSONObject) v).get(k) : null;
            }
            return v != null && value.equals(String.valueOf(v));
        }).collect(Collectors.toList());
    }

    /** Collection contents and hot content are read as hottag.Article, whose content is a list of parts: HTML content stays out. */
    private static JSONObject withoutHtml(JSONObject target) {
        JSONObject copy = (JSONObject) target.clone();
        if (copy.get("content") instanceof String) copy.remove("content");
        return copy;
    }

    private List<JSONObject> refs(String prefix, JSONArray refs) {
        return refs.stream().map(ref -> s.ref(prefix + ref)).collect(Collectors.toList());
    }

    /** Articles and answers whose title or excerpt holds q, with each match in <em>. */
    private List<JSONObject> search(String q) {
        List<JSONObject> found = new ArrayList<>();
        // Search here is a plain case-insensitive substring match over the articles and answers
        // only; q is quoted, so its regex characters are literal, and an empty q finds nothing.
        Pattern p = Pattern.compile(Pattern.quote(q), Pattern.CASE_INSENSITIVE);
        for (String list : new String[]{"articles", "answers"}) {
            for (JSONObject e : s.list(list)) {
                String title = title(e), excerpt = e.getString("excerpt");
                if (!q.isEmpty() && (p.matcher(title).find() || p.matcher(excerpt).find())) {
                    found.add(obj("id", e.get("id"), "type", "search_result", "object", e, "highlight",
                            obj("title", p.matcher(title).replaceAll("<em>$0</em>"), "description", p.matcher(excerpt).replaceAll("<em>$0</em>"))));
                }
            }
        }
        return found;
    }

    /** The answer's content with one lazy image (data: src, real URL in data-actualsrc) per image thumbnail. */
    private String answerPage(JSONObject a) throws IOException {
        StringBuilder body = new StringBuilder("<div class=\"RichText\">" + a.getString("content"));
        for (Object t : a.getJSONObject("thumbnail_info").getJSONArray("thumbnails")) {
            if ("image".equals(((JSONObject) t).getString("type"))) {
                // Each placeholder is the PNG made from the name lazy, so it is identical for
                // every image.
                body.append("<img src=\"data:image/png;base64,").append(Base64.getEncoder().encodeToString(png("lazy")))
                        .append("\" data-actualsrc=\"").append(((JSONObject) t).getString("url")).append("\">");
            }
        }
        return html(a, body.append("</div>").toString());
    }

    /** Links on the web host to the given articles and answers. */
    private String links(List<JSONObject> items) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (JSONObject e : items) {
            String path = e.containsKey("question") ? "/question/" + e.getJSONObject("question").getString("id") + "/answer/" : "/appview/p/";
            sb.append("<li><a href=\"").append(s.web).append(path).append(e.getString("id")).append("\">").append(title(e)).append("</a></li>");
        }
        return sb.append("</ul>").toString();
    }

    /** A page with the entity's title, its author, picture and excerpt, then body. */
    private static String html(JSONObject e, String body) {
        String author = e.containsKey("author") ? "<p class=\"AuthorInfo\">" + e.getJSONObject("author").getString("name") + "</p>" : "";
        String image = e.containsKey("image_url") ? "<img src=\"" + e.getString("image_url") + "\">" : "";
        String excerpt = e.containsKey("excerpt") || e.containsKey("detail") ? "<p>" + excerpt(e) + "</p>" : "";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title(e) + "</title></head><body><h1>" + title(e)
                + "</h1>" + author + image + excerpt + body + "</body></html>";
    }

    /** An 8x8 PNG of one colour, taken from the name, so that each image can be told apart. */
    static byte[] png(String name) throws IOException {
        // No real picture is served: every pixel takes the low 24 bits of name.hashCode() as RGB,
        // so a name always yields the same bytes and different names usually yield different
        // colours.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void get(List<Route> routes, String pattern, StubServer.Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    static String hmacSha1Hex(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA1"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes())) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
