/*
 * Runs crop scripts that show forms against a local hive server and fills in those forms in
 * Robolectric the way a user would. start() clears a FileProvider cache, starts the server, builds
 * the SDK against it, and creates and logs in a user before any crop is installed. openForm()
 * installs and starts a crop, waits for the activity its script launches, and builds that
 * activity. field(), capture() and logged() then find a field by name, feed media into a capture
 * field, and look for one exact line the script logged under its crop's tag. Saving finishes the
 * activity, and the script's answers reach the log asynchronously, so tests wait for the expected
 * line count before checking lines.
 */
package io.belvovan.sdk.core.sting.form;

import static io.belvovan.sdk.Calls.done;
import static io.belvovan.sdk.Calls.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.controllers.FormSectionController;
import com.github.dkharrat.nexusdialog.controllers.LabeledFieldController;

import hive.HiveServer;

import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.R;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.core.record.MediaRecord;
import io.belvovan.sdk.core.sting.form.widget.SoundCaptureController;
import io.belvovan.sdk.core.store.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Forms that crop scripts show, filled in APSFormActivity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private HiveServer hive;
    private BELVOVAN.Sdk sdk;

    @Before
    public void start() throws Exception {
        // FileProvider keeps the roots it read in a static cache, which would hold the files
        // folder of an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        hive = new HiveServer(0, "sdk-key", "access-key", "bee-app");
        sdk = new BELVOVAN(application,
                new SdkConfigurationModule(hive.url(), "sdk-key", "access-key", "bee-app")).sdk();
        // done() blocks until the callback runs, so the account exists before the login that
        // follows.
        done(cb -> sdk.bee().createBee("ann@example.org", "secret", cb));
        done(cb -> sdk.bee().login("ann@example.org", "secret", cb));
    }

    @After
    public void stop() {
        hive.stop();
    }

    /** Starts the crop and opens the form its script shows. */
    private APSFormActivity openForm(String slug) throws Exception {
        // done() waits for the callback and returns the value it delivered, here the installed
        // crop that start() needs.
        Crop crop = done(cb -> sdk.crops().installOrUpdate(slug, cb));
        done(cb -> sdk.crops().start(crop, cb));
        // A one-slot array, because the lambda cannot assign a local variable. The wait polls
        // until the crop's script has started an activity.
        final Intent[] shown = new Intent[1];
        until("the script shows its form", () -> (shown[0] = shadowOf(application).getNextStartedActivity()) != null);
        // setup() takes the activity through create, start and resume, so its form views exist
        // when the test reads them.
        return Robolectric.buildActivity(APSFormActivity.class, shown[0]).setup().get();
    }

    private static LabeledFieldController field(APSFormActivity form, String name) {
        for (FormSectionController section : form.getFormController().getSections()) {
            for (FormElementController element : section.getElements()) {
                // Sections are searched in order, and the first element with the name wins; the
                // cast assumes a labelled field.
                if (element.getName().equals(name)) {
                    return (LabeledFieldController) element;
                }
            }
        }
        // Failing here keeps a renamed field from turning up later as a null pointer.
        throw new AssertionError("no field " + name);
    }

    private static boolean logged(String crop, String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crop/" + crop)) {
            // Lines must match exactly, in the key=value form the script logs.
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    /** Takes the media a capture button asks another app for, as that app would. */
    private void capture(Activity activity, LabeledFieldController media, byte[] content) throws Exception {
        ((ViewGroup) ((ViewGroup) media.getFieldView()).getChildAt(1)).getChildAt(0).performClick();
        // The click above, on the first child of the field view's second child, is expected to ask
        // another app for media; this line takes that request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The request carries the output URI the form will read. The bytes are written under the
        // files folder at that URI's path, where the test expects the form's file to be.
        write(new File(application.getFilesDir(), output.getPath()), content);
        // Returns RESULT_OK with no data intent, as a capture app that wrote to EXTRA_OUTPUT
        // would; the form is expected to take the file it named.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
    }

    private static void write(File file, byte[] content) throws Exception {
        // try-with-resources closes the stream even when the write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    @Test
    public void aSinglePageFormGivesTheScriptItsAnswersUnderTheirKeys() throws Exception {
        APSFormActivity form = openForm("street-survey");
        assertEquals("Street survey", form.getTitle().toString());

        ((EditText) field(form, "name").getFieldView()).setText("Ann");
        ((EditText) field(form, "age").getFieldView()).setText("42");
        ((CheckBox) ((ViewGroup) field(form, "pets").getFieldView()).getChildAt(1)).performClick();
        ((Spinner) field(form, "transport").getFieldView()).setSelection(2);
        field(form, "day").getFieldView().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is the twelfth month, and the log below expects
        // month 12.
        picker.updateDate(2026, 11, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        capture(form, field(form, "photo"), new byte[] {1, 2, 3});
        // Runs the work that the picker and the capture result posted to the main looper before
        // saving.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Saving is expected to finish the activity and hand the six answers to the script.
        shadowOf(form).clickMenuItem(R.id.menu_save);
        assertTrue(form.isFinishing());
        until("the script logs its six answers", () -> ShadowLog.getLogsForTag("Crop/street-survey").size() == 6);
        assertTrue(logged("street-survey", "name=Ann"));
        assertTrue(logged("street-survey", "age=42"));
        assertTrue(logged("street-survey", "pets=[dog]"));
        assertTrue(logged("street-survey", "transport=bus"));
        // The expected offset is formatted for local midnight of the picked day, so the check
        // holds in any time zone.
        assertTrue(logged("street-survey", "day=2026-12-16T00:00:00" + new java.text.SimpleDateFormat("Z")
                .format(new java.util.GregorianCalendar(2026, 11, 16).getTime())));
        // The photo field is the sixth element of the first section. Its model value is what the
        // script is expected to log and what MediaRecord looks up.
        String photo = (String) form.getFormController().getSections().get(0).getElements().get(5).getModel().getValue("photo");
        assertTrue(logged("street-survey", "photo=" + photo));
        assertTrue(new MediaRecord("street-survey", photo).containsMedia(application));
    }

    @Test
    public void aRequiredFieldLeftEmptyBlocksSaving() throws Exception {
        APSFormActivity form = openForm("street-survey");
        // Saving straight away leaves the required name empty.
        shadowOf(form).clickMenuItem(R.id.menu_save);

        assertFalse(form.isFinishing());
        ViewGroup name = (ViewGroup) field(form, "name").getView();
        // Child 2 of the name field's view is expected to be the validation message, which a
        // failed save makes visible.
        assertEquals(View.VISIBLE, name.getChildAt(2).getVisibility());
        // No answers reach the script when validation fails.
        assertTrue(ShadowLog.getLogsForTag("Crop/street-survey").isEmpty());
    }

    @Test
    public void aMultiPageFormGoesThroughItsPagesAndKeepsItsMedia() throws Exception {
        APSFormActivity trip = openForm("commute-diary");
        assertEquals("Trip", trip.getTitle().toString());
        ((EditText) field(trip, "from").getFieldView()).setText("Home");
        // The next button is expected to start the second page for a result rather than finish
        // this one.
        shadowOf(trip).clickMenuItem(R.id.menu_next);

        Intent next = shadowOf(trip).getNextStartedActivityForResult().intent;
        APSFormActivity media = Robolectric.buildActivity(APSFormActivity.class, next).setup().get();
        assertEquals("Media", media.getTitle().toString());
        capture(media, field(media, "clip"), new byte[] {4, 5});

        SoundCaptureController noise = (SoundCaptureController) field(media, "noise");
        // The record button sits in the same child position as the button of the other capture
        // fields.
        Button record = (Button) ((ViewGroup) ((ViewGroup) noise.getFieldView()).getChildAt(1)).getChildAt(0);
        record.performClick();
        // recorder is private, so reflection reads it to check that it is set while recording and
        // cleared afterwards.
        Field recorderField = SoundCaptureController.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) recorderField.get(noise);
        assertNotNull("recording", recorder);
        assertEquals(128000, shadowOf(recorder).getAudioEncodingBitRate());
        // Gives the recording file some content, so the stored media can be found later.
        write(new File(shadowOf(recorder).getOutputPath()), new byte[] {6});
        // Simulates the recorder reaching its maximum duration; the controller is expected to stop
        // and drop the recorder.
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertNull("the recording ends at its duration", recorderField.get(noise));

        shadowOf(media).clickMenuItem(R.id.menu_save);
        assertTrue(media.isFinishing());
        // The second page's result is passed back by hand to the first page, which is expected to
        // finish once the second returns OK.
        shadowOf(trip).receiveResult(next, Activity.RESULT_OK, shadowOf(media).getResultIntent());
        assertTrue(trip.isFinishing());

        // Three lines are expected: one answer from the first page and two media answers from the
        // second.
        until("the script logs the answers of both pages", () -> ShadowLog.getLogsForTag("Crop/commute-diary").size() == 3);
        assertTrue(logged("commute-diary", "from=Home"));
        String clip = (String) field(media, "clip").getModel().getValue("clip");
        String sound = (String) field(media, "noise").getModel().getValue("noise");
        assertTrue(logged("commute-diary", "clip=" + clip));
        assertTrue(logged("commute-diary", "noise=" + sound));
        assertTrue(new MediaRecord("commute-diary", clip).containsMedia(application));
        assertTrue(new MediaRecord("commute-diary", sound).containsMedia(application));
    }
}
