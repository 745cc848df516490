package io.belvovan.sdk;

import android.app.Application;
import android.content.Context;

import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.exception.SdkExceptionReporter;

import javax.script.ScriptEngine;

/**
 * Root component of the SDK: what the stings are built from, and the builder of the SdkComponent.
 */
public interface APSComponent {
    Application application();

    APSEventBus bus();

    Context context();

    ScriptEngine engine();

    SdkExceptionReporter exceptionReporter();

    SdkComponent.Builder sdkComponent();
}
