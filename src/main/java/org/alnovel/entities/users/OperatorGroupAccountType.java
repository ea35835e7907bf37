/*
 * Maps one access level of an operator group over one user account type, as a row holding the
 * group, the account type and the access value. The network comes from the group, so the group is
 * the only reference that getNetwork depends on.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;

/**
 * The access an operator group has to an account type of its user
 */
@Entity
@Table(name = "operator_groups_account_types")
public class OperatorGroupAccountType extends NetworkedEntity {

    private static final long serialVersionUID = -8511178131391784654L;

    /**
     * The enum constant's name is stored, so renaming a constant of OperatorGroupAccountAccess
     * stops existing rows from being read back; the column may be null.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "access")
    private OperatorGroupAccountAccess access;

    @ManyToOne
    @JoinColumn(name = "account_type_id")
    private UserAccountType accountType;

    @ManyToOne
    @JoinColumn(name = "group_id")
    private OperatorGroup group;

    public OperatorGroupAccountAccess getAccess() {
        return access;
    }

    public UserAccountType getAccountType() {
        return accountType;
    }

    public OperatorGroup getGroup() {
        return group;
    }

    public void setAccess(final OperatorGroupAccountAccess access) {
        this.access = access;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    @Override
    public Network getNetwork() {
        // Goes through the group, not the account type; a null group throws NullPointerException.
        return getGroup().getNetwork();
    }
}
