/*
 * Full-screen host activity for the meeting view: onCreate fills main_layout with the view from
 * DyteMeeting.init, sized to the display, and finishes the activity when the meeting ends.
 * Lifecycle, back button, menu key, activity results and permission results are passed to
 * DyteInstanceManager's instance or handler whenever one is set. When the config asks for
 * picture-in-picture, leaving the app switches to that mode on API 24 and above.
 */
package com.lannenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dyteMobileSdk.DyteInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class DyteMeetingActivity extends Activity implements DefaultHardwareBackBtnHandler {

    /**
     * Request code that onActivityResult checks for the overlay permission result.
     */
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    private boolean enabled = true;
    /**
     * The same component name that DyteMeeting.init starts.
     */
    private final String MAIN_COMPONENT_NAME = "lanneNex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_layout);

        final ViewGroup mainLayout = findViewById(R.id.main_layout);

        DisplayMetrics metrics = new DisplayMetrics();
        // Full pixel size of the default display; both values become the root view's width and
        // height props.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // init sets DyteInstanceManager.instance, which the other callbacks in this class check
        // for before forwarding.
        mainLayout.addView(DyteMeeting.init(this, width, height));

        DyteMeeting.setSetupListener(new DyteMeeting.MeetingSetupListener() {
            @Override
            public void onSetup() {
            }
        });

        // Ends this activity on the meetingEnded broadcast.
        DyteMeeting.addEventListener(new DyteMeeting.MeetingEventListener() {
            @Override
            public void meetingEnded() {
                finish();
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
            }
        }

        // Forwarded whatever the request code, so React modules also receive results for requests
        // they started.
        if (DyteInstanceManager.instance != null) {
            DyteInstanceManager.instance.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Only for the PICTURE_IN_PICTURE setting and on API 24 or later. A RuntimeException from
        // enterPictureInPictureMode, such as when the activity does not support the mode, is
        // caught so leaving the app carries on.
        if (DyteMeeting.config.backgroundBehaviour == MeetingConfig.BackgroundBehaviourType.PICTURE_IN_PICTURE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    enterPictureInPictureMode();
                } catch (RuntimeException e) {
                }
            }
        }
    }

    /**
     * React calls this when JS does not handle a back press. It goes straight to the platform
     * default and skips the onBackPressed below, so the press is not sent back to React.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DyteInstanceManager.instance != null) {
            DyteInstanceManager.instance.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DyteInstanceManager.instance != null) {
            DyteInstanceManager.instance.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Host destroy is reported first, then the application is unmounted.
        if (DyteInstanceManager.instance != null) {
            DyteInstanceManager.instance.onHostDestroy(this);
        }
        if (DyteInstanceManager.instance != null) {
            DyteInstanceManager.unmountApplication();
        }
    }

    @Override
    public void onBackPressed() {
        if (DyteInstanceManager.instance != null) {
            DyteInstanceManager.instance.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options dialog; with no instance, the key is
        // handled as usual.
        if (keyCode == KeyEvent.KEYCODE_MENU && DyteInstanceManager.instance != null) {
            DyteInstanceManager.instance.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @NonNull
    protected String getMainComponentName() {
        return MAIN_COMPONENT_NAME;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go only to DyteInstanceManager.permissionsHandler; with none set, they are
        // dropped.
        if (DyteInstanceManager.permissionsHandler != null) {
            DyteInstanceManager.permissionsHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
