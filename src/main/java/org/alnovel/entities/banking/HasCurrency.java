package org.alnovel.entities.banking;

/**
 * Denotes objects that has a currency
 * 
 */
public interface HasCurrency {

    /**
     * Used to resolve which currency an amount belongs to.
     */
    Currency getCurrency();

}
