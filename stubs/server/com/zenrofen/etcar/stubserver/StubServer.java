/*
 * Stand-in for the app's backend (its server can't be had here): a small working replacement on
 * this machine's loopback. It keeps drivers, QR logins, orders, ads and face checks in memory,
 * seeded from seed.json, serves the files of static/ and the agreement page, pushes order events
 * over a websocket, and takes admin calls for what the driver's phone and the passenger would do.
 */
package com.zenrofen.etcar.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    private static final Gson GSON = new Gson();
    private final File root;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private Sockets sockets;

    final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Qr> qrs = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Integer> adPlays = new ConcurrentHashMap<>();
    final List<String> faceLog = new CopyOnWriteArrayList<>();
    final List<String> socketLog = new CopyOnWriteArrayList<>();
    private JsonObject version;
    private JsonObject ads;
    private JsonArray adIndex;
    private boolean facePass = true;
    private String latestQr;
    private int orderSeq;

    /**
     * root is the folder holding seed.json and static/.
     */
    public StubServer(File root) throws IOException {
        this.root = root;
        reset();
    }

    /**
     * Back to the seed: the seeded drivers, ads and version, and no logins, orders or logs.
     */
    public synchronized void reset() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File(root, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        drivers.clear();
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            Driver d = GSON.fromJson(e, Driver.class);
            drivers.put(d.id, d);
        }
        version = seed.getAsJsonObject("version");
        ads = seed.getAsJsonObject("ads");
        adIndex = seed.getAsJsonArray("ad_index");
        qrs.clear();
        orders.clear();
        adPlays.clear();
        faceLog.clear();
        socketLog.clear();
        facePass = true;
        latestQr = null;
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        sockets = new Sockets(new InetSocketAddress("127.0.0.1", 0));
        sockets.setReuseAddr(true);
        sockets.start();
        synchronized (sockets) {
            while (sockets.getPort() == 0) {
                try {
                    sockets.wait(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (sockets != null) {
            try {
                sockets.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + sockets.getPort() + "/ws";
    }

    public String webUrl() {
        return baseUrl() + "h5/article?";
    }

    /**
     * Points the app's settings (the Constant system properties) at this server.
     */
    public void exportSettings() {
        System.setProperty("etcar.api", baseUrl());
        System.setProperty("etcar.ws", wsUrl());
        System.setProperty("etcar.web", webUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(body(ex));
            }
            if (path.startsWith("/static/")) {
                serveFile(ex, path.substring("/static/".length()));
            } else if (path.equals("/h5/article")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>用户协议与隐私政策</h1><p>code="
                        + params.get("code") + "</p><p>使用本应用即表示您同意本协议。</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/admin/")) {
                json(ex, admin(path.substring("/admin/".length()), params));
            } else if (path.startsWith("/v1/")) {
                json(ex, api(path.substring("/v1/".length()), params, ex.getRequestHeaders().getFirst("token")));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            json(ex, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(root, "static"), name);
        if (!file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The fields of a multipart or a urlencoded form.
     */
    private static Map<String, String> body(HttpExchange ex) throws IOException {
        byte[] data = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            return multipart(data, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
        return query(new String(data, StandardCharsets.UTF_8).trim());
    }

    static Map<String, String> multipart(byte[] data, String boundary) {
        Map<String, String> map = new HashMap<>();
        String text = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            map.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the app's API

    synchronized JsonObject api(String path, Map<String, String> p, String token) {
        switch (path) {
            case "version/latest_info": {
                JsonObject v = version.deepCopy();
                if (!v.get("download_url").getAsString().startsWith("http")) {
                    v.addProperty("download_url", baseUrl() + "static/" + v.get("download_url").getAsString());
                }
                return ok(v);
            }
            case "ad/getAdv":
                return ok(adData(ads.has(p.get("code")) ? ads.getAsJsonArray(p.get("code")) : new JsonArray()));
            case "ad/index":
                return ok(adData(adIndex));
            case "track/car_adv_play":
                adPlays.merge(p.get("adv_id"), 1, Integer::sum);
                return ok(null);
            case "login/qrUuidKey":
                return ok(newQr());
            case "login/qr_info":
                return ok(qrInfo(p.get("uuid_key")));
            case "face/check":
                return faceCheck(p.get("image_base64"));
            default:
                break;
        }
        Driver d = byToken(token);
        if (d == null) {
            return error(401, "请先登录");
        }
        switch (path) {
            case "user/dispatch":
                return ok(d.dispatch());
            case "user/car_business":
                d.setBusiness("1".equals(p.get("business")));
                d.position(p.get("lat"), p.get("lng"));
                return ok(null);
            case "user/listening_order":
                d.listening_status = "1".equals(p.get("listening_status")) ? 1 : 0;
                d.position(p.get("lat"), p.get("lng"));
                JsonObject echo = new JsonObject();
                echo.addProperty("listening_status", d.listening_status);
                return ok(echo);
            case "order/lists":
                d.position(p.get("lat"), p.get("lng"));
                return ok(orderList(d, parseInt(p.get("trip_mode"))));
            case "order/info": {
                Order o = orders.get(p.get("order_sn"));
                return o == null ? error(404, "订单不存在") : ok(o);
            }
            default:
                return orderAction(path, d, p);
        }
    }

    private JsonObject adData(JsonArray lists) {
        JsonObject data = new JsonObject();
        data.addProperty("domain", baseUrl() + "static/");
        data.add("lists", lists);
        return data;
    }

    private Driver byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Driver d : drivers.values()) {
            if (token.equals(d.token)) {
                return d;
            }
        }
        return null;
    }

    // ---- QR login

    static class Qr {
        String uuid_key;
        int status = 1;
        int driver_id;
    }

    private JsonObject newQr() {
        Qr qr = new Qr();
        qr.uuid_key = hex(16);
        qrs.put(qr.uuid_key, qr);
        latestQr = qr.uuid_key;
        JsonObject data = new JsonObject();
        data.addProperty("uuid_key", qr.uuid_key);
        data.addProperty("expire_time", 300);
        return data;
    }

    /**
     * An unknown key counts as refused, so the app asks for a new one.
     */
    private JsonObject qrInfo(String key) {
        Qr qr = qrs.get(key);
        JsonObject data = new JsonObject();
        data.addProperty("status", qr == null ? 4 : qr.status);
        if (qr != null && qr.status == 3) {
            Driver d = drivers.get(qr.driver_id);
            data.addProperty("token", d.token);
            JsonObject user = GSON.toJsonTree(d.userInfo()).getAsJsonObject();
            if (d.avatar != null && !d.avatar.startsWith("http")) {
                user.addProperty("avatar", baseUrl() + "static/" + d.avatar);
            }
            data.add("user_info", user);
        }
        return data;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- face check

    private JsonObject faceCheck(String base64) {
        boolean jpeg = false;
        if (base64 != null) {
            try {
                byte[] image = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
                jpeg = image.length > 2 && (image[0] & 0xff) == 0xFF && (image[1] & 0xff) == 0xD8;
            } catch (IllegalArgumentException ignored) {
                jpeg = false;
            }
        }
        boolean pass = jpeg && facePass;
        faceLog.add((jpeg ? "jpeg" : "not-jpeg") + ":" + (pass ? "pass" : "fail"));
        return pass ? ok(null) : error(400, "人脸识别失败");
    }

    // ---- drivers

    static class Driver {
        int id;
        String name;
        String car_number;
        int num;
        double score;
        String avatar;
        String phone;
        String token;
        int car_business;
        int listening_status;
        long onlineMs;
        long sessionStart;
        double money;
        int completed;
        int accepted;
        double lat;
        double lng;
        String offered_sn;

        Map<String, Object> userInfo() {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("id", id);
            u.put("name", name);
            u.put("car_number", car_number);
            u.put("num", num);
            u.put("score", score);
            u.put("avatar", avatar);
            u.put("phone", phone);
            u.put("token", token);
            return u;
        }

        void setBusiness(boolean on) {
            long now = System.currentTimeMillis();
            if (on && car_business == 0) {
                sessionStart = now;
            } else if (!on && car_business == 1) {
                onlineMs += now - sessionStart;
            }
            car_business = on ? 1 : 0;
        }

        void position(String lat, String lng) {
            try {
                if (lat != null && lng != null && Double.parseDouble(lat) != 0) {
                    this.lat = Double.parseDouble(lat);
                    this.lng = Double.parseDouble(lng);
                }
            } catch (NumberFormatException ignored) {
                // keeps the last position
            }
        }

        /**
         * Today's online time, the running session included: "45分钟" under an hour, else "3小时".
         */
        String businessTime(long now) {
            long minutes = (onlineMs + (car_business == 1 ? now - sessionStart : 0)) / 60000;
            return minutes < 60 ? minutes + "分钟" : (minutes / 60) + "小时";
        }

        Map<String, Object> dispatch() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("car_business", car_business);
            m.put("business_time", businessTime(System.currentTimeMillis()));
            m.put("money", money);
            m.put("complete_order_num", completed);
            m.put("turnover_rate", accepted == 0 ? 0 : Math.round(1000.0 * completed / accepted) / 10.0);
            m.put("listening_status", listening_status);
            return m;
        }
    }

    // ---- orders

    static class Order {
        String order_sn;
        int status = 1;
        int driver_id;
        transient List<Integer> bidders = new ArrayList<>();
        transient Integer target_driver;
        transient Set<Integer> cancelledBy = ConcurrentHashMap.newKeySet();
        int trip_type = 1;
        int trip_mode = 2;
        String start_address;
        String end_address;
        double start_lat;
        double start_lng;
        double end_lat;
        double end_lng;
        double expect_price;
        int expect_distance;
        int expect_duration;
        String phone;
        long create_time;
        String road_price = "";
        String clear_fee = "";
        String park_fee = "";
        double payable_price;
    }

    private static final List<Integer> ACTIVE = Arrays.asList(2, 3, 4, 8, 5, 6);

    private Order activeOrder(Driver d) {
        for (Order o : orders.values()) {
            if (o.driver_id == d.id && ACTIVE.contains(o.status)) {
                return o;
            }
            if (o.status == 2 && o.bidders.contains(d.id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A driver busy with an order sees only that one; an idle driver on duty sees the new orders
     * open to him, newest first; anyone else sees none.
     */
    List<Order> orderList(Driver d, int tripMode) {
        Order active = activeOrder(d);
        if (active != null) {
            return Collections.singletonList(active);
        }
        List<Order> list = new ArrayList<>();
        if (d.car_business == 1) {
            for (Order o : orders.values()) {
                if (o.status == 1 && (tripMode == 0 || o.trip_mode == tripMode)
                        && (o.target_driver == null || o.target_driver == d.id) && !o.cancelledBy.contains(d.id)) {
                    list.add(0, o);
                }
            }
        }
        d.offered_sn = list.isEmpty() ? null : list.get(0).order_sn;
        return list;
    }

    private JsonObject orderAction(String path, Driver d, Map<String, String> p) {
        Order o = orders.get(p.get("order_sn"));
        if (o == null) {
            return error(404, "订单不存在");
        }
        boolean owner = o.driver_id == d.id;
        switch (path) {
            case "order/handle_order":
                if ((o.status == 2 && o.bidders.contains(d.id)) || (owner && o.status > 2 && o.status != 7)) {
                    return ok(null);
                }
                if (o.status != 1 && o.status != 2) {
                    return error(400, "订单已被抢");
                }
                o.bidders.add(d.id);
                if (o.driver_id == 0) {
                    o.driver_id = d.id;
                }
                o.status = 2;
                d.accepted++;
                return ok(null);
            case "order/arrive_riding_point":
                return move(o, owner, 4, 3, 2);
            case "order/passengers_on_board":
                return move(o, owner, 5, 8);
            case "order/reac":
                return move(o, owner, 6, 5);
            case "order/initiate_collect":
                if (!owner || (o.status != 6 && o.status != 9)) {
                    return error(400, "订单状态错误");
                }
                if (o.status == 6) {
                    o.road_price = p.getOrDefault("road_price", "");
                    o.park_fee = p.getOrDefault("park_fee", "");
                    o.clear_fee = p.getOrDefault("clear_fee", "");
                    o.payable_price = payable(o.expect_price, o.road_price, o.park_fee, o.clear_fee);
                    o.status = 9;
                    d.money = BigDecimal.valueOf(d.money).add(BigDecimal.valueOf(o.payable_price)).doubleValue();
                    d.completed++;
                }
                return ok(o);
            case "order/cancel":
                if (o.status == 7 && owner) {
                    return ok(null);
                }
                if (!owner || !Arrays.asList(2, 3, 4, 8).contains(o.status)) {
                    return error(400, "订单状态错误");
                }
                o.status = 7;
                o.cancelledBy.add(d.id);
                return ok(null);
            default:
                return error(404, "no such call: " + path);
        }
    }

    /**
     * Moves the owner's order to `to` from one of `from`; a repeat of a done move changes nothing.
     */
    private static JsonObject move(Order o, boolean owner, int to, int... from) {
        if (!owner) {
            return error(403, "不是您的订单");
        }
        if (o.status == to) {
            return ok(null);
        }
        for (int f : from) {
            if (o.status == f) {
                o.status = to;
                return ok(null);
            }
        }
        return error(400, "订单状态错误");
    }

    /**
     * The expected price plus the three fees, an empty or unreadable fee counting 0, to the cent.
     */
    static double payable(double expect, String... fees) {
        BigDecimal sum = BigDecimal.valueOf(expect);
        for (String fee : fees) {
            try {
                if (fee != null && !fee.trim().isEmpty()) {
                    sum = sum.add(new BigDecimal(fee.trim()));
                }
            } catch (NumberFormatException ignored) {
                // counts 0
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- admin

    synchronized JsonObject admin(String path, Map<String, String> p) {
        if (path.equals("qr/latest")) {
            JsonObject data = new JsonObject();
            data.addProperty("uuid_key", latestQr);
            data.addProperty("status", latestQr == null ? 0 : qrs.get(latestQr).status);
            return ok(data);
        }
        if (path.equals("qr/decide")) {
            Qr qr = qrs.get(p.getOrDefault("uuid_key", latestQr));
            if (qr == null) {
                return error(404, "no such key");
            }
            String action = p.getOrDefault("action", "approve");
            if (action.equals("approve")) {
                Driver d = drivers.get(p.containsKey("driver_id") ? parseInt(p.get("driver_id")) : 1);
                if (d.token == null) {
                    d.token = "tk" + d.id + hex(12);
                }
                qr.driver_id = d.id;
                qr.status = 3;
            } else {
                qr.status = action.equals("scan") ? 2 : 4;
            }
            return ok(null);
        }
        if (path.equals("drivers")) {
            Driver d = drivers.get(p.containsKey("id") ? parseInt(p.get("id")) : 1);
            if (d == null) {
                d = new Driver();
                d.id = parseInt(p.get("id"));
                drivers.put(d.id, d);
            }
            d.name = p.getOrDefault("name", d.name);
            d.car_number = p.getOrDefault("car_number", d.car_number);
            d.phone = p.getOrDefault("phone", d.phone);
            d.avatar = p.getOrDefault("avatar", d.avatar);
            d.score = parseDouble(p.get("score"), d.score);
            d.num = (int) parseDouble(p.get("num"), d.num);
            if (p.containsKey("online_minutes")) {
                d.onlineMs = (long) parseDouble(p.get("online_minutes"), 0) * 60000;
            }
            return ok(d.userInfo());
        }
        if (path.equals("config")) {
            if (p.containsKey("face_result")) {
                facePass = !"fail".equals(p.get("face_result"));
            }
            if (p.containsKey("version")) {
                version = JsonParser.parseString(p.get("version")).getAsJsonObject();
            }
            if (p.containsKey("ads")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p.get("ads")).getAsJsonObject().entrySet()) {
                    ads.add(e.getKey(), e.getValue());
                }
            }
            if (p.containsKey("ad_index")) {
                adIndex = JsonParser.parseString(p.get("ad_index")).getAsJsonArray();
            }
            return ok(null);
        }
        if (path.equals("state")) {
            JsonObject state = new JsonObject();
            state.add("drivers", GSON.toJsonTree(drivers.values()));
            state.add("orders", GSON.toJsonTree(orders.values()));
            state.add("ad_plays", GSON.toJsonTree(adPlays));
            state.add("face_log", GSON.toJsonTree(faceLog));
            state.add("ws_log", GSON.toJsonTree(socketLog));
            return ok(state);
        }
        if (path.equals("push")) {
            String to = p.getOrDefault("driver_id", "all");
            JsonObject data = p.containsKey("data") ? JsonParser.parseString(p.get("data")).getAsJsonObject() : new JsonObject();
            for (Driver d : drivers.values()) {
                if (to.equals("all") || to.equals(String.valueOf(d.id))) {
                    push(d, p.get("event"), data);
                }
            }
            return ok(null);
        }
        if (path.equals("orders")) {
            return ok(createOrder(p));
        }
        if (path.startsWith("orders/")) {
            String[] parts = path.split("/");
            Order o = orders.get(parts[1]);
            if (o == null || parts.length < 3) {
                return error(404, "订单不存在");
            }
            return passenger(o, parts[2], p);
        }
        return error(404, "no such admin call: " + path);
    }

    private JsonObject createOrder(Map<String, String> p) {
        Order o = new Order();
        o.order_sn = "ET" + System.currentTimeMillis() + (++orderSeq);
        o.start_address = p.getOrDefault("start_address", "起点");
        o.end_address = p.getOrDefault("end_address", "终点");
        o.start_lat = parseDouble(p.get("start_lat"), 22.54);
        o.start_lng = parseDouble(p.get("start_lng"), 114.05);
        o.end_lat = parseDouble(p.get("end_lat"), 22.56);
        o.end_lng = parseDouble(p.get("end_lng"), 114.08);
        o.expect_price = parseDouble(p.get("expect_price"), 25.5);
        o.expect_distance = (int) parseDouble(p.get("expect_distance"), 5200);
        o.expect_duration = (int) parseDouble(p.get("expect_duration"), 900);
        o.phone = p.getOrDefault("phone", "13912345678");
        o.trip_type = (int) parseDouble(p.get("trip_type"), 1);
        o.trip_mode = (int) parseDouble(p.get("trip_mode"), 2);
        o.create_time = System.currentTimeMillis() / 1000;
        if (p.containsKey("driver_id")) {
            o.target_driver = parseInt(p.get("driver_id"));
        }
        orders.put(o.order_sn, o);
        JsonObject data = new JsonObject();
        data.addProperty("order_sn", o.order_sn);
        for (Driver d : drivers.values()) {
            if (o.target_driver != null) {
                if (o.target_driver == d.id) {
                    push(d, "ARRANGE_ORDER", data);
                }
            } else if (d.car_business == 1 && activeOrder(d) == null) {
                push(d, "CALL_A_CAR", data);
            }
        }
        return data;
    }

    /**
     * What the passenger does: confirm a driver (2 to 3), confirm boarding (4 to 8), pay (9 to 10)
     * or cancel (to 7).
     */
    private JsonObject passenger(Order o, String action, Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.addProperty("order_sn", o.order_sn);
        switch (action) {
            case "confirm_car":
                if (o.status != 2) {
                    return error(400, "订单状态错误");
                }
                o.driver_id = p.containsKey("driver_id") ? parseInt(p.get("driver_id")) : o.bidders.get(0);
                o.status = 3;
                for (int bidder : o.bidders) {
                    push(drivers.get(bidder), "CONFIRM_CAR", data);
                }
                return ok(null);
            case "confirm_boarding":
                if (o.status != 4) {
                    return error(400, "订单状态错误");
                }
                o.status = 8;
                push(drivers.get(o.driver_id), "CONFIRM", data);
                return ok(null);
            case "pay":
                if (o.status != 9) {
                    return error(400, "订单状态错误");
                }
                o.status = 10;
                push(drivers.get(o.driver_id), "USER_PAY", data);
                return ok(null);
            case "cancel": {
                if (!Arrays.asList(1, 2, 3, 4, 8).contains(o.status)) {
                    return error(400, "订单状态错误");
                }
                o.status = 7;
                String event = p.getOrDefault("event", "CANCEL_CALL_CAR");
                for (Driver d : drivers.values()) {
                    boolean involved = d.id == o.driver_id || o.bidders.contains(d.id) || o.order_sn.equals(d.offered_sn);
                    Order busy = activeOrder(d);
                    if (involved && (busy == null || busy == o)) {
                        push(d, event, data);
                    }
                }
                return ok(null);
            }
            default:
                return error(404, "no such passenger action: " + action);
        }
    }

    // ---------------------------------------------------------------- websocket

    void push(Driver d, String event, JsonObject data) {
        if (d == null || sockets == null) {
            return;
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        frame.addProperty("code", 200);
        frame.addProperty("msg", "");
        frame.add("data", data);
        socketLog.add("out " + d.id + " " + event);
        for (WebSocket socket : sockets.getConnections()) {
            if (d.token != null && d.token.equals(socket.getAttachment())) {
                socket.send(frame.toString());
            }
        }
    }

    /**
     * Number of websocket connections open for a driver.
     */
    public int socketsOf(int driverId) {
        Driver d = drivers.get(driverId);
        int n = 0;
        for (WebSocket socket : sockets.getConnections()) {
            if (d.token != null && d.token.equals(socket.getAttachment())) {
                n++;
            }
        }
        return n;
    }

    private class Sockets extends WebSocketServer {
        Sockets(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String token = query(handshake.getResourceDescriptor().contains("?")
                    ? handshake.getResourceDescriptor().substring(handshake.getResourceDescriptor().indexOf('?') + 1) : "").get("token");
            conn.setAttachment(token != null ? token : handshake.getFieldValue("token"));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        /**
         * The app's own frames are logged; positions update the driver.
         */
        @Override
        public void onMessage(WebSocket conn, String message) {
            synchronized (StubServer.this) {
                Driver d = byToken(conn.getAttachment());
                try {
                    JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
                    String event = frame.get("event").getAsString();
                    socketLog.add("in " + (d == null ? 0 : d.id) + " " + event);
                    JsonObject data = frame.getAsJsonObject("data");
                    if (d != null && "DRIVER_POSITION".equals(event)) {
                        d.position(data.get("lat").getAsString(), data.get("lng").getAsString());
                    }
                } catch (RuntimeException ignored) {
                    // not a frame of the app: ignored
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            synchronized (this) {
                notifyAll();
            }
        }
    }
}
