package com.lannenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.ViewGroup;

import com.dyteMobileSdk.DyteHelperPackage;
import com.dyteMobileSdk.DyteInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Test helper: starts the meeting screen as the app does and plays the React side's part. */
final class ReactSide {

    /** Sets the folder of the app's native libraries, as a device does on install: SoLoader.init needs it. */
    static void install() throws IOException {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
    }

    /** Opens MainActivity with the link, then the activity that it started, and returns its root view. */
    static ReactRootView open(Uri link) throws IOException {
        install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertNotNull(main.findViewById(R.id.main_layout));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DyteMeetingActivity.class.getName(), started.getComponent().getClassName());
        DyteMeetingActivity meeting = Robolectric.buildActivity(DyteMeetingActivity.class, started).setup().get();
        return rootView(meeting);
    }

    /** The React root view that the meeting screen put in main_layout. */
    static ReactRootView rootView(DyteMeetingActivity meeting) {
        return (ReactRootView) ((ViewGroup) meeting.findViewById(R.id.main_layout)).getChildAt(0);
    }

    /** Stores the config and starts the meeting screen, as MainActivity does. */
    static ActivityController<DyteMeetingActivity> startMeeting(MeetingConfig config) throws IOException {
        install();
        DyteMeeting.setup(config);
        return Robolectric.buildActivity(DyteMeetingActivity.class).setup();
    }

    /** Sends a broadcast through DyteHelperPackage's native module and delivers it. */
    static void send(String action, Object... keysAndValues) {
        WritableNativeMap data = new WritableNativeMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Boolean) data.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
            else data.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        DyteInstanceManager.instance.getCurrentReactContext()
                .getNativeModule(DyteHelperPackage.DyteHelperModule.class).sendBroadcast(action, data);
        ShadowLooper.idleMainLooper();
    }

    /** The events that reached the React side, in order. */
    static List<Pair<String, Object>> received() {
        return DyteInstanceManager.instance.getCurrentReactContext().emittedEvents;
    }
}
