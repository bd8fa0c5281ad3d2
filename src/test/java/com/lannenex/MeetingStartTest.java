package com.lannenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MeetingStartTest {

    /** Opens MainActivity with the link, then the activity that it started, and returns its root view. */
    private ReactRootView open(Uri link) throws IOException {
        ReactSide.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertNotNull(main.findViewById(R.id.main_layout));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DyteMeetingActivity.class.getName(), started.getComponent().getClassName());
        DyteMeetingActivity meeting = Robolectric.buildActivity(DyteMeetingActivity.class, started).setup().get();
        return (ReactRootView) ((ViewGroup) meeting.findViewById(R.id.main_layout)).getChildAt(0);
    }

    @Test
    public void aLinkOpensTheMeetingForItsRoomSizedToTheDisplay() throws IOException {
        ReactRootView root = open(Uri.parse("https://videocall.example/meet/abc"));
        assertEquals("lanneNex", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        assertEquals("abc", props.getString("roomName"));
        assertEquals("test", props.getString("orgId"));
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, props.getInt("width"));
        assertEquals(display.heightPixels, props.getInt("height"));

        assertEquals("", open(null).getAppProperties().getString("roomName"));
        assertEquals("", open(Uri.parse("https://videocall.example/")).getAppProperties().getString("roomName"));
    }

    @Test
    public void setupStoresTheConfigAndNotifiesItsListener() {
        int[] notified = {0};
        DyteMeeting.setSetupListener(() -> notified[0]++);
        MeetingConfig config = new MeetingConfig();
        DyteMeeting.setup(config);
        assertSame(config, DyteMeeting.config);
        assertEquals(1, notified[0]);
    }

    @Test
    public void propsLeaveOutWhatIsNotSet() throws IOException {
        DyteMeetingActivity meeting = ReactSide.startMeeting(null).get();
        ReactRootView root = (ReactRootView) ((ViewGroup) meeting.findViewById(R.id.main_layout)).getChildAt(0);
        assertEquals(Set.of("width", "height"), root.getAppProperties().keySet());

        DyteMeeting.setup(new MeetingConfig());
        root = (ReactRootView) DyteMeeting.init(meeting, null, null);
        assertEquals(Set.of("showSetupScreen", "autoTune", "apiBase", "orgId", "backgroundBehaviour"), root.getAppProperties().keySet());
    }
}
