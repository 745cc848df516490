package io.belvovan.sdk.core.sting.form.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;

import io.belvovan.sdk.R;
import io.belvovan.sdk.core.record.MediaRecord;

/**
 * Base for form fields that capture one media file. The field's model value is the record id while
 * media exists on storage, and null otherwise.
 */
public abstract class MediaCaptureController extends LabeledFieldController {

    private static final String TAG = "MediaCaptureCtlr";
    /**
     * Every controller instance sets this same id on its main container.
     */
    public static final int CONTAINER_ID = 1001; // Id given to the main container
    protected final MediaRecord mediaRecord;
    private TextView textView;
    private Button button;
    private Button deleteButton;

    public MediaCaptureController(Context context, String name, String label, boolean required, String id) {
        super(context, name, label, required);
        mediaRecord = new MediaRecord(id);
    }

    protected abstract void prepareInterface();

    /**
     * Generates the button container to display action buttons
     * @return A LinearLayout to contain the capture button and the delete button
     */
    private LinearLayout generateButtonContainer() {
        LinearLayout container = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(params);
        return container;
    }

    /**
     * Generates the parent container to display the media controller interface (delete button,
     * capture button, etc.)
     * @return A LinearLayout used as the base View container
     */
    private LinearLayout generateMainContainer() {
        LinearLayout container = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(params);
        container.setId(CONTAINER_ID);
        return container;
    }

    protected TextView getTextView() {
        return textView;
    }

    protected Button getActionButton() {
        return button;
    }

    private Button getDeleteButton() {
        return deleteButton;
    }

    /**
     * Refreshes the state of the widget
     */
    @Override
    public void refresh() {
        // Activate/deactivate buttons and update the describing text
        boolean mediaRecorded = mediaRecord.containsMedia(getContext());
        // The model value follows what is actually stored. Button clicks never set it directly;
        // they change storage and then call refresh.
        if (mediaRecorded) {
            setMediaValue();
            getTextView().setText(R.string.form_media_saved);
        }
        else {
            unsetMediaValue();
            getTextView().setText("");
        }
        // This runs last so that subclasses can overwrite the text set above. The sound controller
        // relies on this to show its recording text.
        refreshButtonsState(mediaRecorded);
    }

    /**
     * Adapts the enabled/disabled state of buttons of the controller to the current state
     * of the associated media
     * @param mediaRecorded True if the media has been recorded, false otherwise
     */
    protected void refreshButtonsState(boolean mediaRecorded) {
        // A field holds one media at most. Capture is possible only while nothing is stored, and
        // delete only while something is.
        getActionButton().setEnabled(!mediaRecorded);
        getDeleteButton().setEnabled(mediaRecorded);
    }

    /**
     * Final so the build order stays fixed. The views must exist before prepareInterface and
     * refresh, because both reach them through the getters.
     */
    @Override
    protected final View createFieldView() {

        // Creates the interface and returns it
        textView = new TextView(getContext());
        button = new Button(getContext());
        deleteButton = new Button(getContext());
        deleteButton.setOnClickListener(new RemoveMediaListener());
        deleteButton.setText(R.string.form_media_remove);
        LinearLayout buttonContainer = generateButtonContainer();
        buttonContainer.addView(button);
        buttonContainer.addView(deleteButton);
        LinearLayout container = generateMainContainer();
        container.addView(textView);
        container.addView(buttonContainer);
        // Subclasses set the button's text and listener first. Then refresh sets the enabled state
        // and the model value.
        prepareInterface();
        refresh();
        return container;
    }

    /**
     * Provides access to the Activity associated to a View
     * @param v A component of the View tree for which we have to find an Activity
     * @return The Activity including the View, or null if no Activity has been found
     */
    protected Activity getActivity(View v) {
        Context currentContext = v.getContext();
        // A view's context may be a wrapper around the Activity, so the chain of base contexts is
        // walked. The walk stops at the first context that is not a wrapper.
        while(currentContext instanceof ContextWrapper) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            currentContext = ((ContextWrapper) currentContext).getBaseContext();
        }
        Log.w(TAG, "Enclosing Activity not found.");
        return null;
    }

    protected void setMediaValue() {
        getModel().setValue(getName(), mediaRecord.id);
    }

    protected void unsetMediaValue() {
        getModel().setValue(getName(), null);
    }

    /**
     * Deletes the media when the user clicks on the delete button
     */
    private class RemoveMediaListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Removing first means refresh finds no media, resets the model value to null and
            // enables capture again.
            mediaRecord.remove(getContext());
            refresh();
        }
    }
}
