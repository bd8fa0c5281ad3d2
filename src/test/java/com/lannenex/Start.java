package com.lannenex;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        String link = System.getProperty("link");
        ReactRootView root = ReactSide.open(link == null ? null : Uri.parse(link));
        System.out.println("component: " + root.getJSModuleName());
        Bundle props = root.getAppProperties();
        for (String key : new TreeSet<>(props.keySet())) {
            System.out.println(key + " = " + props.get(key));
        }
    }
}
