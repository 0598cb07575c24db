/*
 * Runs the example app under Robolectric. Robolectric first creates ExampleApp, whose onCreate
 * registers an Initializer that points the analytics tracker at a local HTTP receiver. That
 * receiver starts when this class loads. The test then sets the applovin.sdk.key meta-data, builds
 * ExampleActivity and drains the main looper so that posted callbacks run. The activity's onResume
 * wires a rewarded ad adapter to a listener and initializes MAX mediation. The load goes in the
 * initializer's callback, the listener shows the ad as soon as it loads, and onResume also logs an
 * opening event.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.mediation.max.EyuRewardAdAdapter;
import com.lansaren.opensdk.ad.mediation.max.EyuSdkInitializer;
import com.lansaren.opensdk.common.event.EventHelper;
import com.lansaren.opensdk.core.base.Initializer;
import com.lansaren.opensdk.core.base.InitializerBuilder;
import com.lansaren.opensdk.core.base.SdkCompatBase;
import com.lansaren.opensdk.core.base.TAEventTracker;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Map;

import unnamed.AdPlacementConfig;
import unnamed.AdRevenue;
import unnamed.SdkInitConfig;

/**
 * The example: an app's Application and Activity using the library, run under Robolectric by the
 * README's example command. A receiver on 127.0.0.1 stands for the analytics server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleMain.ExampleApp.class)
public class ExampleMain {
    /**
     * Set once, when the class loads, because it is a static initializer. The URL carries
     * whichever port the system bound, and ExampleApp reads it through the initializer.
     */
    static final String analyticsUrl = startAnalyticsReceiver();

    static String startAnalyticsReceiver() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The context "/" matches every path, so each request to the URL lands here whatever
            // its path.
            server.createContext("/", exchange -> {
                System.out.println("analytics received " + new String(exchange.getRequestBody().readAllBytes()));
                // A length of -1 means no response body, so every request gets an empty 200
                // answer.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            // A failure to bind surfaces as an ExceptionInInitializerError when the class first
            // loads.
            throw new IllegalStateException(e);
        }
    }

    public static class ExampleApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            new SdkCompatBase().init(this, new InitializerBuilder().setDebugMode(true).addInitializer(new Initializer() {
                @Override
                public void init(Context context) {
                    System.out.println("initializer ran, debug " + mDebugMode);
                    TAEventTracker.getInstance().init(context, "example-app", analyticsUrl, mDebugMode);
                    EventHelper.getInstance().init(context);
                }
            }));
        }
    }

    public static class ExampleActivity extends Activity {
        @Override
        protected void onResume() {
            super.onResume();
            // A new adapter and a new initializer are made on every resume; this test resumes only
            // once.
            EyuRewardAdAdapter rewarded = new EyuRewardAdAdapter(this, new AdPlacementConfig("example-rewarded"));
            rewarded.setListener(new BaseAdAdapter.Listener() {
                // Showing from onAdLoaded chains the load straight into a show. The anonymous
                // class can capture rewarded only because that local is effectively final.
                public void onAdLoaded() { System.out.println("rewarded loaded"); rewarded.showAd(ExampleActivity.this); }
                public void onAdLoadFailed(int code, String message) { System.out.println("rewarded load failed " + code); }
                public void onAdShowed() { System.out.println("rewarded showed"); }
                public void onAdRevenue(AdRevenue revenue) { System.out.println("revenue " + revenue.getRevenue()); }
                public void onRewarded() { System.out.println("rewarded"); }
                public void onAdClosed() { System.out.println("rewarded closed"); }
            });
            // The load is not called directly: it sits in the callback handed to
            // EyuSdkInitializer, so it runs only when that callback does.
            new EyuSdkInitializer("max", () -> {
                System.out.println("MAX initialized");
                rewarded.load();
            }).initialize(this, new SdkInitConfig(new JSONObject(Map.of("max_oversea_user_id", "example-user"))));
            EventHelper.getInstance().logEventWithJsonParams("example_opened", "{\"from\":\"example\"}");
        }
    }

    @Test
    public void run() throws Exception {
        // This is the ExampleApp instance named in @Config, already created, so its initializer
        // has run before the key below is set.
        Application app = RuntimeEnvironment.getApplication();
        // In an app this key is <meta-data android:name="applovin.sdk.key"> in its manifest.
        Bundle metaData = new Bundle();
        metaData.putString("applovin.sdk.key", "example-key");
        // Writes the key into the PackageInfo kept by Robolectric's package manager, so later
        // meta-data lookups for this package see it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // setup() runs create, start, postCreate, resume and visible, so onResume above runs
        // during this call.
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // In Robolectric's paused looper mode, posted tasks wait until the looper is idled. This
        // runs them, along with any tasks they post, but not delayed ones that are still pending.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives background threads, such as the receiver's, a second to print before the test
        // returns.
        Thread.sleep(1000);
    }
}
