package org.alnovel.model.banking.transactions;

/**
 * Data for ticket payment type.
 */
public class TicketPaymentTypeData extends AbstractPaymentTypeData {

    /**
     * Declares no properties; everything comes from AbstractPaymentTypeData.
     */
    private static final long serialVersionUID = 1L;
}
