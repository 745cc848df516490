package io.belvovan.sting.lib;

import io.belvovan.crop.api.CropContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Contract for the sting component.<br>
 * Every sensor has to extend this abstract class and, with Java dynamic proxy, offers an
 * injection mechanism to allow <code>crops</code> to get several instances
 * simultaneously (as long as a sensor allows this of course).<br>
 */
public abstract class Sting {

    /**
     * Interface describing the sensor available data.
     */
    private final Class<?> desc;

    /**
     * Protected constructor requiring a class.<br>
     * Every sting has to implement an interface describing the <code>crop</code> contract
     * regarding this sensor.<br>
     * This interface shall be given to this constructor as parameter.
     *
     * @param desc
     *            the sensor interface
     */
    protected Sting(Class<?> desc) {
        // desc must be an interface, because Proxy.newProxyInstance in inject() only accepts
        // interfaces.
        this.desc = desc;
    }

    /**
     * Protected method returning the current <code>crop</code> identifier.<br>
     * This identifier is set by the Injection mechanism.
     *
     * @return the current <code>crop</code> identifier
     */
    protected String getId() {
        // Only meaningful while a call runs through a proxy returned by inject(), whose handler
        // pushes its crop id around that call.
        return CropContext.peek();
    }

    /**
     * Public method to get a sting instance to use.<br>
     * This method uses the {@link StingInvocationHandler} to return a proxy
     * generated from the Java dynamic proxy mechanism.<br>
     * It will save/restore the current <code>crop</code> identifier using the
     * {@link CropContext} mechanism before each <code>crop</code> call to the decorated
     * <code>crop</code> interface.<br>
     * This behavior allows this {@link Sting} to publish events with the
     * correct source for each <code>crop<code>.<br>
     *
     * @param cropId the current <code>crop<code> identifier
     * @return the proxy providing this sting instance
     */
    public <S> S inject(String cropId) {
        // Each call builds a new proxy bound to cropId, so several crops can share one sting
        // instance. The cast is unchecked: S must be desc or a supertype of it, or a
        // ClassCastException occurs where the result is assigned.
        return ((S) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { desc },
                new StingInvocationHandler(this, cropId)));
    }

    /**
     * Returns a <strong><code>false</code></strong> boolean when the sensor is not available. If not overriden returns
     * a <strong><code>true</code></strong> by default.
     *
     * @return <code>true</code> if the <code>Sting</code> able to get data from the sensor.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * Optional start hook.<br>
     * If the sensor related to this <code>Sting</code> cannot support this
     * optional method, just make it empty which is the case during this
     * default implementation.<br>
     */
    public void start() {
    }

    /**
     * Optional callback method invoked when an event is stopped by the listened <code>Token</code> class.<br>
     * @param token The <code>Token</code> class concerned by the stop.
     */
    public void stopEvent(String token) {
        // do nothing
    }

    /**
     * Optional stop hook.<br>
     * If the sensor related to this <code>Sting</code> cannot support this optional method,
     * just make it empty which is the case during this default
     * implementation.<br>
     */
    public void stop() {
    }

    /**
     * Static inner class implementing the InvocationHandler interface.<br>
     * The responsibility of this call is to allow saving and restoring
     * <code>crop</code> identifier in the {@link CropContext} mechanism so as this
     * {@link Sting} can access to this <code>crop</code> current identifier to publish
     * events with the <code>crop</code> identifier as a source for each <code>crop</code>
     * call to the decorated <code>crop</code> interface.<br>
     */
    private static class StingInvocationHandler implements InvocationHandler {
        private final Sting sting;
        private final String cropId;

        public StingInvocationHandler(Sting sting, String cropId) {
            this.sting = sting;
            this.cropId = cropId;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            // Push before invoking and pop in finally, so the id is removed even when the sting
            // throws. Calls made through another proxy during this one push and pop their own id
            // on top.
            CropContext.push(cropId);
            try {
                // Method.invoke wraps anything the sting throws in InvocationTargetException; its
                // cause is rethrown, so callers of the proxy see the original exception.
                return method.invoke(sting, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } finally {
                CropContext.pop();
            }
        }
    }

}
