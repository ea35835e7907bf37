package org.alnovel.model.banking.transactions;

/**
 * Data for perform external payment type.
 */
public class PerformExternalPaymentTypeData extends AbstractPaymentTypeData {

    private static final long serialVersionUID = 1L;
}
