package io.belvovan.sdk.core.sting.form;

import java.util.Map;

/**
 * An interface responsible for dispatching the result of a finished form to the appropriated
 * crop.
 */
public interface FormResultPublisher {

  /**
   * Notify a crop that a new form has been completed.
   * @param result The results of the form.
   * @param cropId The crop id to be notified of the result.
   */
  void publishResults( Map<String,Object> result, String cropId);
}
