// Stand-in for React Native (react-android 0.73.6), which cannot load on the JVM: see README.md.
// A plain Java map here, where React Native keeps the entries in native memory.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap implements WritableMap {
    private final HashMap<String, Object> entries = new HashMap<>();

    @Override
    public void putBoolean(String key, boolean value) {
        entries.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public String getString(String name) {
        return (String) entries.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(entries);
    }
}
