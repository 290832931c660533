package kr.telrezo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform API server, which cannot be had here. It serves the paths that Retrofit2Api declares
 * ("api/<name>", form posts) with JSON answers computed from in-memory state seeded from stubs/seed/*.json.
 * Every handler runs under one lock, so each rule (one rider takes a call, a withdrawal lowers the balance) is atomic.
 */
public class ApiStubServer {
    public static final int SUCCESS = 200;
    public static final int SESSION_EXPIRED = 401;

    public interface Handler {
        Object handle(Request req);
    }

    /** A handler throws this to answer with a code and message instead of a result. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public class Request {
        public final Map<String, String> form;

        Request(Map<String, String> form) {
            this.form = form;
        }

        public String get(String name) {
            return form.get(name);
        }

        public long getLong(String name) {
            return Long.parseLong(form.get(name));
        }

        public int getInt(String name) {
            return Integer.parseInt(form.get(name));
        }

        public Double getDouble(String name) {
            String v = form.get(name);
            return v == null ? null : Double.valueOf(v);
        }

        /** The rider whose session the request carries; an unknown session is refused with 401. */
        public StubState.Rider rider() {
            StubState.Rider rider = state.sessions.get(form.get("sessionId"));
            if (rider == null) throw new Refusal(SESSION_EXPIRED, "세션이 만료되었습니다.");
            return rider;
        }
    }

    public final StubState state = StubState.load();
    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;

    public ApiStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::serve);
        LoginApi.register(this);
        MoneyApi.register(this);
        MsgApi.register(this);
        CallApi.register(this);
        PayApi.register(this);
        SetApi.register(this);
        MainApi.register(this);
    }

    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer api = new ApiStubServer(port);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for UMem's API server setting, ending in "/" as Retrofit needs. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void handle(String name, Handler handler) {
        handlers.put(name, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Handler handler = handlers.get(name);
        int status = 200;
        JsonObject out;
        if (handler == null) {
            status = 404;
            out = new JsonObject();
        } else {
            Request req = new Request(parseForm(ex.getRequestBody()));
            try {
                Object result;
                synchronized (state) {
                    result = handler.handle(req);
                }
                out = result == null ? new JsonObject() : gson.toJsonTree(result).getAsJsonObject();
                if (!out.has("code")) out.addProperty("code", SUCCESS);
            } catch (Refusal r) {
                out = new JsonObject();
                out.addProperty("code", r.code);
                out.addProperty("msg", r.getMessage());
            }
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Loads a seed file (stubs/seed/<name>.json) into the given type. */
    static <T> T seed(String name, Class<T> type) {
        InputStream in = ApiStubServer.class.getResourceAsStream("/seed/" + name + ".json");
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }
}
