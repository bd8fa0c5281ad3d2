package com.dyteMobileSdk;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The React side's way back to Java: its native module turns a call from JS into the local
 * broadcasts that DyteMeeting and DyteSelfParticipant receive.
 */
public class DyteHelperPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new DyteHelperModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class DyteHelperModule extends ReactContextBaseJavaModule {

        DyteHelperModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "DyteHelper";
        }

        /** Sends a local broadcast with the action, and the map's strings and booleans as extras. */
        @ReactMethod
        public void sendBroadcast(String action, ReadableMap data) {
            Intent intent = new Intent(action);
            for (Map.Entry<String, Object> entry : data.toHashMap().entrySet()) {
                if (entry.getValue() instanceof String) intent.putExtra(entry.getKey(), (String) entry.getValue());
                if (entry.getValue() instanceof Boolean) intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
            }
            LocalBroadcastManager.getInstance(getReactApplicationContext()).sendBroadcast(intent);
        }
    }
}
