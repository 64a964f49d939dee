package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.albenia.newspaper.server.ReadingActions.eventRow;
import static com.albenia.newspaper.server.ReadingActions.list;
import static com.albenia.newspaper.server.ReadingActions.ok;
import static com.albenia.newspaper.server.Store.objects;
import static com.albenia.newspaper.server.Store.s;

/**
 * Part of the stand-in for the news API server.
 * The home tab's calls: the channel lists for subscribing (ContentTag&type=rall), subscribing
 * and unsubscribing channels and columns (apiv2 Favorite&action=add|del), the topics offered
 * with the first subscription (Events&eventInitSubscription) and the usage count (stat.php).
 * Subscriptions live in the user's "Favorites" (tag ids), uses in data "visits".
 */
final class HomeTabActions {

    private final Store store;

    private HomeTabActions(Store store) {
        this.store = store;
    }

    static void register(NewsServer server) {
        final HomeTabActions h = new HomeTabActions(server.store());
        server.on("GET", "apiv2.php?a=ContentTag", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return h.channels(c);
            }
        });
        server.on("POST", "apiv2.php?a=Favorite", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return h.subscribe(c);
            }
        });
        server.on("GET", "apiv2.php?a=Events", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return h.events(c);
            }
        });
        server.on("GET", "/stat.php", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return h.visit(c);
            }
        });
    }

    /**
     * ContentTag&type=rall: {favourite:[channels the user follows, wholly or by a column],
     * out:[the others]}, each channel with IsFavorite, ChildFavFlage and clist (its columns,
     * each with IsFavorite).
     */
    Call.Reply channels(Call c) {
        if (!"rall".equals(c.str("type"))) {
            return Call.unknown();
        }
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        JsonArray favourite = new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(store.data.getAsJsonArray("channels"))) {
            JsonObject row = store.tagRow(t, user);
            JsonArray clist = new JsonArray();
            boolean child = false;
            for (JsonObject col : objects(t.getAsJsonArray("children"))) {
                JsonObject r = store.tagRow(col, user);
                child |= "true".equals(s(r, "IsFavorite"));
                clist.add(r);
            }
            row.addProperty("ChildFavFlage", String.valueOf(child));
            row.add("clist", clist);
            (child || "true".equals(s(row, "IsFavorite")) ? favourite : out).add(row);
        }
        JsonObject o = new JsonObject();
        o.add("favourite", favourite);
        o.add("out", out);
        return Call.json(o);
    }

    /**
     * Favorite&action=add|del {UserId, LoginId, TagId:"id#id.."}. A channel listed with none or
     * all of its columns counts whole (itself and every column); listed with some of them, only
     * those columns count, and taking one away leaves the channel no longer whole.
     */
    Call.Reply subscribe(Call c) {
        boolean add = "add".equals(c.str("action"));
        if (!add && !"del".equals(c.str("action"))) {
            return Call.unknown();
        }
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        if (user == null) {
            return BasicActions.notSignedIn();
        }
        List<String> ids = Arrays.asList(c.str("TagId").split("#"));
        Set<String> favs = new LinkedHashSet<String>(store.favorites(user));
        for (String id : ids) {
            JsonObject t = store.tag(id);
            if (t == null) {
                return Call.error(404, "404", "栏目不存在");
            }
            List<String> columns = store.tagAndChildren(id).subList(1, store.tagAndChildren(id).size());
            List<String> listed = new ArrayList<String>(columns);
            listed.retainAll(ids);
            List<String> affected = new ArrayList<String>();
            if (listed.isEmpty() || listed.size() == columns.size()) {
                affected.addAll(store.tagAndChildren(id));
            } else if (!add) {
                affected.add(id);
            }
            if (add) {
                favs.addAll(affected);
            } else {
                favs.removeAll(affected);
                favs.remove(s(t, "ParentTagId"));
            }
        }
        JsonArray a = new JsonArray();
        for (String id : favs) {
            a.add(id);
        }
        user.add("Favorites", a);
        return ok(add ? "订阅成功" : "已取消订阅");
    }

    /** Events&eventInitSubscription=1&top=N: {DataList:[the first N topics with IsFavorited]}. */
    Call.Reply events(Call c) {
        if (!"1".equals(c.str("eventInitSubscription"))) {
            return Call.unknown();
        }
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        JsonArray rows = new JsonArray();
        for (JsonObject e : objects(store.data.getAsJsonArray("events"))) {
            if (rows.size() < c.num("top", 5)) {
                rows.add(eventRow(e, user));
            }
        }
        JsonObject o = new JsonObject();
        o.add("DataList", rows);
        return Call.json(o);
    }

    /** stat.php?a=O&uid&lid&dev&ver: counts one use of the app by that user (or device). */
    Call.Reply visit(Call c) {
        JsonObject visits = store.data.has("visits") ? store.data.getAsJsonObject("visits") : new JsonObject();
        store.data.add("visits", visits);
        String key = c.str("uid") + "|" + c.str("dev") + "|" + c.str("ver");
        int n = visits.has(key) ? visits.get(key).getAsInt() + 1 : 1;
        visits.addProperty(key, n);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("count", String.valueOf(n));
        return Call.json(o);
    }
}
