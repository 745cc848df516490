/*
 * Lists the device's available sensors as switches and lets the bee disable each one by editing
 * the disabledSensors list of a single Preferences object held by the fragment. That object starts
 * as a new Preferences and is replaced by the saved one once the SDK returns it. The adapter reads
 * the object on every bind, so the switches redraw to match. Saving sends the current object to
 * the SDK and, only once that succeeds, applies it to the crops.
 */
package com.belvovan.bee.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvovan.bee.R;
import com.belvovan.bee.ui.MainActivity;

import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.preferences.Preferences;
import io.belvovan.sting.lib.Sensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensors of the device, each on or off for crops as the bee chose; saving sends the choice
 * to the hive and applies it to the installed crops.
 */
public class PrivacyFragment extends Fragment {
    RecyclerView mRecyclerView;
    TextView emptyListView;
    TextView applyButton;
    /**
     * Filled in onCreateView; the adapter reads it for both the row count and each row's sensor.
     */
    private final List<Sensor> sensors = new ArrayList<>();
    /**
     * Replaced as a whole when the saved preferences arrive. The switch listeners look this field
     * up at toggle time, so they always edit the current object.
     */
    private Preferences preferences = new Preferences();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        ButterKnife.bind(this, view);
        // Read synchronously, so the list and the empty message are right before the saved
        // preferences arrive.
        sensors.addAll(sdk().preferences().retrieveAvailableSensors());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new SensorAdapter());
        emptyListView.setVisibility(sensors.isEmpty() ? View.VISIBLE : View.GONE);
        sdk().preferences().retrievePreferences(new APSCallback<Preferences>() {
            @Override
            public void onDone(Preferences saved) {
                preferences = saved;
                // Rebinds every row so that each switch reflects the saved disabled list.
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The device's sensors stay shown, all on.
            }
        });
        return view;
    }

    private BELVOVAN.Sdk sdk() {
        return ((MainActivity) getActivity()).sdk();
    }

    void savePreferences(View view) {
        // Captured so that the object applied to the crops is the same one that was sent, even if
        // preferences is replaced before the callback runs.
        final Preferences chosen = preferences;
        sdk().preferences().savePreferences(chosen, new APSCallback<Void>() {
            @Override
            public void onDone(Void result) {
                // Crops change only after the save succeeds; on error nothing local is applied.
                sdk().crops().updateCropsState(chosen);
                Toast.makeText(getContext(), R.string.preferences_saved, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getContext(), R.string.preferences_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    private class SensorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SwitchCompat toggle = new SwitchCompat(parent.getContext());
            // setPadding takes raw pixels, not density-independent units.
            toggle.setPadding(0, 16, 0, 16);
            return new RecyclerView.ViewHolder(toggle) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Sensor sensor = sensors.get(position);
            SwitchCompat toggle = (SwitchCompat) holder.itemView;
            // A recycled view still carries the listener of its previous sensor. Clearing it
            // before setChecked keeps this bind from editing that other sensor's entry.
            toggle.setOnCheckedChangeListener(null);
            toggle.setText(sensor.name);
            // The switch is on unless this sensor's stingName appears in disabledSensors.
            toggle.setChecked(!preferences.privacyPreferences.disabledSensors.contains(sensor.stingName));
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean enabled) {
                    List<String> disabled = preferences.privacyPreferences.disabledSensors;
                    // Removing first and adding back only when switched off means repeated toggles
                    // never add the same stingName twice.
                    disabled.remove(sensor.stingName);
                    if (!enabled) {
                        disabled.add(sensor.stingName);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return sensors.size();
        }
    }
}
