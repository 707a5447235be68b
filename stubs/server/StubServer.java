/*
 * Stand-in for the app's backend server (the host in HttpUrlManager.HOST_URL_IMG), which cannot
 * be had. Plain JDK com.sun.net.httpserver on 127.0.0.1, state in memory (Store, seeded from
 * seed.json). It answers the form POSTs of the app's request classes with the
 * {"status":10001,"msg":...,"dataInfo":{...}} envelope, serves the question/analysis/report/help
 * HTML pages and the files (images, PDFs, audio, the update APK), and takes the uploads of the
 * COS stand-in (POST /cos/upload?bucket=&key=, raw bytes; answers the path it serves them under).
 *
 * Use: System.setProperty("app.host", StubServer.start()) before HttpUrlManager is loaded.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    /** One endpoint: reads the request, returns the envelope's dataInfo (or throws Fail). */
    public interface Api {
        JsonObject call(Req q) throws Exception;
    }

    /** A refusal: answered with status 10002 and this msg (shown by the app as a toast). */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** Form and query values of one request. Java nulls sent as the text "null" read as "". */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public String host;

        public String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v;
        }

        public int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Gson GSON = new Gson();
    private static HttpServer server;
    private static Store store;
    static final Map<String, Api> ROUTES = new HashMap<>();

    /** Starts on a free port of 127.0.0.1 (once) and returns the base URL, e.g. "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (server == null) {
            try {
                store = new Store();
                ROUTES.clear();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                createContexts(server);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Back to the seed data, on the same port (tests start each case from it). */
    public static synchronized void reset() {
        store = new Store();
        ROUTES.clear();
        registerApis();
    }

    /** The data of the running server. */
    public static Store store() {
        return store;
    }

    /**
     * The contexts of the server. Each endpoint family registers its paths; a module with its own
     * handler adds one createContext line below (the longest matching context wins).
     */
    static void createContexts(HttpServer s) {
        registerApis();
        s.createContext("/", StubServer::handle);
        // other modules' handlers, one line each:
        WalletBackend.register(s);
    }

    static void registerApis() {
        AccountApi.register(store);
        TaskApi.register(store);
        ErrorBookApi.register(store);
        MineApi.register(store);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();          // (a host with a trailing "/" gives "//path")
            int mark = raw.indexOf('?');
            String path = (mark < 0 ? raw : raw.substring(0, mark)).replaceAll("/{2,}", "/");
            Req q = new Req();
            q.host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = read(ex.getRequestBody());
            form(mark < 0 ? null : raw.substring(mark + 1), q.p);
            if (path.equals("/cos/upload")) {
                String key = q.s("key").replaceAll("^/+", "");
                synchronized (store) {
                    store.uploads.put("/cos/" + key, body);
                }
                send(ex, 200, "text/plain", ("/cos/" + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/upload/getOssTempSecret.do")) {     // COS session keys (the COS stand-in needs none)
                long now = System.currentTimeMillis() / 1000;
                String sts = o("credentials", o("tmpSecretId", "stub-id", "tmpSecretKey", "stub-key", "sessionToken", "stub-token"),
                        "startTime", now, "expiredTime", now + 1800).toString();
                send(ex, 200, "application/json; charset=utf-8", sts.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded") || type.startsWith("text/plain")) {
                form(new String(body, StandardCharsets.UTF_8), q.p);
            }
            Api api = ROUTES.get(path);
            if (api != null) {
                synchronized (store) {
                    sendJson(ex, path, api, q);
                }
                return;
            }
            byte[] file;
            synchronized (store) {
                String page = Pages.page(store, path, q);
                if (page != null) {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                file = file(path);
            }
            if (file == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, contentType(path), file);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange ex, String path, Api api, Req q) throws IOException {
        JsonObject out = new JsonObject();
        try {
            JsonObject data = api.call(q);
            String msg = data.has("_msg") ? data.remove("_msg").getAsString() : "成功";
            out.addProperty("status", 10001);
            out.addProperty("msg", msg);
            out.add("dataInfo", data);
            // the two requests that read the body without the envelope check find "info" at the top too
            if (data.has("info") && (path.endsWith("/saveAnnotation.do") || path.endsWith("ByErrorQuestionId.do"))) {
                out.add("info", data.get("info"));
            }
            if (path.equals("/live/getLiveList.do")) out.add("data", data.get("info"));   // its screen reads the body's "data"
        } catch (Fail f) {
            out.addProperty("status", 10002);
            out.addProperty("msg", f.getMessage());
            out.add("dataInfo", new JsonObject());
        } catch (Exception e) {
            out.addProperty("status", 10003);
            out.addProperty("msg", "服务器错误：" + e);
            out.add("dataInfo", new JsonObject());
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- JSON helpers

    /** {"k1": v1, "k2": v2, ...}; values go through Gson. */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Collection && !(v instanceof ArrayList)) v = new ArrayList<>((Collection<?>) v); // JDK's own lists: Gson can't build their adapters
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** dataInfo {"info": v}. */
    public static JsonObject info(Object v) {
        return o("info", v);
    }

    public static JsonArray arr() {
        return new JsonArray();
    }

    // ---------------------------------------------------------------- transport helpers

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".wav")) return "audio/wav";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- files

    /** Uploaded files, and the seed's files (made on request: PNG, PDF, WAV, APK). */
    static byte[] file(String path) {
        byte[] up = store.uploads.get(path);
        if (up != null) return up;
        if (!path.startsWith("/files/") || !store.seed.files.contains(path.substring(7))) return null;
        String name = path.substring(7);
        if (name.endsWith(".png")) return png(name.hashCode());
        if (name.endsWith(".pdf")) return pdf(name);
        if (name.endsWith(".wav")) return wav();
        return new byte[]{0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // empty zip
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int seed) {
        try {
            int w = 64;
            byte[] raw = new byte[w * (w * 3 + 1)];
            for (int y = 0; y < w; y++) {
                for (int x = 0; x < w; x++) {
                    int at = y * (w * 3 + 1) + 1 + x * 3;
                    raw[at] = (byte) (0x40 | (seed & 0x7f));
                    raw[at + 1] = (byte) (0x40 | ((seed >> 8) & 0x7f));
                    raw[at + 2] = (byte) (0x40 | ((seed >> 16) & 0x7f));
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** A one-page PDF showing its name. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 40 760 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) sb.append(String.format("%010d 00000 n \n", a));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** One second of a quiet 440 Hz tone, 8 kHz mono 8-bit WAV. */
    static byte[] wav() {
        int n = 8000;
        byte[] b = new byte[44 + n];
        String hdr = "RIFF____WAVEfmt ";
        for (int i = 0; i < 16; i++) b[i] = (byte) hdr.charAt(i);
        putIntLE(b, 4, 36 + n);
        putIntLE(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        putIntLE(b, 24, 8000);
        putIntLE(b, 28, 8000);
        b[32] = 1;
        b[34] = 8;
        b[36] = 'd';
        b[37] = 'a';
        b[38] = 't';
        b[39] = 'a';
        putIntLE(b, 40, n);
        for (int i = 0; i < n; i++) b[44 + i] = (byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
        return b;
    }

    private static void putIntLE(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >>> (8 * i));
    }
}
