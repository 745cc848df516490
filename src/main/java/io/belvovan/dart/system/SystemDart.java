/*
 * Declares the system dart's contract: queries for the foreground app, installed and running
 * applications, services, usage stats, per-package details and the screen and lock state, plus
 * listener registrations that each return a Token. The int constants reuse the bit values of
 * SystemScreen and SystemLock, so callers can pass them straight to isScreen and isLock.
 */
package io.belvovan.dart.system;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.phone.system.Application;
import io.belvovan.sting.phone.system.ApplicationUsageStats;
import io.belvovan.sting.phone.system.Service;

import java.util.List;
import java.util.Map;

public interface SystemDart extends Dart<SystemData> {

  /**
   * ON, OFF and UNKNOWN are 1, 2 and 4, the same numbers as LOCKED, UNLOCKED and NOT_SECURED, so a
   * value means a screen or a lock state only through whichever of isScreen or isLock receives it.
   */
  public static final int ON = SystemScreen.ON.value();

  public static final int OFF = SystemScreen.OFF.value();

  public static final int UNKNOWN = SystemScreen.UNKNOWN.value();

  public static final int LOCKED = SystemLock.LOCKED.value();

  public static final int UNLOCKED = SystemLock.UNLOCKED.value();

  public static final int NOT_SECURED = SystemLock.NOT_SECURED.value();

  public static final String NAME = "system";

  public Map<String, ApplicationUsageStats> applicationUsageStats(Long begin, Long end);

  public Map<String, ApplicationUsageStats> applicationUsageStatsForPackage(Long begin, Long end, String packageName);

  public String category(String packageName);

  public String foreground();

  public List<Application> installedApplications();

  public boolean isLock(int value);

  public boolean isScreen(int value);

  public String lock();

  public Token onForegroundAppChanged(Object listener);

  public Token onScreenStateChanged(Object listener);

  public Token onScreenUnlocked(Object listener);

  public Integer uid(String packageName);

  public List<String> permissions(String packageName);

  public List<Application> runningApplications();

  public List<Service> runningServices();

  public String screen();

}
