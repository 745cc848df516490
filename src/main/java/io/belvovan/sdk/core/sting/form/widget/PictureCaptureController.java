/*
 * Builds a camera capture intent once in the constructor, telling the external camera app to write
 * its photo to the media record's URI, and hooks the inherited action button up to launch it. The
 * base class calls prepareInterface while it builds the field view, so the button already exists
 * by then. The photo's result goes back to the hosting Activity under the picture request code,
 * not to this controller.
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

/**
 * Controller used to configure the dialog allowing to take a picture
 */
public class PictureCaptureController extends MediaCaptureController {

    private static final String TAG = "PictureCaptureCtlr";
    private final Intent cameraIntent;

    public PictureCaptureController(Context context, String name, String label, boolean required, String id) {
        super(context, name, label, required, id);
        // The URI is read once here, so every press of the button targets the same output
        // location.
        Uri output = mediaRecord.getUri(getContext());
        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        mediaRecord.grantUriPermission(getContext(), cameraIntent);
        Log.d(TAG, "Output picture will be saved to: " + output.getPath());
    }

    /**
     * Prepares the main button to take pictures
     */
    @Override
    protected void prepareInterface() {
        Button button = getActionButton();
        button.setText(R.string.form_picture_capture);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity(v);
                // getActivity returns null when no Activity is found in the View's context chain,
                // and then the click does nothing.
                if(null != activity) {
                    activity.startActivityForResult(cameraIntent, APSFormActivity.PICTURE_REQUEST);
                }
            }
        });
    }
}
