/*
 * Robolectric tests that drive the Eyu banner, interstitial and reward adapters and the network
 * initializer, checking their listener events. Each test starts SdkCompatBase so that activity
 * lifecycle reaches EyuAdManager, then builds and resumes an activity, which becomes
 * ActivityHolder's current activity. Recorder stores events as strings in arrival order. Time
 * moves only when idle advances the main looper, so delayed ad callbacks and the load time-out
 * fire at points the test controls.
 */
package com.lansaren.opensdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.mediation.max.EyuBannerAdAdapter;
import com.lansaren.opensdk.ad.mediation.max.EyuInterstitialAdAdapter;
import com.lansaren.opensdk.ad.mediation.max.EyuRewardAdAdapter;
import com.lansaren.opensdk.ad.mediation.max.EyuSdkInitializer;
import com.lansaren.opensdk.core.base.SdkCompatBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.AdPlacementConfig;
import unnamed.AdRevenue;
import unnamed.SdkInitConfig;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    /**
     * Stores each callback as a short string, with the failure code or revenue appended, so a
     * whole sequence can be checked with one assertEquals.
     */
    static class Recorder implements BaseAdAdapter.Listener {
        final List<String> events = new ArrayList<>();

        public void onAdLoaded() { events.add("loaded"); }
        public void onAdLoadFailed(int code, String message) { events.add("loadFailed " + code); }
        public void onAdShowed() { events.add("showed"); }
        public void onImpression() { events.add("impression"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdShowFailed(int code, String message) { events.add("showFailed"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdRevenue(AdRevenue adRevenue) { events.add("revenue " + adRevenue.getRevenue()); }
        public void onRewarded() { events.add("rewarded"); }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void startApp() {
        // init runs before the activity is built so that the activity's create and resume are
        // reported to EyuAdManager.
        new SdkCompatBase().init(app);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    private static void idle(int seconds) {
        // Runs main-looper tasks that fall due within the given time; idle(0) runs only tasks that
        // are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void setMetaData(String key, String value) {
        Bundle metaData = new Bundle();
        metaData.putString(key, value);
        // Replaces the whole meta-data bundle of the app's package info in the shadow package
        // manager, which MetaDataUtil then reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void maxStartsWithManifestKeyAndUserId() throws Exception {
        List<String> started = new ArrayList<>();
        SdkInitConfig config = new SdkInitConfig(new JSONObject().put("max_oversea_user_id", "u1"));
        // The manifest has no key yet, so this start must not call back even though the user id is
        // present.
        new EyuSdkInitializer("max", () -> started.add("no key")).initialize(activity, config);
        setMetaData("applovin.sdk.key", "k1");
        // The key is now present but the config lacks the user id, so this start must not call
        // back either.
        new EyuSdkInitializer("max", () -> started.add("no user")).initialize(activity, new SdkInitConfig(new JSONObject()));
        new EyuSdkInitializer("max", () -> started.add("started")).initialize(activity, config);
        // Lets any posted callbacks run before checking that only the start with both settings
        // called back.
        idle(0);
        assertEquals(List.of("started"), started);
    }

    @Test
    public void bannerLoadsDisplaysRefreshesAndClears() {
        EyuBannerAdAdapter banner = new EyuBannerAdAdapter(app, new AdPlacementConfig("banner"));
        banner.setListener(recorder);
        banner.load();
        idle(0);
        assertTrue(banner.isAdLoaded());
        assertEquals("stand-in", banner.getNetworkName());
        activity.setContentView(banner.getAdView());
        banner.getAdView().performClick();
        // Ten seconds cover one refresh: the expected sequence shows a second showed, impression
        // and revenue after the click.
        idle(10);
        assertEquals(List.of("loaded", "showed", "impression", "revenue 0.01", "clicked", "showed", "impression", "revenue 0.01"), recorder.events);
        controller.pause();
        // While the activity is paused, twenty seconds bring no refresh, so the count stays at
        // eight.
        idle(20);
        assertEquals(8, recorder.events.size());
        controller.resume();
        // After resume, one more refresh adds three events, so 8 + 3 = 11.
        idle(10);
        assertEquals(11, recorder.events.size());
        banner.clearAd();
        assertNull(banner.getAdView());
        assertFalse(banner.isAdLoaded());
        // pause and resume on a cleared banner, whose view is null, must not throw.
        banner.pause();
        banner.resume();
    }

    @Test
    public void interstitialShowsOnceThenFailsToShow() {
        EyuInterstitialAdAdapter interstitial = new EyuInterstitialAdAdapter(app, new AdPlacementConfig("interstitial"));
        interstitial.setListener(recorder);
        interstitial.load();
        idle(0);
        assertTrue(interstitial.isAdLoaded());
        interstitial.showAd(activity);
        idle(0);
        // Showing consumes the ad: loaded is false afterwards, so the second showAd produces
        // showFailed instead of another show.
        assertFalse(interstitial.isAdLoaded());
        interstitial.showAd(activity);
        idle(0);
        assertEquals(List.of("loaded", "showed", "impression", "revenue 0.01", "closed", "showFailed"), recorder.events);
    }

    @Test
    public void rewardedShowsRewardsAndCloses() {
        EyuRewardAdAdapter rewarded = new EyuRewardAdAdapter(app, new AdPlacementConfig("rewarded"));
        rewarded.setListener(recorder);
        rewarded.load();
        idle(0);
        rewarded.showAd(activity);
        idle(0);
        // The reward arrives before closed, with one revenue report for the single show.
        assertEquals(List.of("loaded", "showed", "impression", "revenue 0.01", "rewarded", "closed"), recorder.events);
        assertFalse(rewarded.isAdLoaded());
    }

    @Test
    public void emptyAdUnitIdFailsToLoad() {
        EyuInterstitialAdAdapter interstitial = new EyuInterstitialAdAdapter(app, new AdPlacementConfig(""));
        interstitial.setListener(recorder);
        interstitial.load();
        idle(0);
        assertFalse(interstitial.isAdLoaded());
        // The empty ad unit id fails before any time passes, with code -1 rather than the time-out
        // code.
        assertEquals(List.of("loadFailed -1"), recorder.events);
    }

    @Test
    public void rewardedLoadWithoutAnswerTimesOutOnce() {
        EyuRewardAdAdapter first = new EyuRewardAdAdapter(app, new AdPlacementConfig("shared"));
        // Both adapters share one ad unit id, but only the first has a listener, so the recorder
        // sees the first adapter's events alone.
        EyuRewardAdAdapter second = new EyuRewardAdAdapter(app, new AdPlacementConfig("shared"));
        first.setListener(recorder);
        first.load();
        second.load();
        // Four seconds are not enough for the unanswered load to end.
        idle(4);
        assertEquals(List.of(), recorder.events);
        // By 34 seconds the first adapter has failed exactly once, with the time-out code.
        idle(30);
        assertEquals(List.of("loadFailed " + BaseAdAdapter.ERROR_CODE_TIMEOUT), recorder.events);
    }

    @Test
    public void destroyingCurrentActivityDestroysAdapters() {
        // setup resumed the activity, so EyuAdManager.onResume put it in ActivityHolder.
        assertSame(activity, ActivityHolder.getInstance().getCurrentActivity());
        EyuInterstitialAdAdapter interstitial = new EyuInterstitialAdAdapter(app, new AdPlacementConfig("interstitial"));
        interstitial.setListener(recorder);
        interstitial.load();
        idle(0);
        // Destroying the held activity makes EyuAdManager destroy every registered adapter and
        // clear the holder; the interstitial is then not loaded.
        controller.pause().stop().destroy();
        assertNull(ActivityHolder.getInstance().getCurrentActivity());
        assertFalse(interstitial.isAdLoaded());
    }
}
