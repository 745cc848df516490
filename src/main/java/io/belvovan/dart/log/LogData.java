/*
 * Log record with no fields; it always passes a mask of zero to DataImpl.
 */
package io.belvovan.dart.log;

import io.belvovan.dart.lib.DataImpl;

public final class LogData extends DataImpl {

  public LogData() {
    super(0);
  }

}
