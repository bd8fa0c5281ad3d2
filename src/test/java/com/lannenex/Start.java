package com.lannenex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.TreeSet;

/**
 * The app's start in Robolectric, the Android host here (README.md): opens MainActivity with the
 * link given as -Dlink, then the activity that it starts, and prints what the meeting screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws IOException {
        ReactSide.install();
        String link = System.getProperty("link");
        Intent view = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        DyteMeetingActivity meeting = Robolectric.buildActivity(DyteMeetingActivity.class, started).setup().get();
        ReactRootView root = (ReactRootView) ((ViewGroup) meeting.findViewById(R.id.main_layout)).getChildAt(0);
        System.out.println("component: " + root.getJSModuleName());
        Bundle props = root.getAppProperties();
        for (String key : new TreeSet<>(props.keySet())) {
            System.out.println(key + " = " + props.get(key));
        }
    }
}
