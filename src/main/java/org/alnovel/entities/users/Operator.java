package org.alnovel.entities.users;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.model.users.users.UserNature;

/**
 * Represents a user that operates at a member's account.<br>
 * <br>
 * Operators can be of 2 types: <u>alias operator</u> or <u>restricted
 * operator</u>. <br>
 * <b>Alias</b> operators are linked to users and have access to all functions
 * and to all credits of that user.<br>
 * <br>
 * <b>Restricted</b> operators are linked to specific {@link OperatorGroup}. The
 * operator privileges and access to credits will be the specified in the
 * operator group.<br>
 * <br>
 * Please look at {@link BasicUser} class for more information at each type of
 * user.<br>
 */
@Entity
@DiscriminatorValue("OPERATOR")
public class Operator extends BasicUser {

    /**
     * Many operators can share one user, stored in the operator_user_id column.
     */
    @ManyToOne
    @JoinColumn(name = "operator_user_id")
    @ReadOnlyFromDTO(onInsert = false)
    private User user;

    @ManyToOne
    @JoinColumn(name = "operator_group_id")
    private OperatorGroup group;

    /**
     * Deleting an operator also deletes its group change logs through the REMOVE cascade.
     */
    @OneToMany(mappedBy = "operator", cascade = CascadeType.REMOVE)
    private Set<OperatorGroupLog> groupLogs;

    public Operator() {
        super();
    }

    public Operator(final User user) {
        super();
        this.user = user;
    }

    /**
     * @return The {@link OperatorGroup} that this operator belongs to.
     */
    public OperatorGroup getGroup() {
        return group;
    }

    @Override
    public UserNature getNature() {
        return UserNature.OPERATOR;
    }

    /**
     * @return The {@link User} that this operator represents access for.
     */
    @Override
    public User getUser() {
        return user;
    }

    /**
     * When <code>true</code> indicates that this operator has access to all used
     * credits and functions of the user as if it were the user itself.
     */
    @Override
    public boolean isAliasOperator() {
        // Is Alias Operator only if no group is specified
        return group == null;
    }

    /**
     * Requires the user to be set; the no-argument constructor leaves it null.
     */
    @Override
    public boolean isBroker() {
        // Broker status follows the user this operator belongs to
        return user.isBroker();
    }

    /**
     * Always true, so checks for members also match operators.
     */
    @Override
    public boolean isMember() {
        // It's something like a member
        return true;
    }

    @Override
    public boolean isOperator() {
        return true;
    }

    /**
     * Indicates if this operator has restricted access to the used credits and
     * functions of the user.<br>
     * In order to an operator be considered restricted it must have a group.
     */
    public boolean isRestricted() {
        // Gives the same result as isRestrictedOperator and is always the opposite of
        // isAliasOperator.
        return getGroup() != null;
    }

    /**
     * Indicates if this operator has a restricted access to the credits and
     * functions of the user.
     */
    @Override
    public boolean isRestrictedOperator() {
        // Is restricted operator only if a group is specified
        return group != null;
    }

    /**
     * @param operatorGroup The OperatorGroup to set.
     */
    public void setGroup(final OperatorGroup operatorGroup) {
        // Passing null turns this operator into an alias operator, since alias and restricted
        // status depend only on whether a group is set.
        this.group = operatorGroup;
    }

    /**
     * @param user The user to set.
     */
    public void setUser(final User user) {
        this.user = user;
    }

}
