package org.alnovel.server.rest.exceptions;

/**
 * Marker interface for the package of the REST error handlers.
 */
public interface RestExceptionsPackage {
}
