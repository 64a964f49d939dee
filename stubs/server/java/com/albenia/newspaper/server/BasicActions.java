package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.albenia.newspaper.server.Store.objects;
import static com.albenia.newspaper.server.Store.s;

/**
 * Part of the stand-in for the news API server.
 * The first round of calls: splash and pop-up ads, version, channels, the home feed, the
 * subscriptions page, channel pages, the near list, locations, the side menu, activities, the
 * user profile and the notice count. Shapes follow util/JsonPara and the callers in fragment/.
 * Pages are 0-based (pageidx); a page past the end has an empty DataList.
 */
final class BasicActions {

    static final int HOME_PAGE_SIZE = 8;
    static final int PAGE_SIZE = 10;

    private final Store store;

    private BasicActions(Store store) {
        this.store = store;
    }

    static void register(NewsServer server) {
        final BasicActions b = new BasicActions(server.store());
        server.on("GET", "api.php?a=FirstImage", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return Call.json(b.store.data.getAsJsonObject("firstImage"));
            }
        });
        server.on("GET", "api.php?a=PopAd", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return Call.json(b.store.data.getAsJsonObject("popAd"));
            }
        });
        server.on("GET", "api.php?a=Version", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                // the setting newsserver.version (e.g. 1.0.1.0) offers that version in place of the stored one
                JsonObject v = b.store.data.getAsJsonObject("version").deepCopy();
                String offered = System.getProperty("newsserver.version");
                if (offered != null) {
                    v.addProperty("Android_DownloadUrl", s(v, "Android_DownloadUrl").replace(s(v, "Android_Version"), offered));
                    v.addProperty("Android_Version", offered);
                }
                return Call.json(v);
            }
        });
        server.on("GET", "apiv2.php?a=FirstPageTag", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return b.firstPageTag(c);
            }
        });
        server.on("GET", "apiv2.php?a=Home", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return "1".equals(c.str("favourite")) ? b.favouritePage(c) : b.home(c);
            }
        });
        server.on("GET", "apiv2.php?a=Content", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return b.channelPage(c);
            }
        });
        server.on("GET", "api.php?a=Content", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return c.param("id") != null ? ReadingActions.article(b.store, c) : b.near(c);
            }
        });
        server.on("GET", "api.php?a=Location", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return b.location(c);
            }
        });
        server.on("GET", "apiv2.php?a=SideList", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                JsonObject o = new JsonObject();
                o.add("DataList", b.store.data.getAsJsonArray("sideList"));
                return Call.json(o);
            }
        });
        server.on("GET", "apiv2.php?a=Action", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return b.actions(c);
            }
        });
        server.on("GET", "api.php?a=User", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                JsonObject u = b.store.user(c.str("uid"), c.str("token"));
                return u == null ? notSignedIn() : Call.json(b.store.profile(u));
            }
        });
        server.on("GET", "api.php?a=Notice", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return b.notices(c);
            }
        });
    }

    static Call.Reply notSignedIn() {
        return Call.error(400, "400", "登录已失效，请重新登录");
    }

    // ---- channels ------------------------------------------------------------------------------

    /** {inFirstPage:[精选, 订阅, channels on the home tabs], outFirstPage:[the other channels]}. */
    Call.Reply firstPageTag(Call c) {
        JsonObject user = store.userById(c.str("UserId"));
        List<String> in = Store.strings(store.data.getAsJsonObject("firstPage").getAsJsonArray("in"));
        if (user != null && user.has("FirstPage")) { // a user's own tab order, once edited
            in = Store.strings(user.getAsJsonArray("FirstPage"));
        }
        JsonArray inRows = new JsonArray();
        for (JsonObject t : objects(store.data.getAsJsonArray("firstPageFixed"))) {
            inRows.add(store.tagRow(t, user));
        }
        for (String id : in) {
            JsonObject t = store.tag(id);
            if (t != null) {
                inRows.add(store.tagRow(t, user));
            }
        }
        JsonArray outRows = new JsonArray();
        for (JsonObject t : objects(store.data.getAsJsonArray("channels"))) {
            if (!in.contains(s(t, "TagId"))) {
                outRows.add(store.tagRow(t, user));
            }
        }
        JsonObject o = new JsonObject();
        o.add("inFirstPage", inRows);
        o.add("outFirstPage", outRows);
        return Call.json(o);
    }

    /**
     * One channel or sub-column: its Tag fields, IsFavorite ("true"/"false" for the LoginId's
     * user), children [{TagId,TagName,..}] on the first page, DataList (the tag's and its
     * sub-columns' news) and, on a non-empty first page, one Ad object (inserted at index 1).
     */
    Call.Reply channelPage(Call c) {
        JsonObject tag = store.tag(c.str("tagid"));
        if (tag == null) {
            return Call.error(404, "404", "栏目不存在");
        }
        JsonObject user = store.userByToken(c.str("LoginId"));
        int pageidx = c.num("pageidx", 0);
        JsonObject o = store.tagRow(tag, user);
        JsonArray children = new JsonArray();
        for (JsonObject ch : objects(tag.getAsJsonArray("children"))) {
            children.add(store.tagRow(ch, user));
        }
        if (pageidx == 0) {
            o.add("children", children);
        }
        List<JsonObject> all = store.newsInTags(store.tagAndChildren(s(tag, "TagId")));
        List<JsonObject> page = Store.page(all, pageidx, PAGE_SIZE);
        paging(o, pageidx, all.size(), PAGE_SIZE);
        o.add("DataList", store.listItems(page));
        if (pageidx == 0 && !page.isEmpty()) {
            o.add("Ad", store.data.getAsJsonObject("channelAd").deepCopy());
        }
        return Call.json(o);
    }

    // ---- home and subscriptions ----------------------------------------------------------------

    /** {FixedName, TopScroll:[..], Fixed:[..], DataList:[page of all news], Ad:[..]}. */
    Call.Reply home(Call c) {
        JsonObject home = store.data.getAsJsonObject("home");
        JsonObject o = new JsonObject();
        o.addProperty("FixedName", s(home, "FixedName"));
        o.add("TopScroll", refs(home.getAsJsonArray("TopScroll")));
        o.add("Fixed", refs(home.getAsJsonArray("Fixed")));
        feed(o, store.news(), c.num("pageidx", 0));
        return Call.json(o);
    }

    /**
     * The subscriptions page for UserId/LoginId: {code, msg} alone when nobody is signed in or
     * nothing is subscribed; otherwise {FixedName, recommend:{..}, Fixed:[..], DataList, Ad}.
     */
    Call.Reply favouritePage(Call c) {
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        if (user == null) {
            return Call.error(200, "401", "登录后订阅你喜欢的内容吧");
        }
        List<String> tags = new ArrayList<String>();
        for (String id : store.favorites(user)) {
            tags.addAll(store.tagAndChildren(id));
        }
        if (tags.isEmpty()) {
            return Call.error(200, "204", "当前还没有任何订阅和关注内容");
        }
        List<JsonObject> news = store.newsInTags(tags);
        JsonObject fav = store.data.getAsJsonObject("favouritePage");
        JsonObject o = new JsonObject();
        o.addProperty("FixedName", s(fav, "FixedName"));
        JsonObject recommend = news.isEmpty() ? store.news().get(0) : news.get(0);
        o.add("recommend", store.listItem(recommend));
        o.add("Fixed", refs(fav.getAsJsonArray("Fixed")));
        feed(o, news, c.num("pageidx", 0));
        return Call.json(o);
    }

    /** Adds DataList (page pageidx of news), Ad (the feed ads on a non-empty page) and paging. */
    void feed(JsonObject o, List<JsonObject> news, int pageidx) {
        List<JsonObject> page = Store.page(news, pageidx, HOME_PAGE_SIZE);
        paging(o, pageidx, news.size(), HOME_PAGE_SIZE);
        o.add("DataList", store.listItems(page));
        o.add("Ad", page.isEmpty() ? new JsonArray() : store.data.getAsJsonArray("feedAds").deepCopy());
    }

    /** Slots of the home header: a news id, {"action": id}, {"subject": id}, or an item given in full (an ad). */
    JsonArray refs(JsonArray slots) {
        JsonArray a = new JsonArray();
        for (JsonElement e : slots) {
            if (e.isJsonPrimitive()) {
                JsonObject n = store.newsById(e.getAsString());
                if (n != null) {
                    a.add(store.listItem(n));
                }
            } else if (e.getAsJsonObject().has("action")) {
                JsonObject act = store.action(s(e.getAsJsonObject(), "action"));
                if (act != null) {
                    a.add(actionItem(act));
                }
            } else if (e.getAsJsonObject().has("subject")) {
                JsonObject sub = store.subject(s(e.getAsJsonObject(), "subject"));
                if (sub != null) {
                    // ContentType "group": the app opens ZhuantiActivity
                    a.add(ReadingActions.subjectRow(sub, "group", "subject", s(sub, "LabelName")));
                }
            } else {
                a.add(e.deepCopy());
            }
        }
        return a;
    }

    /** An activity in the shape of a news item, Class "action" (the app opens DetailsActivity). */
    static JsonObject actionItem(JsonObject act) {
        JsonObject o = new JsonObject();
        o.addProperty("ContentId", s(act, "ContentId"));
        o.addProperty("ContentTitle", s(act, "Title"));
        o.addProperty("ContentType", "normal");
        o.addProperty("Class", "action");
        o.addProperty("TitleImageUrl", s(act, "TitleImageUrl"));
        JsonArray images = new JsonArray();
        images.add(s(act, "TitleImageUrl"));
        o.add("TitleImagesUrl", images);
        o.addProperty("ContentTagId", "");
        o.addProperty("ContentTagName", "活动");
        o.addProperty("ContentPublishTime", s(act, "Time"));
        return o;
    }

    static void paging(JsonObject o, int pageidx, int count, int size) {
        o.addProperty("PageIndex", String.valueOf(pageidx));
        o.addProperty("TotalPage", String.valueOf(Store.totalPages(count, size)));
    }

    // ---- near, locations -----------------------------------------------------------------------

    /**
     * Local news for curlocation (a street, or a district meaning its streets); all local news
     * when curlocation is empty, unknown or has none. {DataList, PageIndex, TotalPage}.
     */
    Call.Reply near(Call c) {
        List<String> places = new ArrayList<String>();
        JsonObject loc = store.location(c.str("curlocation"));
        if (loc != null) {
            places.add(s(loc, "LocationId"));
            for (JsonObject street : objects(loc.getAsJsonArray("Children"))) {
                places.add(s(street, "LocationId"));
            }
        }
        List<JsonObject> local = new ArrayList<JsonObject>();
        List<JsonObject> here = new ArrayList<JsonObject>();
        for (JsonObject n : store.news()) {
            if (!s(n, "LocationId").isEmpty()) {
                local.add(n);
                if (places.contains(s(n, "LocationId"))) {
                    here.add(n);
                }
            }
        }
        List<JsonObject> list = here.isEmpty() ? local : here;
        int pageidx = c.num("pageidx", 0);
        JsonObject o = new JsonObject();
        paging(o, pageidx, list.size(), PAGE_SIZE);
        o.add("DataList", store.listItems(Store.page(list, pageidx, PAGE_SIZE)));
        return Call.json(o);
    }

    /**
     * With longitude and latitude: the nearest street {LocationId, LocationName,
     * LocationShortName, ParentLocationId}. Without: the tree {LocationName, Children:[district
     * {LocationId, LocationName, Children:[street]}]}.
     */
    Call.Reply location(Call c) {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(c.str("longitude"));
            lat = Double.parseDouble(c.str("latitude"));
        } catch (NumberFormatException e) {
            JsonObject tree = store.data.getAsJsonObject("locations").deepCopy();
            for (JsonObject d : objects(tree.getAsJsonArray("Children"))) {
                for (JsonObject street : objects(d.getAsJsonArray("Children"))) {
                    street.remove("Latitude");
                    street.remove("Longitude");
                }
            }
            return Call.json(tree);
        }
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject l : store.locations()) {
            if (!l.has("Latitude")) {
                continue;
            }
            double dLat = l.get("Latitude").getAsDouble() - lat;
            double dLng = l.get("Longitude").getAsDouble() - lng;
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = l;
            }
        }
        JsonObject o = new JsonObject();
        for (String k : new String[] {"LocationId", "LocationName", "LocationShortName",
                "ParentLocationId"}) {
            o.addProperty(k, s(best, k));
        }
        return Call.json(o);
    }

    // ---- activities, notices -------------------------------------------------------------------

    /** {DataList:[{ContentId,Title,TitleImageUrl,Addr,Time,Status:{Name,Code}},..], paging}. */
    Call.Reply actions(Call c) {
        List<JsonObject> all = objects(store.data.getAsJsonArray("actions"));
        int pageidx = c.num("pageidx", 0);
        JsonObject o = new JsonObject();
        paging(o, pageidx, all.size(), PAGE_SIZE);
        o.add("DataList", Store.array(Store.page(all, pageidx, PAGE_SIZE)));
        return Call.json(o);
    }

    /** {Unread:"n" (a String), DataList:[Information_Bean..], paging} for UserId/LoginId. */
    Call.Reply notices(Call c) {
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        if (user == null) {
            return notSignedIn();
        }
        List<JsonObject> all = store.notices(s(user, "UserId"));
        int unread = 0;
        for (JsonObject n : all) {
            if (!"1".equals(s(n, "IsRead"))) {
                unread++;
            }
        }
        int pageidx = c.num("pageidx", 0);
        JsonObject o = new JsonObject();
        o.addProperty("Unread", String.valueOf(unread));
        paging(o, pageidx, all.size(), PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (JsonObject n : Store.page(all, pageidx, PAGE_SIZE)) {
            JsonObject row = n.deepCopy();
            row.remove("UserId");
            rows.add(row);
        }
        o.add("DataList", rows);
        return Call.json(o);
    }
}
