package org.alnovel.server.rest.model;

/**
 * Marker for REST enums that generate / receive values other than the mapped name
 */
public interface ValuedEnum extends org.alnovel.server.rest.ValuedEnum {

}
