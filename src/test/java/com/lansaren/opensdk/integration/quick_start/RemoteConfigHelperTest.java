/*
 * Robolectric tests of RemoteConfigHelper's typed getters and its raw-resource reader, with
 * fetched values served from a temporary JSON file.
 */
package com.lansaren.opensdk.integration.quick_start;

import static com.lansaren.opensdk.integration.quick_start.RemoteConfigHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fetchedValuesAreReadByType() throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "{\"ad_setting\":{\"on\":1},\"push_hour\":21,"
                + "\"android_max_try_load_reward_ad\":true,\"android_fb_reward_ad_timeout_time\":2.5}");
        // The helper fetches from the URL in this system property, here the file's URI.
        System.setProperty("firebase.remoteconfig.url", file.toURI().toString());
        initRemoteConfig(context);
        fetchRemoteConfig();
        // The fetch completes off the test thread, and getString returns empty until it does. The
        // loop therefore polls up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && getString(KEY_PUSH_HOUR).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(21, getLong(KEY_PUSH_HOUR));
        // An object value comes back as its JSON text.
        assertEquals("{\"on\":1}", getString(KEY_AD_SETTING));
        assertTrue(getBoolean(KEY_MAX_TRY_LOAD_REWARD_AD));
        assertEquals(2.5, getDouble(KEY_FB_REWARD_AD_TIMEOUT_TIME), 0);
    }

    @Test
    public void rawResourceTextOrEmptyForMissingId() {
        // A platform raw resource returns its text.
        assertTrue(readRawString(context, android.R.raw.loaderror).contains("<"));
        // For this id the reader returns an empty string instead of throwing.
        assertEquals("", readRawString(context, 0x7f0fffff));
    }
}
