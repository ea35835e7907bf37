package org.alnovel.model.users.products;

import java.util.List;

/**
 * The fields shared by member and broker product DTOs.
 */
public interface IMemberOrBrokerProductDTO {

    /**
     * Implemented by MemberProductDTO and BrokerProductDTO, so code can handle notifications and
     * operator profile fields without knowing which product kind it has.
     */
    List<ProductNotificationDTO> getNotifications();

    List<ProductOperatorProfileFieldDTO> getOperatorProfileFields();

    void setNotifications(List<ProductNotificationDTO> notifications);

    void setOperatorProfileFields(List<ProductOperatorProfileFieldDTO> operatorProfileFields);
}
