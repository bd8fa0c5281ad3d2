package com.lannenex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    String apiBase = "https://api.videocall.example/";
    String roomName = "";
    String authToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();

        if (data != null) {
            // The room name is the last path segment of the deep link, e.g. the path "/meet/abc"
            // gives "abc". A path with no segment, such as "/", leaves it empty.
            String[] segments = data.getPath().split("/");

            if (segments.length > 0) {
                roomName = segments[segments.length - 1];
            }
        }


        MeetingConfig config = new MeetingConfig();

        config.setRoomName(roomName).setAuthToken(authToken).setOrgId("test");

        // Setup runs before the meeting activity starts, so init finds the config.
        DyteMeeting.setup(config);

        startActivity(new Intent(this, DyteMeetingActivity.class));


        setContentView(R.layout.main_layout);
    }
}
