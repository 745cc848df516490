package io.belvovan.sdk.core.sting.form;

import io.belvovan.JSDoc;

/**
 * All possible method that can be called to display
 * various widget on a form page.
 */
@JSDoc
public interface FormPageContent {

  /**
   * Display a label
   *
   * @param text content of the label
   */
  public FormPageContent label(String text);

  /**
   * Display a text field
   *
   * @param key      key associated to the data read from the form
   * @param label    Label of the text field
   * @param required set to true if this field is mandatory
   */
  public FormPageContent textfield(String key, String label, boolean required);

  /**
   * Display an area of text
   *
   * @param key      key associated to the data read from the form
   * @param label    Label of the text area
   * @param required set to true if this field is mandatory
   */
  public FormPageContent textarea(String key, String label, boolean required);

  /**
   * Display a numeric field
   *
   * @param key      key associated to the data read from the form
   * @param label    Label of the number field
   * @param required set to true if this field is mandatory
   */
  public FormPageContent numberfield(String key, String label, boolean required);

  /**
   * Display a checkbox group
   *
   * @param key      Key associated to the data read from the form
   * @param label    Label of the checkbox group
   * @param required Set to true if this field is mandatory.
   * @param values   Values associated to each displayed checkbox.
   */
  public FormPageContent checkbox(String key, String label, boolean required, String... values);

  /**
   * Display a radio button group
   *
   * @param key      Key associated to the data read from the form
   * @param label    Label of the radio button group
   * @param required Set to true if this field is mandatory.
   * @param values   Values associated to each displayed radio button.
   */
  public FormPageContent radiobutton(String key, String label, boolean required, String... values);

  /**
   * Display a date picker
   *
   * @param key      Key associated to the data read from the form
   * @param label    Label of the datepicker group
   * @param required Set to true if this field is mandatory.
   */
  public FormPageContent datepicker(String key, String label, boolean required);

  /**
   * Display a picture and handle a file path within the returned data of this form.
   *
   * @param key      Key associated to the data read from the form
   * @param label    Label of the picture field
   * @param required Set to true if this field is mandatory.
   */
  public FormPageContent picture(String key, String label, boolean required);

  /**
   * Display a video and handle a file path within the returned data of this
   * form.
   *
   * @param key      Key associated to the data read from the form
   * @param label    Label of the video field
   * @param required Set to true if this field is mandatory.
   */
  public FormPageContent video(String key, String label, boolean required, String filename);

  /**
   * Display a sound and handle a file path and audio length within the returned
   * data of this form
   *
   * @param key      Key associated to the data read from the form
   * @param label    Label of the sound field
   * @param required Set to true if this field is mandatory.
   */
  public FormPageContent sound(String key, String label, boolean required, String filename);

  /**
   * Display a new section page. A form page may be split into sub-page
   *
   * @param text the section title
   */
  public FormPageContent section(String text);
}
