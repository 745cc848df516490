/*
 * Recorder data with no fields, built with a seed mask of zero.
 */
package io.belvovan.dart.recorder;

import io.belvovan.dart.lib.DataImpl;

public final class RecorderData extends DataImpl {

    public RecorderData() {
        super(0);
    }

}
