package com.albenia.newspaper.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the news API server.
 * One request as the handlers see it: the method, the path, the query parameters and the body
 * (a JSON object when the app sent one, as Volley's POST does; form fields otherwise), plus the
 * helpers that build the reply.
 */
public final class Call {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** The body when it is a JSON object; an empty object otherwise. */
    public final JsonObject body;
    /** Form fields of an application/x-www-form-urlencoded body. */
    public final Map<String, String> form;
    public final byte[] rawBody;
    public final String contentType;
    public final NewsServer server;

    Call(NewsServer server, String method, String path, String rawQuery, byte[] rawBody,
            String contentType) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.query = parseForm(rawQuery);
        this.rawBody = rawBody;
        this.contentType = contentType == null ? "" : contentType;
        JsonObject json = new JsonObject();
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String text = utf8(rawBody).trim();
        if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                // not JSON after all: left empty
            }
        } else if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
            fields = parseForm(text);
        }
        this.body = json;
        this.form = fields;
    }

    /** A parameter from the query, else the JSON body, else the form; null when absent. */
    public String param(String name) {
        String v = query.get(name);
        if (v != null) {
            return v;
        }
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return form.get(name);
    }

    /** param(name), or "" when absent. */
    public String str(String name) {
        String v = param(name);
        return v == null ? "" : v;
    }

    /** param(name) as an int; def when absent or not a number. */
    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean is(String method) {
        return this.method.equalsIgnoreCase(method);
    }

    // ---- replies -----------------------------------------------------------------------------

    /** A finished answer: status, content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** 200 with the object (a JsonElement, Map, List or bean) as JSON. */
    public static Reply json(Object o) {
        return json(200, o);
    }

    public static Reply json(int status, Object o) {
        String text = o instanceof JsonElement ? GSON.toJson((JsonElement) o) : GSON.toJson(o);
        return new Reply(status, "application/json; charset=utf-8", bytes(text));
    }

    /** {"code": code, "msg": msg} with the given HTTP status. */
    public static Reply error(int status, String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(status, o);
    }

    /** The answer for an unknown action or path: 404 {"code":"404","msg":"unknown"}. */
    public static Reply unknown() {
        return error(404, "404", "unknown");
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", bytes(html));
    }

    static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String utf8(byte[] b) {
        try {
            return b == null ? "" : new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException e) {
                // a stray '%': kept as sent
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            if (!map.containsKey(k)) {
                map.put(k, v);
            }
        }
        return map;
    }
}
