package kr.telrezo.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the sensor log server (https://logger.example/develop3/), which cannot be had here. Runs reach it as
 * the JVM's HTTPS proxy (https.proxyHost/https.proxyPort, see useAsHttpsProxy), so the app's URLs stay: each CONNECT
 * is tunnelled to this server's own TLS port, whose certificate for logger.example (made by the JDK's keytool) the
 * run trusts. abc.php stores the posted form row; update.php answers {"tb_sensordata":[...]} with the stored rows,
 * newest first.
 */
public class SensorStubServer {
    private static final String HOST = "logger.example";
    private static SSLContext tls;

    public final List<Map<String, String>> rows = Collections.synchronizedList(new ArrayList<>());
    private final HttpsServer server;
    private final ServerSocket proxy;

    public SensorStubServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/develop3/", this::serve);
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static SensorStubServer start(int port) throws Exception {
        SensorStubServer sensor = new SensorStubServer(port);
        sensor.server.start();
        Thread tunnels = new Thread(sensor::acceptTunnels, "sensor-log-proxy");
        tunnels.setDaemon(true);
        tunnels.start();
        return sensor;
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    /** Sends this JVM's HTTPS requests through this server and trusts its certificate (127.* still goes direct). */
    public void useAsHttpsProxy() throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    /** A key pair and self-signed certificate for logger.example, made once per run. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls != null) return tls;
        File file = File.createTempFile("sensor-log", ".p12");
        file.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + HOST,
                "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", "sensor-log", "-keypass", "sensor-log")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        char[] pass = "sensor-log".toCharArray();
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, pass);
        }
        file.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return tls;
    }

    /** Answers each CONNECT request with "200" and then passes the bytes both ways to the TLS port. */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                int last4 = 0;
                while (last4 != 0x0d0a0d0a) {
                    int b = in.read();
                    if (b < 0) throw new IOException("request head cut short");
                    last4 = last4 << 8 | b;
                }
                Socket upstream = new Socket("127.0.0.1", server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(in, upstream.getOutputStream(), client, upstream);
                pipe(upstream.getInputStream(), client.getOutputStream(), client, upstream);
            } catch (IOException e) {
                // the proxy socket was closed by stop(), or one tunnel failed; the next one is served as usual
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket a, Socket b) {
        Thread t = new Thread(() -> {
            try {
                from.transferTo(to);
            } catch (IOException e) {
                // the other side closed
            } finally {
                try {
                    a.close();
                    b.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }, "sensor-log-tunnel");
        t.setDaemon(true);
        t.start();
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
