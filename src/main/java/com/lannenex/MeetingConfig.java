/*
 * Mutable options for one meeting, which DyteMeeting.init reads into the view's props. The
 * constructor sets the defaults, and each setter returns this so calls can be chained.
 */
package com.lannenex;

public class MeetingConfig {
    /**
     * Package-private, so code outside com.lannenex cannot name the values that
     * setBackgroundBehaviour takes.
     */
    enum BackgroundBehaviourType {
        PICTURE_IN_PICTURE,
        DISABLE_CAMERA_CAPTURE,
        CONTINUE_CAMERA_CAPTURE
    }

    /**
     * roomName and authToken start as null, and init leaves a null one out of the props.
     */
    public String roomName;
    public String authToken;
    public String apiBase;
    public boolean showSetupScreen;
    public boolean autoTune;
    public String orgId = "";
    public BackgroundBehaviourType backgroundBehaviour;

    public MeetingConfig() {
        apiBase = "https://api.videocall.example";
        showSetupScreen = false;
        autoTune = true;
        this.backgroundBehaviour = BackgroundBehaviourType.CONTINUE_CAMERA_CAPTURE;
    }

    public MeetingConfig setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public MeetingConfig setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public MeetingConfig setApiBase(String apiBase) {
        this.apiBase = apiBase;
        return this;
    }

    public MeetingConfig setShowSetupScreen(boolean showSetupScreen) {
        this.showSetupScreen = showSetupScreen;
        return this;
    }

    public MeetingConfig setAutoTuneEnabled(boolean autoTuneEnabled) {
        this.autoTune = autoTuneEnabled;
        return this;
    }

    public MeetingConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public MeetingConfig setBackgroundBehaviour(BackgroundBehaviourType backgroundBehaviour) {
        this.backgroundBehaviour = backgroundBehaviour;
        return this;
    }
}
