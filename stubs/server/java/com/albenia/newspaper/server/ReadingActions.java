package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.albenia.newspaper.server.Store.objects;
import static com.albenia.newspaper.server.Store.s;
import static com.albenia.newspaper.server.Store.strings;

/**
 * Part of the stand-in for the news API server.
 * Reading: the article (Content&id) with its comments, likes (Zan), favourites (Favorite) and
 * event interest (Events&FavEvents), the ad article (Advertisement), subjects (Subject), reporters
 * (Reporters) and the article pages the WebViews load (/html/news/ID.html). What users do is kept
 * in the user object (Zans, Collect, Events) and in data "comments".
 */
final class ReadingActions {

    private final Store store;

    private ReadingActions(Store store) {
        this.store = store;
    }

    static void register(NewsServer server) {
        final ReadingActions r = new ReadingActions(server.store());
        server.on("*", "api.php?a=Comment", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return c.is("POST") ? r.addComment(c) : r.comments(c);
            }
        });
        server.on("*", "api.php?a=Zan", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return r.zan(c);
            }
        });
        server.on("*", "api.php?a=Favorite", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return r.favorite(c);
            }
        });
        server.on("POST", "apiv2.php?a=Events", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return r.favEvent(c);
            }
        });
        server.on("GET", "api.php?a=Advertisement", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                JsonObject n = r.store.newsById(c.str("id"));
                if (n == null) {
                    return Call.error(404, "404", "广告不存在");
                }
                JsonObject o = new JsonObject();
                o.addProperty("ContentUrl", r.pageUrl(n));
                return Call.json(o);
            }
        });
        server.on("GET", "api.php?a=Subject", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return c.param("id") != null ? r.subject(c) : r.subjects(c);
            }
        });
        server.on("GET", "api.php?a=Reporters", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return r.reporters(c);
            }
        });
        server.onPrefix("/html/news/", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return r.page(c.path.substring("/html/news/".length()).replace(".html", ""));
            }
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static Call.Reply ok(String msg) {
        return Call.error(200, "200", msg);
    }

    /** The user's list under key (created empty when absent). */
    static JsonArray list(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    String pageUrl(JsonObject n) {
        return store.url("/html/news/" + s(n, "ContentId") + ".html");
    }

    // ---- the article -------------------------------------------------------------------------

    /**
     * Content&id[&UserId&LoginId]: the news item with ContentUrl, IsZan and IsFavorited for the
     * user, the article ad, the events it belongs to and LinkedContents (the subjects holding it,
     * then other news of its channel).
     */
    static Call.Reply article(Store store, Call c) {
        return new ReadingActions(store).article(c);
    }

    Call.Reply article(Call c) {
        JsonObject n = store.newsById(c.str("id"));
        if (n == null) {
            return Call.error(404, "404", "内容不存在");
        }
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        String id = s(n, "ContentId");
        JsonObject o = store.listItem(n);
        o.remove("LocalLocation");
        o.addProperty("ContentUrl", pageUrl(n));
        o.addProperty("IsZan", String.valueOf(user != null && liked(user, "Content", id)));
        o.addProperty("IsFavorited", String.valueOf(user != null && collected(user, id) != null));
        o.add("AdContent", store.data.getAsJsonObject("channelAd").deepCopy());
        JsonArray events = new JsonArray();
        for (JsonObject e : objects(store.data.getAsJsonArray("events"))) {
            if (strings(e.getAsJsonArray("Contents")).contains(id)) {
                events.add(eventRow(e, user));
            }
        }
        o.add("EventsList", events);
        JsonArray linked = new JsonArray();
        for (JsonObject sub : objects(store.data.getAsJsonArray("subjects"))) {
            for (JsonObject g : objects(sub.getAsJsonArray("Groups"))) {
                if (strings(g.getAsJsonArray("Contents")).contains(id)) {
                    linked.add(linkedRow("group", s(sub, "Id"), s(sub, "Name"), s(sub, "SubjectTopImgUrl"), s(sub, "PbTime")));
                    break;
                }
            }
        }
        JsonObject tag = store.tag(s(n, "ContentTagId"));
        String channel = tag == null || "0".equals(s(tag, "ParentTagId")) ? s(n, "ContentTagId") : s(tag, "ParentTagId");
        for (JsonObject other : store.newsInTags(store.tagAndChildren(channel))) {
            if (!s(other, "ContentId").equals(id) && linked.size() < 4) {
                linked.add(linkedRow(s(other, "ContentType"), s(other, "ContentId"), s(other, "ContentTitle"),
                        s(other, "TitleImageUrl"), s(other, "ContentPublishTime")));
            }
        }
        o.add("LinkedContents", linked);
        return Call.json(o);
    }

    static JsonObject linkedRow(String type, String id, String title, String image, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("ContentType", type);
        o.addProperty("ContentId", id);
        o.addProperty("ContentTitle", title);
        o.addProperty("TitleImageUrl", image);
        o.addProperty("ContentPublishTime", time);
        return o;
    }

    /** A subject as a list row of the given ContentType and Class, under the given channel name. */
    static JsonObject subjectRow(JsonObject sub, String type, String cls, String tagName) {
        JsonObject row = linkedRow(type, s(sub, "Id"), s(sub, "Name"), s(sub, "SubjectTopImgUrl"), s(sub, "PbTime"));
        JsonArray images = new JsonArray();
        images.add(s(sub, "SubjectTopImgUrl"));
        row.add("TitleImagesUrl", images);
        row.addProperty("ContentTagName", tagName);
        row.addProperty("Class", cls);
        return row;
    }

    /** An event without its contents, IsFavorited "true"/"false" for the user. */
    static JsonObject eventRow(JsonObject e, JsonObject user) {
        JsonObject o = e.deepCopy();
        o.remove("Contents");
        o.addProperty("IsFavorited", String.valueOf(user != null && strings(list(user, "Events")).contains(s(e, "EventId"))));
        return o;
    }

    /** A plain page for the article WebView: title, body paragraphs and the title image. */
    Call.Reply page(String id) {
        JsonObject n = store.newsById(id);
        if (n == null) {
            return Call.error(404, "404", "内容不存在");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(s(n, "ContentTitle")).append("</title></head><body><h2>")
                .append(s(n, "ContentTitle")).append("</h2><p>").append(s(n, "ContentPublishTime")).append("</p>");
        html.append("<img src=\"").append(s(n, "TitleImageUrl")).append("\">");
        if ("video".equals(s(n, "ContentType"))) { // played by the app's bridge, which hands the time back
            html.append("<video id=\"v\" src=\"").append(store.url("/media/" + s(n, "ContentId") + ".mp4"))
                    .append("\" onplay=\"this.pause();window.android.videostart(this.src,Math.floor(this.currentTime))\"></video>")
                    .append("<script>window.videoreturn=function(t){document.getElementById('v').currentTime=t;}</script>");
        }
        for (String p : strings(n.getAsJsonArray("Body"))) {
            html.append("<p>").append(p).append("</p>");
        }
        return Call.html(html.append("</body></html>").toString());
    }

    // ---- comments ----------------------------------------------------------------------------

    List<JsonObject> allComments() {
        if (!store.data.has("comments")) {
            store.data.add("comments", new JsonArray());
        }
        return objects(store.data.getAsJsonArray("comments"));
    }

    /** Comment&contentid&pageidx: {DataList (newest first, ZanCount counting likes), paging}. */
    Call.Reply comments(Call c) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject m : allComments()) {
            if (s(m, "ContentId").equals(c.str("contentid"))) {
                mine.add(m);
            }
        }
        Collections.reverse(mine);
        int pageidx = c.num("pageidx", 0);
        JsonObject o = new JsonObject();
        BasicActions.paging(o, pageidx, mine.size(), BasicActions.PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (JsonObject m : Store.page(mine, pageidx, BasicActions.PAGE_SIZE)) {
            JsonObject row = m.deepCopy();
            row.addProperty("ZanCount", String.valueOf(likes("TopicComment", s(m, "CommentId"))));
            row.addProperty("IsZan", "false");
            rows.add(row);
        }
        o.add("DataList", rows);
        return Call.json(o);
    }

    /** POST {contentid, userid, headimageurl, username, comment}: a known user's non-empty comment. */
    Call.Reply addComment(Call c) {
        JsonObject user = store.userById(c.str("userid"));
        if (user == null) {
            return BasicActions.notSignedIn();
        }
        if (c.str("comment").trim().isEmpty() || c.str("contentid").isEmpty()) {
            return Call.error(400, "400", "评论内容不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("CommentId", String.valueOf(allComments().size() + 1));
        m.addProperty("ContentId", c.str("contentid"));
        m.addProperty("UserId", s(user, "UserId"));
        m.addProperty("UserName", c.str("username").isEmpty() ? s(user, "UserNeekName") : c.str("username"));
        m.addProperty("UserHeadImageUrl", c.str("headimageurl").isEmpty() ? s(user, "HeadImageUrl") : c.str("headimageurl"));
        m.addProperty("CommentTime", now());
        m.addProperty("CommentContent", c.str("comment"));
        store.data.getAsJsonArray("comments").add(m);
        return ok("评论成功");
    }

    // ---- likes, favourites, events -----------------------------------------------------------

    static boolean liked(JsonObject user, String type, String id) {
        return strings(list(user, "Zans")).contains(type + ":" + id);
    }

    /** How many users like type:id. */
    int likes(String type, String id) {
        int n = 0;
        for (JsonObject u : objects(store.data.getAsJsonArray("users"))) {
            n += liked(u, type, id) ? 1 : 0;
        }
        return n;
    }

    /** POST {UserId, LoginId, type, id} likes; DELETE with the same in the query unlikes. */
    Call.Reply zan(Call c) {
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        if (user == null) {
            return BasicActions.notSignedIn();
        }
        String key = c.str("type") + ":" + c.str("id");
        JsonArray zans = list(user, "Zans");
        if (c.is("DELETE")) {
            for (int i = zans.size() - 1; i >= 0; i--) {
                if (zans.get(i).getAsString().equals(key)) {
                    zans.remove(i);
                }
            }
            return ok("取消点赞");
        }
        if (!liked(user, c.str("type"), c.str("id"))) {
            zans.add(key);
        }
        return ok("点赞成功");
    }

    /** The user's favourite of an article, {FavoriteId, ContentId}, or null. */
    static JsonObject collected(JsonObject user, String contentId) {
        for (JsonObject f : objects(list(user, "Collect"))) {
            if (s(f, "ContentId").equals(contentId)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Favorite for UserId/LoginId: POST ContentId (an article) or TagId (a channel) adds; DELETE
     * ContentId, FavoriteId or TagId removes; GET lists the favourite articles (with FavoriteId).
     */
    Call.Reply favorite(Call c) {
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        if (user == null) {
            return BasicActions.notSignedIn();
        }
        JsonArray collect = list(user, "Collect");
        if (c.is("GET")) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject f : objects(collect)) {
                JsonObject n = store.newsById(s(f, "ContentId"));
                if (n != null) {
                    JsonObject row = store.listItem(n);
                    row.addProperty("FavoriteId", s(f, "FavoriteId"));
                    rows.add(0, row);
                }
            }
            int pageidx = c.num("pageidx", 0);
            JsonObject o = new JsonObject();
            BasicActions.paging(o, pageidx, rows.size(), BasicActions.PAGE_SIZE);
            o.add("DataList", Store.array(Store.page(rows, pageidx, BasicActions.PAGE_SIZE)));
            return Call.json(o);
        }
        JsonArray tags = list(user, "Favorites");
        String contentId = c.str("ContentId");
        if (c.is("POST")) {
            if (!contentId.isEmpty() && store.newsById(contentId) != null && collected(user, contentId) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("FavoriteId", s(user, "UserId") + "-" + contentId);
                f.addProperty("ContentId", contentId);
                collect.add(f);
            } else if (!c.str("TagId").isEmpty() && !strings(tags).contains(c.str("TagId"))) {
                tags.add(c.str("TagId"));
            }
            return ok("收藏成功");
        }
        for (int i = collect.size() - 1; i >= 0; i--) {
            JsonObject f = collect.get(i).getAsJsonObject();
            if (s(f, "ContentId").equals(contentId) || s(f, "FavoriteId").equals(c.str("FavoriteId"))) {
                collect.remove(i);
            }
        }
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (tags.get(i).getAsString().equals(c.str("TagId"))) {
                tags.remove(i);
            }
        }
        return ok("已取消");
    }

    /** Events&FavEvents=1 POST {uid, lid, eventid, favState 1|0}: interest on or off; code "200". */
    Call.Reply favEvent(Call c) {
        if (!"1".equals(c.str("FavEvents"))) {
            return Call.unknown();
        }
        JsonObject user = store.user(c.str("uid"), c.str("lid"));
        if (user == null) {
            return BasicActions.notSignedIn();
        }
        JsonArray events = list(user, "Events");
        String id = c.str("eventid");
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getAsString().equals(id)) {
                events.remove(i);
            }
        }
        if ("1".equals(c.str("favState"))) {
            events.add(id);
        }
        return ok("1".equals(c.str("favState")) ? "已感兴趣" : "已取消");
    }

    // ---- subjects and reporters --------------------------------------------------------------

    /** Subject&id: {Name, Describe, SubjectTopImgUrl, PbTime, Groups:[{Id, Title, Contents:[..]}]}. */
    Call.Reply subject(Call c) {
        JsonObject sub = store.subject(c.str("id"));
        if (sub == null) {
            return Call.error(404, "404", "专题不存在");
        }
        JsonObject o = sub.deepCopy();
        JsonArray groups = new JsonArray();
        for (JsonObject g : objects(sub.getAsJsonArray("Groups"))) {
            JsonObject group = g.deepCopy();
            JsonArray contents = new JsonArray();
            for (String id : strings(g.getAsJsonArray("Contents"))) {
                JsonObject n = store.newsById(id);
                if (n != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Id", id);
                    item.addProperty("Title", s(n, "ContentTitle"));
                    item.addProperty("TitleImage", s(n, "TitleImageUrl"));
                    item.addProperty("PublishTime", s(n, "ContentPublishTime"));
                    item.addProperty("ChannelId", s(n, "ContentTagId"));
                    contents.add(item);
                }
            }
            group.add("Contents", contents);
            groups.add(group);
        }
        o.add("Groups", groups);
        return Call.json(o);
    }

    /** Subject&tagid&pageidx[&LoginId]: the subject tag's header and its subjects as list rows. */
    Call.Reply subjects(Call c) {
        JsonObject tag = store.data.getAsJsonObject("subjectTag");
        if (!s(tag, "TagId").equals(c.str("tagid"))) {
            return Call.error(404, "404", "栏目不存在");
        }
        JsonObject o = store.tagRow(tag, store.userByToken(c.str("LoginId")));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject sub : objects(store.data.getAsJsonArray("subjects"))) {
            JsonObject row = subjectRow(sub, "normal", "group", s(tag, "TagName"));
            row.addProperty("ModifiedTime", s(sub, "PbTime"));
            rows.add(row);
        }
        int pageidx = c.num("pageidx", 0);
        BasicActions.paging(o, pageidx, rows.size(), BasicActions.PAGE_SIZE);
        o.add("DataList", Store.array(Store.page(rows, pageidx, BasicActions.PAGE_SIZE)));
        return Call.json(o);
    }

    /** Reporters&pageidx: {DataList:[reporter]}; with id: the reporter and DataList of their news. */
    Call.Reply reporters(Call c) {
        List<JsonObject> all = objects(store.data.getAsJsonArray("reporters"));
        int pageidx = c.num("pageidx", 0);
        if (c.param("id") == null) {
            JsonObject o = new JsonObject();
            JsonArray rows = new JsonArray();
            for (JsonObject r : Store.page(all, pageidx, BasicActions.PAGE_SIZE)) {
                JsonObject row = r.deepCopy();
                row.remove("Contents");
                rows.add(row);
            }
            BasicActions.paging(o, pageidx, all.size(), BasicActions.PAGE_SIZE);
            o.add("DataList", rows);
            return Call.json(o);
        }
        for (JsonObject r : all) {
            if (s(r, "UserId").equals(c.str("id"))) {
                JsonObject o = r.deepCopy();
                List<JsonObject> news = new ArrayList<JsonObject>();
                for (String id : strings(r.getAsJsonArray("Contents"))) {
                    if (store.newsById(id) != null) {
                        news.add(store.newsById(id));
                    }
                }
                o.remove("Contents");
                BasicActions.paging(o, pageidx, news.size(), BasicActions.PAGE_SIZE);
                o.add("DataList", store.listItems(Store.page(news, pageidx, BasicActions.PAGE_SIZE)));
                return Call.json(o);
            }
        }
        return Call.error(404, "404", "记者不存在");
    }
}
