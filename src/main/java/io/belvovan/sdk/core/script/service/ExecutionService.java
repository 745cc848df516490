package io.belvovan.sdk.core.script.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import dagger.android.DaggerService;

import io.belvovan.sdk.core.script.ExecutionHandler;
import io.belvovan.sdk.core.script.exceptionReport.ExceptionReporterFactory;

import javax.inject.Provider;

/**
 * This class represents an Android service which execute a JavaScript File
 * This service use scriptHandler to execute the script file.
 */
public class ExecutionService extends DaggerService implements ServiceListener {

    public static final String ACTION_STOP_SERVICE = "STOP_COLLECT_SERVICE_EXECUTION";
    public static final String ACTION_RESUME_SERVICE = "RESUME_COLLECT_SERVICE_EXECUTION";

    private static final String TAG = "ExecutionService";
    /**
     * The running and paused notifications share one ID, so each one replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 1234;
    private NotificationManager notificationManager;
    private ExecutionBinder executionBinder;
    /**
     * Package-private so the members injector can assign them before onCreate uses them.
     */
    Provider<ExecutionHandler> handlerProvider;
    ExceptionReporterFactory reporterFactory;
    private ExecutionServiceHandler serviceHandler;
    private HandlerThread serviceThread;

    /**
     * The description includes the active crop count read from the handler, so this needs onCreate
     * to have run.
     */
    private Notification generateNotification(final NotificationState state) {
        return new ServiceNotification(this, state, serviceHandler.countActive()).getNotification();
    }

    private void notifyAsStarted() {
        startForeground(NOTIFICATION_ID, generateNotification(NotificationState.RUNNING));
    }

    private void notifyAsStopped() {
        // Passing false keeps the notification on screen. It is then replaced under the same ID by
        // the paused version.
        stopForeground(false);
        notificationManager.notify(NOTIFICATION_ID, generateNotification(NotificationState.PAUSED));
    }

    @Override
    public void notify(int runningCount, int activeCount) {
        // With nothing running the notification shows paused. It goes to foreground only while at
        // least one crop is active. Running with zero active crops leaves it unchanged.
        if (runningCount <= 0) {
            notifyAsStopped();
        } else if (activeCount > 0) {
            notifyAsStarted();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.executionBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        /*
         * It creates and starts a new thread, the communication between the service
         * and its clients is handled by a handler running on that thread.
         */
        if (serviceThread == null) {
            // Create the thread and start it
            serviceThread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
            serviceThread.start();
        }

        // The null guards keep an existing thread, handler and binder if onCreate runs again on
        // this instance.
        if (serviceHandler == null) {
            // Gets the thread handler and attach it to the thread
            // We pass this service as an argument to the execution handler
            // that way it can notify our service
            Looper serviceLooper = serviceThread.getLooper();
            serviceHandler = new ExecutionServiceHandler(serviceLooper, handlerProvider, reporterFactory, this);
        }

        if (executionBinder == null) {
            executionBinder = new ExecutionBinder(serviceHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        executionBinder = null;
        serviceHandler = null;

        // Terminate the serviceThread
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely, available from API 18, still handles messages already due. quit drops
            // every pending message.
            serviceThread.quitSafely();
        } else {
            serviceThread.quit();
        }
        serviceThread = null;
    }

    /**
     * OnStartCommand is called when the system create or retrieve this service.
     * It uses the given intent to know if the service should be paused or resumed
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startID) {
        // A stop pauses every execution but keeps its request. START_NOT_STICKY keeps the system
        // from recreating the service for it.
        if (ACTION_STOP_SERVICE.equals(intent.getAction())) {
            Log.v(TAG, "Receiving stop command on service: " + this);
            serviceHandler.pause();
            notifyAsStopped();
            return Service.START_NOT_STICKY;
        }

        if (ACTION_RESUME_SERVICE.equals(intent.getAction())) {
            Log.v(TAG, "Receiving resume command on service: " + this);
            serviceHandler.resume();
        }

        // Any other intent, including a plain start, is redelivered if the process is killed.
        return Service.START_REDELIVER_INTENT;
    }
}
