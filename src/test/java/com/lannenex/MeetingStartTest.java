/*
 * Checks how the meeting screen starts: a link opened in MainActivity leads to the meeting
 * activity, whose React root view gets the component name and props. It also checks that
 * DyteMeeting.setup keeps the config and tells its listener, and which props are left out when
 * values are not set.
 */
package com.lannenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MeetingStartTest {

    @Test
    public void aLinkOpensTheMeetingForItsRoomSizedToTheDisplay() throws IOException {
        ReactRootView root = ReactSide.open(Uri.parse("https://videocall.example/meet/abc"));
        assertEquals("lanneNex", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        // For this link the room name is the last path segment, abc.
        assertEquals("abc", props.getString("roomName"));
        assertEquals("test", props.getString("orgId"));
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Width and height match the display's pixel size.
        assertEquals(display.widthPixels, props.getInt("width"));
        assertEquals(display.heightPixels, props.getInt("height"));

        // Both a missing link and a link without a path give an empty room name, not a missing
        // key.
        assertEquals("", ReactSide.open(null).getAppProperties().getString("roomName"));
        assertEquals("", ReactSide.open(Uri.parse("https://videocall.example/")).getAppProperties().getString("roomName"));
    }

    @Test
    public void setupStoresTheConfigAndNotifiesItsListener() {
        // An array so the lambda can change the count; exactly one call is expected.
        int[] notified = {0};
        DyteMeeting.setSetupListener(() -> notified[0]++);
        MeetingConfig config = new MeetingConfig();
        DyteMeeting.setup(config);
        assertSame(config, DyteMeeting.config);
        assertEquals(1, notified[0]);
    }

    @Test
    public void propsLeaveOutWhatIsNotSet() throws IOException {
        // With a null config only the display size is passed as props.
        DyteMeetingActivity meeting = ReactSide.startMeeting(null).get();
        ReactRootView root = ReactSide.rootView(meeting);
        assertEquals(Set.of("width", "height"), root.getAppProperties().keySet());

        DyteMeeting.setup(new MeetingConfig());
        // Called with null for the other two arguments, the props hold the config's values and no
        // size, so width and height are absent.
        root = (ReactRootView) DyteMeeting.init(meeting, null, null);
        assertEquals(Set.of("showSetupScreen", "autoTune", "apiBase", "orgId", "backgroundBehaviour"), root.getAppProperties().keySet());
    }
}
