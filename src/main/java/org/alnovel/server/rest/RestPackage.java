package org.alnovel.server.rest;

/**
 * Dummy interface for all classes to be configured in the REST layer
 *
 */
public interface RestPackage {

}
