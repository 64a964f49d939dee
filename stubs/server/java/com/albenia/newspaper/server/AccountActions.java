package com.albenia.newspaper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.albenia.newspaper.server.ReadingActions.eventRow;
import static com.albenia.newspaper.server.Store.objects;
import static com.albenia.newspaper.server.Store.s;

/**
 * Part of the stand-in for the news API server.
 * Accounts: SMS codes (logged, not sent), register, log in, log out, binding a phone to a
 * third-party account, password reset and change, profile edits; the personal centre's notices
 * (mark read, delete), events of interest and an event's page. Error shapes follow the
 * callers in detailactivity/ (Login tests status 400; RegistUser and Pwd read errcode + message,
 * Sms and the reset errcode + errmessage, profile edits errcode + errmsg).
 */
final class AccountActions {

    private final Store store;
    private final Random random = new Random();

    private AccountActions(Store store) {
        this.store = store;
    }

    static void register(NewsServer server) {
        final AccountActions a = new AccountActions(server.store());
        for (JsonObject u : objects(a.store.data.getAsJsonArray("thirdPartyUsers"))) {
            a.store.data.getAsJsonArray("users").add(u); // signed in through QQ, no phone bound
            a.store.sessions.put(s(u, "Token"), s(u, "UserId"));
        }
        server.on("GET", "api.php?a=Sms", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return c.param("smscode") != null ? a.checkSms(c) : a.sendSms(c);
            }
        });
        server.on("POST", "api.php?a=RegistUser", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.regist(c);
            }
        });
        server.on("POST", "api.php?a=Login", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.login(c);
            }
        });
        server.on("POST", "api.php?a=Logout", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                a.store.sessions.remove(c.str("LoginId"));
                return Call.error(200, "200", "已退出");
            }
        });
        server.on("POST", "api.php?a=User", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.bindPhone(c);
            }
        });
        server.on("PUT", "api.php?a=User", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return c.param("UserName") != null ? a.resetPassword(c) : a.editProfile(c);
            }
        });
        server.on("PUT", "api.php?a=Pwd", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.changePassword(c);
            }
        });
        server.on("PUT", "api.php?a=Notice", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.notice(c, false);
            }
        });
        server.on("DELETE", "api.php?a=Notice", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return a.notice(c, true);
            }
        });
        server.on("GET", "apiv2.php?a=Events", new NewsServer.Action() {
            public Call.Reply handle(Call c) {
                return "1".equals(c.str("eventDetail")) ? a.event(c)
                        : "1".equals(c.str("eventInterest")) ? a.interests(c) : Call.unknown();
            }
        });
    }

    static Call.Reply fail(String messageKey, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", "400");
        o.addProperty(messageKey, message);
        return Call.json(400, o);
    }

    // ---- SMS codes -----------------------------------------------------------------------------

    /** Makes a 6-digit code for phone and logs it: {smsMessageSid, phoneRegistState "1"|"0"}. */
    Call.Reply sendSms(Call c) {
        String phone = c.str("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("errmessage", "手机号码错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String sid = "sms-" + (store.smsCodes.size() + 1);
        store.smsCodes.put(sid, new String[] {phone, code});
        NewsServer.log("SMS to " + phone + ": 验证码 " + code);
        JsonObject o = new JsonObject();
        o.addProperty("smsMessageSid", sid);
        o.addProperty("phoneRegistState", userByName(phone) == null ? "0" : "1");
        return Call.json(o);
    }

    /** {res: 1} when smscode is the code sent under smsid, else {res: 0}. */
    Call.Reply checkSms(Call c) {
        String[] sent = store.smsCodes.get(c.str("smsid"));
        JsonObject o = new JsonObject();
        o.addProperty("res", sent != null && sent[1].equals(c.str("smscode")) ? 1 : 0);
        return Call.json(o);
    }

    /** True when code was the one sent to phone under smsid. */
    boolean smsValid(String phone, String smsid, String code) {
        String[] sent = store.smsCodes.get(smsid);
        return sent != null && sent[0].equals(phone) && sent[1].equals(code);
    }

    // ---- register, log in ----------------------------------------------------------------------

    /** The user whose UserName or Phone is name, or null. */
    JsonObject userByName(String name) {
        for (JsonObject u : objects(store.data.getAsJsonArray("users"))) {
            if (!name.isEmpty() && (name.equals(s(u, "UserName")) || name.equals(s(u, "Phone")))) {
                return u;
            }
        }
        return null;
    }

    /** {username, password, recommendcode, origin, smsid, smscode} -> {UserId}. */
    Call.Reply regist(Call c) {
        String phone = c.str("username");
        if (userByName(phone) != null) {
            return fail("message", "该用户名已存在");
        }
        if (!smsValid(phone, c.str("smsid"), c.str("smscode"))) {
            return fail("message", "验证码错误");
        }
        int id = 10001 + store.data.getAsJsonArray("users").size();
        while (store.userById(String.valueOf(id)) != null) {
            id++;
        }
        JsonObject u = new JsonObject();
        u.addProperty("UserId", String.valueOf(id));
        u.addProperty("UserName", phone);
        u.addProperty("UserNeekName", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("Phone", phone);
        u.addProperty("Password", c.str("password"));
        u.addProperty("RecommendCode", c.str("recommendcode"));
        u.addProperty("HeadImageUrl", "");
        u.addProperty("Display", "");
        store.data.getAsJsonArray("users").add(u);
        JsonObject o = new JsonObject();
        o.addProperty("UserId", s(u, "UserId"));
        o.addProperty("username", phone);
        return Call.json(o);
    }

    /** {type:"normal", username, password} -> {BindState, UserId, LoginId, username}; 400 when wrong. */
    Call.Reply login(Call c) {
        JsonObject u = userByName(c.str("username"));
        if (!"normal".equals(c.str("type")) || u == null
                || !s(u, "Password").equals(c.str("password"))) {
            return Call.error(400, "400", "用户名或密码输入错误");
        }
        return Call.json(signedIn(u));
    }

    /** A new session for u: {BindState 1 when a phone is bound else 0, UserId, LoginId, username}. */
    JsonObject signedIn(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("BindState", s(u, "Phone").isEmpty() ? 0 : 1);
        o.addProperty("UserId", s(u, "UserId"));
        o.addProperty("LoginId", store.signIn(u));
        o.addProperty("username", s(u, "UserName"));
        return o;
    }

    /**
     * bindphone=1&uid&token {userid, phone, Password, smsid, smscode}: a phone that has an
     * account takes this sign-in over to it; a new one is bound with the password given.
     * -> {code:200, msg:1, data:{UserId, LoginId}}.
     */
    Call.Reply bindPhone(Call c) {
        JsonObject u = store.user(c.str("uid"), c.str("token"));
        if (u == null || !"1".equals(c.str("bindphone"))) {
            return BasicActions.notSignedIn();
        }
        String phone = c.str("phone");
        if (!smsValid(phone, c.str("smsid"), c.str("smscode"))) {
            return Call.error(200, "400", "验证码错误");
        }
        JsonObject owner = userByName(phone);
        if (owner == null) {
            u.addProperty("Phone", phone);
            u.addProperty("UserName", phone);
            u.addProperty("Password", c.str("Password"));
            owner = u;
        }
        store.sessions.remove(c.str("token"));
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", 1);
        o.add("data", signedIn(owner));
        o.addProperty("username", phone);
        return Call.json(o);
    }

    // ---- passwords and profile -----------------------------------------------------------------

    /** {UserName, Password, smscode, smsid}: a new password after an SMS code. */
    Call.Reply resetPassword(Call c) {
        JsonObject u = userByName(c.str("UserName"));
        if (u == null) {
            return fail("errmessage", "该用户不存在");
        }
        if (!smsValid(c.str("UserName"), c.str("smsid"), c.str("smscode"))) {
            return fail("errmessage", "验证码错误");
        }
        u.addProperty("Password", c.str("Password"));
        return Call.error(200, "200", "修改成功");
    }

    /** uid&token {UserId, Password, OldPassword}. */
    Call.Reply changePassword(Call c) {
        JsonObject u = store.user(c.str("uid"), c.str("token"));
        if (u == null) {
            return fail("message", "登录已失效，请重新登录");
        }
        if (!s(u, "Password").equals(c.str("OldPassword"))) {
            return fail("message", "原密码错误");
        }
        u.addProperty("Password", c.str("Password"));
        return Call.error(200, "200", "修改成功");
    }

    /** uid&token {UserId, UserNeekName, Sex, Phone, Display, Address}: the fields given are kept. */
    Call.Reply editProfile(Call c) {
        JsonObject u = store.user(c.str("uid"), c.str("token"));
        if (u == null) {
            JsonObject o = new JsonObject();
            o.addProperty("errcode", "500");
            o.addProperty("errmsg", "登录已失效，请重新登录");
            return Call.json(400, o);
        }
        for (String k : new String[] {"UserNeekName", "Sex", "Phone", "Display", "Address"}) {
            JsonElement v = c.body.get(k);
            if (v != null && !v.isJsonNull()) {
                u.add(k, v.deepCopy());
            }
        }
        return Call.json(store.profile(u));
    }

    // ---- notices, events -----------------------------------------------------------------------

    /** UserId&LoginId with NoticeId: marks it read (PUT); with id: deletes it (DELETE). */
    Call.Reply notice(Call c, boolean delete) {
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        if (user == null) {
            return BasicActions.notSignedIn();
        }
        String id = c.str(delete ? "id" : "NoticeId");
        JsonArray all = store.data.getAsJsonArray("notices");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (s(n, "NoticeId").equals(id) && s(n, "UserId").equals(s(user, "UserId"))) {
                if (delete) {
                    all.remove(i);
                } else {
                    n.addProperty("IsRead", "1");
                }
                return Call.error(200, "200", delete ? "已删除" : "已读");
            }
        }
        return Call.error(404, "404", "消息不存在");
    }

    /** eventInterest=1&UserId&LoginId: {DataList: the events the user is interested in}. */
    Call.Reply interests(Call c) {
        JsonObject user = store.user(c.str("UserId"), c.str("LoginId"));
        if (user == null) {
            return BasicActions.notSignedIn();
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject e : objects(store.data.getAsJsonArray("events"))) {
            if (Store.strings(ReadingActions.list(user, "Events")).contains(s(e, "EventId"))) {
                mine.add(eventRow(e, user));
            }
        }
        int pageidx = c.num("pageidx", 0);
        JsonObject o = new JsonObject();
        BasicActions.paging(o, pageidx, mine.size(), BasicActions.PAGE_SIZE);
        o.add("DataList", Store.array(Store.page(mine, pageidx, BasicActions.PAGE_SIZE)));
        return Call.json(o);
    }

    /** eventDetail=1&EventId&UserId&pageidx: the event row with a page of its news (Class set). */
    Call.Reply event(Call c) {
        for (JsonObject e : objects(store.data.getAsJsonArray("events"))) {
            if (s(e, "EventId").equals(c.str("EventId"))) {
                JsonObject o = eventRow(e, store.userById(c.str("UserId")));
                List<JsonObject> news = new ArrayList<JsonObject>();
                for (String id : Store.strings(e.getAsJsonArray("Contents"))) {
                    JsonObject n = store.newsById(id);
                    if (n != null) {
                        news.add(n);
                    }
                }
                int pageidx = c.num("pageidx", 0);
                BasicActions.paging(o, pageidx, news.size(), BasicActions.PAGE_SIZE);
                o.add("DataList", store.listItems(Store.page(news, pageidx, BasicActions.PAGE_SIZE)));
                return Call.json(o);
            }
        }
        return Call.error(404, "404", "话题不存在");
    }
}
