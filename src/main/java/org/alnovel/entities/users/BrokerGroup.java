/*
 * JPA entity for a user group of the BROKER_GROUP discriminator type. Its role and nature are
 * fixed constants, so every group of this type carries the broker role.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * A group of brokers
 */
@Entity
@DiscriminatorValue("BROKER_GROUP")
public class BrokerGroup extends UserGroup {

    private static final long serialVersionUID = 2627366662658635520L;

    /**
     * Always BROKER, the same role that BrokerProduct reports.
     */
    @Override
    public Role getRole() {
        return Role.BROKER;
    }

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.BROKER_GROUP;
    }
}
