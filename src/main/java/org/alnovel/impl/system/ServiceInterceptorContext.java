package org.alnovel.impl.system;

import java.util.Map;

/**
 * The context of the current operation
 */
public interface ServiceInterceptorContext {

    /**
     * Simple way to set an attribute on the interceptor context
     * @param name Attribute name
     * @param value Attribute value
     * @see #getAttribute(String)
     */
    void setAttribute(String name, Object value);

    /**
     * Simple way to get an attribute set on the interceptor context
     * @param name Attribute name
     * @return Attribute value
     * @see #setAttribute(String, Object)
     */
    Object getAttribute(String name);

    /**
     * Returns all attributes of the interceptor context.
     */
    Map<String, Object> getAttributes();

    /**
     * Returns the error thrown (if any)
     * @return Error
     */
    Throwable getError();

    /**
     * Returns the parameters passed in to the service operation
     * @return Parameters list (can be modified)
     * @see #setParameters(Object[])
     */
    Object[] getParameters();

    /**
     * Returns the result of this operation. The value is only accessible in output interceptors ({@link ServiceInterceptor#afterInvocation(ServiceInterceptorContext)}
     * @return result (can be modified)
     * @see #setResult(Object)
     */
    Object getResult();

    /**
     * True if the service method invocation should be skipped. In this case, all interceptors will be executed but
     * the service method will not be invoked
     * @see #setSkipInvocation(boolean)
     * @see #skipInvocation()
     */
    boolean isSkipInvocation();

    /**
     * True if the service method executed successfully. Only accessible in output interceptors
     */
    boolean isSuccess();

    /**
     * Sets a parameter value
     * @param index Parameter index (0-based)
     * @param value New value
     * @see #getParameters()
     */
    void setParameter(int index, Object value);

    /**
     * Replaces the parameters list. The number of parameters must match
     * @param params New parameters list
     * @see #getParameters()
     */
    void setParameters(Object[] params);

    /**
     * Sets the result of this operation. Only works in output interceptors ({@link ServiceInterceptor#afterInvocation(ServiceInterceptorContext)}
     * @param result New result
     */
    void setResult(Object result);

    /**
     * Sets whether the service method invocation should be skipped. In this case, all interceptors will be executed but
     * the service method will not be invoked
     * @param skipInvocation The boolean value
     * @see #skipInvocation()
     * @see #skipInvocation(Object)
     * @see #isSkipInvocation()
     */
    void setSkipInvocation(boolean skipInvocation);

    /**
     * Sets if the service method invocation should be skipped. In this case, all interceptors will be executed but
     * the service method will not be invoked.
     * Same as <code>setSkipInvocation(true)</code>
     * @see #setSkipInvocation(boolean)
     * @see #skipInvocation(Object)
     * @see #isSkipInvocation()
     */
    void skipInvocation();

    /**
     * Sets if the service method invocation should be skipped, and sets the result directly.
     * In this case, all interceptors will be executed but
     * the service method will not be invoked.
     * Same as <code>setSkipInvocation(true)</code> followed by <code>setResult(result)</code>
     * @param result The result
     * @see #setResult(Object)
     * @see #skipInvocation()
     * @see #setSkipInvocation(boolean)
     * @see #isSkipInvocation()
     */
    void skipInvocation(Object result);

    /**
     * Can only be called in output interceptors, set the operation error
     * @param error New error
     * @see #getError()
     */
    void setError(Throwable error);

}
