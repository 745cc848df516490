/*
 * Hosts every screen as a fragment in one container and swaps them in place. Fragments reach the
 * SDK, and move to other screens, through this activity's public methods.
 */
package com.belvovan.bee.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.belvovan.bee.BeeApplication;
import com.belvovan.bee.R;
import com.belvovan.bee.ui.fragment.LoginFragment;
import com.belvovan.bee.ui.fragment.PrivacyFragment;
import com.belvovan.bee.ui.fragment.RegisterFragment;
import com.belvovan.bee.ui.fragment.SettingsFragment;

import io.belvovan.sdk.BELVOVAN;

/**
 * The launcher: it shows the settings to a signed-in bee and the login otherwise, and moves
 * between the screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the previous screen by itself, so the first
        // screen is chosen only on a fresh start: settings when the SDK's bee is connected, login
        // otherwise.
        if (savedInstanceState == null) {
            show(sdk().bee().isConnected() ? new SettingsFragment() : new LoginFragment());
        }
    }

    public BELVOVAN.Sdk sdk() {
        return ((BeeApplication) getApplication()).sdk();
    }

    public void showLogin() {
        show(new LoginFragment());
    }

    public void showRegister() {
        show(new RegisterFragment());
    }

    public void showSettings() {
        show(new SettingsFragment());
    }

    public void showPrivacy() {
        show(new PrivacyFragment());
    }

    private void show(Fragment screen) {
        // replace drops whatever screen is in the container, and commitNow applies the change
        // synchronously. No back-stack entry is added, so Back leaves the activity instead of
        // returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
    }
}
