/*
 * Holds one form snapshot: the field mask goes to DataImpl, and results stays null unless RESULTS
 * was requested.
 */
package io.belvovan.dart.form;

import io.belvovan.dart.lib.DataImpl;

import java.util.Map;

public final class FormData extends DataImpl {
    public final Map<String, Object> results;

    public FormData(int availableFields, Map<String, Object> results) {
        super(availableFields);
        this.results = results;
    }
}
