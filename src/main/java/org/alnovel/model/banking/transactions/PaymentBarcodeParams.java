/*
 * Pairs a PerformPaymentDTO with an ImageSize, each kept as a property through its own descriptor.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

/**
 * Parameters for payment barcode.
 */
public class PaymentBarcodeParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the full PerformPaymentDTO rather than an id, so the payment data itself travels with
     * the size.
     */
    public static final BasicProperty<PerformPaymentDTO, PaymentBarcodeParams> PERFORM_PAYMENT = new BasicProperty<PerformPaymentDTO, PaymentBarcodeParams>("performPayment", PerformPaymentDTO.class, PaymentBarcodeParams.class);
    /**
     * A separate property, and this class applies no default to it.
     */
    public static final BasicProperty<ImageSize, PaymentBarcodeParams> SIZE = new BasicProperty<ImageSize, PaymentBarcodeParams>("size", ImageSize.class, PaymentBarcodeParams.class);

    public PerformPaymentDTO getPerformPayment() {
        return get(PERFORM_PAYMENT);
    }

    public void setPerformPayment(final PerformPaymentDTO performPayment) {
        set(PERFORM_PAYMENT, performPayment);
    }

    public ImageSize getSize() {
        return get(SIZE);
    }

    public void setSize(final ImageSize size) {
        set(SIZE, size);
    }
}
