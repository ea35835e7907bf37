package org.alnovel.model.users.products;

/**
 * Holds what a broker product grants over the vouchers of brokered users.
 */
public class ProductBrokerVoucherDTO extends ProductUserVoucherDTO {

    /**
     * This class adds nothing to ProductUserVoucherDTO; only the type marks a broker grant apart
     * from a user grant.
     */
    private static final long serialVersionUID = 1L;
}
