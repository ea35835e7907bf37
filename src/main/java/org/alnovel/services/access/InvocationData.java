/*
 * Carries one service call as data: subclasses add who is calling, and this base holds the target
 * service interface, method name, parameter types, argument values, channel and request data,
 * which ServiceFacade's invoke, runCustomWebService and subscribe receive. Every field starts null
 * and is filled only through the setters, including in GuestInvocationData's constructor.
 */
package org.alnovel.services.access;

import java.io.Serializable;

import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;

/**
 * Data for invoking a service method: who invokes it (given by the subclass), the channel and
 * request data, and the service interface, method and parameters
 */
public abstract class InvocationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Class<? extends Service> serviceInterface;
    private String methodName;
    /**
     * Types are kept apart from the argument values because a null argument carries no type of its
     * own.
     */
    private Class<?>[] parameterTypes;
    private Object[] parameters;
    private String channel;
    private RequestData requestData;

    public String getChannel() {
        return channel;
    }

    public String getMethodName() {
        return methodName;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public Class<?>[] getParameterTypes() {
        return parameterTypes;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public Class<? extends Service> getServiceInterface() {
        return serviceInterface;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setMethodName(final String methodName) {
        this.methodName = methodName;
    }

    /**
     * The array reference is stored as given, not copied, so later changes by the caller show
     * through here.
     */
    public void setParameters(final Object[] parameters) {
        this.parameters = parameters;
    }

    public void setParameterTypes(final Class<?>[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    public void setRequestData(final RequestData requestData) {
        this.requestData = requestData;
    }

    public void setServiceInterface(final Class<? extends Service> serviceInterface) {
        this.serviceInterface = serviceInterface;
    }
}
