/*
 * Stand-in for the app's "amWeb" backend, which cannot be had here: a small HTTP server on
 * loopback (JDK HttpServer + Gson) with the endpoints the app calls. Ads, menu items and winners
 * come from stubs/amweb/data.json, files from stubs/amweb/files, users live in memory. Test class
 * path only.
 */
package amweb;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class AmWebServer {
    private static AmWebServer shared;

    private HttpServer server;
    private final File dir;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private int nextUserId = 1;

    public AmWebServer(File dir, int port) throws IOException {
        this.dir = dir;
        try (InputStreamReader in = new InputStreamReader(
                Files.newInputStream(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        start(port);
    }

    /** Answers on the port (0: a free one) until stop(), as a server that goes down. */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "amweb");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/amWeb/", this::api);
        server.createContext("/files/", this::file);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** One server for this JVM on a free port; amweb.baseUrl points the app at it. */
    public static synchronized AmWebServer shared() throws IOException {
        if (shared == null) {
            shared = new AmWebServer(new File("stubs/amweb"), 0);
            System.setProperty("amweb.baseUrl", shared.baseUrl());
        }
        return shared;
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return origin() + "/amWeb";
    }

    public synchronized JsonObject findUser(String wxOpenid) {
        return users.get(wxOpenid);
    }

    private void api(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/amWeb".length());
        JsonObject body;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(in);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject answer;
        synchronized (this) {
            switch (action) {
                case "/adlist/grid.action":
                    answer = ok(page(filter(data.getAsJsonArray("ads"), body), body));
                    break;
                case "/sysmodel/grid.action":
                    answer = ok(page(data.getAsJsonArray("menus"), body));
                    break;
                case "/rewardlist/list.action":
                    answer = ok(page(data.getAsJsonArray("winners"), body));
                    break;
                case "/sysuser/insert.action":
                    answer = insert(body);
                    break;
                case "/sysuser/list.action":
                    answer = list(body);
                    break;
                case "/sysuser/update.action":
                    answer = update(body);
                    break;
                default:
                    send(exchange, 404, "text/plain", ("no action " + action).getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray filter(JsonArray ads, JsonObject body) {
        String type = string(body, "advertType");
        String title = string(body, "title");
        JsonArray out = new JsonArray();
        for (JsonElement ad : ads) {
            JsonObject o = ad.getAsJsonObject();
            if ((type.isEmpty() || type.equals(string(o, "advertType"))) && string(o, "title").contains(title)) {
                out.add(o);
            }
        }
        return out;
    }

    /** pages {page, rows}: page from 1; without it the first 10 rows. Paths become full URLs. */
    private JsonArray page(JsonArray rows, JsonObject body) {
        int page = 1;
        int size = 10;
        if (body.has("pages") && body.get("pages").isJsonObject()) {
            JsonObject pages = body.getAsJsonObject("pages");
            page = Math.max(1, pages.has("page") ? pages.get("page").getAsInt() : 1);
            size = Math.max(1, pages.has("rows") ? pages.get("rows").getAsInt() : 10);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JsonObject row = rows.get(i).deepCopy().getAsJsonObject();
            for (String key : new ArrayList<>(row.keySet())) {
                if (row.get(key).isJsonPrimitive() && row.get(key).getAsString().startsWith("/")) {
                    row.addProperty(key, origin() + row.get(key).getAsString());
                }
            }
            out.add(row);
        }
        return out;
    }

    private JsonObject insert(JsonObject body) {
        String openid = string(body, "wxOpenid");
        if (openid.isEmpty()) {
            return fail("wxOpenid不能为空");
        }
        JsonObject user = users.get(openid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(nextUserId++));
            user.addProperty("wxOpenid", openid);
            user.addProperty("wxName", string(body, "wxName"));
            for (String key : new String[]{"gender", "birthday", "mobile", "portrait"}) {
                user.addProperty(key, "");
            }
            users.put(openid, user);
        }
        JsonObject answer = ok(null);
        answer.add("result", shown(user));
        return answer;
    }

    private JsonObject list(JsonObject body) {
        JsonArray result = new JsonArray();
        JsonObject user = users.get(string(body, "wxOpenid"));
        if (user != null) {
            result.add(shown(user));
        }
        return ok(result);
    }

    /** gender comes as the app's code, "0" man and "1" woman, and is answered as 男 / 女. */
    private JsonObject update(JsonObject body) throws IOException {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(string(body, "id"))) {
                user.addProperty("gender", string(body, "gender"));
                user.addProperty("birthday", string(body, "birthday"));
                user.addProperty("mobile", string(body, "mobile"));
                user.addProperty("wxName", string(body, "wxName"));
                user.addProperty("portrait", URLDecoder.decode(string(body, "portrait"), "UTF-8"));
                return ok(null);
            }
        }
        return fail("用户不存在");
    }

    private JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        String gender = string(user, "gender");
        copy.addProperty("gender", gender.equals("1") ? "女" : gender.equals("0") ? "男" : "");
        return copy;
    }

    private void file(HttpExchange exchange) throws IOException {
        File f = new File(new File(dir, "files"), exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!f.isFile() || !f.getCanonicalPath().startsWith(new File(dir, "files").getCanonicalPath())) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/vnd.android.package-archive";
        send(exchange, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static JsonObject ok(JsonArray result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "成功");
        if (result != null) {
            answer.add("result", result);
        }
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
