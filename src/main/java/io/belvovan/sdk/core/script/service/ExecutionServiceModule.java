/*
 * Abstract binding that maps the execution service subcomponent builder to an injector factory for
 * services.
 */
package io.belvovan.sdk.core.script.service;

import android.app.Service;

public abstract class ExecutionServiceModule {

    abstract dagger.android.AndroidInjector.Factory<? extends Service>
                bindExecutionServiceFactory(ExecutionServiceSubcomponent.Builder builder);
}
