/*
 * Unchecked error raised when a requested operation cannot be matched to a method of the service
 * interface. It records the interface and the name as received. The no-argument constructor and
 * setters let it be created empty and filled in later.
 */
package org.alnovel.server.webrpc;

public class InvalidOperationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private Class<?> serviceInterface;
    private String operation;

    public InvalidOperationException() {
    }

    /**
     * Thrown by the content handler only after both the plain name and its "get"-prefixed form
     * have missed.
     */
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
