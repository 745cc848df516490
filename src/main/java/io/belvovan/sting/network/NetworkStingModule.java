/*
 * Supplies this package's two modules, an APM module and a network-analysis module. Each is
 * obtained through a StingFactory given the same type string as the module's descriptor, with the
 * bus, context and other dependencies taken from the component. The APM module is built with a new
 * OkHttpClient, and the analysis module with the component's promise factory.
 */
package io.belvovan.sting.network;

import com.squareup.okhttp.OkHttpClient;

import io.belvovan.sdk.core.sting.InjectedStingPackage;
import io.belvovan.sdk.core.sting.StingComponent;
import io.belvovan.sdk.core.sting.StingFactory;
import io.belvovan.sting.lib.Sting;

import java.util.Arrays;
import java.util.List;

public class NetworkStingModule extends InjectedStingPackage {

    private Sting initAPM(StingComponent component) {
        return new StingFactory("apm") {
            @Override
            protected Sting init(StingComponent component) {
                return new APMSting(component.bus(), component.context(), new OkHttpClient());
            }
        }.getInstance(component);
    }

    private Sting initNetworkAnalysis(StingComponent component) {
        return new StingFactory("networkAnalysis") {
            @Override
            protected Sting init(StingComponent component) {
                return new NetworkAnalysisSting(component.bus(), component.context(),
                        component.promiseFactory());
            }
        }.getInstance(component);
    }

    @Override
    protected List<Sting> getInstances(StingComponent component) {
        // The list always holds APM first, then network analysis.
        return Arrays.asList(initAPM(component), initNetworkAnalysis(component));
    }
}
