/*
 * Unchecked error raised when an operation name matches no method of a service interface, neither
 * as given nor as a get-prefixed getter name. It records the interface and the name. The
 * no-argument constructor leaves both unset, and the setters can replace them, so either may be
 * null.
 */
package org.alnovel.server.spring.webrpc;

public class InvalidOperationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private Class<?> serviceInterface;
    private String operation;

    public InvalidOperationException() {
    }

    public InvalidOperationException(final Class<?> serviceInterface, final String operation) {
        this.serviceInterface = serviceInterface;
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public Class<?> getServiceInterface() {
        return serviceInterface;
    }

    public void setOperation(final String operation) {
        this.operation = operation;
    }

    public void setServiceInterface(final Class<?> serviceInterface) {
        this.serviceInterface = serviceInterface;
    }
}
