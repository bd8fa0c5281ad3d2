/*
 * Checks that DyteMeetingActivity passes its host events to the React instance held in
 * DyteInstanceManager: lifecycle changes, activity results, permission results, the back press,
 * the menu key and leaving the app. Each test starts its own meeting screen through ReactSide and
 * drives it with Robolectric's activity controller or shadow.
 */
package com.lannenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.dyteMobileSdk.DyteInstanceManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeetingHostTest {

    @Test
    public void theActivityLifecycleAndResultsReachTheReactInstance() throws IOException {
        ActivityController<DyteMeetingActivity> meeting = ReactSide.startMeeting(new MeetingConfig());
        ReactInstanceManager react = DyteInstanceManager.instance;
        meeting.pause();
        // onHostPause sets BEFORE_RESUME and onHostResume sets RESUMED, so these states show the
        // activity made those calls.
        assertEquals(LifecycleState.BEFORE_RESUME, react.getLifecycleState());
        meeting.resume();
        assertEquals(LifecycleState.RESUMED, react.getLifecycleState());

        List<Object> results = new ArrayList<>();
        // The result travels activity, then instance manager, then context, then this listener; it
        // records "request/result".
        react.getCurrentReactContext().addActivityEventListener((activity, request, result, data) -> results.add(request + "/" + result));
        shadowOf(meeting.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(List.of("7/" + Activity.RESULT_OK), results);

        // With no handler this call must not throw and records nothing, so the handler's entry
        // lands at index 1, after the activity result.
        DyteInstanceManager.permissionsHandler = null;
        meeting.get().onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {0});
        DyteInstanceManager.permissionsHandler = (request, permissions, grants) -> results.add(permissions);
        meeting.get().onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {0});
        // The handler is static; clearing it keeps this lambda away from later tests.
        DyteInstanceManager.permissionsHandler = null;
        assertArrayEquals(new String[] {"android.permission.CAMERA"}, (String[]) results.get(1));

        meeting.pause().stop().destroy();
        // Destroy should call onHostDestroy, giving BEFORE_CREATE, and unmount the root view,
        // which clears its component name.
        assertEquals(LifecycleState.BEFORE_CREATE, react.getLifecycleState());
        assertNull(DyteInstanceManager.reactRootView.getJSModuleName());
    }

    @Test
    public void backGoesThroughReactToTheDefault() throws IOException {
        DyteMeetingActivity meeting = ReactSide.startMeeting(new MeetingConfig()).get();
        // No JS takes the press, so the instance manager calls the default handler passed in
        // onHostResume, which is expected to finish the activity.
        meeting.onBackPressed();
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void theMenuKeyIsConsumedWhileAnInstanceExists() throws IOException {
        DyteMeetingActivity meeting = ReactSide.startMeeting(new MeetingConfig()).get();
        // onKeyUp returning true means the key was consumed.
        assertTrue(meeting.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
    }

    @Test
    public void leavingTheAppEntersPictureInPictureOnlyWhenConfigured() throws IOException {
        // Only this setting should make leaving the app enter picture-in-picture; the default
        // config below should not.
        MeetingConfig pictureInPicture = new MeetingConfig().setBackgroundBehaviour(MeetingConfig.BackgroundBehaviourType.PICTURE_IN_PICTURE);
        ActivityController<DyteMeetingActivity> meeting = ReactSide.startMeeting(pictureInPicture);
        meeting.userLeaving();
        assertTrue(meeting.get().isInPictureInPictureMode());

        meeting = ReactSide.startMeeting(new MeetingConfig());
        meeting.userLeaving();
        assertFalse(meeting.get().isInPictureInPictureMode());
    }
}
