/*
 * Declares an empty interface in the REST helpers package; it has no members.
 */
package org.alnovel.server.rest.helpers;

public interface RestHelpersPackage {

}
