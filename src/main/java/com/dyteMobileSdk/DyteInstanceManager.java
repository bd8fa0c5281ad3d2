package com.dyteMobileSdk;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Holds the React instance and root view that DyteMeeting.init creates, so that the activity and
 * the self participant reach the React side through them.
 */
public class DyteInstanceManager {
    public static ReactInstanceManager instance;
    public static ReactRootView reactRootView;
    public static PermissionListener permissionsHandler;

    /** Emits the event to the React side. Before the React context exists it is dropped. */
    public static void sendEvent(String eventName, WritableMap params) {
        ReactContext reactContext = instance == null ? null : instance.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    public static void unmountApplication() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }
}
