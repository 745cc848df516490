/*
 * Builds a form page through chained calls. Each element method creates the matching entry,
 * appends it to the last section and returns the same page, while section starts a new section for
 * later elements. If an element comes before any section, a section titled with the page title is
 * created first. The page is parcelled as title, cropId and the section list, and generateForm
 * later turns each section and entry into controllers.
 */
package io.belvovan.sdk.core.sting.form.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.github.dkharrat.nexusdialog.FormController;
import com.github.dkharrat.nexusdialog.controllers.FormSectionController;

import io.belvovan.JSDoc;
import io.belvovan.NoDoc;
import io.belvovan.sdk.core.sting.form.FormPageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The FormPage represents a sting form to be validated by the study participant.
 *
 * See {@link #section(String) section()} to divide a page into smaller parts.
 */
@JSDoc
public final class FormPage implements Parcelable, FormPageContent
{

    private final String cropId;
    /**
     * Sections in the order they were added. Every element method adds to the last section, so
     * list order is display order.
     */
    private final List<FormSection> sections;

    /**
     * The page name, used as the title of the first section
     * when no section was added before an element.
     *
     * See {@link #section(String)}
     */
    @NoDoc
    public final String title;

    /**
     * Used when a Parcel rebuilds a FormPage, for example from readList or readParcelable.
     */
    @NoDoc
    public static final Creator<FormPage> CREATOR = new FormPageCreator();

    /**
     * Reads title, cropId and then the sections, in the order writeToParcel writes them. Each
     * FormSection is rebuilt through its own CREATOR, found with the class loader given here.
     */
    protected FormPage(Parcel parcel) {
        this.title = parcel.readString();
        this.cropId = parcel.readString();
        List<FormSection> sections = new ArrayList<FormSection>();
        parcel.readList(sections, FormSection.class.getClassLoader());
        this.sections = sections;
    }


    @NoDoc
    public FormPage(String title, String cropId) {
        this.title = title;
        this.cropId = cropId;
        this.sections = new ArrayList<>();
    }

    private void add(FormSection section) {
        sections.add(section);
    }

    /**
     * Example: new FormPage("Visit", c).textfield(...) finds no sections, so a section titled
     * Visit is added and the text field goes into it. A later section("Extra") followed by
     * label(...) puts the label into Extra.
     */
    private FormSection getLastSection() {
        if (sections.isEmpty()) {
            add(new FormSection(this.title));
        }
        return sections.get(sections.size() - 1);
    }

    @Override
    public FormPage checkbox(String id, String label, boolean mandatory, String... values) {
        // Arrays.asList wraps the varargs array in a fixed-size list; with no values, the checkbox
        // gets an empty list.
        CheckBoxEntry entry = new CheckBoxEntry(id, label, mandatory, Arrays.asList(values));
        getLastSection().addElement(entry);
        return this;
    }

    @Override
    public FormPage datepicker(String id, String label, boolean mandatory) {
        DatePickerEntry entry = new DatePickerEntry(id, label, mandatory);
        getLastSection().addElement(entry);
        return this;
    }

    @Override
    @NoDoc
    public int describeContents() {
        return 0;
    }

    /**
     * May run more than once; each run asks every entry for a newly constructed controller.
     */
    @NoDoc
    public void generateForm(Context context, FormController form)
    {
        // Sections and entries are handled in insertion order. A section with no entries still
        // yields a FormSectionController that is passed to form.addSection.
        for (FormSection section : sections) {
            FormSectionController sectionController = new FormSectionController(context, section.title);
            for (FormEntry entry : section.entries) {
                sectionController.addElement(entry.getFormController(context));
            }
            form.addSection(sectionController);
        }
    }

    @Override
    public FormPage label(String label) {
        LabelEntry entry = new LabelEntry(label);
        getLastSection().addElement(entry);
        return this;
    }

    @Override
    public FormPage numberfield(String id, String label, boolean mandatory) {
        NumberFieldEntry entry = new NumberFieldEntry(id, label, mandatory);
        getLastSection().addElement(entry);
        return this;
    }

    @Override
    public FormPage picture(String id, String label, boolean mandatory) {
        PictureCaptureEntry entry = new PictureCaptureEntry(id, label, mandatory, cropId);
        getLastSection().addElement(entry);

        return this;
    }

    @Override
    public FormPage radiobutton(String id, String label, boolean mandatory, String... values) {
        RadioButtonEntry entry = new RadioButtonEntry(id, label, mandatory, Arrays.asList(values));
        getLastSection().addElement(entry);
        return this;
    }

    /**
     * Names are not checked, so calling section twice with one name adds two separate sections.
     */
    @Override
    public FormPage section(String sectionName) {
        add(new FormSection(sectionName));
        return this;
    }

    /**
     * SoundCaptureEntry converts the duration string when the entry is created, not when the form
     * is built.
     */
    @Override
    public FormPage sound(String id, String label, boolean mandatory, String duration) {
        SoundCaptureEntry entry = new SoundCaptureEntry(id, label, mandatory, duration, cropId);
        getLastSection().addElement(entry);
        return this;
    }

    @Override
    public FormPage textarea(String id, String label, boolean mandatory) {
        TextAreaEntry entry = new TextAreaEntry(id, label, mandatory);
        getLastSection().addElement(entry);
        return this;
    }

    @Override
    public FormPage textfield(String id, String label, boolean mandatory) {
        TextFieldEntry entry = new TextFieldEntry(id, label, mandatory);
        getLastSection().addElement(entry);
        return this;
    }

    @Override
    public FormPage video(String id, String label, boolean mandatory, String duration) {
        VideoCaptureEntry entry = new VideoCaptureEntry(id, label, mandatory, duration, cropId);
        getLastSection().addElement(entry);
        return this;
    }

    /**
     * Must match the Parcel constructor's order; writeList records each section's class name so
     * readList can find FormSection.CREATOR.
     */
    @Override
    @NoDoc
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.cropId);
        parcel.writeList(sections);
    }

    @NoDoc
    private static final class FormPageCreator implements Creator<FormPage> {
        @Override
        public FormPage createFromParcel(Parcel parcel) {
            return new FormPage(parcel);
        }

        @Override
        public FormPage[] newArray(int i) {
            return new FormPage[i];
        }
    }
}
