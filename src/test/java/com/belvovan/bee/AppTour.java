package com.belvovan.bee;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovan.bee.ui.MainActivity;

import hive.HiveServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in its host (README: "Running the app"): starts the hive stand-in on the port of
 * the app's settings, opens the launcher Activity, registers, signs in, opens the privacy screen,
 * and prints what each screen shows. Not part of the test suite (its name matches no include).
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

    @Test
    public void tour() throws Exception {
        HiveServer hive = new HiveServer(8080, "sdk-key", "access-key", "bee-app");
        try {
            MainActivity app = Robolectric.setupActivity(MainActivity.class);
            print("Login", app);
            click(app, R.id.signInRegisterBtn);
            print("Register", app);
            ((EditText) app.findViewById(R.id.registerEmailEditText)).setText("ann@example.org");
            ((EditText) app.findViewById(R.id.registerPasswordEditText)).setText("secret");
            ((EditText) app.findViewById(R.id.registerPasswordRepeatEditText)).setText("secret");
            click(app, R.id.registerSignUpBtn);
            while (app.findViewById(R.id.settings_manage_sensor_link) == null) {
                settle();
            }
            print("Settings", app);
            click(app, R.id.settings_manage_sensor_link);
            for (int i = 0; i < 10; i++) {
                settle();
            }
            print("Privacy", app);
        } finally {
            hive.stop();
        }
    }

    private static void click(MainActivity app, int view) {
        app.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String screen, MainActivity app) {
        System.out.println("== " + screen);
        print(app.findViewById(R.id.container));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("   " + shown + (text instanceof android.widget.CompoundButton
                    ? (((android.widget.CompoundButton) text).isChecked() ? " (on)" : " (off)") : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println("   <" + view.getClass().getSimpleName() + ">");
        }
    }
}
