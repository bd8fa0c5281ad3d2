// Stand-in for React Native (react-android 0.73.6), which cannot load on the JVM: see README.md.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
