/*
 * Robolectric tests of SdkCompatBase. They check how repeated init calls collect and run
 * initializers, how activity start and stop become app visibility changes, and how permission
 * requests are built and their results routed back to initializers. An anonymous subclass records
 * each onAppVisibleChange value before passing it on.
 */
package com.lansaren.opensdk.core.base;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkCompatBaseTest {
    /**
     * Counts init runs and keeps the last context and grant results, so the tests can see what
     * SdkCompatBase passed in.
     */
    static class RecordingInitializer extends Initializer {
        Context context;
        int runs;
        int[] grantResults;

        @Override
        public void init(Context context) {
            this.context = context;
            runs++;
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            this.grantResults = grantResults;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordingInitializer initializer = new RecordingInitializer();
    private final List<Boolean> visibility = new ArrayList<>();
    private final SdkCompatBase sdk = new SdkCompatBase() {
        @Override
        protected void onAppVisibleChange(boolean visible) {
            visibility.add(visible);
            super.onAppVisibleChange(visible);
        }
    };

    @Test
    public void initRunsInitializersWithApplicationContextAndDebugFlag() {
        sdk.init(app, new InitializerBuilder().addInitializer(initializer).setDebugMode(true));
        assertSame(app, initializer.mApplication);
        assertSame(app.getApplicationContext(), initializer.context);
        assertTrue(initializer.mDebugMode);
        RecordingInitializer second = new RecordingInitializer();
        sdk.init(app, new InitializerBuilder().addInitializer(second));
        sdk.init(app);
        // Trace: the first init runs [initializer]; the second runs [initializer, second]; the
        // third, with no builder, runs both again. That gives 3 and 2 runs, and the debug flag
        // follows the last call, whose default is false.
        assertEquals(3, initializer.runs);
        assertEquals(2, second.runs);
        assertFalse(initializer.mDebugMode);
    }

    @Test
    public void appHiddenWhenLastActivityStopsAndVisibleWhenOneStartsAgain() {
        sdk.init(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        sdk.init(app); // registered once again: the start above and the stop below still pair up
        // Starting the first activity reports no visibility change.
        assertEquals(List.of(), visibility);
        controller.pause().stop();
        // Stopping the only started activity reports the app as hidden.
        assertEquals(List.of(false), visibility);
        controller.start();
        // Starting it again reports the app as visible.
        assertEquals(List.of(false, true), visibility);
    }

    @Test
    public void permissionsAskedAndMatchingResultsHandedOn() {
        sdk.init(app, new InitializerBuilder().addInitializer(initializer));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.requestPermissions(activity);
        // The one-argument form uses request code 10001.
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);
        sdk.requestPermissions(activity, new String[]{CAMERA, READ_PHONE_STATE}, 7);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        // The default permissions come first, then only the extras not already listed:
        // READ_PHONE_STATE appears once and CAMERA is appended.
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,
                ACCESS_FINE_LOCATION, CAMERA}, request.requestedPermissions);
        // The last entry, -1, is PERMISSION_DENIED and belongs to CAMERA.
        int[] results = {0, 0, 0, 0, -1};
        sdk.onRequestPermissionsResult(activity, 10001, request.requestedPermissions, results);
        // A result whose code differs from the last request's code, 7, does not reach
        // initializers.
        assertNull(initializer.grantResults);
        sdk.onRequestPermissionsResult(activity, 7, request.requestedPermissions, results);
        // The matching result reaches the initializer as the same array instance.
        assertSame(results, initializer.grantResults);
    }
}
