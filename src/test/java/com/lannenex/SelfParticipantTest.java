/*
 * Checks DyteSelfParticipant in both directions: self broadcasts from the React side update its
 * fields, and its toggle, pin and unpin calls emit events to the React side. Every test starts a
 * meeting screen first, so DyteInstanceManager holds an instance whose context records the emitted
 * events that received() returns.
 */
package com.lannenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfParticipantTest {

    @Before
    public void startMeeting() throws IOException {
        // The assertions on received() expect it to hold only this test's events.
        ReactSide.startMeeting(new MeetingConfig());
    }

    /**
     * Only the names of the emitted events, in the order they were sent.
     */
    private static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Pair<String, Object> event : ReactSide.received()) names.add(event.first);
        return names;
    }

    @Test
    public void selfFollowsItsBroadcastsAndAnAbsentFlagIsFalse() {
        // basic sets name and id; the picture, never sent, stays null.
        ReactSide.send("dyte::self::basic", "name", "Me", "id", "s1");
        ReactSide.send("dyte::self::audio", "audioEnabled", true);
        ReactSide.send("dyte::self::video", "videoEnabled", true);
        ReactSide.send("dyte::self::pin", "isPinned", true);
        ReactSide.send("dyte::self::screensharing", "isScreensharing", true);
        DyteSelfParticipant self = DyteMeeting.self;
        assertEquals("Me", self.name);
        assertEquals("s1", self.id);
        assertNull(self.picture);
        assertTrue(self.audioEnabled && self.videoEnabled && self.isPinned && self.isScreensharing);

        // A broadcast with no extras sets its flag to false rather than leaving it.
        ReactSide.send("dyte::self::audio");
        ReactSide.send("dyte::self::video");
        ReactSide.send("dyte::self::pin");
        ReactSide.send("dyte::self::screensharing");
        assertFalse(self.audioEnabled || self.videoEnabled || self.isPinned || self.isScreensharing);
    }

    @Test
    public void togglesAreSentOnlyWhenTheStateDiffersPinAndUnpinAlways() {
        DyteSelfParticipant self = DyteMeeting.self;
        // Everything starts off, so these three disables emit nothing and the three enables below
        // emit one toggle each.
        self.disableAudio();
        self.disableVideo();
        self.disableScreenshare();
        self.enableAudio();
        self.enableVideo();
        self.enableScreenshare();
        // Now everything is on, so the enables below emit nothing and the disables emit the second
        // three toggles.
        ReactSide.send("dyte::self::audio", "audioEnabled", true);
        ReactSide.send("dyte::self::video", "videoEnabled", true);
        ReactSide.send("dyte::self::screensharing", "isScreensharing", true);
        self.enableAudio();
        self.enableVideo();
        self.enableScreenshare();
        self.disableAudio();
        self.disableVideo();
        self.disableScreenshare();
        // pin and unpin are sent on every call, so both unpins appear though the state does not
        // change.
        self.pin();
        self.unpin();
        self.unpin();
        assertEquals(List.of("SELF_TOGGLE_AUDIO", "SELF_TOGGLE_VIDEO", "SELF_TOGGLE_SCREENSHARING",
                "SELF_TOGGLE_AUDIO", "SELF_TOGGLE_VIDEO", "SELF_TOGGLE_SCREENSHARING",
                "SELF_PIN", "SELF_UNPIN", "SELF_UNPIN"), eventNames());
    }

    @Test
    public void uiConfigReachesTheReactSideUnderConfig() {
        // The JSON text is passed on unparsed.
        DyteMeeting.updateUIConfig("{\"theme\":\"dark\"}");
        assertEquals(List.of("UPDATE_UICONFIG"), eventNames());
        // The event's data is a map holding the text under the key "config".
        assertEquals("{\"theme\":\"dark\"}", ((ReadableMap) ReactSide.received().get(0).second).getString("config"));
    }
}
