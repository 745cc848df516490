package io.belvovan.dart.form;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sdk.core.sting.form.MultiPageForm;
import io.belvovan.sdk.core.sting.form.SinglePageForm;

import java.util.Map;

/**
 * Form dart whose snapshots are FormData. It provides builders for single- and multi-page forms,
 * callback registration on results, and the current results map.
 */
public interface FormDart extends Dart<FormData> {

    /**
     * Name under which this dart is exposed.
     */
    String NAME = "form";

    /**
     * Create an Form that can be displayed as a single screen
     * @return A new builder to create this form
     */
    SinglePageForm singlePage(String formName);

    /**
     * Create an Form that can be displayed as a multiple screens
     * @return A new builder to create this forms
     */
    MultiPageForm multiPage();

    /**
     * Allow to register a callback on form result
     * @param callback Callback to be raised on form result
     * @return a {@link Token} linked to the underlying event
     */
    Token onResult(Object callback);

    /**
     * Return the map of resource (if any) in a key/map basis
     */
    Map<String, Object> results();
}
