/*
 * Builds a React Native meeting view for a host activity and turns local broadcast meeting events
 * into calls on registered Java listeners. setup stores a MeetingConfig, and init later copies it
 * into the root view's initial props, so setup has to run before init for room, token and other
 * options to reach the view. init also registers MeetingEventService for the event broadcasts.
 * That receiver keeps the shared participants list and passes each event to the listeners added
 * with addEventListener, in the order they were added. All state is static, so a second init
 * replaces the root view and instance manager held here.
 */
package com.lannenex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dyteMobileSdk.DyteHelperPackage;
import com.dyteMobileSdk.DyteInstanceManager;
import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DyteMeeting {
    /**
     * Only one setup listener is kept; a later setSetupListener replaces the earlier one.
     */
    private static MeetingSetupListener setupListener;
    /**
     * Set by setup and read by init and by DyteMeetingActivity.onUserLeaveHint; null until setup
     * is called.
     */
    public static MeetingConfig config;
    /**
     * Grows by one entry for each participantJoin broadcast; the leave, active speaker and update
     * cases look entries up here by id.
     */
    public static  ArrayList<DyteParticipant> participants = new ArrayList<DyteParticipant>();

    /**
     * Replaced with a new object on each init.
     */
    public static DyteSelfParticipant self;

    enum BackgroundBehaviourType {
        PICTURE_IN_PICTURE,
        DISABLE_CAMERA_CAPTURE,
        CONTINUE_CAMERA_CAPTURE
    }

    public BackgroundBehaviourType backgroundBehaviour = BackgroundBehaviourType.CONTINUE_CAMERA_CAPTURE;
    /**
     * The listener is called only if one is registered at this moment; a listener set later is not
     * called back for an earlier setup.
     */
    public static void setup(MeetingConfig meetingConfig) {
        config = meetingConfig;
        if (setupListener != null) {
            setupListener.onSetup();
        }
    }

    /**
     * Plain list: adding the same listener twice makes it receive each event twice, and
     * removeEventListener removes one occurrence at a time.
     */
    private static ArrayList<MeetingEventListener> meetingEventListeners = new ArrayList<>();

    /**
     * One receiver instance serves every event action, so init can drop all of its earlier filters
     * with a single unregister call.
     */
    private static MeetingEventService mMessageReceiver = new MeetingEventService();
    private static ReactInstanceManager mReactInstanceManager;
    private static ReactRootView mReactRootView;

    /**
     * Turns each local broadcast into listener calls. Events that name a participant look it up by
     * id in participants, and when no entry matches, no listener is called.
     */
    private static class MeetingEventService extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<MeetingEventListener> listeners = meetingEventListeners;
            ArrayList<DyteParticipant> participants = DyteMeeting.participants;
            // Actions are compared exactly with these strings; an action with no case falls to
            // default and is ignored.
            switch(intent.getAction()) {
                case "dyte::events::meetingJoined":
                    for(int i = 0; i<listeners.size(); i++) {
                        MeetingEventListener listener = listeners.get(i);
                        listener.meetingJoined();
                    }
                    break;

                case "dyte::events::meetingEnded":
                    for(int i = 0; i<listeners.size(); i++) {
                        MeetingEventListener listener = listeners.get(i);
                        listener.meetingEnded();
                    }
                    break;

                case "dyte::events::connect":
                    for(int i = 0; i<listeners.size(); i++) {
                        MeetingEventListener listener = listeners.get(i);
                        listener.connect();
                    }
                    break;

                case "dyte::events::participantJoin":
                    // Recorded once, even with no listener, and every listener gets this object.
                    Bundle extras = intent.getExtras();
                    // Missing extras give null strings and false flags, as in DyteParticipant's
                    // constructor.
                    DyteParticipant newParticipant = new DyteParticipant(extras);
                    participants.add(newParticipant);
                    for(int i = 0; i<listeners.size(); i++) {
                        MeetingEventListener listener = listeners.get(i);
                        listener.participantJoin(newParticipant);
                    }
                    break;

                case "dyte::events::participantLeave":
                    String peerId = intent.getStringExtra("peerId");
                    DyteParticipant leftParticipant = null;
                    // The loop does not stop at a match, so if two entries share an id the later
                    // one is used; Objects.equals also lets a null peerId match an entry whose id
                    // is null.
                    for(int i = 0; i < participants.size(); i++) {
                        if (Objects.equals(participants.get(i).id, peerId)) leftParticipant = participants.get(i);
                    }
                    if(leftParticipant != null) {
                        for(int i = 0; i<listeners.size(); i++) {
                            MeetingEventListener listener = listeners.get(i);
                            listener.participantLeave(leftParticipant);
                        }
                    }
                    break;

                case "dyte::events::activeSpeaker":
                    String activePeerId = intent.getStringExtra("peerId");
                    DyteParticipant activePeer = null;
                    // Same lookup as for participantLeave, keyed by the peerId extra.
                    for(int i = 0; i < participants.size(); i++) {
                        if (Objects.equals(participants.get(i).id, activePeerId)) activePeer = participants.get(i);
                    }
                    if(activePeer != null) {
                        for(int i = 0; i<listeners.size(); i++) {
                            MeetingEventListener listener = listeners.get(i);
                            listener.activeSpeaker(activePeer);
                        }
                    }
                    break;

                case "dyte::events::disconnect":
                    for(int i = 0; i<listeners.size(); i++) {
                        MeetingEventListener listener = listeners.get(i);
                        listener.disconnect();
                    }
                    break;

                case "dyte::events::participantUpdate":
                    // Unlike the two lookups above, this one reads the id from the "id" extra, not
                    // "peerId".
                    String updateParticipantId = intent.getStringExtra("id");
                    DyteParticipant updateParticipant = null;
                    for(int i = 0; i < participants.size(); i++) {
                        if (Objects.equals(participants.get(i).id, updateParticipantId)) updateParticipant = participants.get(i);
                    }
                    if(updateParticipant != null) {
                        // Each flag passes its current value as the default, so an extra missing
                        // from the broadcast leaves that flag unchanged. For example, a broadcast
                        // carrying only isPinned=true sets isPinned and keeps audio, video and
                        // screen sharing as they were. The object is changed in place, so
                        // listeners that kept it from participantJoin see the new values.
                        updateParticipant.isScreensharing = intent.getBooleanExtra("isScreensharing", updateParticipant.isScreensharing);
                        updateParticipant.isPinned = intent.getBooleanExtra("isPinned", updateParticipant.isPinned);
                        updateParticipant.audioEnabled= intent.getBooleanExtra("audioEnabled",updateParticipant.audioEnabled);
                        updateParticipant.videoEnabled = intent.getBooleanExtra("videoEnabled", updateParticipant.videoEnabled);

                        for(int i = 0; i<listeners.size(); i++) {
                            MeetingEventListener listener = listeners.get(i);
                            listener.participantUpdated(updateParticipant);
                        }
                    }
                    break;

                case "dyte::events::message":
                    // A new map is built per broadcast, but the same map object goes to every
                    // listener, so a change made by one listener is seen by the next.
                    HashMap<String, Object> message = extrasOf(intent);
                    for(int i = 0; i<listeners.size(); i++) {
                        MeetingEventListener listener = listeners.get(i);
                        listener.message(message);
                    }
                    break;

                case "dyte::events::roomMessage":
                    HashMap<String, Object> roomMessage = extrasOf(intent);
                    for(int i = 0; i<listeners.size(); i++) {
                        MeetingEventListener listener = listeners.get(i);
                        listener.roomMessage(roomMessage);
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Copies every extra into the map, key for key; with no extras the result is an empty map
         * rather than null.
         */
        private static HashMap<String, Object> extrasOf(Intent intent) {
            HashMap<String, Object> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) data.put(key, extras.get(key));
            }
            return data;
        }
    }

    /**
     * Every method has an empty default, so an implementation overrides only the events it needs.
     * Participant arguments are the shared objects held in participants.
     */
    public interface MeetingEventListener {
        default void meetingJoined(){}
        default void meetingEnded(){}
        default void connect(){}
        default void activeSpeaker(DyteParticipant participant){}
        default void participantJoin(DyteParticipant participant){}
        default void participantLeave(DyteParticipant participant) {}
        default void disconnect() {}
        default void message(HashMap<String, Object> data){}
        default void roomMessage(HashMap<String, Object> data){}
        default void participantUpdated(DyteParticipant participant){}
    }

    public interface MeetingErrorListener {
        void meetingNotFound();

        void unauthorized();
    }

    public interface MeetingSetupListener {
        void onSetup();
    }

    public static void setSetupListener(MeetingSetupListener listener) {
        setupListener = listener;
    }

    /**
     * The JSON text is passed on unparsed under the "config" key, as the "UPDATE_UICONFIG" event
     * to DyteInstanceManager.sendEvent.
     */
    public static void updateUIConfig(String json) {
        WritableMap map = new WritableNativeMap();
        map.putString("config", json);
        DyteInstanceManager.sendEvent("UPDATE_UICONFIG", map);
    }

    /**
     * Builds and starts the meeting view and returns it for the caller to add to a layout. Width
     * and height are optional, and a null one is left out of the props. Config is read only here,
     * so a setup call after init does not change the running view.
     */
    public static View init(Activity activity, Integer widthInPx, Integer heightInPx) {
        // Native library loading is set up before any of the React objects below are built.
        SoLoader.init(activity, false);

        // Gets the application context, so the self receiver's registrations are tied to the
        // application rather than to this activity.
        self = new DyteSelfParticipant(activity.getApplicationContext());

        // Each action gets its own IntentFilter on the same receiver, which tells them apart by
        // getAction(). Keep these strings in step with the case labels in MeetingEventService.
        // An earlier init's registrations are dropped first, so each event is received once.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::meetingJoined"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::meetingEnded"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::connect"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::activeSpeaker"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::participantJoin"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::participantLeave"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::disconnect"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::participantUpdate"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::message"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("dyte::events::roomMessage"));

        // Kept here and also shared through DyteInstanceManager.reactRootView.
        mReactRootView = new ReactRootView(activity);
        DyteInstanceManager.reactRootView = mReactRootView;

        // The autolinked packages from PackageList plus DyteHelperPackage make up the native
        // modules the instance manager loads.
        List<ReactPackage> packages = new PackageList(activity.getApplication()).getPackages();
        packages.add(new DyteHelperPackage());

        // JS is loaded from the bundled asset "index.android.bundle". Developer support follows
        // BuildConfig.DEBUG, which is false in this release build, and the instance starts in the
        // RESUMED state.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(activity.getApplication())
                .setCurrentActivity(activity)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackages(packages)
                .setUseDeveloperSupport(BuildConfig.DEBUG)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // The activity's lifecycle callbacks read the instance from DyteInstanceManager.
        DyteInstanceManager.instance = mReactInstanceManager;

        // With config null, only the size props below are set.
        Bundle initialProps = new Bundle();

        if (config != null) {
            if (config.roomName != null) {
                initialProps.putString("roomName", config.roomName);
            }
            if (config.authToken != null) {
                initialProps.putString("authToken", config.authToken);
            }
            // The two booleans always go in, and apiBase and orgId are put as they are, null
            // included.
            initialProps.putBoolean("showSetupScreen", config.showSetupScreen);
            initialProps.putBoolean("autoTune", config.autoTune);
            initialProps.putString("apiBase", config.apiBase);
            initialProps.putString("orgId", config.orgId);
            // Concatenating with "" turns the enum into its name, such as "PICTURE_IN_PICTURE",
            // and a null behaviour into the string "null".
            initialProps.putString("backgroundBehaviour", config.backgroundBehaviour + "");
        }

        // DyteMeetingActivity, for example, passes the display's full width and height in pixels.
        if (widthInPx != null) {
            initialProps.putInt("width", widthInPx);
        }
        if (heightInPx != null) {
            initialProps.putInt("height", heightInPx);
        }

        // This component name has to match the one the JS bundle registers. DyteMeetingActivity
        // uses the same "lanneNex".
        mReactRootView.startReactApplication(mReactInstanceManager, "lanneNex", initialProps);

        return mReactRootView;
    }

    /**
     * Listeners added here receive events only once init has registered the receiver.
     */
    public static void addEventListener(MeetingEventListener listener) {
        meetingEventListeners.add(listener);
    }

    /**
     * The listener is found with equals, which is identity unless overridden; a listener not in
     * the list is ignored.
     */
    public static void removeEventListener(MeetingEventListener listener) {
        meetingEventListeners.remove(listener);
    }
}
