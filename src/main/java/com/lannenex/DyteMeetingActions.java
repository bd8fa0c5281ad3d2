/*
 * Action names that DyteSelfParticipant passes to DyteInstanceManager.sendEvent; each value is
 * spelled the same as its constant.
 */
package com.lannenex;

public interface DyteMeetingActions {
    public static final String SELF_TOGGLE_AUDIO = "SELF_TOGGLE_AUDIO";
    public static final String SELF_TOGGLE_VIDEO = "SELF_TOGGLE_VIDEO";
    public static final String SELF_PIN = "SELF_PIN";
    public static final String SELF_UNPIN = "SELF_UNPIN";
    public static final String SELF_TOGGLE_SCREENSHARING = "SELF_TOGGLE_SCREENSHARING";
}
