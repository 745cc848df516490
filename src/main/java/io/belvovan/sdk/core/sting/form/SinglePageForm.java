/*
 * Single-page form whose constructor puts exactly one FormPage, titled and tagged with the crop
 * id, into the inherited page list. Every widget method passes its arguments unchanged to that
 * page and returns this, so calls can be chained before show() from CommonForm opens the form.
 * With one page, APSFormActivity treats index 0 as both the first and the last page. It therefore
 * shows Save rather than Next and broadcasts the result directly.
 */
package io.belvovan.sdk.core.sting.form;

import android.content.Context;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.form.entry.FormPage;

/**
 * The SinglePageForm is the simplest form that could be created for sting.
 * Such form allows to create a single page form.
 * This object may be filled with desired {@link FormPageContent}
 * widgets and then displayed with show().
 */
@JSDoc
public final class SinglePageForm extends CommonForm implements FormPageContent {

  public SinglePageForm(Context c, String cropId, String title) {
    super(c, cropId);
    // Adding the page here is what makes getFormPage valid, since it reads index 0 and would fail
    // on an empty list.
    this.content.add(new FormPage(title, cropId));
  }

  private FormPage getFormPage() {
    return this.content.get(0);
  }

  /**
   * Each override narrows the return type to SinglePageForm, so a chain keeps access to show().
   * The page's own return value is discarded.
   */
  @Override
  public SinglePageForm checkbox(String key, String label, boolean required, String... values) {
    getFormPage().checkbox(key, label, required, values);
    return this;
  }

  @Override
  public SinglePageForm datepicker(String key, String label, boolean required) {
    getFormPage().datepicker(key, label, required);
    return this;
  }

  @Override
  public SinglePageForm label(String text) {
    getFormPage().label(text);
    return this;
  }

  @Override
  public SinglePageForm numberfield(String key, String label, boolean required) {
    getFormPage().numberfield(key, label, required);
    return this;
  }

  @Override
  public SinglePageForm picture(String key, String label, boolean required) {
    getFormPage().picture(key, label, required);
    return this;
  }

  @Override
  public SinglePageForm radiobutton(String key, String label, boolean required, String... values) {
    getFormPage().radiobutton(key, label, required, values);
    return this;
  }

  @Override
  public SinglePageForm section(String text) {
    getFormPage().section(text);
    return this;
  }

  @Override
  public SinglePageForm sound(String key, String label, boolean required, String filename) {
    getFormPage().sound(key, label, required, filename);
    return this;
  }

  @Override
  public SinglePageForm textarea(String key, String label, boolean required) {
    getFormPage().textarea(key, label, required);
    return this;
  }

  @Override
  public SinglePageForm textfield(String key, String label, boolean required) {
    getFormPage().textfield(key, label, required);
    return this;
  }

  @Override
  public SinglePageForm video(String key, String label, boolean required, String filename) {
    getFormPage().video(key, label, required, filename);
    return this;
  }
}
