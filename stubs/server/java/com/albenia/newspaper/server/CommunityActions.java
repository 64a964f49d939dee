package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.albenia.newspaper.server.Store.objects;
import static com.albenia.newspaper.server.Store.s;

/**
 * Part of the stand-in for the news API server.
 * Events and sign-ups, search over the news, uploads (kept as files) and tip-offs, topics (the
 * data's "topicTags" and "topics"; their comments and likes are the article's, ReadingActions'),
 * the points shop's header, and the Credit (points) paths: check-in, tasks and the points detail
 * per user. What users do lives in the data tree under keys of their own ("registrations", "tips",
 * "credit", new "topics"), so a restart forgets it.
 */
final class CommunityActions {

    /** scoretype -> {title, points, times a day (0: once ever)}. */
    static final Map<String, Object[]> SCORES = new LinkedHashMap<String, Object[]>();

    static {
        SCORES.put("19", new Object[] {"签到", 5, 1});
        SCORES.put("4", new Object[] {"评论", 2, 5});
        SCORES.put("10", new Object[] {"分享", 2, 5});
        SCORES.put("100", new Object[] {"完善资料", 10, 0});
        SCORES.put("11", new Object[] {"完善资料", 10, 0});
        SCORES.put("16", new Object[] {"完善资料", 10, 0});
        SCORES.put("17", new Object[] {"绑定手机", 10, 0});
        SCORES.put("18", new Object[] {"订阅栏目", 10, 0});
        SCORES.put("20", new Object[] {"意见反馈", 5, 0});
    }

    private final Store store;
    private final File uploads;

    private CommunityActions(Store store) throws IOException {
        this.store = store;
        uploads = Files.createTempDirectory("newsserver-uploads").toFile();
        uploads.deleteOnExit();
    }

