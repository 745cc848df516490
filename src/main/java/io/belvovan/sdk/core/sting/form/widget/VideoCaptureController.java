/*
 * Works like the picture controller, but for video, with a time limit on the recording. The
 * constructor builds a single video capture intent that writes to the media record's URI. The
 * inherited action button launches that intent from the enclosing Activity. The outcome returns to
 * that Activity under the video request code.
 */
package io.belvovan.sdk.core.sting.form.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import io.belvovan.sdk.R;
import io.belvovan.sdk.core.sting.form.APSFormActivity;

public class VideoCaptureController extends MediaCaptureController {

    private static final String TAG = "VideoCaptureCtlr";
    private final Intent cameraIntent;

    public VideoCaptureController(Context context, String name, String label, boolean required, int durationMs, String id) {
        super(context, name, label, required, id);
        Uri output = mediaRecord.getUri(getContext());
        cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Integer division cuts off the remainder, so 15500 ms becomes 15 s, and any duration
        // under 1000 ms becomes 0.
        cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationMs / 1000); // Must be in seconds
        mediaRecord.grantUriPermission(getContext(), cameraIntent);
        Log.d(TAG, "Output video will be saved to: " + output.getPath());
    }

    @Override
    protected void prepareInterface() {
        Button button = getActionButton();
        button.setText(R.string.form_video_capture);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity(v);
                // The intent is launched only when an enclosing Activity was found; otherwise the
                // click is ignored.
                if(null != activity) {
                    activity.startActivityForResult(cameraIntent, APSFormActivity.VIDEO_REQUEST);
                }
            }
        });
    }
}
