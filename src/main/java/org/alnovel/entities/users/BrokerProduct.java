/*
 * JPA entity for a user product, stored under the BROKER discriminator, that holds broker
 * settings: an operator limit, notifications, operator profile fields, registration groups and
 * vouchers. The notification, profile field and voucher sets belong to this product through each
 * child's product field, and saves and deletes cascade to them. The registration groups are only
 * linked through a join table. Role and nature are fixed, as in BrokerGroup.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.ProductNature;

/**
 * A product for brokers
 */
@Entity
@DiscriminatorValue("BROKER")
public class BrokerProduct extends UserManagementProduct implements IMemberOrBrokerProduct {

    private static final long serialVersionUID = -2304575275272802000L;

    /**
     * Nullable Integer, so an empty column reads as null. No limit or range is checked here.
     */
    @Basic
    @Column(name = "max_operators")
    private Integer maxOperators;

    /**
     * The child's product field holds the foreign key. A child added to this set is saved with a
     * link only if its product is set to this product. orphanRemoval deletes a child that is
     * removed from the set.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductNotification> notifications = new HashSet<ProductNotification>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductOperatorProfileField> operatorProfileFields = new HashSet<ProductOperatorProfileField>();

    /**
     * This side owns the join table. There is no cascade, so the linked groups must already be
     * persisted.
     */
    @ManyToMany
    @JoinTable(name = "products_user_registration_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<UserGroup> userRegistrationGroups = new HashSet<UserGroup>();

    /**
     * Mapped with the same product ownership, cascade and orphan removal as the notifications.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductBrokerVoucher> userVouchers = new HashSet<ProductBrokerVoucher>();

    public Integer getMaxOperators() {
        return maxOperators;
    }

    public Set<ProductNotification> getNotifications() {
        return notifications;
    }

    public Set<ProductOperatorProfileField> getOperatorProfileFields() {
        return operatorProfileFields;
    }

    public Set<UserGroup> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public Set<ProductBrokerVoucher> getUserVouchers() {
        return userVouchers;
    }

    /**
     * Stores the value as given, including null, with no check.
     */
    public void setMaxOperators(final Integer maxOperators) {
        this.maxOperators = maxOperators;
    }

    public void setNotifications(final Set<ProductNotification> notifications) {
        this.notifications = notifications;
    }

    public void setOperatorProfileFields(final Set<ProductOperatorProfileField> operatorProfileFields) {
        this.operatorProfileFields = operatorProfileFields;
    }

    public void setUserRegistrationGroups(final Set<UserGroup> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    public void setUserVouchers(final Set<ProductBrokerVoucher> userVouchers) {
        this.userVouchers = userVouchers;
    }

    /**
     * Returns the same constant as BrokerGroup.getRole.
     */
    @Override
    public Role getRole() {
        return Role.BROKER;
    }

    @Override
    public ProductNature getNature() {
        return ProductNature.BROKER;
    }
}
