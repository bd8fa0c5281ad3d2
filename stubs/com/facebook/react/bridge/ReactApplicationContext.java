// Stand-in for React Native (react-android 0.73.6), which cannot load on the JVM: see README.md.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context base) {
        super(base);
    }
}
