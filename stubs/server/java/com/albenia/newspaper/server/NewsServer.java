package com.albenia.newspaper.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stand-in for the news API server. It listens on 127.0.0.1 on a free port and answers the
 * paths the app calls with the JSON shapes the app reads: {@code /api.php?a=ACTION} and
 * {@code /apiv2.php?a=ACTION} (dispatched on the {@code a} parameter and the HTTP method), the
 * points shop under {@code /index.php/Web/Credit/...} (dispatched on the path), and placeholder
 * pictures under {@code /img/NAME.png}. The content comes from {@code /newsserver/data.json} on
 * the class path; whatever users create lives in memory ({@link Store}).
 *
 * The app finds it through the JVM system property {@code newsapp.server} = {@link #baseUrl()}.
 * Every request line is logged to stderr, as are messages the server "sends" (SMS codes).
 *
 * To add a call: {@code server.on("GET", "api.php?a=Name", handler)} or
 * {@code server.on("POST", "/index.php/Web/Credit/name", handler)}; method "*" matches any method.
 * The calls of the first round are registered by {@link BasicActions}.
 */
public final class NewsServer {

    /** The system property through which the app reaches the server. */
    public static final String PROPERTY = "newsapp.server";

    /** One call's handler. */
    public interface Action {
        Call.Reply handle(Call call) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final Map<String, Action> routes = new ConcurrentHashMap<String, Action>();
    private final Map<String, Action> prefixes = new LinkedHashMap<String, Action>();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    private NewsServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = Store.load(baseUrl);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "news-server-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        onPrefix("/img/", new Action() {
            @Override
            public Call.Reply handle(Call call) {
                String name = call.path.substring("/img/".length());
                return new Call.Reply(200, "image/png", Png.forName(name));
            }
        });
        BasicActions.register(this);
        AccountActions.register(this);
        OlderApi.register(this);
        OlderNewsActions.register(this);
        OlderCircleActions.register(this);
        ReadingActions.register(this);
        UpdateActions.register(this);
        CommunityActions.register(this);
        HomeTabActions.register(this);
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static NewsServer start() {
        try {
            NewsServer s = new NewsServer();
            s.http.start();
            log("started at " + s.baseUrl);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("news server could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped " + baseUrl);
    }

    /** The content and the in-memory state. */
    public Store store() {
        return store;
    }

    /**
     * Registers a handler. target is "api.php?a=Action", "apiv2.php?a=Action" or a plain path
     * such as "/index.php/Web/Credit/todayqd"; method is GET, POST, PUT, DELETE or "*". A call
     * this handler answers 404 goes on to the one registered before it for the same target.
     */
    public void on(String method, String target, final Action action) {
        final Action before = routes.get(method.toUpperCase() + " " + target);
        routes.put(method.toUpperCase() + " " + target, before == null ? action : new Action() {
            public Call.Reply handle(Call call) throws Exception {
                Call.Reply reply = action.handle(call);
                return reply.status == 404 ? before.handle(call) : reply;
            }
        });
    }

    /** Registers a handler for every path under prefix (e.g. "/img/"), any method. */
    public synchronized void onPrefix(String prefix, Action action) {
        prefixes.put(prefix, action);
    }

    /** Writes a line to stderr, where the person trying the app reads SMS codes and the like. */
    public static void log(String line) {
        System.err.println("[news-server] " + line);
    }

    private Action find(String method, String path, Map<String, String> query) {
        String target = path;
        String script = path.startsWith("/") ? path.substring(1) : path;
        if (script.equals("api.php") || script.equals("apiv2.php")) {
            String a = query.get("a");
            target = script + "?a=" + (a == null ? "" : a);
        }
        Action action = routes.get(method + " " + target);
        if (action == null) {
            action = routes.get("* " + target);
        }
        if (action == null) {
            synchronized (this) {
                for (Map.Entry<String, Action> e : prefixes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        return e.getValue();
                    }
                }
            }
        }
        return action;
    }

    /** True while a request is being answered, so the host waits before reading the screen. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        Call.Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Call call = new Call(this, method, decodePath(path), rawQuery, body,
                    ex.getRequestHeaders().getFirst("Content-Type"));
            Action action = find(method, call.path, call.query);
            if (action == null) {
                reply = Call.unknown();
            } else {
                synchronized (store) {
                    reply = action.handle(call);
                }
            }
            log(method + " " + ex.getRequestURI() + (body.length > 0 && body.length < 400
                    ? " " + Call.utf8(body) : "") + " -> " + reply.status);
        } catch (Exception e) {
            log(method + " " + ex.getRequestURI() + " -> 500 " + e);
            e.printStackTrace();
            reply = Call.error(500, "500", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if ("HEAD".equals(method)) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        }
        ex.close();
    }

    private static String decodePath(String raw) {
        try {
            return java.net.URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return raw;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
