/*
 * Each proxy call opens a trace section and runs the same method on whichever instrumenter is held
 * at that moment. The section closes in finally, even on failure, and a null holder makes the
 * invoke throw NullPointerException.
 */
package X;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Passes calls on an Instrumenter proxy to the installed instrumenter, each in a trace section. */
public final class InstrumenterHandler implements InvocationHandler {
    public final LiteInstrumenter liteInstrumenter;

    public InstrumenterHandler(LiteInstrumenter liteInstrumenter) {
        this.liteInstrumenter = liteInstrumenter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Tracer.begin();
        try {
            return method.invoke(InstrumenterHolder.instance, args);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the instrumenter's own exception to the proxy's caller instead
            // of the reflection wrapper.
            throw e.getCause();
        } finally {
            Tracer.stop();
        }
    }
}
