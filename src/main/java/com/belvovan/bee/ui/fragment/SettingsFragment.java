package com.belvovan.bee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.belvovan.bee.R;
import com.belvovan.bee.ui.MainActivity;

/**
 * Leads to the privacy screen and to the system's accessibility settings, where the service
 * that tells the foreground application is turned on.
 */
public class SettingsFragment extends Fragment {
    Button manageSensors;
    Button accessibility;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void manageSensors() {
        ((MainActivity) getActivity()).showPrivacy();
    }

    void manageAccessibilityService() {
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
