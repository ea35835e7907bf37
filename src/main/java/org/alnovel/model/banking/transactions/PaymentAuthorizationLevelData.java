/*
 * Holds four flags named allowAdmin, allowBroker, allowPayer and allowReceiver. Each descriptor is
 * built with an extra false argument, and each flag is exposed through primitive boolean
 * accessors.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data for payment authorization level.
 */
public class PaymentAuthorizationLevelData extends Bean {

    /**
     * Serialization version. Changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The extra false argument goes to BasicProperty for every flag here, as it does for
     * PaymentData.CAN_CHARGEBACK. The plain descriptors elsewhere in these files omit it.
     */
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_ADMIN = new BasicProperty<Boolean, PaymentAuthorizationLevelData>("allowAdmin", Boolean.class, PaymentAuthorizationLevelData.class, false);
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_BROKER = new BasicProperty<Boolean, PaymentAuthorizationLevelData>("allowBroker", Boolean.class, PaymentAuthorizationLevelData.class, false);
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_PAYER = new BasicProperty<Boolean, PaymentAuthorizationLevelData>("allowPayer", Boolean.class, PaymentAuthorizationLevelData.class, false);
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_RECEIVER = new BasicProperty<Boolean, PaymentAuthorizationLevelData>("allowReceiver", Boolean.class, PaymentAuthorizationLevelData.class, false);

    /**
     * The Boolean from get is unboxed to boolean here, so a null result would throw
     * NullPointerException. The setters box their primitive argument, so they never pass null.
     */
    public boolean isAllowAdmin() {
        return get(ALLOW_ADMIN);
    }

    public void setAllowAdmin(final boolean allowAdmin) {
        set(ALLOW_ADMIN, allowAdmin);
    }

    public boolean isAllowBroker() {
        return get(ALLOW_BROKER);
    }

    public void setAllowBroker(final boolean allowBroker) {
        set(ALLOW_BROKER, allowBroker);
    }

    public boolean isAllowPayer() {
        return get(ALLOW_PAYER);
    }

    public void setAllowPayer(final boolean allowPayer) {
        set(ALLOW_PAYER, allowPayer);
    }

    public boolean isAllowReceiver() {
        return get(ALLOW_RECEIVER);
    }

    public void setAllowReceiver(final boolean allowReceiver) {
        set(ALLOW_RECEIVER, allowReceiver);
    }
}