    static void register(NewsServer server) {
        final CommunityActions a;
        try {
            a = new CommunityActions(server.store());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.on("GET", "api.php?a=Action", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.action(c);
            }
        });
        server.on("POST", "api.php?a=RegistAction", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.registAction(c);
            }
        });
        server.onPrefix("/html/action/", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.actionPage(c.path.substring("/html/action/".length()).replace(".html", ""));
            }
        });
        server.onPrefix("/html/side/signup.html", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.signups(c);
            }
        });
        server.on("GET", "api.php?a=Search", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.search(c);
            }
        });
        server.on("GET", "api.php?a=Home", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.shopHome();
            }
        });
        server.on("POST", "api.php?a=Upload", new NewsServer.Action() {
            public Call.Reply handle(Call c) throws IOException {
                return a.upload(c);
            }
        });
        server.onPrefix("/upload/", new NewsServer.Action() {
            public Call.Reply handle(Call c) throws IOException {
                File f = new File(a.uploads, new File(c.path).getName());
                return f.isFile() ? new Call.Reply(200, "application/octet-stream",
                        Files.readAllBytes(f.toPath())) : Call.unknown();
            }
        });
        server.on("POST", "api.php?a=Bao", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.bao(c);
            }
        });
        server.on("*", "api.php?a=Topic", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return c.is("POST") ? a.newTopic(c) : c.param("id") != null ? a.topic(c) : a.topicTag(c);
            }
        });
        server.on("GET", "/index.php/Web/Credit/todayqd", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return new Call.Reply(200, "text/plain; charset=utf-8",
                        Call.bytes(a.countToday(c.str("user_id"), "19") > 0 ? "1" : "0"));
            }
        });
        server.on("GET", "/index.php/Web/Credit/addscoreex", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.addScore(c);
            }
        });
        server.on("GET", "/index.php/Web/Credit/myscoreinfoex", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.tasks(c);
            }
        });
        server.on("GET", "/index.php/Web/Credit/myscoreinfo", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.scoreDetail(c);
            }
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A list kept in the data tree under key, created when missing. */
    JsonArray kept(String key) {
        if (!store.data.has(key)) {
            store.data.add(key, new JsonArray());
        }
        return store.data.getAsJsonArray(key);
    }

    // ---- events --------------------------------------------------------------------------------

    /** One event: its list fields plus ContentUrl, ContentShortDisplay and the counts; a read. */
    Call.Reply action(Call c) {
        JsonObject act = store.action(c.str("id"));
        if (act == null) {
            return Call.error(404, "404", "活动不存在");
        }
        act.addProperty("ReadCount", String.valueOf(Integer.parseInt(s(act, "ReadCount")) + 1));
        return Call.json(act);
    }

    /** /html/action/ID.html: an event's body page, from its data. */
    Call.Reply actionPage(String id) {
        JsonObject act = store.action(id);
        if (act == null) {
            return Call.error(404, "404", "活动不存在");
        }
        return Call.html("<html><head><meta charset=\"utf-8\"><title>" + s(act, "Title") + "</title></head><body><h2>"
                + s(act, "Title") + "</h2><img src=\"" + s(act, "TitleImageUrl") + "\"><p>时间：" + s(act, "Time")
                + "</p><p>地点：" + s(act, "Addr") + "</p><p>" + s(act.getAsJsonObject("Status"), "Name") + "，已报名 "
                + s(act, "RegistCount") + " 人</p><p>" + s(act, "ContentShortDisplay") + "</p></body></html>");
    }

    /** /html/side/signup.html?uid&lid (我的报名): the user's sign-ups, each with its event. */
    Call.Reply signups(Call c) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>我的报名</title></head><body><h2>我的报名</h2>");
        if (store.user(c.str("uid"), c.str("lid")) == null) {
            return Call.html(html.append("<p>登录已失效，请重新登录</p></body></html>").toString());
        }
        int n = 0;
        for (JsonObject r : objects(kept("registrations"))) {
            JsonObject act = store.action(s(r, "ActionId"));
            if (s(r, "UserId").equals(c.str("uid")) && act != null) {
                html.append("<p><a href=\"").append(s(act, "ContentUrl")).append("\">").append(s(act, "Title")).append("</a><br>")
                        .append(s(act, "Time")).append(" ").append(s(act, "Addr")).append("<br>")
                        .append(s(r, "RegisterName")).append(" ").append(s(r, "RegisterTel")).append("，报名于 ").append(s(r, "RegisterTime")).append("</p>");
                n++;
            }
        }
        return Call.html(html.append(n == 0 ? "<p>还没有报名的活动</p>" : "").append("</body></html>").toString());
    }

    /** A sign-up {RegisterName, RegisterTel, Remark, UserId, LoginId, ActionId}: once a user. */
    Call.Reply registAction(Call c) {
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        JsonObject act = store.action(c.str("ActionId"));
        if (user == null) {
            return refused("登录已失效，请重新登录");
        }
        if (act == null || !"2".equals(s(act.getAsJsonObject("Status"), "Code"))) {
            return refused("该活动不在报名中");
        }
        if (c.str("RegisterName").trim().isEmpty() || !c.str("RegisterTel").matches("1\\d{10}")) {
            return refused("请填写姓名和正确的手机号");
        }
        for (JsonObject r : objects(kept("registrations"))) {
            if (s(r, "UserId").equals(c.str("UserId")) && s(r, "ActionId").equals(c.str("ActionId"))) {
                return refused("您已报名该活动");
            }
        }
        JsonObject r = new JsonObject();
        for (String k : new String[] {"ActionId", "UserId", "RegisterName", "RegisterTel", "Remark"}) {
            r.addProperty(k, c.str(k));
        }
        r.addProperty("RegisterTime", now());
        kept("registrations").add(r);
        act.addProperty("RegistCount", String.valueOf(Integer.parseInt(s(act, "RegistCount")) + 1));
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "报名成功");
        return Call.json(o);
    }

    /** 200 {errcode, message, errmessage, errmsg}: the screens read the text under all three. */
    static Call.Reply refused(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", "400");
        for (String k : new String[] {"message", "errmessage", "errmsg"}) {
            o.addProperty(k, text);
        }
        return Call.json(o);
    }

    // ---- search, the shop's header -------------------------------------------------------------

    /** News whose title or summary holds wd, newest first, 10 a page: {DataList, paging}. */
    Call.Reply search(Call c) {
        String wd = c.str("wd").trim();
        if (wd.isEmpty()) {
            return refused("请输入搜索内容");
        }
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject n : store.news()) {
            if (s(n, "ContentTitle").contains(wd) || s(n, "ContentShortDisplay").contains(wd)) {
                hits.add(n);
            }
        }
        int pageidx = c.num("pageidx", 0);
        JsonObject o = new JsonObject();
        BasicActions.paging(o, pageidx, hits.size(), BasicActions.PAGE_SIZE);
        o.add("DataList", store.listItems(Store.page(hits, pageidx, BasicActions.PAGE_SIZE)));
        return Call.json(o);
    }

    /** The points shop's carousel: the home banner's slots {TopScroll:[..]}. */
    Call.Reply shopHome() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.data.getAsJsonObject("home").getAsJsonArray("TopScroll")) {
            if (e.isJsonPrimitive() && store.newsById(e.getAsString()) != null) {
                rows.add(store.listItem(store.newsById(e.getAsString())));
            } else if (e.isJsonObject() && !e.getAsJsonObject().has("action") && !e.getAsJsonObject().has("subject")) {
                rows.add(e.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("TopScroll", rows);
        return Call.json(o);
    }

    // ---- uploads and tip-offs ------------------------------------------------------------------

    /** A multipart form {type, file}: the file is kept; {FilePath} is where it is served. */
    Call.Reply upload(Call c) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        Map<String, String> names = new LinkedHashMap<String, String>();
        Multipart.parse(c.contentType, c.rawBody, parts, names);
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) {
            return Call.error(400, "400", "没有文件");
        }
        String name = names.containsKey("file") ? names.get("file") : "file";
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        File kept = File.createTempFile(Call.utf8(parts.get("type")).trim() + "-", ext, uploads);
        Files.write(kept.toPath(), file);
        NewsServer.log("kept upload " + kept);
        JsonObject o = new JsonObject();
        o.addProperty("FilePath", store.url("/upload/" + kept.getName()));
        return Call.json(o);
    }

    /** A tip-off {UserId, LoginId, Content, Images[], Video, Contact}, kept. */
    Call.Reply bao(Call c) {
        if (store.user(c.str("UserId"), c.str("LoginId")) == null) {
            return refused("登录已失效，请重新登录");
        }
        // as the app: text or photos (it sends Images only with photos)
        if (c.str("Content").isEmpty() && !c.body.has("Images")) {
            return refused("请填写爆料内容");
        }
        JsonObject tip = c.body.deepCopy();
        tip.remove("LoginId");
        tip.addProperty("Time", now());
        kept("tips").add(tip);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "提交成功");
        return Call.json(o);
    }

    // ---- topics --------------------------------------------------------------------------------

    JsonObject topicTag(String id) {
        for (JsonObject t : objects(store.data.getAsJsonArray("topicTags"))) {
            if (s(t, "TagId").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The topics of a tag (all when tagId is null), newest first. */
    List<JsonObject> topics(String tagId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject t : objects(kept("topics"))) {
            if (tagId == null || s(t, "TagId").equals(tagId)) {
                list.add(0, t);
            }
        }
        return list;
    }

    /** The comments on a topic: the article comments (ReadingActions) whose ContentId is its id. */
    List<JsonObject> topicComments(String topicId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : objects(kept("comments"))) {
            if (s(m, "ContentId").equals(topicId)) {
                list.add(0, m);
            }
        }
        return list;
    }

    /** How many users like type:id (the likes ReadingActions keeps in each user's "Zans"). */
    int likes(String type, String id) {
        int n = 0;
        for (JsonObject u : objects(store.data.getAsJsonArray("users"))) {
            for (String z : Store.strings(u.getAsJsonArray("Zans"))) {
                n += z.equals(type + ":" + id) ? 1 : 0;
            }
        }
        return n;
    }

    /** A topic as rows and the detail carry it, with its author, counts and link (when it has one). */
    JsonObject topicRow(JsonObject t) {
        JsonObject o = new JsonObject();
        JsonObject author = store.userById(s(t, "UserId"));
        o.addProperty("ContentType", "topic");
        for (String k : new String[] {"TopicId", "UserId", "ShowTime", "ShowText", "ShareCount"}) {
            o.addProperty(k, s(t, k));
        }
        o.addProperty("UserNeekName", s(author, "UserNeekName"));
        o.addProperty("HeadImageUrl", s(author, "HeadImageUrl"));
        o.add("ShowImages", t.has("ShowImages") ? t.get("ShowImages").deepCopy() : new JsonArray());
        o.addProperty("ReCount", String.valueOf(topicComments(s(t, "TopicId")).size()));
        o.addProperty("ZanCount", String.valueOf(likes("TopicComment", s(t, "TopicId"))));
        o.addProperty("IsZan", "false");
        if (!s(t, "ShowURL").isEmpty()) {
            o.addProperty("ShowURL", s(t, "ShowURL"));
            o.addProperty("ShowURLDisplay", s(t, "ShowURLDisplay"));
        }
        return o;
    }

    /** Topic&tagid&pageidx: the tag {TagId, TagName, ..., IsFavorite} with DataList, 10 a page. */
    Call.Reply topicTag(Call c) {
        JsonObject tag = topicTag(c.str("tagid"));
        if (tag == null) {
            return Call.error(404, "404", "话题不存在");
        }
        JsonObject o = tag.deepCopy();
        o.addProperty("IsFavorite", String.valueOf(store.isFavorite(store.userByToken(c.str("LoginId")), s(tag, "TagId"))));
        List<JsonObject> all = topics(s(tag, "TagId"));
        int pageidx = c.num("pageidx", 0);
        BasicActions.paging(o, pageidx, all.size(), BasicActions.PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (JsonObject t : Store.page(all, pageidx, BasicActions.PAGE_SIZE)) {
            rows.add(topicRow(t));
        }
        o.add("DataList", rows);
        return Call.json(o);
    }

    /** Topic&id: the topic with its comments as DataList (newest first). */
    Call.Reply topic(Call c) {
        for (JsonObject t : topics(null)) {
            if (s(t, "TopicId").equals(c.str("id"))) {
                JsonObject o = topicRow(t);
                JsonArray rows = new JsonArray();
                for (JsonObject m : topicComments(s(t, "TopicId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("TopicId", s(m, "CommentId"));
                    row.addProperty("ReTopicId", s(t, "TopicId"));
                    row.addProperty("UserId", s(m, "UserId"));
                    row.addProperty("UserNeekName", s(m, "UserName"));
                    row.addProperty("HeadImageUrl", s(m, "UserHeadImageUrl"));
                    row.addProperty("ShowTime", s(m, "CommentTime"));
                    row.addProperty("ShowText", s(m, "CommentContent"));
                    row.addProperty("ZanCount", String.valueOf(likes("TopicComment", s(m, "CommentId"))));
                    row.addProperty("IsZan", "false");
                    rows.add(row);
                }
                o.add("DataList", rows);
                return Call.json(o);
            }
        }
        return Call.error(404, "404", "话题不存在");
    }

    /** POST {UserId, LoginId, ShowText, ShowImages[]}: a new topic under the first topic tag. */
    Call.Reply newTopic(Call c) {
        if (store.user(c.str("UserId"), c.str("LoginId")) == null) {
            return BasicActions.notSignedIn();
        }
        if (c.str("ShowText").trim().isEmpty()) {
            return Call.error(400, "400", "请填写吐槽内容");
        }
        JsonObject t = new JsonObject();
        t.addProperty("TopicId", String.valueOf(5001 + kept("topics").size()));
        t.addProperty("TagId", s(objects(store.data.getAsJsonArray("topicTags")).get(0), "TagId"));
        t.addProperty("UserId", c.str("UserId"));
        t.addProperty("ShowTime", now());
        t.addProperty("ShowText", c.str("ShowText"));
        t.add("ShowImages", c.body.has("ShowImages") && c.body.get("ShowImages").isJsonArray()
                ? c.body.get("ShowImages").deepCopy() : new JsonArray());
        t.addProperty("ShareCount", "0");
        kept("topics").add(t);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "发表成功");
        return Call.json(o);
    }

    // ---- points --------------------------------------------------------------------------------

    /** The user's points log, newest first: [{type, title, score, time}]. */
    List<JsonObject> log(String uid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject e : objects(kept("credit"))) {
            if (s(e, "user_id").equals(uid)) {
                list.add(0, e);
            }
        }
        return list;
    }

    /** Type is a scoretype, or its task: 100 counts every profile edit (11, 16). */
    int countToday(String uid, String type) {
        String today = now().substring(0, 10);
        int n = 0;
        for (JsonObject e : log(uid)) {
            if (task(s(e, "type")).equals(type) && s(e, "time").startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    int countEver(String uid, String type) {
        int n = 0;
        for (JsonObject e : log(uid)) {
            if (task(s(e, "type")).equals(type)) {
                n++;
            }
        }
        return n;
    }

    static String task(String type) {
        return type.equals("11") || type.equals("16") ? "100" : type;
    }

    /** Earns a scoretype's points while its limit (a day's, or once ever) allows. */
    Call.Reply addScore(Call c) {
        String uid = c.str("user_id");
        Object[] rule = SCORES.get(c.str("scoretype"));
        JsonObject o = new JsonObject();
        if (store.userById(uid) == null || rule == null) {
            o.addProperty("code", "400");
            o.addProperty("msg", store.userById(uid) == null ? "用户不存在" : "未知的积分类型");
            return Call.json(o);
        }
        String type = task(c.str("scoretype"));
        int limit = (Integer) rule[2];
        if (limit == 0 ? countEver(uid, type) > 0 : countToday(uid, type) >= limit) {
            o.addProperty("code", "201");
            o.addProperty("msg", type.equals("19") ? "今日已签到" : "已达到今日上限");
            return Call.json(o);
        }
        JsonObject e = new JsonObject();
        e.addProperty("user_id", uid);
        e.addProperty("type", c.str("scoretype"));
        e.addProperty("title", (String) rule[0]);
        e.addProperty("score", String.valueOf(rule[1]));
        e.addProperty("time", now());
        kept("credit").add(e);
        o.addProperty("code", "200");
        o.addProperty("msg", rule[0] + "成功，获得" + rule[1] + "积分");
        return Call.json(o);
    }

    /** {code, msg, result:{today (points today), today_task, beginer_task, adv_task}}. */
    Call.Reply tasks(Call c) {
        String uid = c.str("user_id");
        JsonObject o = new JsonObject();
        if (store.userById(uid) == null) {
            o.addProperty("code", "400");
            o.addProperty("msg", "用户不存在");
            return Call.json(o);
        }
        int today = 0;
        for (JsonObject e : log(uid)) {
            if (s(e, "time").startsWith(now().substring(0, 10))) {
                today += Integer.parseInt(s(e, "score"));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("today", String.valueOf(today));
        JsonObject daily = new JsonObject();
        for (String t : new String[] {"19", "4", "10"}) {
            daily.addProperty(t, String.valueOf(countToday(uid, t)));
        }
        JsonObject beginner = new JsonObject();
        for (String t : new String[] {"100", "17", "18"}) {
            beginner.addProperty(t, String.valueOf(Math.min(1, countEver(uid, t))));
        }
        result.add("today_task", daily);
        result.add("beginer_task", beginner);
        result.addProperty("adv_task", String.valueOf(Math.min(1, countEver(uid, "20"))));
        o.addProperty("code", "200");
        o.addProperty("msg", "ok");
        o.add("result", result);
        return Call.json(o);
    }

    /** {code, msg, result:[{title, score, time}]}: the user's points log, newest first. */
    Call.Reply scoreDetail(Call c) {
        JsonObject o = new JsonObject();
        if (store.userById(c.str("user_id")) == null) {
            o.addProperty("code", "400");
            o.addProperty("msg", "用户不存在");
            return Call.json(o);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject e : log(c.str("user_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("title", s(e, "title"));
            row.addProperty("score", "+" + s(e, "score"));
            row.addProperty("time", s(e, "time"));
            rows.add(row);
        }
        o.addProperty("code", "200");
        o.addProperty("msg", "ok");
        o.add("result", rows);
        return Call.json(o);
    }

    /** Reads a multipart/form-data body: each part's bytes, and the file name where one is given. */
    static final class Multipart {
        static void parse(String contentType, byte[] body, Map<String, byte[]> parts,
                Map<String, String> fileNames) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            byte[] sep = Call.bytes("--" + contentType.substring(b + 9).replace("\"", "").trim());
            int at = indexOf(body, sep, 0);
            while (at >= 0) {
                int headStart = at + sep.length + 2;
                int headEnd = indexOf(body, Call.bytes("\r\n\r\n"), headStart);
                int next = indexOf(body, sep, headStart);
                if (headEnd < 0 || next < 0) {
                    return;
                }
                String head = new String(body, headStart, headEnd - headStart, java.nio.charset.StandardCharsets.UTF_8);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    parts.put(name.group(1), java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
                    if (file.find()) {
                        fileNames.put(name.group(1), file.group(1));
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
