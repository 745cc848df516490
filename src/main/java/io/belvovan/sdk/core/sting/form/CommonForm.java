/*
 * Base for forms that holds the context, the crop id and a list of pages that subclasses fill.
 * show() starts APSFormActivity with the pages and the crop id as extras.
 */
package io.belvovan.sdk.core.sting.form;

import android.content.Context;
import android.content.Intent;

import io.belvovan.sdk.core.sting.form.entry.FormPage;

import java.util.ArrayList;

/**
 * Common object definition for all possible forms object
 */
public abstract class CommonForm {
  protected final Context context;
  protected final ArrayList<FormPage> content;
  protected final String cropId;

  public CommonForm(Context c, String cropId) {
    this.context = c;
    this.cropId = cropId;
    this.content = new ArrayList<FormPage>();
  }

  public void show() {
    Intent i = new Intent(context, APSFormActivity.class);
    // NEW_TASK lets the activity start from a context that is not an activity. No page index is
    // sent, so the activity opens page 0.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    i.putParcelableArrayListExtra(APSFormActivity.INIT_CONTENT, content);
    i.putExtra(APSFormActivity.CROP_ID, cropId);
    context.startActivity(i);
  }
}
