/*
 * Snapshot of one remote participant, built from a participantJoin broadcast's extras; DyteMeeting
 * keeps these objects and updates their four flags in place.
 */
package com.lannenex;

import android.os.Bundle;

public class DyteParticipant {
    public String name;
    public String id;
    public String clientSpecificId;
    public String picture;
    public boolean audioEnabled;
    public boolean videoEnabled;
    public boolean isScreensharing;
    public boolean isPinned;

    /**
     * The Bundle must be non-null; missing keys give null strings and false flags.
     */
    DyteParticipant(Bundle extras) {
        name = extras.getString("name");
        id = extras.getString("id");
        picture = extras.getString("picture");
        clientSpecificId = extras.getString("clientSpecificId");
        audioEnabled = extras.getBoolean("audioEnabled");
        videoEnabled = extras.getBoolean("videoEnabled");
        isPinned = extras.getBoolean("isPinned");
        isScreensharing = extras.getBoolean("isScreensharing");

    }
}
