package io.belvovan.sdk.core.sting.form;

import android.content.Context;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.form.entry.FormPage;

import java.util.Arrays;

/**
 * Form containing multiple pages.
 * This forms allows to create more complex form. Pages are created with
 * {@link #page(String)}, filled using methods from FormPageContent interface,
 * added with {@link #set(FormPage...)} and the whole form is displayed with show().
 */
@JSDoc
public final class MultiPageForm extends CommonForm {
  private static final String TAG = "SinglePageForm";

  public MultiPageForm(Context c, String cropId) {
    super(c, cropId);
  }

  /**
   * Create a new page for this form
   * @param title The title of the new page
   * @return The newly created page.
   */
  public FormPage page(String title) {
    return new FormPage(title, cropId);
  }

  /**
   * Add a variable number of {@link FormPage} into this container.
   *
   * @param pages pages to be added in this container
   */
  public void set(FormPage... pages) {
    content.addAll(Arrays.asList(pages));
  }
}
