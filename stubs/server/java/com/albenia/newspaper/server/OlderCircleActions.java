/*
 * Serves the older app's circle topics, comments, praises, collections, photo and avatar uploads,
 * profile edits, addresses, feedback and sign-in pages by adding actions to the shared OlderApi
 * routes, all over state held in memory. The constructor adds the seeded neighbours to the shared
 * user map and moves each seeded topic's comments into a per-topic list, so every topic oid has a
 * list. Praises and collections are "userId topicId" keys, and mark changes a count only when its
 * set changed. list and comments insert at index 0, reversing stored order, and shown adds
 * isPraise and isCollect for the asking user.
 */
package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
 * The older version's community and "mine" calls: topics of the circles (the roasts are circle 99,
 * under /news/…; the other circles under /circle/…) with their comments, praises and collections,
 * uploads of topic photos, a user's topics and the ones he commented on, the profile edit and
 * avatar upload, addresses per user, feedback, and the sign-in game and gift exchange pages. The
 * topics start from data.json's olderTopics, and olderNeighbours join the older users; what users do
 * lives in memory.
 */
final class OlderCircleActions {
    private final OlderApi api;
    private final Map<String, JsonObject> topics = new LinkedHashMap<String, JsonObject>();
    private final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
    /** "userId topicId" for each praise and each collection. */
    private final Set<String> praises = new HashSet<String>();
    private final Set<String> collects = new HashSet<String>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<String, List<JsonObject>>();
    private int nextId = 1;

