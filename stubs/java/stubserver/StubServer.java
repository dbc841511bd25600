/*
 * Stand-in for the SDK's servers (statistics, apm, ads, report, online params), which cannot be had
 * here. One small com.sun.net.httpserver program: it stores every record it receives (one line each,
 * printed and appended to a file when one is given) and serves the online params from a JSON file.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
    private final HttpServer server;
    private final File paramsJson;
    private final File recordFile;
    private final List<String> received = new ArrayList<>();

    private StubServer(HttpServer server, File paramsJson, File recordFile) {
        this.server = server;
        this.paramsJson = paramsJson;
        this.recordFile = recordFile;
    }

    public static StubServer start(int port, File paramsJson, File recordFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer stub = new StubServer(http, paramsJson, recordFile);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
        if ("GET".equals(exchange.getRequestMethod())) {
            if ("/params".equals(path)) {
                answer = paramsJson != null ? Files.readAllBytes(paramsJson.toPath()) : "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                record(path + " " + exchange.getRequestURI().getRawQuery());
            }
        } else {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            try {
                JSONArray array = new JSONArray(body);
                for (int i = 0; i < array.length(); i++) {
                    record(path + " " + array.get(i));
                }
            } catch (Exception notAnArray) {
                record(path + " " + body);
            }
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private void record(String line) throws IOException {
        System.out.println("[stub server] " + line);
        synchronized (received) {
            received.add(line);
            if (recordFile != null) {
                try (FileOutputStream out = new FileOutputStream(recordFile, true)) {
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
