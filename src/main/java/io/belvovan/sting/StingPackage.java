package io.belvovan.sting;

import io.belvovan.sting.lib.Sting;

import java.util.List;

/**
 * A set of stings that an app hands to the SDK.
 */
public interface StingPackage {

    List<Sting> getInstances();
}
