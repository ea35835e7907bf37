/*
 * Keeps the mutable state of one service call that interceptors read and change: the parameter
 * array, the result, the error, a skip flag and a lazily created attribute map. Parameters may be
 * replaced only with an array of the same length. Success is defined simply as no error being set.
 * The propertyMissing pair routes Groovy property syntax onto the attribute map.
 */
package org.alnovel.impl.system;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.utils.CollectionHelper;

public class ServiceInterceptorContextImpl implements ServiceInterceptorContext {

    private Object[] parameters;
    private Object result;
    private Throwable error;
    private boolean skipInvocation;
    /**
     * Created on first write; reads before that return null without creating it.
     */
    private Map<String, Object> attributes;

    public ServiceInterceptorContextImpl(final Object[] parameters) {
        // Kept by reference, so setParameter changes the caller's array.
        this.parameters = parameters;
    }

    @Override
    public Object getAttribute(final String name) {
        return attributes == null ? null : attributes.get(name);
    }

    @Override
    public Map<String, Object> getAttributes() {
        // A null map here, including one set through setAttributes(null), is replaced with a new
        // empty map.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        return attributes;
    }

    @Override
    public Throwable getError() {
        return error;
    }

    @Override
    public Object[] getParameters() {
        return parameters;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public boolean isSkipInvocation() {
        return skipInvocation;
    }

    @Override
    public boolean isSuccess() {
        // True until an error is set, so it also reads true before the service method has run.
        return error == null;
    }

    /**
     * A Groovy-only convenience feature: {@code object.foo} is an alias for {@code object.getAttribute('foo')}
     */
    public Object propertyMissing(final String name) {
        return getAttribute(name);
    }

    /**
     * A Groovy-only convenience feature: {@code object.foo = 'bar'} is an alias for {@code object.setAttribute('foo', 'bar')}
     */
    public void propertyMissing(final String name, final Object value) {
        setAttribute(name, value);
    }

    @Override
    public void setAttribute(final String name, final Object value) {
        getAttributes().put(name, value);
    }

    public void setAttributes(final Map<String, Object> attributes) {
        // Replaces the whole map by reference; later setAttribute calls write into the caller's
        // map.
        this.attributes = attributes;
    }

    @Override
    public void setError(final Throwable error) {
        this.error = error;
    }

    @Override
    public void setParameter(final int index, final Object value) {
        // An operation with no parameters rejects every index, including 0.
        if (CollectionHelper.isEmpty(parameters)) {
            throw new IllegalArgumentException("This service operation has no parameters");
        }
        // Valid indexes are 0 to length minus 1; for example, with 2 parameters, index 2 is
        // rejected.
        if (index < 0 || index >= parameters.length) {
            throw new IllegalArgumentException("Invalid parameter index for this service operation: " + index);
        }
        parameters[index] = value;
    }

    @Override
    public void setParameters(final Object[] newParams) {
        if (CollectionHelper.isEmpty(parameters)) {
            throw new IllegalArgumentException("This service operation has no parameters");
        }
        // Only the count is checked, not the types. The new array replaces the old one by
        // reference, and later setParameter calls write into it.
        if (parameters.length != newParams.length) {
            throw new IllegalArgumentException("This service invocation requires " + parameters.length + " parameters, but "
                    + newParams.length + " parameters were passed in");
        }
        this.parameters = newParams;
    }

    @Override
    public void setResult(final Object result) {
        this.result = result;
    }

    @Override
    public void setSkipInvocation(final boolean skipInvocation) {
        this.skipInvocation = skipInvocation;
    }

    @Override
    public void skipInvocation() {
        skipInvocation = true;
    }

    @Override
    public void skipInvocation(final Object result) {
        // Sets the flag first, then the result.
        skipInvocation();
        setResult(result);
    }
}
