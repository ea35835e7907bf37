package org.alnovel.entities.users;

import java.util.Set;

/**
 * Products for members or brokers, which also control the operators those users may create.
 */
public interface IMemberOrBrokerProduct extends IProduct {
    /**
     * The maximum allowed amount of operators the member/broker can create
     */
    public Integer getMaxOperators();

    public Set<ProductNotification> getNotifications();

    public Set<ProductOperatorProfileField> getOperatorProfileFields();

    /**
    * The maximum allowed amount of operators the member/broker can create
    * @param newValue
    */
    public void setMaxOperators(Integer newValue);

    /**
     * The operator notifications of this product
     * @param newValue
     */
    public void setNotifications(Set<ProductNotification> newValue);

    /**
     * The operator profile fields of this product
     * @param newValue
     */
    public void setOperatorProfileFields(Set<ProductOperatorProfileField> newValue);
}
