/*
 * Holds the local user's state, kept current by broadcasts and changed through toggle events. Its
 * receiver is registered for five "dyte::self::" actions when the object is built and writes the
 * fields. The enable and disable methods read those fields to decide whether to send a toggle
 * through DyteInstanceManager. The fields change only when the matching broadcast comes back, not
 * when a method is called.
 */
package com.lannenex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dyteMobileSdk.DyteInstanceManager;

public class DyteSelfParticipant {
    public String name;
    public String id;
    public String picture;
    public boolean audioEnabled;
    public boolean videoEnabled;
    public boolean isScreensharing;
    public boolean isPinned;

    /**
     * Holds the owning object in parent and writes its fields for each action.
     */
    private class SelfService extends BroadcastReceiver {

        DyteSelfParticipant parent;

        SelfService(DyteSelfParticipant parent) {
            this.parent = parent;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            switch(intent.getAction()) {
                case "dyte::self::basic":
                    // The basic event sets all three fields together; any of them absent from the
                    // intent becomes null.
                    parent.name = intent.getStringExtra("name");
                    parent.id = intent.getStringExtra("id");
                    parent.picture = intent.getStringExtra("picture");
                    break;
                case "dyte::self::audio":
                    // A missing extra reads as false, so it turns the flag off rather than keeping
                    // its old value.
                    parent.audioEnabled= intent.getBooleanExtra("audioEnabled", false);
                    break;
                case "dyte::self::video":
                    parent.videoEnabled= intent.getBooleanExtra("videoEnabled", false);
                    break;
                case "dyte::self::pin":
                    parent.isPinned = intent.getBooleanExtra("isPinned", false);
                    break;
                case "dyte::self::screensharing":
                    parent.isScreensharing = intent.getBooleanExtra("isScreensharing", false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this receiver exists when it is
     * registered below.
     */
    private final SelfService mMessageReceiver = new SelfService(this);

    /**
     * Registers with the given context's LocalBroadcastManager; DyteMeeting.init passes the
     * application context.
     */
    DyteSelfParticipant(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("dyte::self::basic"));
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("dyte::self::audio"));
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("dyte::self::video"));
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("dyte::self::pin"));
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("dyte::self::screensharing"));
    }

    /**
     * The actions are toggles, so each method sends one only when the local flag shows the other
     * state. For example, with audioEnabled false, enableAudio sends SELF_TOGGLE_AUDIO, and
     * calling it again before the "dyte::self::audio" broadcast arrives sends a second toggle.
     */
    public void enableAudio() {
        if (!audioEnabled) DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_TOGGLE_AUDIO, null);
    }

    public void enableVideo() {
        if (!videoEnabled) DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_TOGGLE_VIDEO, null);
    }

    public void disableAudio() {
        if (audioEnabled) DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_TOGGLE_AUDIO, null);
    }

    public void disableVideo() {
        if (videoEnabled) DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_TOGGLE_VIDEO, null);
    }

    public void enableScreenshare() {
        if (!isScreensharing) DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_TOGGLE_SCREENSHARING, null);
    }

    public void disableScreenshare() {
        if (isScreensharing) DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_TOGGLE_SCREENSHARING, null);
    }

    /**
     * pin and unpin have separate actions and are sent on every call, whatever isPinned holds.
     */
    public void pin() {
        DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_PIN, null);
    }

    public void unpin() {
        DyteInstanceManager.sendEvent(DyteMeetingActions.SELF_UNPIN, null );
    }
}
