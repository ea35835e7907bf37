package org.alnovel.server.root;

/**
 * "dummy" interface meant to allow referencing this package from other
 * packages
 */
public interface ServerSpringRootPackage {

}
