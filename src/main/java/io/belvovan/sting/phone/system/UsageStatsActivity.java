package io.belvovan.sting.phone.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import io.belvovan.sting.phone.R;

/**
 * Shows a dialog that leads to the usage access settings screen. Every path finishes this
 * activity.
 */
public class UsageStatsActivity extends AppCompatActivity {
    private static final String TAG = UsageStatsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The usage access settings screen exists only from API 21. Older devices finish at once
        // with no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(this)
                .setMessage(R.string.usage_stats_text)
                .setTitle(R.string.usage_stats_title)
                .setPositiveButton(R.string.usage_stats_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                        // Finishing after launching settings means the user does not come back to
                        // an empty activity.
                        finish();
                    }})
                .setNegativeButton(R.string.usage_stats_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }})
                .setCancelable(false)
                .create().show();
        } else {
            finish();
        }
    }
}
