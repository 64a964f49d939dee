package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.albenia.newspaper.server.OlderApi.fail;
import static com.albenia.newspaper.server.OlderApi.items;
import static com.albenia.newspaper.server.OlderApi.ok;
import static com.albenia.newspaper.server.Store.objects;
import static com.albenia.newspaper.server.Store.s;

/**
 * Part of the stand-in for the news API server.
 * The older version's news calls under /xwcb/api/news: the city list ("sh" news) and the street
 * list (news of the division in the envelope), each with its carousel (topItems); an article with
 * the reader's collect flag; comments with praises; collections per user; and the news readers
 * publish (pictures uploaded first, then the news, kept per user with state "5", awaiting review).
 * Seed news is the data file's olderNews, seed comments its olderNewsComments.
 */
final class OlderNewsActions {

    private final OlderApi api;
    private final List<JsonObject> news = new ArrayList<JsonObject>();
    private final List<JsonObject> comments = new ArrayList<JsonObject>();
    /** userId -> ids of the news it collected. */
    private final Map<String, Set<String>> collects = new HashMap<String, Set<String>>();
    /** comment oid -> ids of the users who praised it. */
    private final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();
    private int nextId = 1;

    private OlderNewsActions(OlderApi api) {
        this.api = api;
        for (JsonObject n : objects(api.store.data.getAsJsonArray("olderNews"))) {
            news.add(n.deepCopy());
        }
        for (JsonObject c : objects(api.store.data.getAsJsonArray("olderNewsComments"))) {
            comments.add(c.deepCopy());
        }
    }

