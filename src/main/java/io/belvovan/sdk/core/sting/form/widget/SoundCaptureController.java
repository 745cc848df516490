package io.belvovan.sdk.core.sting.form.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;

import io.belvovan.sdk.R;

import java.io.IOException;

/**
 * Records audio in-process with MediaRecorder. A non-null recorder means a recording is in
 * progress.
 */
public class SoundCaptureController extends MediaCaptureController {

    private static final int BITRATE_KBS = 128;
    private static final String TAG = "SoundCaptureCtlr";
    private int durationMs;
    private MediaRecorder recorder;

    public SoundCaptureController(Context context, String name, String label, boolean required, int durationMs, String id) {
        super(context, name, label, required, id);
        this.durationMs = durationMs;
    }

    /**
     * Configures a media recorder
     * @param destination Name of the file that the media recorder must create
     * @param durationMs Maximum duration of the record (in ms)
     * @return A configured, ready-to-run MediaRecorder
     * @throws IOException Thrown when the destination cannot be written or the setup of the
     * recorder fails
     */
    private MediaRecorder configureRecorder(String destination, int durationMs) throws IOException {
        // MediaRecorder requires this order: source, then format, then encoder and output file,
        // then prepare.
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        recorder.setOutputFile(destination);
        recorder.setAudioEncodingBitRate(BITRATE_KBS * 1000);
        // When this limit is reached the recorder stops itself and reports
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to the info listener. Zero or a negative value
        // means no limit.
        recorder.setMaxDuration(durationMs);
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            throw e;
        }
        return recorder;
    }

    /**
     * Listens for the MEDIA_RECORDER_INFO_MAX_DURATION_REACHED event, which is triggered when the
     * maximum length of the record has been reached. Upon initialization, this listener must be
     * associated to the MediaRecorder before it has started.
     */
    private class MaxDurationListener implements MediaRecorder.OnInfoListener {

        @Override
        public void onInfo(MediaRecorder recorder, int what, int extra) {
            // Other info codes are ignored. The file written so far is kept, so refresh finds
            // media and stores the id.
            if(MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
                stopCapture();
                refresh();
            }
        }
    }

    /**
     * Starts recording
     * @param destination Name of the file to record into
     * @param durationMs Maximum duration of the record (in ms)
     * @throws IOException Thrown when the destination cannot be written or the setup of the
     * recorder fails
     */
    private void startCapture(String destination, int durationMs) throws IOException {
        // If configuration throws, the field is not assigned and the UI stays in the not-recording
        // state.
        recorder = configureRecorder(destination, durationMs);
        // Set before start so that the max-duration event cannot be missed.
        recorder.setOnInfoListener(new MaxDurationListener());
        recorder.start();
    }

    /**
     * Stops recording
     */
    private void stopCapture() {
        // Safe to call twice, both from cancel and from the max-duration event.
        if(null != recorder) {
            try {
                // stop also throws when no valid audio has been received yet, for example on an
                // immediate cancel.
                recorder.stop();
            }
            catch(RuntimeException e) {
                // MediaRecorder.stop() fails if the recorder was not started
                Log.w(TAG, "Tried to stop recorder not yet started.", e);
            }
            // A released recorder cannot be reused, so the field is cleared below.
            recorder.reset();
            recorder.release();
        }
        recorder = null;
    }

    /**
     * Nothing to do here, because refreshButtonsState sets the action button's text and listener
     * on every refresh.
     */
    @Override
    protected void prepareInterface() {
        // Buttons are configured in refreshButtonsState
    }

    /**
     * Configures the buttons to start or cancel the record.
     * @param mediaRecorded True if the media has been recorded, false otherwise
     */
    @Override
    protected void refreshButtonsState(boolean mediaRecorded) {
        // The recording state comes from the recorder, not from stored media.
        boolean isRecording = (null != recorder);
        if(isRecording) {
            // Passing false also disables delete while recording.
            super.refreshButtonsState(false);   // Keeps the action button enabled to cancel the record
            getTextView().setText(R.string.form_sound_recording);
            getActionButton().setText(R.string.form_sound_cancel);
            // A view holds one click listener, so each refresh replaces the previous one.
            getActionButton().setOnClickListener(new CancelRecordListener());
        }
        else {
            super.refreshButtonsState(mediaRecorded);
            // The start listener is attached even with media stored, but super has just disabled
            // the button, so delete has to come first.
            if(mediaRecorded) {
                getActionButton().setText(R.string.form_sound_start);
                getActionButton().setOnClickListener(new StartRecordListener());
            }
            else {
                getActionButton().setText(R.string.form_sound_start);
                getActionButton().setOnClickListener(new StartRecordListener());
            }
        }
    }

    /**
     * Stops recording once the button "cancel" is clicked
     */
    private class CancelRecordListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d(TAG, "Cancelling record");
            // The partial file is removed, so refresh finds no media and the model value becomes
            // null.
            stopCapture();
            mediaRecord.remove(getContext());
            refresh();
        }
    }

    /**
     * Listens for clicks on the "start" button, and starts recording when it happens
     */
    private class StartRecordListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d(TAG, "Starting record");
            try {
                // Every record writes to the same media file of this record.
                startCapture(mediaRecord.getMediaFile(getContext()).getPath(), durationMs);
            }
            catch(IOException e) {
                Log.w(TAG, "Could not configure audio recorder", e);
            }
            // Runs on failure too. On success the button becomes cancel; otherwise it stays start.
            refresh();
        }
    }
}
