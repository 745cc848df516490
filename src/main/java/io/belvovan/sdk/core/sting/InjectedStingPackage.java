package io.belvovan.sdk.core.sting;

import io.belvovan.sting.StingPackage;
import io.belvovan.sting.lib.Sting;

import java.util.List;

/**
 * setComponent must be called before getInstances; the null check is only an assert, which does
 * nothing unless assertions are enabled.
 */
public abstract class InjectedStingPackage implements StingPackage {

    private StingComponent component;

    @Override
    public final List<Sting> getInstances() {
        assert component != null;
        return getInstances(component);
    }

    /**
     * This method gets the injected StingComponent to inject or retrieves some dependency inside it.
     * @param component The sting component
     * @return A list of {@link Sting} related to the sting package
     */
    protected abstract List<Sting> getInstances(StingComponent component);

    /**
     * Sets the StingComponent used to build the Sting instances.
     *
     * @param component The StingComponent instance
     */
    public final void setComponent(StingComponent component) {
        this.component = component;
    }
}
