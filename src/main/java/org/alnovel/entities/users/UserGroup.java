/*
 * Abstract base for user groups, adding to Group an optional group set, whether configuration is
 * inherited, initial display texts, and rules for moving users to another group after a period.
 * getAllProducts merges the group's own products with those of its group set into a new set.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.alnovel.entities.utils.TimeInterval;

/**
 * A group of members or brokers
 */
@Entity
public abstract class UserGroup extends Group {

    private static final long serialVersionUID = 4014581133280041166L;

    /**
     * Optional; when null, getAllProducts returns only the group's own products.
     */
    @ManyToOne
    @JoinColumn(name = "group_set_id")
    private GroupSet groupSet;

    @Basic
    @Column(name = "inherits_configuration", nullable = false)
    private boolean inheritsConfiguration;

    @Basic
    @Lob
    @Column(name = "initial_group_description")
    private String initialGroupDescription;

    @Basic
    @Column(name = "initial_group_display_name")
    private String initialGroupDisplayName;

    /**
     * Embedded TimeInterval whose amount and field attributes map to
     * move_users_after_period_amount and move_users_after_period_field, so both parts of the
     * interval live in this group's row.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "move_users_after_period_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "move_users_after_period_field"))
    })
    private TimeInterval moveUsersAfterPeriod;

    /**
     * The flag, the interval and the target group are independent columns; nothing here checks
     * they are set together, so the target and interval may be null while the flag is true.
     */
    @Basic
    @Column(name = "move_users_automatically", nullable = false)
    private boolean moveUsersAutomatically;

    /**
     * Refers to another UserGroup through move_users_to_group_id, so the target is a row of the
     * same group hierarchy.
     */
    @ManyToOne
    @JoinColumn(name = "move_users_to_group_id")
    private UserGroup moveUsersToGroup;

    /**
     * Inverse sides of the products' userRegistrationGroups; changing these sets alone writes
     * nothing, so the product side has to change.
     */
    @ManyToMany(mappedBy = "userRegistrationGroups")
    private Set<BrokerProduct> registrationOnBrokerProducts = new HashSet<BrokerProduct>();

    @ManyToMany(mappedBy = "userRegistrationGroups")
    private Set<MemberProduct> registrationOnMemberProducts = new HashSet<MemberProduct>();

    public GroupSet getGroupSet() {
        return groupSet;
    }

    public boolean isInheritsConfiguration() {
        return inheritsConfiguration;
    }

    public String getInitialGroupDescription() {
        return initialGroupDescription;
    }

    public String getInitialGroupDisplayName() {
        return initialGroupDisplayName;
    }

    public TimeInterval getMoveUsersAfterPeriod() {
        return moveUsersAfterPeriod;
    }

    public boolean isMoveUsersAutomatically() {
        return moveUsersAutomatically;
    }

    public UserGroup getMoveUsersToGroup() {
        return moveUsersToGroup;
    }

    public Set<BrokerProduct> getRegistrationOnBrokerProducts() {
        return registrationOnBrokerProducts;
    }

    public Set<MemberProduct> getRegistrationOnMemberProducts() {
        return registrationOnMemberProducts;
    }

    public void setGroupSet(final GroupSet groupSet) {
        this.groupSet = groupSet;
    }

    public void setInheritsConfiguration(final boolean inheritsConfiguration) {
        this.inheritsConfiguration = inheritsConfiguration;
    }

    public void setInitialGroupDescription(final String initialGroupDescription) {
        this.initialGroupDescription = initialGroupDescription;
    }

    public void setInitialGroupDisplayName(final String initialGroupDisplayName) {
        this.initialGroupDisplayName = initialGroupDisplayName;
    }

    public void setMoveUsersAfterPeriod(final TimeInterval moveUsersAfterPeriod) {
        this.moveUsersAfterPeriod = moveUsersAfterPeriod;
    }

    public void setMoveUsersAutomatically(final boolean moveUsersAutomatically) {
        this.moveUsersAutomatically = moveUsersAutomatically;
    }

    public void setMoveUsersToGroup(final UserGroup moveUsersToGroup) {
        this.moveUsersToGroup = moveUsersToGroup;
    }

    public void setRegistrationOnBrokerProducts(final Set<BrokerProduct> registrationOnBrokerProducts) {
        this.registrationOnBrokerProducts = registrationOnBrokerProducts;
    }

    public void setRegistrationOnMemberProducts(final Set<MemberProduct> registrationOnMemberProducts) {
        this.registrationOnMemberProducts = registrationOnMemberProducts;
    }

    @Override
    public Set<Product> getAllProducts() {
        // Starts from a copy of the group's own products, so adding the group set's products never
        // alters the group's own set; the HashSet drops duplicates, so own {A, B} plus group set
        // {B, C} gives {A, B, C}.
        final Set<Product> products = new HashSet<Product>(getProducts());
        // Without a group set the result holds only the own products, for example {A, B}.
        if (getGroupSet() != null) {
            products.addAll(getGroupSet().getProducts());
        }
        return products;
    }
}
