package org.alnovel.server.rest;

/**
 * An enum that has a string value
 */
public interface ValuedEnum {
}
