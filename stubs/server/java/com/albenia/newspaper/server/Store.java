package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news API server.
 * The stand-in's content (read once from /newsserver/data.json, with its relative URLs made
 * absolute) and its in-memory state: users, their sessions (token to user id), subscriptions and
 * notices' read state. The server calls handlers while holding this object's lock.
 */
public final class Store {

    private static final String[] LOCAL_PREFIXES = {"/img/", "/html/", "/download/", "/media/"};

    final String baseUrl;
    /** The whole data file; handlers may read any section and keep state in it. */
    public final JsonObject data;
    /** Session tokens (LoginId) to user ids. */
    public final Map<String, String> sessions = new HashMap<String, String>();
    /** SMS codes sent, in order: smsMessageSid to {phone, code}. */
    public final Map<String, String[]> smsCodes = new java.util.LinkedHashMap<String, String[]>();

    private Store(String baseUrl, JsonObject data) {
        this.baseUrl = baseUrl;
        this.data = data;
        for (JsonObject u : objects(data.getAsJsonArray("users"))) {
            if (u.has("Token")) {
                sessions.put(s(u, "Token"), s(u, "UserId"));
            }
        }
    }

    static Store load(String baseUrl) throws IOException {
        InputStream in = NewsServer.class.getResourceAsStream("/newsserver/data.json");
        if (in == null) {
            throw new IOException("/newsserver/data.json is not on the class path");
        }
        JsonObject data = JsonParser.parseString(Call.utf8(NewsServer.readAll(in))).getAsJsonObject();
        return new Store(baseUrl, absolute(data, baseUrl).getAsJsonObject());
    }

    /** A copy of e in which every server-relative URL (/img/..., /html/...) starts with base. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), absolute(m.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            for (String p : LOCAL_PREFIXES) {
                if (v.startsWith(p)) {
                    return new JsonPrimitive(base + v);
                }
            }
            if (v.startsWith("{")) { // a JSON text inside a string (NoticeUrl)
                try {
                    return new JsonPrimitive(Call.GSON.toJson(absolute(JsonParser.parseString(v), base)));
                } catch (RuntimeException ignored) {
                    // not JSON: kept
                }
            }
        }
        return e;
    }

    /** A server-relative path made absolute. */
    public String url(String path) {
        return baseUrl + path;
    }

    // ---- helpers over Gson trees ---------------------------------------------------------------

    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    public static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<String>();
        if (a != null) {
            for (JsonElement e : a) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** o[key] as a String; "" when absent or null. */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** Page pageidx (0-based) of list; empty past the end. */
    public static <T> List<T> page(List<T> list, int pageidx, int size) {
        int from = Math.max(0, pageidx) * size;
        if (from >= list.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }

    public static int totalPages(int count, int size) {
        return (count + size - 1) / size;
    }

    // ---- channels ------------------------------------------------------------------------------

    /** Top-level channels and their sub-columns, in data order. */
    public List<JsonObject> allTags() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : objects(data.getAsJsonArray("channels"))) {
            list.add(c);
            list.addAll(objects(c.getAsJsonArray("children")));
        }
        return list;
    }

    /** The channel or sub-column with this TagId, or null. */
    public JsonObject tag(String tagId) {
        for (JsonObject t : allTags()) {
            if (s(t, "TagId").equals(tagId)) {
                return t;
            }
        }
        for (JsonObject t : objects(data.getAsJsonArray("firstPageFixed"))) {
            if (s(t, "TagId").equals(tagId)) {
                return t;
            }
        }
        return null;
    }

    /** The tag ids a tag covers: itself and its sub-columns. */
    public List<String> tagAndChildren(String tagId) {
        List<String> ids = new ArrayList<String>();
        ids.add(tagId);
        JsonObject t = tag(tagId);
        if (t != null) {
            for (JsonObject c : objects(t.getAsJsonArray("children"))) {
                ids.add(s(c, "TagId"));
            }
        }
        return ids;
    }

    /** A channel row without its children, with IsFavorite for the user (null: "false"). */
    public JsonObject tagRow(JsonObject tag, JsonObject user) {
        JsonObject row = tag.deepCopy();
        row.remove("children");
        row.addProperty("IsFavorite", String.valueOf(isFavorite(user, s(tag, "TagId"))));
        return row;
    }

    // ---- news ----------------------------------------------------------------------------------

