/*
 * The two directions of a trade: expenditure and income.
 */
package org.alnovel.impl.system;

public enum TradeType {
    EXPENDITURE, INCOME;
}
