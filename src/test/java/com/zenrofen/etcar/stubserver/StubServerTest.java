/*
 * Plain JUnit tests, with no Robolectric, call StubServer directly. api(path, params, token) plays
 * the app's requests and admin(path, params) plays the other side. setUp starts the server from
 * the stub.root directory, or stubs/server if that property is unset. It then logs in through the
 * QR flow: it fetches a key, sees status 1 while the key waits, approves it, and reads status 3
 * along with the token the tests use. tearDown stops the server after each test.
 */
package com.zenrofen.etcar.stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The stub server's rules that the app's jobs rest on: QR statuses, the order status machine,
 * what a driver's order list holds and the payable price.
 */
public class StubServerTest {
    private StubServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(new File(System.getProperty("stub.root", "stubs/server")));
        server.start();
        String key = server.api("login/qrUuidKey", new HashMap<>(), null).getAsJsonObject("data").get("uuid_key").getAsString();
        assertEquals(1, status(server.api("login/qr_info", params("uuid_key", key), null)));
        server.admin("qr/decide", params("action", "approve"));
        JsonObject info = server.api("login/qr_info", params("uuid_key", key), null).getAsJsonObject("data");
        assertEquals(3, info.get("status").getAsInt());
        token = info.get("token").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pairs alternating arguments into a map: ("a","1","b","2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static int status(JsonObject answer) {
        return answer.getAsJsonObject("data").get("status").getAsInt();
    }

    /**
     * Calls an order endpoint for one order_sn with the logged-in token and returns only the
     * top-level code.
     */
    private int code(String path, String sn) {
        return server.api(path, params("order_sn", sn), token).get("code").getAsInt();
    }

    @Test
    public void qrKeysRefusedOrUnknownReadAsFour() {
        String key = server.api("login/qrUuidKey", new HashMap<>(), null).getAsJsonObject("data").get("uuid_key").getAsString();
        // A refused key and a never-issued key both read as status 4. A dispatch call with an
        // empty token is answered with 401.
        server.admin("qr/decide", params("uuid_key", key, "action", "refuse"));
        assertEquals(4, status(server.api("login/qr_info", params("uuid_key", key), null)));
        assertEquals(4, status(server.api("login/qr_info", params("uuid_key", "gone"), null)));
        assertEquals(401, server.api("user/dispatch", new HashMap<>(), "").get("code").getAsInt());
    }

    @Test
    public void orderStatusMachineAndTheDriversList() {
        // The driver is put on duty before the order is created, so the new order shows in that
        // driver's list.
        server.api("user/car_business", params("business", "1"), token);
        String sn = server.admin("orders", new HashMap<>()).getAsJsonObject("data").get("order_sn").getAsString();
        assertEquals(1, server.api("order/lists", params("trip_mode", "2"), token).getAsJsonArray("data").size());
        // Boarding before accepting gives 403. After accepting, boarding gives 400 until the
        // passenger confirms. Arrival can be reported twice with 200 each time, but once on board,
        // arrival gives 400.
        assertEquals(403, code("order/passengers_on_board", sn));
        assertEquals(200, code("order/handle_order", sn));
        assertEquals(400, code("order/passengers_on_board", sn));
        assertEquals(200, code("order/arrive_riding_point", sn));
        assertEquals(200, code("order/arrive_riding_point", sn));
        server.admin("orders/" + sn + "/confirm_boarding", new HashMap<>());
        assertEquals(200, code("order/passengers_on_board", sn));
        assertEquals(400, code("order/arrive_riding_point", sn));
        // A second order created mid-trip stays out of the list, which keeps holding only the
        // order in progress.
        String other = server.admin("orders", new HashMap<>()).getAsJsonObject("data").get("order_sn").getAsString();
        assertEquals(sn, server.api("order/lists", params("trip_mode", "2"), token).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("order_sn").getAsString());
        assertEquals(1, server.api("order/lists", params("trip_mode", "2"), token).getAsJsonArray("data").size());
        assertEquals(200, code("order/reac", sn));
        // Empty road and clean fees add nothing: the order's 25.5 plus the 3.25 park fee makes
        // 28.75 payable. Once the fee is collected, the list moves on to the other order.
        JsonObject paid = server.api("order/initiate_collect", params("order_sn", sn, "road_price", "",
                "park_fee", "3.25", "clear_fee", ""), token).getAsJsonObject("data");
        assertEquals(25.5 + 3.25, paid.get("payable_price").getAsDouble(), 1e-9);
        assertEquals(other, server.api("order/lists", params("trip_mode", "2"), token).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("order_sn").getAsString());
    }
}
