/*
 * Declares the shared dependencies the stings draw from, all under StingScope: the event bus,
 * promise factory, context, application and SDK exception reporter.
 */
package io.belvovan.sdk.core.sting;

import android.app.Application;
import android.content.Context;

import io.belvovan.dart.future.BELVOVANPromiseFactory;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.sdk.exception.SdkExceptionReporter;

@StingScope
public interface StingComponent {
    EventBus bus();
    BELVOVANPromiseFactory promiseFactory();
    Context context();
    Application application();
    SdkExceptionReporter exceptionReporter();
}
