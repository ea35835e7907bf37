package org.alnovel.server.rest.api;

/**
* Marker for the REST API package.
*/
public interface RestApiPackage {

}
