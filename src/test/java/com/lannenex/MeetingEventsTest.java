/*
 * Checks how meeting events that the React side broadcasts reach the listeners registered through
 * DyteMeeting's static calls. Each test starts a meeting screen with ReactSide, registers the two
 * recorders, sends actions through the helper module's broadcast, and compares what the recorders
 * logged and received. The participant list and the listeners outlive a test instance, so the list
 * is cleared before each test and both recorders are removed after it. Without that, a participant
 * or listener from one test would show up in the next.
 */
package com.lannenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeetingEventsTest {
    /**
     * Shared by both recorders, so the order across listeners is checked as well as the order of
     * events.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * The objects each callback was given, in call order, so the test can compare them with the
     * recorded participant or with the message extras.
     */
    private final List<Object> handedOn = new ArrayList<>();
    /**
     * Two recorders show that every listener gets each event, and removing b partway through shows
     * that removal stops delivery.
     */
    private final DyteMeeting.MeetingEventListener a = recorder("a"), b = recorder("b");
    /**
     * Kept so the last test can check that the screen finishes.
     */
    private ActivityController<DyteMeetingActivity> meeting;

    /** Logs each event as "name:event", with the participant's id where there is one. */
    private DyteMeeting.MeetingEventListener recorder(String name) {
        return new DyteMeeting.MeetingEventListener() {
            public void meetingJoined() { log.add(name + ":meetingJoined"); }
            public void meetingEnded() { log.add(name + ":meetingEnded"); }
            public void connect() { log.add(name + ":connect"); }
            public void disconnect() { log.add(name + ":disconnect"); }
            // p.id is read at once, so a callback given a null participant would throw here; the
            // tests expect unknown ids never to reach these callbacks.
            public void activeSpeaker(DyteParticipant p) { log.add(name + ":activeSpeaker " + p.id); handedOn.add(p); }
            public void participantJoin(DyteParticipant p) { log.add(name + ":participantJoin " + p.id); handedOn.add(p); }
            public void participantLeave(DyteParticipant p) { log.add(name + ":participantLeave " + p.id); handedOn.add(p); }
            public void participantUpdated(DyteParticipant p) { log.add(name + ":participantUpdate " + p.id); handedOn.add(p); }
            public void message(HashMap<String, Object> data) { log.add(name + ":message"); handedOn.add(data); }
            public void roomMessage(HashMap<String, Object> data) { log.add(name + ":roomMessage"); handedOn.add(data); }
        };
    }

    @Before
    public void startMeeting() throws IOException {
        // The list is static; clearing it keeps a participant from an earlier test out of the size
        // check.
        DyteMeeting.participants.clear();
        meeting = ReactSide.startMeeting(new MeetingConfig());
    }

    @After
    public void removeListeners() {
        // Without removal these recorders would stay registered and keep logging into the lists of
        // a finished test instance.
        DyteMeeting.removeEventListener(a);
        DyteMeeting.removeEventListener(b);
    }

    @Test
    public void eventsReachEveryListenerInOrderUntilRemoved() throws IOException {
        // With two screens started, expecting exactly one entry per listener per event checks that
        // events are not delivered twice.
        ReactSide.startMeeting(new MeetingConfig()); // a second meeting screen, e.g. after rotation
        DyteMeeting.addEventListener(a);
        DyteMeeting.addEventListener(b);
        ReactSide.send("dyte::events::meetingJoined");
        ReactSide.send("dyte::events::connect");
        // After this, only a should log, so disconnect appears once.
        DyteMeeting.removeEventListener(b);
        ReactSide.send("dyte::events::disconnect");
        assertEquals(List.of("a:meetingJoined", "b:meetingJoined", "a:connect", "b:connect", "a:disconnect"), log);
    }

    @Test
    public void aJoinIsRecordedOnceAndHandedOnByLaterEvents() {
        DyteMeeting.addEventListener(a);
        DyteMeeting.addEventListener(b);
        // ReactSide.send reads alternating keys and values; Booleans become boolean extras and the
        // rest strings.
        ReactSide.send("dyte::events::participantJoin", "id", "p1", "name", "Ann", "audioEnabled", true);
        // activeSpeaker and participantLeave name the participant by "peerId", while join and
        // update use "id".
        ReactSide.send("dyte::events::activeSpeaker", "peerId", "p1");
        ReactSide.send("dyte::events::participantUpdate", "id", "p1", "isPinned", true);
        ReactSide.send("dyte::events::participantLeave", "peerId", "p1");

        // The leave is still logged but the record stays: the list holds one entry afterwards.
        assertEquals(1, DyteMeeting.participants.size());
        DyteParticipant ann = DyteMeeting.participants.get(0);
        assertEquals(List.of("a:participantJoin p1", "b:participantJoin p1", "a:activeSpeaker p1", "b:activeSpeaker p1",
                "a:participantUpdate p1", "b:participantUpdate p1", "a:participantLeave p1", "b:participantLeave p1"), log);
        // All eight callbacks received an object equal to the one stored at join.
        assertEquals(Collections.nCopies(8, ann), handedOn);
        assertEquals("Ann", ann.name);
        // audioEnabled came with the join and isPinned with the later update, so the update
        // changed the same record.
        assertTrue(ann.audioEnabled && ann.isPinned);
        // Flags that no broadcast carried read false.
        assertFalse(ann.videoEnabled || ann.isScreensharing);
    }

    @Test
    public void onlyRecordedIdsReachListeners() {
        // p2 joins before a is added, so this join is recorded but not logged.
        ReactSide.send("dyte::events::participantJoin", "id", "p2");
        DyteMeeting.addEventListener(a);
        // ghost never joined, so this and the next two events reach no listener.
        ReactSide.send("dyte::events::participantLeave", "peerId", "ghost");
        ReactSide.send("dyte::events::activeSpeaker", "peerId", "ghost");
        ReactSide.send("dyte::events::participantUpdate", "id", "ghost");
        ReactSide.send("dyte::events::participantLeave", "peerId", "p2");
        assertEquals(List.of("a:participantLeave p2"), log);
    }

    @Test
    public void messagesHandTheirExtrasOn() {
        DyteMeeting.addEventListener(a);
        ReactSide.send("dyte::events::message", "text", "hi", "private", true);
        ReactSide.send("dyte::events::roomMessage", "text", "all");
        assertEquals(List.of("a:message", "a:roomMessage"), log);
        // The extras are handed on as a HashMap keeping both the string and the boolean value.
        assertEquals(List.of(new HashMap<>(Map.of("text", "hi", "private", true)), new HashMap<>(Map.of("text", "all"))), handedOn);
    }

    @Test
    public void meetingEndedClosesTheMeetingScreen() {
        ReactSide.send("dyte::events::meetingEnded");
        // meetingEnded makes the screen that was started before this test finish.
        assertTrue(meeting.get().isFinishing());
    }
}
