/*
 * Marker interface with no members, implemented by the request and response model classes.
 */
package org.alnovel.server.rest.model;

public interface RestModel {

}
