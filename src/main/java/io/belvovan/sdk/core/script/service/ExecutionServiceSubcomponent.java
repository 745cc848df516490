/*
 * Injector for ExecutionService; its nested abstract builder creates the injector instance.
 */
package io.belvovan.sdk.core.script.service;

public interface ExecutionServiceSubcomponent extends dagger.android.AndroidInjector<ExecutionService> {

    public abstract class Builder extends dagger.android.AndroidInjector.Builder<ExecutionService> {}
}