    static void register(NewsServer server) {
        final OlderNewsActions a = new OlderNewsActions(OlderApi.of(server));
        OlderApi api = a.api;
        api.on("/news/ShNews", r -> a.list(r, "sh", null));
        api.on("/news/nearbyNews", r -> a.list(r, "near", s(r.division(), "streetId")));
        api.on("/news/newsDetail", r -> {
            JsonObject n = a.find(r.str("newsId"));
            if (n == null) {
                return fail("新闻不存在");
            }
            JsonObject o = new JsonObject();
            o.add("items", one(a.shown(n, r.str("userId"))));
            return ok(o);
        });
        api.on("/news/collect", r -> a.collect(r, true));
        api.on("/news/uncollect", r -> a.collect(r, false));
        api.on("/news/collectlist", r -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (String id : a.set(a.collects, r.str("userId"))) {
                JsonObject n = a.find(id);
                if (n != null) {
                    mine.add(a.shown(n, r.str("userId")));
                }
            }
            return items(r, mine);
        });
        api.on("/news/comments", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (int i = a.comments.size() - 1; i >= 0; i--) {
                JsonObject c = a.comments.get(i);
                if (s(c, "newsId").equals(r.str("newsId"))) {
                    JsonObject shown = c.deepCopy();
                    Set<String> by = a.set(a.praises, s(c, "oid"));
                    shown.addProperty("praiseCount", by.size());
                    shown.addProperty("isPraise", by.contains(r.str("userId")));
                    list.add(shown);
                }
            }
            return items(r, list);
        });
        api.on("/news/createComment", r -> a.comment(r.obj("comment")));
        api.on("/news/commentPraise", r -> a.praise(r, true));
        api.on("/news/uncommentPraise", r -> a.praise(r, false));
        api.on("/news/getShowNewsIMG", r -> {
            JsonArray attachments = new JsonArray();
            for (byte[] file : r.files("image")) {
                String url = api.keep(file);
                JsonObject at = new JsonObject();
                at.addProperty("type", "picture");
                at.addProperty("url", url);
                at.addProperty("thumbnailUrl", url);
                at.addProperty("reference", url.substring(url.lastIndexOf('/') + 1));
                attachments.add(at);
            }
            if (attachments.size() == 0) {
                return fail("没有上传图片");
            }
            JsonObject n = new JsonObject();
            n.add("attachments", attachments);
            JsonObject o = new JsonObject();
            o.add("items", one(n));
            return ok(o);
        });
        api.on("/news/getShowNews", r -> a.publish(r, "picture"));
        api.on("/news/createCommonNews", r -> a.publish(r, "common"));
        api.on("/news/getShowNewsList", r -> items(r, a.published(r.str("userId"), null)));
        api.on("/news/publishPending", r -> items(r, a.published(r.str("userId"), r.str("state"))));
    }

    /** A page of the city or street list, newest first, with its carousel as topItems. */
    private Call.Reply list(OlderApi.Request r, String scope, String streetId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        List<JsonObject> top = new ArrayList<JsonObject>();
        for (JsonObject n : news) {
            boolean in = "sh".equals(scope) ? "sh".equals(s(n, "scope"))
                    : s(n.getAsJsonObject("division"), "streetId").equals(streetId) && !streetId.isEmpty();
            if (in && "2".equals(s(n, "state"))) {
                JsonObject shown = shown(n, r.str("userId"));
                shown.remove("content");
                (n.has("isTop") && n.get("isTop").getAsBoolean() ? top : list).add(shown);
            }
        }
        JsonObject reply = JsonParser.parseString(Call.utf8(items(r, list).body)).getAsJsonObject();
        reply.add("topItems", Store.array(top));
        return Call.json(reply);
    }

    private Call.Reply collect(OlderApi.Request r, boolean on) {
        String user = r.str("userId");
        if (api.users.get(user) == null) {
            return fail("请先登录");
        }
        if (find(r.str("newsId")) == null) {
            return fail("新闻不存在");
        }
        Set<String> mine = set(collects, user);
        if (on) {
            mine.add(r.str("newsId"));
        } else {
            mine.remove(r.str("newsId"));
        }
        return ok(new JsonObject());
    }

    private Call.Reply comment(JsonObject c) {
        JsonObject creator = c.has("creator") && c.get("creator").isJsonObject() ? c.getAsJsonObject("creator") : null;
        JsonObject user = creator == null ? null : api.users.get(s(creator, "oid"));
        if (user == null) {
            return fail("请先登录");
        }
        JsonObject n = find(s(c, "newsId"));
        if (n == null) {
            return fail("新闻不存在");
        }
        if (s(c, "content").trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("oid", "c" + (nextId++));
        saved.addProperty("newsId", s(n, "oid"));
        saved.addProperty("content", s(c, "content"));
        saved.addProperty("publishTime", System.currentTimeMillis());
        saved.add("creator", OlderApi.shown(user));
        comments.add(saved);
        return ok(new JsonObject());
    }

    private Call.Reply praise(OlderApi.Request r, boolean on) {
        String user = r.str("userId");
        if (api.users.get(user) == null) {
            return fail("请先登录");
        }
        Set<String> by = set(praises, r.str("commentId"));
        if (on ? !by.add(user) : !by.remove(user)) {
            return fail(on ? "已经赞过了" : "还没有赞过");
        }
        return ok(new JsonObject());
    }

    /** A reader's news {title, content, attachments} for the area, awaiting review (state 5). */
    private Call.Reply publish(OlderApi.Request r, String type) {
        String user = r.str("userId");
        if (api.users.get(user) == null) {
            return fail("请先登录");
        }
        JsonObject given = r.obj("news");
        if (s(given, "title").trim().isEmpty()) {
            return fail("新闻标题不能为空");
        }
        JsonObject n = new JsonObject();
        n.addProperty("oid", "p" + (nextId++));
        n.addProperty("title", s(given, "title"));
        n.addProperty("newsType", type);
        n.addProperty("content", paragraphs(s(given, "content")));
        JsonArray attachments = given.has("attachments") && given.get("attachments").isJsonArray()
                ? given.getAsJsonArray("attachments") : new JsonArray();
        n.add("attachments", attachments);
        String cover = attachments.size() > 0 ? s(attachments.get(0).getAsJsonObject(), "url") : "";
        n.addProperty("coverImgURL", cover);
        n.addProperty("coverThumbnailURL", cover);
        n.addProperty("source", r.str("area"));
        n.addProperty("editor", s(api.users.get(user), "nickName"));
        n.addProperty("publishTime", System.currentTimeMillis());
        n.addProperty("commentCount", "0");
        n.addProperty("state", "5");
        n.addProperty("creatorId", user);
        news.add(n);
        return ok(new JsonObject());
    }

    /** Typed text as the news detail serves every body: each line a paragraph, its markup escaped. */
    private static String paragraphs(String text) {
        StringBuilder html = new StringBuilder();
        for (String line : text.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
            }
        }
        return html.toString();
    }

    /** The user's own news, newest first, all or in one state. */
    private List<JsonObject> published(String user, String state) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = news.size() - 1; i >= 0; i--) {
            JsonObject n = news.get(i);
            if (!user.isEmpty() && user.equals(s(n, "creatorId")) && (state == null || state.equals(s(n, "state")))) {
                list.add(shown(n, user));
            }
        }
        return list;
    }

    /** The news as the reader sees it: absolute image addresses, collect flag, comment count. */
    private JsonObject shown(JsonObject n, String user) {
        JsonObject o = n.deepCopy();
        o.addProperty("content", s(n, "content").replace("src=/img/", "src=" + api.store.url("/img/")));
        o.addProperty("isCollect", set(collects, user).contains(s(n, "oid")));
        int count = 0;
        for (JsonObject c : comments) {
            count += s(c, "newsId").equals(s(n, "oid")) ? 1 : 0;
        }
        o.addProperty("commentCount", String.valueOf(count));
        return o;
    }

    private JsonObject find(String oid) {
        for (JsonObject n : news) {
            if (s(n, "oid").equals(oid)) {
                return n;
            }
        }
        return null;
    }

    private Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new HashSet<String>();
            map.put(key, set);
        }
        return set;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
