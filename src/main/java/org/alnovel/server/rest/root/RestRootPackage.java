package org.alnovel.server.rest.root;

/**
 * "dummy" interface meant to allow referencing this package from other
 * packages
 * 
 */
public interface RestRootPackage {
}
