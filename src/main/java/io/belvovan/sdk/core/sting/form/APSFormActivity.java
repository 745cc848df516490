package io.belvovan.sdk.core.sting.form;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.github.dkharrat.nexusdialog.FormElementController;
import com.github.dkharrat.nexusdialog.FormModel;
import com.github.dkharrat.nexusdialog.FormWithAppCompatActivity;
import com.github.dkharrat.nexusdialog.controllers.FormSectionController;

import io.belvovan.sdk.R;
import io.belvovan.sdk.core.sting.form.entry.FormPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Default activity that is used to show and fill the dynamic forms.
 * It uses Nexus Dialog library.
 */
public class APSFormActivity extends FormWithAppCompatActivity {
  private static final String TAG = "APSFormActivity";
  /**
   * Request code used when expecting a result from this activity
   */
  public static final int FILL_FORM_REQUEST = 0;
  /**
   * Request code used by this activity while waiting for an activity which takes Pictures
   */
  public static final int PICTURE_REQUEST = 1;
  /**
   * Request code used by this activity while waiting for an activity which takes a video
   */
  public static final int VIDEO_REQUEST = 2;
  /**
   * Key used to put the form content into the current activity intent for the next instance to be sent
   */
  public static final String INIT_CONTENT = "content";
  public static final String CROP_ID = "cropId";
  /**
   * Key used to put the current page to be displayed in this activity.
   */
  public static final String CURRENT_PAGE = "current_page";
  /**
   * Key used to get extra results to a current form
   */
  public static final String RESULT_VALUES = "resultValue";
  private FormPage currentPage;
  private ArrayList<FormPage> formPages;
  private int currentIndex;
  private String cropId;
  private static final String ISO8601_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
  private static final SimpleDateFormat ISO8601_DATE_FORMAT = new SimpleDateFormat(ISO8601_DATE_PATTERN, Locale.US);

  /**
   * Get the results from the current form, dates being formatted as ISO 8601 strings.
   * @return a map of the field names to their values.
   */
  private HashMap<String, Object> gatherResults() {
    HashMap<String, Object> map = new HashMap<String, Object>();

    for (FormSectionController category : getFormController().getSections()) {
      for (FormElementController field : category.getElements()) {
        Object value = field.getModel().getValue(field.getName());
        if (value instanceof Date) {
          value = ISO8601_DATE_FORMAT.format(value);
        }
        map.put(field.getName(), value);
      }
    }
    return map;
  }

  /**
   * Tell whenever this form is the first of N
   * @return True if it is the first form, False otherwise.
   */
  private boolean isFirstPage() {
    return currentIndex == 0;
  }

  /**
   * Tell whenever this form is the last of N
   * @return True if it is the last form, False otherwise.
   */
  private boolean isLastPage() {
    return currentIndex == formPages.size() - 1;
  }

  /**
   * Send the result back to the previous activity.
   * @param result the results of the current form.
   */
  private void sendResultToPreviousPage(HashMap<String, Object> result) {
    Intent i = new Intent();
    i.putExtra(RESULT_VALUES, result);

    setResult(RESULT_OK, i);
    finish();
  }

  /**
   * Broadcast the overall result of the form.
   * This method will finish the current activity.
   * @param result the result of the overall form.
   */
  private void sendResults(HashMap<String, Object> result) {
    Intent i = new Intent(FormResultReceiver.FORM_COMPLETED);
    i.putExtra(FormResultReceiver.FORM_RETURN_VALUES, result);
    i.putExtra(FormResultReceiver.FORM_CROP_ID, cropId);
    sendBroadcast(i);
    finish();
  }

  /**
   * Start a new activity to complete a new form.
   */
  private void showNextPage() {
    Intent intent = new Intent(this, APSFormActivity.class);
    intent.putParcelableArrayListExtra(INIT_CONTENT, formPages);
    intent.putExtra(CURRENT_PAGE, currentIndex + 1);
    intent.putExtra(CROP_ID, cropId);
    startActivityForResult(intent, FILL_FORM_REQUEST);
  }

  @Override
  protected void initForm() {
    getFormController().setModel(new MyFormModel());
    Intent intent = getIntent();
    if (intent != null) {
      formPages = intent.getParcelableArrayListExtra(INIT_CONTENT);
      cropId = intent.getStringExtra(CROP_ID);
      this.currentIndex = intent.getIntExtra(CURRENT_PAGE, 0);
      currentPage = formPages.get(this.currentIndex);
    }
    if (currentPage != null) {
      setTitle(currentPage.title);
      currentPage.generateForm(this, getFormController());
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case FILL_FORM_REQUEST:
        if (RESULT_OK == resultCode) {
          HashMap<String, Object> otherValues = (HashMap<String, Object>) data.getSerializableExtra(RESULT_VALUES);
          otherValues.putAll(gatherResults());
          if (isFirstPage()) {
            sendResults(otherValues);
          } else {
            sendResultToPreviousPage(otherValues);
          }
        }
        break;
      case PICTURE_REQUEST:
      case VIDEO_REQUEST:
        getFormController().refreshElements();
        break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.form_actionbar, menu);
    MenuItem saveItem = menu.findItem(R.id.menu_save);
    MenuItem nextItem = menu.findItem(R.id.menu_next);

    boolean isLastPage = isLastPage();
    saveItem.setVisible(isLastPage);
    nextItem.setVisible(!isLastPage);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);

    int id = item.getItemId();
    if (getFormController().isValidInput()) {
      if (id == R.id.menu_next) {
        showNextPage();
      } else if (id == R.id.menu_save) {
        if (isFirstPage()) {
          sendResults(gatherResults());
        }
        else {
          sendResultToPreviousPage(gatherResults());
        }
      }
    } else {
      getFormController().showValidationErrors();
    }
    return true;
  }

  public static class MyFormModel extends FormModel {
    final private Map<String, Object> data = new HashMap<String, Object>();

    @Override
    public Object getBackingValue(String name) {
      return data.get(name);
    }

    @Override
    public void setBackingValue(String name, Object value) {
      data.put(name, value);
    }
  }
}
