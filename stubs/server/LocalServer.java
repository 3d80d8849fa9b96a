// Stand-in for the remote servers the app talks to: the firmware-check and download server
// (FirmwareApi, DownloadApi), the find-binding server (FindIotApi) and the app-update check of the
// update SDK. One small HTTP server on the loopback interface that answers from the data it is
// given; the app's base URL is the setting "earphone.server.url" (see baseUrl()). Signatures are
// checked the same way the app makes them, with the same placeholder secrets.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LocalServer {
    /** The setting the app reads its base URL from. */
    public static final String URL_SETTING = "earphone.server.url";

    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    /** A firmware the server offers for one device type. */
    public static final class Firmware {
        public final String version;
        public final byte[] file;
        public final String releaseNote;

        public Firmware(String version, byte[] file, String releaseNote) {
            this.version = version;
            this.file = file;
            this.releaseNote = releaseNote;
        }
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Firmware> firmwares = new ConcurrentHashMap<>();
    private final Map<String, Integer> bindings = new ConcurrentHashMap<>();
    private final Map<String, String> bindingAccounts = new ConcurrentHashMap<>();
    private volatile boolean downloadFails;
    private volatile String appVersion;
    private volatile String appVersionDesc;
    private volatile byte[] appPackage;
    /** Requests served, newest last ("GET /path?query"), for tests to read. */
    public final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0 picks a free one) and points the app's setting at it. */
    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port);
        System.setProperty(URL_SETTING, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Offers a firmware for a device type (the deviceType the app sends, its model name). */
    public LocalServer offerFirmware(String deviceType, String version, byte[] file, String releaseNote) {
        firmwares.put(deviceType, new Firmware(version, file, releaseNote));
        return this;
    }

    /** Makes every firmware download answer with an error status. */
    public LocalServer failDownloads(boolean fail) {
        downloadFails = fail;
        return this;
    }

    /** Records a find binding of deviceId (1 bound) made by accountId. */
    public LocalServer bind(String deviceId, int bindStatus, String accountId) {
        bindings.put(deviceId, bindStatus);
        if (accountId != null) {
            bindingAccounts.put(deviceId, accountId);
        }
        return this;
    }

    /** The package file of the newest app version (served at /app/update/package). */
    public LocalServer appPackage(byte[] file) {
        appPackage = file;
        return this;
    }

    /** The newest app version the update check answers with. */
    public LocalServer newestAppVersion(String versionName, String desc) {
        appVersion = versionName;
        appVersionDesc = desc;
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> query = parseQuery(rawQuery);
        try {
            if (path.equals("/headphoneupgrade/check")) {
                checkFirmware(exchange, query);
            } else if (path.startsWith("/firmware/")) {
                download(exchange, path.substring("/firmware/".length()));
            } else if (path.equals("/find/iot/binding/status")) {
                queryBinding(exchange, readJson(exchange));
            } else if (path.equals("/find/iot/binding/cancel")) {
                cancelBinding(exchange, readJson(exchange));
            } else if (path.equals("/app/update/check")) {
                checkApp(exchange, query);
            } else if (path.equals("/app/update/package") && appPackage != null) {
                send(exchange, 200, "application/vnd.android.package-archive", appPackage);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void checkFirmware(HttpExchange exchange, Map<String, String> q) throws Exception {
        String signStr = "deviceId=" + q.get("deviceId") + "&deviceType=" + q.get("deviceType")
                + "&timestamp=" + q.get("timestamp") + "&version=" + q.get("version");
        if (!hex(hmac(signStr)).equals(q.get("sign"))) {
            sendJson(exchange, result(401, "sign error", null));
            return;
        }
        Firmware firmware = firmwares.get(String.valueOf(q.get("deviceType")));
        JsonObject value = new JsonObject();
        // An update is offered only when the stored version is strictly newer. With 1.2.0 stored,
        // a request for 1.2 compares 1=1, 2=2, 0=0 and reports none, while a request for 1.1.9
        // finds 2>1 and reports one.
        boolean exists = firmware != null && compareVersions(firmware.version, q.get("version")) > 0;
        value.addProperty("existsUpdate", exists);
        if (exists) {
            value.addProperty("updateType", "normal");
            value.addProperty("fileSize", (long) firmware.file.length);
            value.addProperty("packLink", baseUrl() + "firmware/" + q.get("deviceType") + "_" + firmware.version + ".bin");
            value.addProperty("latestVersion", firmware.version);
            value.addProperty("releaseNote", firmware.releaseNote);
        }
        sendJson(exchange, result(200, "success", value));
    }

    private void download(HttpExchange exchange, String name) throws IOException {
        if (downloadFails) {
            send(exchange, 503, "text/plain", "download unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (Map.Entry<String, Firmware> entry : firmwares.entrySet()) {
            // The name must match the packLink built in checkFirmware, deviceType_version.bin.
            // Once offerFirmware replaces a type's firmware, the older link answers 404.
            if (name.equals(entry.getKey() + "_" + entry.getValue().version + ".bin")) {
                send(exchange, 200, "application/octet-stream", entry.getValue().file);
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
    }

    private void queryBinding(HttpExchange exchange, JsonObject req) throws Exception {
        String deviceId = string(req, "deviceId");
        if (!md5(string(req, "type") + deviceId + SIGN_SALT).equals(string(req, "sign"))) {
            sendJson(exchange, result(401, "sign error", null));
            return;
        }
        JsonObject value = new JsonObject();
        value.addProperty("deviceId", deviceId);
        Integer status = bindings.get(String.valueOf(deviceId));
        value.addProperty("bindStatus", status == null ? 0 : status);
        sendJson(exchange, result(200, "success", value));
    }

    private void cancelBinding(HttpExchange exchange, JsonObject req) throws Exception {
        String deviceId = string(req, "deviceId");
        String account = bindingAccounts.get(String.valueOf(deviceId));
        // Cancelling needs an account recorded by bind. A device bound with a null account can
        // still be queried but is never cancelled here, and a successful cancel sets its status to
        // 0 instead of removing the entry.
        if (account == null || !md5(string(req, "type") + deviceId + account + SIGN_SALT).equals(string(req, "sign"))) {
            sendJson(exchange, result(401, "sign error", null));
            return;
        }
        bindings.put(deviceId, 0);
        JsonObject body = result(200, "success", null);
        body.addProperty("value", "ok");
        sendJson(exchange, body);
    }

    private void checkApp(HttpExchange exchange, Map<String, String> q) throws IOException {
        JsonObject value = new JsonObject();
        String newest = appVersion;
        // With no newest version set, or one not newer than the request's, existsUpdate is false
        // and versionName echoes the version the request sent.
        boolean exists = newest != null && compareVersions(newest, q.get("versionName")) > 0;
        value.addProperty("existsUpdate", exists);
        value.addProperty("versionName", newest == null ? q.get("versionName") : newest);
        value.addProperty("versionDesc", exists ? appVersionDesc : null);
        if (exists && appPackage != null) {
            value.addProperty("updateUrl", baseUrl() + "app/update/package");
            // Integer division rounds down: 1500 bytes gives "1 KB", and anything under 1024 bytes
            // gives "0 KB".
            value.addProperty("size", appPackage.length / 1024 + " KB");
        }
        sendJson(exchange, result(200, "success", value));
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers. */
    static int compareVersions(String a, String b) {
        if (b == null) {
            return 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A part missing on the shorter side counts as 0, so 1.2 and 1.2.0 compare equal.
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                // A part that is not a number on either side falls back to string order, so "10"
                // against "9b" gives "10" first and makes the left version older.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static JsonObject result(int code, String message, JsonObject value) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (value != null) {
            body.add("value", value);
        }
        return body;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject o = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            return o == null ? new JsonObject() : o;
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(APP_SECRET.getBytes(StandardCharsets.UTF_8), "UTF-8"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Runs the server on its own: java server.LocalServer [port]. */
    public static void main(String[] args) throws Exception {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Serving on " + server.baseUrl());
    }
}