    /** All news, newest first. */
    public List<JsonObject> news() {
        List<JsonObject> list = objects(data.getAsJsonArray("news"));
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "ContentPublishTime").compareTo(s(a, "ContentPublishTime"));
            }
        });
        return list;
    }

    public JsonObject newsById(String id) {
        for (JsonObject n : objects(data.getAsJsonArray("news"))) {
            if (s(n, "ContentId").equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** News in any of the tags, newest first. */
    public List<JsonObject> newsInTags(List<String> tagIds) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : news()) {
            if (tagIds.contains(s(n, "ContentTagId"))) {
                list.add(n);
            }
        }
        return list;
    }

    /**
     * A news item as list rows carry it: the stored fields without the article body, plus
     * ContentTagName and, for local news, LocalLocation {LocationId, LocationName,
     * LocationShortName, ParentLocationId}.
     */
    public JsonObject listItem(JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("Body");
        String loc = s(n, "LocationId");
        o.remove("LocationId");
        JsonObject tag = tag(s(n, "ContentTagId"));
        o.addProperty("ContentTagName", tag == null ? "" : s(tag, "TagName"));
        if (!o.has("Class")) {
            o.addProperty("Class", "content");
        }
        JsonObject place = location(loc);
        if (place != null) {
            JsonObject ll = new JsonObject();
            for (String k : new String[] {"LocationId", "LocationName", "LocationShortName",
                    "ParentLocationId"}) {
                ll.addProperty(k, s(place, k));
            }
            o.add("LocalLocation", ll);
        }
        return o;
    }

    public JsonArray listItems(List<JsonObject> news) {
        JsonArray a = new JsonArray();
        for (JsonObject n : news) {
            a.add(listItem(n));
        }
        return a;
    }

    // ---- activities ----------------------------------------------------------------------------

    public JsonObject action(String id) {
        for (JsonObject a : objects(data.getAsJsonArray("actions"))) {
            if (s(a, "ContentId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** A subject of the data file by its Id, or null. */
    public JsonObject subject(String id) {
        for (JsonObject sub : objects(data.getAsJsonArray("subjects"))) {
            if (s(sub, "Id").equals(id)) {
                return sub;
            }
        }
        return null;
    }

    // ---- locations -----------------------------------------------------------------------------

    /** Every district and street of the location tree. */
    public List<JsonObject> locations() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject d : objects(data.getAsJsonObject("locations").getAsJsonArray("Children"))) {
            list.add(d);
            list.addAll(objects(d.getAsJsonArray("Children")));
        }
        return list;
    }

    public JsonObject location(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject l : locations()) {
            if (s(l, "LocationId").equals(id)) {
                return l;
            }
        }
        return null;
    }

    // ---- users ---------------------------------------------------------------------------------

    public JsonObject userById(String uid) {
        for (JsonObject u : objects(data.getAsJsonArray("users"))) {
            if (s(u, "UserId").equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /** The user of a session token (LoginId), or null. */
    public JsonObject userByToken(String token) {
        String uid = token == null || token.isEmpty() ? null : sessions.get(token);
        return uid == null ? null : userById(uid);
    }

    /** The user when uid and token (LoginId) name the same signed-in user, else null. */
    public JsonObject user(String uid, String token) {
        JsonObject u = userByToken(token);
        return u != null && s(u, "UserId").equals(uid) ? u : null;
    }

    /** Starts a session for the user and returns its new token (LoginId). */
    public String signIn(JsonObject user) {
        String token = "token-" + s(user, "UserId") + "-" + (sessions.size() + 1) + "-"
                + Long.toHexString(new java.util.Random().nextLong());
        sessions.put(token, s(user, "UserId"));
        return token;
    }

    /** The profile as the app reads it: the user without password, token and lists. */
    public JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("Password");
        p.remove("Token");
        p.remove("Favorites");
        return p;
    }

    /** The user's subscribed tag ids (never null; kept in the user object). */
    public List<String> favorites(JsonObject user) {
        if (user == null) {
            return new ArrayList<String>();
        }
        if (!user.has("Favorites")) {
            user.add("Favorites", new JsonArray());
        }
        return strings(user.getAsJsonArray("Favorites"));
    }

    public boolean isFavorite(JsonObject user, String tagId) {
        return favorites(user).contains(tagId);
    }

    /** The notices addressed to the user, newest first. */
    public List<JsonObject> notices(String uid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : objects(data.getAsJsonArray("notices"))) {
            if (s(n, "UserId").equals(uid)) {
                list.add(n);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, "NoticeTime").compareTo(s(a, "NoticeTime"));
            }
        });
        return list;
    }
}