    private OlderCircleActions(OlderApi api) {
        this.api = api;
        for (JsonObject u : objects(api.store.data.getAsJsonArray("olderNeighbours"))) {
            api.users.put(s(u, "oid"), u.deepCopy());
        }
        for (JsonObject t : objects(api.store.data.getAsJsonArray("olderTopics"))) {
            JsonObject topic = t.deepCopy();
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject c : objects(topic.remove("comments").getAsJsonArray())) {
                list.add(c);
            }
            topic.addProperty("commentCount", list.size());
            topics.put(s(topic, "oid"), topic);
            comments.put(s(topic, "oid"), list);
        }
    }

    static void register(NewsServer server) {
        final OlderApi api = OlderApi.of(server);
        final OlderCircleActions a = new OlderCircleActions(api);
        for (final String root : new String[] {"/news", "/circle"}) {
            api.on(root + "/topics", new OlderApi.Action() {
                public Call.Reply handle(OlderApi.Request r) {
                    return items(r, a.list(r, "circle", r.str("circleId")));
                }
            });
            api.on(root + "/topicComments", new OlderApi.Action() {
                public Call.Reply handle(OlderApi.Request r) {
                    return a.comments(r);
                }
            });
            api.on(root + "/createTopicComment", new OlderApi.Action() {
                public Call.Reply handle(OlderApi.Request r) {
                    return a.comment(r);
                }
            });
            api.on(root + "/createTopic", new OlderApi.Action() {
                public Call.Reply handle(OlderApi.Request r) {
                    return a.create(r);
                }
            });
            api.on(root + "/upload", new OlderApi.Action() {
                public Call.Reply handle(OlderApi.Request r) {
                    return a.upload(r);
                }
            });
            for (final String mark : new String[] {"Praise", "Collect"}) {
                api.on(root + "/topic" + mark, new OlderApi.Action() {
                    public Call.Reply handle(OlderApi.Request r) {
                        return a.mark(r, mark, true);
                    }
                });
                api.on(root + "/untopic" + mark, new OlderApi.Action() {
                    public Call.Reply handle(OlderApi.Request r) {
                        return a.mark(r, mark, false);
                    }
                });
            }
        }
        api.on("/circle/topicCollectList", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                return items(r, a.list(r, "collected", r.str("userId")));
            }
        });
        api.on("/circle/myTopics", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                return items(r, a.list(r, "creator", r.str("userId")));
            }
        });
        api.on("/circle/participatedTopic", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                return items(r, a.list(r, "commenter", r.str("userId")));
            }
        });
        api.on("/user/update", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                return a.updateUser(r);
            }
        });
        api.on("/user/upload", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                JsonObject u = api.users.get(r.str("userId"));
                if (u == null || r.files("image").isEmpty()) {
                    return fail(u == null ? "请先登录" : "没有收到头像");
                }
                u.addProperty("headIconUrl", api.keep(r.files("image").get(0)));
                return OlderApi.userReply(u);
            }
        });
        api.on("/user/addressList", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                return items(r, a.addresses(r.str("userId")));
            }
        });
        api.on("/user/addAddress", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                return a.saveAddress(r, false);
            }
        });
        api.on("/user/editAddress", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                return a.saveAddress(r, true);
            }
        });
        api.on("/user/deleteAddress", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                JsonObject found = a.address(r.str("userId"), r.str("addressId"));
                if (found == null) {
                    return fail("地址不存在");
                }
                a.addresses(r.str("userId")).remove(found);
                return ok(new JsonObject());
            }
        });
        api.on("/getOptionFeed", new OlderApi.Action() {
            public Call.Reply handle(OlderApi.Request r) {
                if (r.str("comment").trim().isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                NewsServer.log("feedback from " + r.str("phoneNum") + ": " + r.str("comment"));
                return ok(new JsonObject());
            }
        });
        server.on("GET", "/xwcb/game/toGame", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                JsonObject u = api.users.get(c.str("userId"));
                if (u == null) {
                    return Call.html("<html><body><h1>签到游戏</h1><p>请先登录</p></body></html>");
                }
                if (c.query.containsKey("sign")) {
                    u.addProperty("isSigned", true);
                }
                return Call.html("<html><head><title>签到游戏</title></head><body><h1>" + s(u, "nickName") + "的签到</h1>"
                        + (u.get("isSigned").getAsBoolean() ? "<p>今日已签到</p>"
                        : "<a href=\"/xwcb/game/toGame?sign=1&userId=" + s(u, "oid") + "\">签到</a>") + "</body></html>");
            }
        });
        server.on("GET", "/xwcb/game/toExchange", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                JsonObject u = api.users.get(c.str("userId"));
                return Call.html("<html><head><title>礼品兑换</title></head><body><h1>礼品兑换</h1><p>"
                        + (u == null ? "请先登录" : s(u, "nickName") + "，签到" + (u.get("isSigned").getAsBoolean() ? "已" : "未")
                        + "完成，可兑换的礼品：社区定制帆布袋") + "</p></body></html>");
            }
        });
    }

    /** The topics newest first, as the user sees them: of a circle, his own, commented or collected. */
    private List<JsonObject> list(OlderApi.Request r, String by, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : topics.values()) {
            String oid = s(t, "oid");
            boolean match;
            if ("circle".equals(by)) {
                match = key.equals(s(t, "circleId"));
            } else if ("creator".equals(by)) {
                match = key.equals(s(t, "creatorId"));
            } else if ("collected".equals(by)) {
                match = collects.contains(key + " " + oid);
            } else {
                match = false;
                for (JsonObject c : comments.get(oid)) {
                    match |= key.equals(s(c, "creatorId"));
                }
            }
            if (match) {
                out.add(0, shown(t, r.str("userId")));
            }
        }
        return out;
    }

    private JsonObject shown(JsonObject topic, String userId) {
        JsonObject o = topic.deepCopy();
        String oid = s(topic, "oid");
        o.add("creator", creator(o.remove("creatorId").getAsString()));
        o.addProperty("isPraise", praises.contains(userId + " " + oid));
        o.addProperty("isCollect", collects.contains(userId + " " + oid));
        return o;
    }

    private JsonElement creator(String userId) {
        JsonObject u = api.users.get(userId);
        return u == null ? new JsonObject() : OlderApi.shown(u);
    }

    private JsonObject topic(OlderApi.Request r) {
        return topics.get(r.str("topicId"));
    }

    private Call.Reply comments(OlderApi.Request r) {
        JsonObject t = topic(r);
        if (t == null) {
            return fail("话题不存在");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : comments.get(s(t, "oid"))) {
            JsonObject o = c.deepCopy();
            o.add("creator", creator(o.remove("creatorId").getAsString()));
            list.add(0, o);
        }
        Call.Reply reply = items(r, list);
        JsonObject body = com.google.gson.JsonParser.parseString(Call.utf8(reply.body)).getAsJsonObject();
        body.add("topic", shown(t, r.str("userId")));
        return Call.json(body);
    }

    private Call.Reply comment(OlderApi.Request r) {
        JsonObject t = topic(r);
        if (api.users.get(r.str("userId")) == null) {
            return fail("请先登录");
        }
        if (t == null || r.str("content").trim().isEmpty()) {
            return fail(t == null ? "话题不存在" : "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("oid", "comment" + (nextId++));
        c.addProperty("topicId", s(t, "oid"));
        c.addProperty("content", r.str("content"));
        c.addProperty("createTime", System.currentTimeMillis());
        c.addProperty("creatorId", r.str("userId"));
        c.addProperty("praiseCount", 0);
        comments.get(s(t, "oid")).add(c);
        t.addProperty("commentCount", comments.get(s(t, "oid")).size());
        t.addProperty("heatValue", t.get("heatValue").getAsInt() + 1);
        return ok(new JsonObject());
    }

    /** The uploaded photos as a topic whose attachments are their URLs (reply items[0]). */
    private Call.Reply upload(OlderApi.Request r) {
        if (r.files("image").isEmpty()) {
            return fail("没有收到图片");
        }
        JsonArray attachments = new JsonArray();
        for (byte[] file : r.files("image")) {
            JsonObject at = new JsonObject();
            String url = api.keep(file);
            at.addProperty("type", "picture");
            at.addProperty("url", url);
            at.addProperty("thumbnailUrl", url);
            attachments.add(at);
        }
        JsonObject topic = new JsonObject();
        topic.add("attachments", attachments);
        List<JsonObject> one = new ArrayList<JsonObject>();
        one.add(topic);
        return items(r, one);
    }

    private Call.Reply create(OlderApi.Request r) {
        String userId = r.str("userId");
        JsonObject given = r.obj("topic");
        if (api.users.get(userId) == null) {
            return fail("请先登录");
        }
        if (s(given, "content").trim().isEmpty()) {
            return fail("内容不能为空");
        }
        JsonObject t = new JsonObject();
        t.addProperty("oid", "topic" + (nextId++));
        t.addProperty("circleId", r.str("circleId"));
        t.addProperty("content", s(given, "content"));
        t.addProperty("createTime", System.currentTimeMillis());
        t.addProperty("creatorId", userId);
        t.addProperty("praiseCount", 0);
        t.addProperty("collectCount", 0);
        t.addProperty("commentCount", 0);
        t.addProperty("heatValue", 0);
        t.add("attachments", given.has("attachments") ? given.get("attachments") : new JsonArray());
        topics.put(s(t, "oid"), t);
        comments.put(s(t, "oid"), new ArrayList<JsonObject>());
        JsonObject body = new JsonObject();
        body.add("topic", shown(t, userId));
        return ok(body);
    }

    /** A praise or collection given (on) or taken back, counted on the topic. */
    private Call.Reply mark(OlderApi.Request r, String mark, boolean on) {
        JsonObject t = topic(r);
        if (api.users.get(r.str("userId")) == null) {
            return fail("请先登录");
        }
        if (t == null) {
            return fail("话题不存在");
        }
        Set<String> set = "Praise".equals(mark) ? praises : collects;
        String key = r.str("userId") + " " + s(t, "oid");
        if (on ? set.add(key) : set.remove(key)) {
            String count = "Praise".equals(mark) ? "praiseCount" : "collectCount";
            t.addProperty(count, t.get(count).getAsInt() + (on ? 1 : -1));
        }
        return ok(new JsonObject());
    }

    private Call.Reply updateUser(OlderApi.Request r) {
        JsonObject u = api.users.get(r.str("oid"));
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject other = api.userByName(r.str("nickName"));
        if (r.str("nickName").trim().isEmpty() || (other != null && other != u)) {
            return fail(other != null ? "该昵称已被使用" : "昵称不能为空");
        }
        u.addProperty("nickName", r.str("nickName"));
        u.addProperty("sex", r.str("sex"));
        u.addProperty("age", r.param.has("age") ? r.param.get("age").getAsInt() : 0);
        return OlderApi.userReply(u);
    }

    private List<JsonObject> addresses(String userId) {
        if (!addresses.containsKey(userId)) {
            addresses.put(userId, new ArrayList<JsonObject>());
        }
        return addresses.get(userId);
    }

    private JsonObject address(String userId, String addressId) {
        for (JsonObject a : addresses(userId)) {
            if (addressId.equals(s(a, "oid"))) {
                return a;
            }
        }
        return null;
    }

    /** Adds an address, or replaces the one with the given oid; a new default clears the others. */
    private Call.Reply saveAddress(OlderApi.Request r, boolean edit) {
        String userId = r.str("userId");
        JsonObject given = r.obj("address").deepCopy();
        if (api.users.get(userId) == null) {
            return fail("请先登录");
        }
        if (!s(given, "phoneNum").matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        List<JsonObject> list = addresses(userId);
        JsonObject old = edit ? address(userId, s(given, "oid")) : null;
        if (edit && old == null) {
            return fail("地址不存在");
        }
        if (!edit) {
            given.addProperty("oid", "address" + (nextId++));
        }
        given.addProperty("city", "");
        if (given.has("isDefault") && given.get("isDefault").getAsBoolean()) {
            for (JsonObject a : list) {
                a.addProperty("isDefault", false);
            }
        }
        if (old != null) {
            list.set(list.indexOf(old), given);
        } else {
            list.add(given);
        }
        JsonObject body = new JsonObject();
        body.add("items", given);
        return ok(body);
    }
}
