/*
 * Receives the broadcast that APSFormActivity sends when a form finishes. It reads the result map
 * and the crop id from the extras and hands both to the FormResultPublisher given at construction.
 */
package io.belvovan.sdk.core.sting.form;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

public class FormResultReceiver extends BroadcastReceiver{
  private static final String TAG = "APSFormResultHandler";
  private final FormResultPublisher publisher;

  public static final String FORM_COMPLETED = "io.belvovan.sdk.action.FORM_COMPLETED";
  public static final String FORM_CROP_ID = "cropId";
  public static final String FORM_RETURN_VALUES = "completedForm";

  public FormResultReceiver(FormResultPublisher publisher) {
    this.publisher = publisher;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // These keys must match the ones APSFormActivity.sendResults puts; a missing extra yields
    // null, which is passed on as is.
    Map<String, Object> otherValues = (Map<String, Object>) intent.getSerializableExtra(FormResultReceiver.FORM_RETURN_VALUES);
    String cropId = intent.getStringExtra(FormResultReceiver.FORM_CROP_ID);
    Log.v(TAG, "Publish form for crop " + cropId);
    publisher.publishResults(otherValues, cropId);
  }
}
