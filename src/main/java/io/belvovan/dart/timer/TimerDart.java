/*
 * Declares the timer dart: four ways to register a listener against a cron string, each returning
 * a Token.
 */
package io.belvovan.dart.timer;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;

public interface TimerDart extends Dart<TimerData> {

  public static final String NAME = "timer";

  public Token at(String cron, Object listener);

  public Token every(String cron, Object listener);

  public Token in(String cron, Object listener);

  public Token once(String cron, Object listener);

}
