package io.belvovan.sdk.core.sting;

import java.util.Set;

import javax.script.ScriptException;

/**
 * Operations over stings: require loads one by name with an option and may throw ScriptException,
 * two sets list running and available stings, and stopCrop takes a sting name.
 */
public interface StingOperations {
    public Object require(String name, String option) throws ScriptException;
    public Set<String> runningStings();
    public void stopCrop(String stingName);
    public Set<String> availableStings();
}
