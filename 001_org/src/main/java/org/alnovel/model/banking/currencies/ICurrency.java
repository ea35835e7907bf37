package org.alnovel.model.banking.currencies;

/**
 * Icurrency.
 */
public interface ICurrency {
}
