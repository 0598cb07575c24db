/*
 * Robolectric tests that start a local HTTP receiver, point the analytics tracker at it, and parse
 * each posted body as one record. Bodies are queued from the server's thread and taken with a
 * five-second wait, so assertions read records in the order they were sent. The first test covers
 * identity, timing, super properties and user operations; the second sends events through
 * EventHelper and CustomEventTarget.
 */
package com.lansaren.opensdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lansaren.opensdk.common.event.EventHelper;
import com.lansaren.opensdk.core.base.TAEventTracker;
import com.lansaren.opensdk.core.base.ThinkingDataTracker;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first test starts before init
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;

    @Before
    public void startReceiver() throws Exception {
        // Port 0 lets the system choose a free port, and the URL is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's thread, and the blocking queue passes each body to
            // the test thread.
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the headers with no response body; close then ends the
            // exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sync";
    }

    @After
    public void stopReceiver() {
        server.stop(0);
    }

    private JSONObject next() throws Exception {
        // Waits up to five seconds for the next request body.
        return new JSONObject(received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void analyticsCallsArriveAsRecordsAfterInitOnly() throws Exception {
        TAEventTracker tracker = TAEventTracker.getInstance();
        tracker.track("before_init");
        assertFalse(tracker.isInit());
        tracker.init(app, "app-a", url, true);
        // The event tracked before init is never sent: the first record after init is the install
        // event that init itself sends.
        assertEquals("ta_app_install", next().getString("#event_name"));
        tracker.setSuperProperties(new JSONObject().put("channel", "test"));
        tracker.login("account-1");
        tracker.timeEvent("level");
        // timeEvent starts a clock that the next "level" event reads. Three seconds of main-looper
        // idle show up as #duration 3.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tracker.track("level", new JSONObject().put("n", 2));
        JSONObject record = next();
        assertEquals("level", record.getString("#event_name"));
        assertEquals("account-1", record.getString("#account_id"));
        JSONObject properties = record.getJSONObject("properties");
        assertEquals("test", properties.getString("channel"));
        assertEquals(2, properties.getInt("n"));
        assertEquals(3.0, properties.getDouble("#duration"), 0.01);

        // A new ThinkingDataTracker sends to the same receiver without an init of its own.
        ThinkingDataTracker analytics = new ThinkingDataTracker();
        analytics.identify("device-9");
        // After logout the record keeps the identified distinct id but has no #account_id.
        analytics.logout();
        analytics.trackFirst("first_pay", null);
        record = next();
        assertEquals("device-9", record.getString("#distinct_id"));
        assertFalse(record.has("#account_id"));
        assertTrue(record.has("#first_check_id"));
        analytics.trackUpdate("order", null, "order-1");
        record = next();
        assertEquals("track_update", record.getString("#type"));
        assertEquals("order-1", record.getString("#event_id"));
        // The single-key form becomes a properties object holding only that key.
        analytics.user_add("coins", 5);
        record = next();
        assertEquals("user_add", record.getString("#type"));
        assertEquals("{\"coins\":5}", record.getJSONObject("properties").toString());
    }

    @Test
    public void eventHelperEventsArriveThroughCustomEventTarget() throws Exception {
        TAEventTracker.getInstance().init(app, "app-b", url, false);
        // Debug is off here. This discards the install record so that reads start with the logged
        // events.
        next();
        EventHelper events = EventHelper.getInstance();
        events.init(app);
        events.logEvent("opened");
        // CustomEventTarget drops malformed JSON, so the next record after "opened" is level_up,
        // not "broken".
        events.logEventWithJsonParams("broken", "{not json");
        events.logEventWithJsonParams("level_up", "{\"level\":3}");
        events.logEventWithParamsMap("bought", Map.of("item", "sword"));
        JSONObject record = next();
        assertEquals("opened", record.getString("#event_name"));
        // An event with no parameters still arrives, with an empty properties object.
        assertEquals(0, record.getJSONObject("properties").length());
        record = next();
        assertEquals("level_up", record.getString("#event_name"));
        assertEquals(3, record.getJSONObject("properties").getInt("level"));
        assertEquals("sword", next().getJSONObject("properties").getString("item"));
    }
}
