package com.albenia.newspaper.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.albenia.newspaper.server.Store.objects;
import static com.albenia.newspaper.server.Store.s;

/**
 * Part of the stand-in for the news API server.
 * The older version's API (apis/* over netlib). Calls are POSTs under {@code /xwcb/api} whose body
 * is the envelope {"param":{…}, "info":{"division":{…}, "location":{…}}}, or multipart uploads
 * (files in parts named {@code image}, other values as text parts); the verify-code call is a GET
 * with a query. Replies are {"info":{"state":"1"|"0", "error":{errorCode, errorMessage},
 * "page":{pageNum, pageSize, total}}, …} with the data beside info (items, user, topic, …).
 *
 * This file holds the envelope, the older users (register with an SMS code that is written to the
 * log, login, password reset, profile), uploads kept in memory and served back, the splash ad and
 * the township table {@code /xwcb/resources/district&township.json}. Other calls register with
 * {@code OlderApi.of(server).on("/news/ShNews", action)} after this file's register(server).
 */
public final class OlderApi {

    static final String API = "/xwcb/api";
    static final String UPLOADS = "/xwcb/upload/";

    /** One older call. */
    interface Action {
        Call.Reply handle(Request r) throws Exception;
    }

    private static final Map<NewsServer, OlderApi> INSTANCES = new HashMap<NewsServer, OlderApi>();

    final Store store;
    private final Map<String, Action> routes = new HashMap<String, Action>();
    /** Older users by oid; each keeps its password, which replies leave out. */
    final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    /** The last code sent for "type:phone" (type 0 register, 1 reset). */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private int nextId = 1;

    private OlderApi(Store store) {
        this.store = store;
        for (JsonObject u : objects(store.data.getAsJsonArray("olderUsers"))) {
            users.put(s(u, "oid"), u.deepCopy());
        }
    }

    static synchronized OlderApi of(NewsServer server) {
        OlderApi api = INSTANCES.get(server);
        if (api == null) {
            api = new OlderApi(server.store());
            INSTANCES.put(server, api);
        }
        return api;
    }

    /** Registers an older call by its path under /xwcb/api, e.g. "/user/login". */
    void on(String path, Action action) {
        routes.put(path, action);
    }

