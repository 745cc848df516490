package io.belvovan.sting.phone.system;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityEvent;

/**
 * Tracks the package of the top activity from window-state events and tells registered callbacks
 * when it changes.
 */
public class WindowChangeDetectingService extends AccessibilityService {
    public interface OnTopWindowChanged {
        void newTopApplication(String packageName);
    }

    private static final String TAG = "APSWindowChanged";

    /**
     * Static and keyed by hashCode. Two callbacks with equal hash codes replace each other, and
     * removal uses the same key.
     */
    private static SparseArray<OnTopWindowChanged> callbacks = new SparseArray<>();

    /**
     * Static so TopActivityFinder can read it without a service reference. It stays null until the
     * first activity window is seen.
     */
    private static String lastApplication = null;

    public static void addCallback(OnTopWindowChanged callback) {
        callbacks.put(callback.hashCode(), callback);
    }

    private boolean applicationChanged(ComponentName componentName) {
        return isAnActivity(componentName) && applicationsAreDifferent(componentName);
    }

    private boolean applicationsAreDifferent(ComponentName componentName) {
        return lastApplication == null || !lastApplication.equals(componentName.getPackageName());
    }

    public static String getLastApplication() {
        return lastApplication;
    }

    /**
     * Returns false when the package manager knows no activity for this component. Such windows
     * never change the top application.
     */
    private boolean isAnActivity(ComponentName componentName) {
        boolean res = false;
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(componentName, 0);
            res = info != null;
        } catch (PackageManager.NameNotFoundException e) { }
        return res;
    }

    public static void removeCallback(OnTopWindowChanged callback) {
        callbacks.remove(callback.hashCode());
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (event.getPackageName() != null && event.getClassName() != null) {
                ComponentName componentName = new ComponentName (event.getPackageName().toString(),
                        event.getClassName().toString());

                if (applicationChanged(componentName)) {
                    // Updated before notifying, so a callback that calls getLastApplication sees
                    // the new package.
                    lastApplication = componentName.getPackageName();
                    Log.v(TAG, "New top application found: " +  lastApplication);
                    for (int i = 0; i < callbacks.size(); i++) {
                        OnTopWindowChanged callback = callbacks.valueAt(i);
                        callback.newTopApplication(lastApplication);
                    }
                }
            }
        }
    }

    @Override
    public void onInterrupt() {}

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Only window-state changes are requested, which is the one event type
        // onAccessibilityEvent handles.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;

        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        // This flag exists only from API 16.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

        setServiceInfo(info);
    }
}
