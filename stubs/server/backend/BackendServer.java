package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Local stand-in of the app's backend, on 127.0.0.1: the HTTPService.action envelope
 * ({"serviceCode":"class,method[,]","data":"..."} -> {"code","success","error"}, dispatched on the method),
 * the efom *.action JSON endpoints, the plain-text version files and images ("base64:..." in files). State lives in memory, seeded from
 * backend.json on the class path; each area class registers its calls.
 */
public class BackendServer {

    /** An envelope call: returns the success payload (String as is, anything else as JSON text) or refuses. */
    public interface Service {
        Object call(JsonElement data);
    }

    /** A call on its own path: gets the posted JSON object, returns the whole reply. */
    public interface Page {
        Object call(JsonObject body);
    }

    /** A call on its own path that takes the raw body and the request headers and returns the raw reply text. */
    public interface Raw {
        String call(String body, Headers headers);
    }

    /** Thrown by a service to answer with a code other than "0" and this error text. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    public static final String ENVELOPE = "/efom/http/HTTPService.action";

    public final JsonObject db;
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Raw> raws = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private int seq = 1000;
    private int requests;

    private BackendServer(JsonObject db) {
        this.db = db;
        new Account(this);
        new Stations(this);
        new Booking(this);
        new Orders(this);
        new Shop(this);
        new Member(this);
        new PaySdk(this);
    }

    /** Starts on an ephemeral port with the data of backend.json. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        JsonObject db;
        try (InputStreamReader in = new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        BackendServer server = new BackendServer(db);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone (what the phone would receive). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** How many requests have been answered so far. */
    public synchronized int requests() {
        return requests;
    }

    public void service(String method, Service service) {
        services.put(method, service);
    }

    public void raw(String path, Raw raw) {
        raws.put(path, raw);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        requests++;
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject files = db.getAsJsonObject("files");
        String reply = null;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        try {
            if (ENVELOPE.equals(path)) {
                reply = envelope(body);
            } else if (raws.containsKey(path)) {
                reply = raws.get(path).call(body, ex.getRequestHeaders());
                type = "text/plain;charset=UTF-8";
            } else if (pages.containsKey(path)) {
                String coded = Shop.decoded(body);
                reply = pages.get(path).call(Shop.input(ex.getRequestURI().getRawQuery(), coded == null ? body : coded)).toString();
                reply = coded == null ? reply : Shop.encoded(reply);
            } else if (files.has(path)) {
                reply = files.get(path).getAsString();
                type = "text/plain;charset=UTF-8";
            } else {
                status = 404;
            }
        } catch (RuntimeException e) {
            reply = String.valueOf(e);
            status = 500;
        }
        byte[] bytes = reply == null ? new byte[0] : reply.startsWith("base64:")
                ? Base64.getDecoder().decode(reply.substring(7)) : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String envelope(String body) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject cmd = JsonParser.parseString(body).getAsJsonObject();
            String[] code = str(cmd, "serviceCode").split(",");
            Service service = code.length > 1 ? services.get(code[1].trim()) : null;
            if (service == null) {
                throw new Refusal("未知的服务: " + str(cmd, "serviceCode"));
            }
            Object success = service.call(parse(cmd.has("data") && !cmd.get("data").isJsonNull()
                    ? cmd.get("data").getAsString() : null));
            reply.addProperty("code", "0");
            if (success != null) {
                reply.addProperty("success", success.toString());
            }
            reply.addProperty("error", "");
        } catch (RuntimeException e) {
            reply.addProperty("code", "1");
            reply.addProperty("error", e instanceof Refusal ? e.getMessage() : "服务器错误: " + e);
        }
        return reply.toString();
    }

    /** JSON text as its element, any other text (a bare id, "appointOilDate") as a string. */
    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        char c = text.trim().charAt(0);
        return c == '{' || c == '[' || c == '"' ? JsonParser.parseString(text) : new JsonPrimitive(text);
    }

    /** An efom reply: {"code":"0","success":value}. */
    static JsonObject ok(JsonElement success) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.add("success", success);
        return reply;
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A member as text, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    /** Rows of a page: page counts from 1 (0 is taken as 1), pageSize rows each. */
    static List<JsonObject> slice(List<JsonObject> rows, JsonObject q) {
        int size = Math.max(1, num(str(q, "pageSize"), Integer.MAX_VALUE));
        return range(rows, (long) (Math.max(1, num(str(q, "page"), 1)) - 1) * size, size);
    }

    static List<JsonObject> range(List<JsonObject> rows, long from, int count) {
        return from >= rows.size() ? new ArrayList<>() : rows.subList((int) from, (int) Math.min(rows.size(), from + count));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** Adds a row in front (lists show the newest first). */
    void addFirst(String table, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(table(table));
        db.add(table, rows);
    }

    /** Rows of a table whose field equals the value (all rows when value is null). */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (value == null || value.equals(str(e.getAsJsonObject(), field))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    String newId() {
        return String.valueOf(++seq);
    }

    /** Sends a new six-digit code to the phone and returns it. */
    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS " + phone + ": " + code);
        return code;
    }

    void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Refusal("验证码错误");
        }
        smsCodes.remove(phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + server.url() + " (-Dddaddgas.server=" + server.url() + ")");
    }
}