    static void register(NewsServer server) {
        final OlderApi api = of(server);
        server.onPrefix(API + "/", new NewsServer.Action() {
            public Call.Reply handle(Call c) throws Exception {
                Action action = api.routes.get(c.path.substring(API.length()));
                return action == null ? Call.unknown() : action.handle(new Request(c));
            }
        });
        server.onPrefix(UPLOADS, new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                byte[] file = api.uploads.get(c.path.substring(UPLOADS.length()));
                return file == null ? Call.unknown() : new Call.Reply(200, "image/jpeg", file);
            }
        });
        server.on("GET", "/xwcb/resources/district&township.json", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return Call.json(api.store.data.getAsJsonObject("districtTownship"));
            }
        });
        server.on("GET", "/amap/regeo", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return Call.json(api.regeo(Double.parseDouble(c.str("latitude")),
                        Double.parseDouble(c.str("longitude"))));
            }
        });
        api.on("/advertisement/getADIMG", new Action() {
            public Call.Reply handle(Request r) {
                JsonObject o = new JsonObject();
                o.add("items", api.store.data.getAsJsonArray("olderAds"));
                return ok(o);
            }
        });
        api.on("/user/getVerifyCode", new Action() {
            public Call.Reply handle(Request r) {
                return api.sendCode(r.str("phoneNum"), r.str("type"));
            }
        });
        api.on("/user/register", new Action() {
            public Call.Reply handle(Request r) {
                return api.registerUser(r);
            }
        });
        api.on("/user/login", new Action() {
            public Call.Reply handle(Request r) {
                return api.login(r.str("nickName"), r.str("phoneNum"), r.str("password"));
            }
        });
        api.on("/user/resetUserPWD", new Action() {
            public Call.Reply handle(Request r) {
                return api.resetPassword(r.str("phoneNum"), r.str("identification"), r.str("pwd"));
            }
        });
        api.on("/user/getUser", new Action() {
            public Call.Reply handle(Request r) {
                JsonObject u = api.users.get(r.str("oid"));
                return u == null ? fail("用户不存在") : userReply(u);
            }
        });
    }

    /**
     * AMap's reverse geocoding in its place: the township of the table whose centre is nearest, if
     * within 3 km, as {province, district, township}; empty names for a place farther away.
     */
    JsonObject regeo(double latitude, double longitude) {
        JsonObject o = new JsonObject();
        o.addProperty("province", "");
        o.addProperty("district", "");
        o.addProperty("township", "");
        double best = 3000;
        for (JsonObject d : objects(store.data.getAsJsonObject("districtTownship")
                .getAsJsonArray("上海市行政区划名称表"))) {
            for (JsonObject t : objects(d.getAsJsonArray("townships"))) {
                double dy = (t.get("latitude").getAsDouble() - latitude) * 111000;
                double dx = (t.get("longitude").getAsDouble() - longitude) * 111000
                        * Math.cos(Math.toRadians(latitude));
                double metres = Math.sqrt(dx * dx + dy * dy);
                if (metres < best) {
                    best = metres;
                    o.addProperty("province", "上海市");
                    o.addProperty("district", s(d, "district"));
                    o.addProperty("township", s(t, "township"));
                }
            }
        }
        return o;
    }

    // ---- users ---------------------------------------------------------------------------------

    Call.Reply sendCode(String phone, String type) {
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        boolean known = userByPhone(phone) != null;
        if ("0".equals(type) && known) {
            return fail("该手机号已注册");
        }
        if ("1".equals(type) && !known) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        NewsServer.log("SMS to " + phone + ": verify code " + code);
        return ok(new JsonObject());
    }

    /** The code last sent to phone for type (0 register, 1 reset), as its log shows it. */
    public static synchronized String sentCode(NewsServer server, int type, String phone) {
        return of(server).codes.get(type + ":" + phone);
    }

    /** True when code is the one last sent to phone for this type; a used code is spent. */
    boolean useCode(String type, String phone, String code) {
        String key = type + ":" + phone;
        if (code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    Call.Reply registerUser(Request r) {
        String phone = r.str("phoneNum");
        String nickName = r.str("nickName");
        String password = r.str("password");
        if (nickName.isEmpty() || password.isEmpty()) {
            return fail("昵称和密码不能为空");
        }
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (userByName(nickName) != null) {
            return fail("该昵称已被使用");
        }
        if (!useCode("0", phone, r.str("identification"))) {
            return fail("验证码错误");
        }
        JsonObject u = new JsonObject();
        u.addProperty("oid", "older" + (nextId++));
        u.addProperty("nickName", nickName);
        u.addProperty("phoneNum", phone);
        u.addProperty("password", password);
        u.addProperty("sex", "");
        u.addProperty("age", 0);
        u.addProperty("role", "居民");
        u.addProperty("headIconUrl", "");
        u.addProperty("isSigned", false);
        users.put(s(u, "oid"), u);
        return userReply(u);
    }

    Call.Reply login(String nickName, String phone, String password) {
        JsonObject u = userByName(nickName);
        if (u == null) {
            u = userByPhone(phone);
        }
        if (u == null || !s(u, "password").equals(password)) {
            return fail("用户名或密码错误！");
        }
        return userReply(u);
    }

    Call.Reply resetPassword(String phone, String code, String password) {
        JsonObject u = userByPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (password.isEmpty()) {
            return fail("密码不能为空");
        }
        if (!useCode("1", phone, code)) {
            return fail("验证码错误");
        }
        u.addProperty("password", password);
        return ok(new JsonObject());
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (!phone.isEmpty() && phone.equals(s(u, "phoneNum"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByName(String nickName) {
        for (JsonObject u : users.values()) {
            if (!nickName.isEmpty() && nickName.equals(s(u, "nickName"))) {
                return u;
            }
        }
        return null;
    }

    /** The user as replies show it: without the password. */
    static JsonObject shown(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    static Call.Reply userReply(JsonObject u) {
        JsonObject o = new JsonObject();
        o.add("user", shown(u));
        return ok(o);
    }

    // ---- uploads -------------------------------------------------------------------------------

    /** Keeps an uploaded file and answers the URL it is served at. */
    String keep(byte[] file) {
        String name = "u" + (nextId++) + ".jpg";
        uploads.put(name, file);
        return store.url(UPLOADS + name);
    }

    // ---- replies -------------------------------------------------------------------------------

    /** body with info {state:"1"}. */
    static Call.Reply ok(JsonObject body) {
        JsonObject info = new JsonObject();
        info.addProperty("state", "1");
        body.add("info", info);
        return Call.json(body);
    }

    /** One page of all as items, with info.page {pageNum, pageSize, total}. */
    static Call.Reply items(Request r, List<JsonObject> all) {
        JsonObject page = r.param.has("page") && r.param.get("page").isJsonObject()
                ? r.param.getAsJsonObject("page") : new JsonObject();
        int num = page.has("pageNum") ? page.get("pageNum").getAsInt() : 0;
        int size = page.has("pageSize") ? page.get("pageSize").getAsInt() : 20;
        JsonObject shown = new JsonObject();
        shown.addProperty("pageNum", num);
        shown.addProperty("pageSize", size);
        shown.addProperty("total", all.size());
        JsonObject info = new JsonObject();
        info.addProperty("state", "1");
        info.add("page", shown);
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("items", Store.array(Store.page(all, num, size)));
        return Call.json(o);
    }

    /** info {state:"0", error:{errorCode:"10001", errorMessage}}. */
    static Call.Reply fail(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", "10001");
        error.addProperty("errorMessage", message);
        JsonObject info = new JsonObject();
        info.addProperty("state", "0");
        info.add("error", error);
        JsonObject o = new JsonObject();
        o.add("info", info);
        return Call.json(o);
    }

    // ---- requests ------------------------------------------------------------------------------

    /** An older call: its param and info, or its multipart fields and files, or its query. */
    static final class Request {
        final Call call;
        final JsonObject param;
        final JsonObject info;
        final Map<String, String> fields = new HashMap<String, String>();
        /** The files of each part name (uploads send theirs as "image"). */
        final Map<String, List<byte[]>> files = new HashMap<String, List<byte[]>>();

        Request(Call call) {
            this.call = call;
            JsonElement p = call.body.get("param");
            JsonElement i = call.body.get("info");
            param = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
            info = i != null && i.isJsonObject() ? i.getAsJsonObject() : new JsonObject();
            if (call.contentType.startsWith("multipart/")) {
                parseMultipart();
            }
        }

        /** A value of param, else of a text part, else of the query; "" when absent. */
        String str(String name) {
            JsonElement e = param.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (fields.containsKey(name)) {
                return fields.get(name);
            }
            String q = call.query.get(name);
            return q == null ? "" : q;
        }

        /** An object of param (a topic, an address, …); empty when absent. */
        JsonObject obj(String name) {
            JsonElement e = param.get(name);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** info.division {area, areaId, street, streetId}; empty when the app had none. */
        JsonObject division() {
            JsonElement e = info.get("division");
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        List<byte[]> files(String name) {
            List<byte[]> list = files.get(name);
            return list == null ? new ArrayList<byte[]>() : list;
        }

        private void parseMultipart() {
            int b = call.contentType.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = call.contentType.substring(b + 9).replace("\"", "").trim();
            byte[] body = call.rawBody;
            byte[] delimiter = Call.bytes("--" + boundary);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2; // past the delimiter and its CRLF
                int next = indexOf(body, delimiter, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int headerEnd = indexOf(body, Call.bytes("\r\n\r\n"), start);
                if (headerEnd > 0 && headerEnd < next) {
                    String headers = Call.utf8(java.util.Arrays.copyOfRange(body, start, headerEnd));
                    byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                    String name = attribute(headers, "name");
                    if (attribute(headers, "filename") != null) {
                        if (!files.containsKey(name)) {
                            files.put(name, new ArrayList<byte[]>());
                        }
                        files.get(name).add(content);
                    } else if (name != null) {
                        fields.put(name, Call.utf8(content));
                    }
                }
                at = next;
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
