/*
 * Declares the log service, named log, with debug, error and info messages.
 */
package io.belvovan.dart.log;

import io.belvovan.dart.api.Dart;

public interface LogDart extends Dart<LogData> {

  public final static String NAME = "log";

  public void debug(String message);

  public void error(String message);

  public void info(String message);
}
