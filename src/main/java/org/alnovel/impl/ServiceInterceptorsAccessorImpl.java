package org.alnovel.impl;

import java.util.Deque;
import java.util.Iterator;

import org.alnovel.impl.system.CustomScriptAccessor;
import org.alnovel.model.system.scripts.ServiceInterceptorScriptFunction;

/**
 * Implementation for the accessor used to intercept services calls from custom scripts
 *
 */
public class ServiceInterceptorsAccessorImpl implements ServiceInterceptorsAccessor {

    /**
     * The order matters: before runs the scripts first to last, and the after hooks run them last
     * to first. The scripts therefore nest like wrappers.
     */
    private Deque<CustomScriptAccessor> scripts;

    /**
     * The deque is stored as given, so later changes to it affect which scripts run.
     */
    public ServiceInterceptorsAccessorImpl(final Deque<CustomScriptAccessor> scripts) {
        this.scripts = scripts;
    }

    @Override
    public void afterError(final Throwable error) {
        runAfter(false, null, error);
    }

    @Override
    public void afterSuccess(final Object result) {
        runAfter(true, result, null);
    }

    @Override
    public void before() {
        for (final CustomScriptAccessor script : scripts) {
            script.run(ServiceInterceptorScriptFunction.BEFORE);
        }
    }

    private void runAfter(final boolean success, final Object result, final Throwable error) {
        final Iterator<CustomScriptAccessor> iterator = scripts.descendingIterator();
        while (iterator.hasNext()) {
            final CustomScriptAccessor script = iterator.next();
            // Success and error both run the same AFTER function, which tells them apart by the
            // bound outcome: success, and the result or the error.
            script.bind("success", success).bind("result", result).bind("error", error).run(ServiceInterceptorScriptFunction.AFTER);
        }

    }

}
