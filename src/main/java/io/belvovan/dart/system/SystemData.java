/*
 * Holds one immutable snapshot of system state built by SystemDartSkel.map. The matcher passed to
 * DataImpl records which seeds were requested, and any field whose seed was not requested is null.
 */
package io.belvovan.dart.system;

import io.belvovan.dart.lib.DataImpl;
import io.belvovan.sting.phone.system.Application;
import io.belvovan.sting.phone.system.Service;

import java.util.List;

public final class SystemData extends DataImpl {

  public final String foreground;

  public final List<Application> runningApplications;

  public final List<Application> installedApplications;

  public final List<Service> runningServices;

  public final String screen;

  public final String lock;

  /**
   * The lists are stored as given, without copying.
   */
  public SystemData(int matcher, String foreground, List<Application> runningApplications,
                    List<Application> installedApplications, List<Service> runningServices, String screen, String lock) {
    super(matcher);
    this.foreground = foreground;
    this.runningApplications = runningApplications;
    this.installedApplications = installedApplications;
    this.runningServices = runningServices;
    this.screen = screen;
    this.lock = lock;
  }

}
