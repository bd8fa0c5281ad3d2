// Stand-in for React Native (react-android 0.73.6), which cannot load on the JVM: see README.md.
// Stands for the autolinking list that React Native's toolchain generates: this app links none.
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

public class PackageList {
    public PackageList(Application application) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
