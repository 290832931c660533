package kr.telrezo.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sensor log server (http://logger.example/develop3/), which cannot be had here. Runs reach it as
 * the JVM's HTTP proxy (http.proxyHost/http.proxyPort, see useAsHttpProxy), so the app's URLs stay. abc.php stores
 * the posted form row; update.php answers {"tb_sensordata":[...]} with the stored rows, newest first.
 */
public class SensorStubServer {
    public final List<Map<String, String>> rows = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public SensorStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/develop3/", this::serve);
    }

    public static SensorStubServer start(int port) throws IOException {
        SensorStubServer sensor = new SensorStubServer(port);
        sensor.server.start();
        return sensor;
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends this JVM's plain-HTTP requests through this server (127.* and localhost still go direct). */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String out;
        if (path.equals("/develop3/abc.php") && ex.getRequestMethod().equals("POST")) {
            Map<String, String> row = new LinkedHashMap<>();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) row.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            rows.add(row);
            out = "OK";
        } else if (path.equals("/develop3/update.php")) {
            List<Map<String, String>> list;
            synchronized (rows) {
                list = new ArrayList<>(rows);
            }
            Collections.reverse(list);
            out = new Gson().toJson(Collections.singletonMap("tb_sensordata", list));
        } else {
            status = 404;
            out = "";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
