/*
 * Gives entities a common way to receive their Network, as CustomWebService does.
 */
package org.alnovel.entities.system;

public interface DefinesNetwork {

    void setNetwork(Network network);

}
