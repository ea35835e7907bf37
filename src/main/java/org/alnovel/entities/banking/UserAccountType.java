/*
 * Account type for accounts owned by users: rows of the AccountType hierarchy whose discriminator
 * holds USER load as this class. It adds the fees charged on accounts of this type, a default
 * yellow balance range, and links to operator groups and user management products. Its limit type
 * and nature are returned as constants rather than read from stored columns. Its three collections
 * are inverse sides, so they are filled on load and written only through the entities that own
 * them.
 */
package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * A type of account owned by users
 */
@Entity
@DiscriminatorValue("USER")
public class UserAccountType extends AccountType {

    private static final long serialVersionUID = 9075731722835778070L;

    /**
     * Inverse side owned by AccountFee's accountType field; adding a fee to this set alone writes
     * nothing.
     */
    @OneToMany(mappedBy = "accountType")
    private Set<AccountFee> accountFees = new HashSet<AccountFee>();

    /**
     * The embedded IntegerRange's min and max properties are mapped onto the two
     * default_yellow_balance_range columns of this type's row.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "max", column = @Column(name = "default_yellow_balance_range_max")),
            @AttributeOverride(name = "min", column = @Column(name = "default_yellow_balance_range_min"))
    })
    private IntegerRange defaultYellowBalanceRange;

    /**
     * Inverse side owned by OperatorGroupAccountType's accountType field.
     */
    @OneToMany(mappedBy = "accountType")
    private Set<OperatorGroupAccountType> operatorGroups = new HashSet<OperatorGroupAccountType>();

    /**
     * Inverse of the userAccountsAccess many-to-many on UserManagementProduct, whose join table is
     * written only from that side.
     */
    @ManyToMany(mappedBy = "userAccountsAccess")
    private Set<UserManagementProduct> userAccountsAccessOnProducts = new HashSet<UserManagementProduct>();

    public Set<AccountFee> getAccountFees() {
        return accountFees;
    }

    public IntegerRange getDefaultYellowBalanceRange() {
        return defaultYellowBalanceRange;
    }

    public Set<OperatorGroupAccountType> getOperatorGroups() {
        return operatorGroups;
    }

    public Set<UserManagementProduct> getUserAccountsAccessOnProducts() {
        return userAccountsAccessOnProducts;
    }

    public void setAccountFees(final Set<AccountFee> accountFees) {
        this.accountFees = accountFees;
    }

    public void setDefaultYellowBalanceRange(final IntegerRange defaultYellowBalanceRange) {
        this.defaultYellowBalanceRange = defaultYellowBalanceRange;
    }

    public void setOperatorGroups(final Set<OperatorGroupAccountType> operatorGroups) {
        this.operatorGroups = operatorGroups;
    }

    public void setUserAccountsAccessOnProducts(final Set<UserManagementProduct> userAccountsAccessOnProducts) {
        this.userAccountsAccessOnProducts = userAccountsAccessOnProducts;
    }

    /**
     * User accounts are always limited by their credit limits
     */
    @Override
    public AccountTypeLimitType getLimitType() {
        // Returned as a constant, so no stored value can give a user account type any other limit
        // type.
        return AccountTypeLimitType.LIMITED;
    }

    @Override
    public AccountTypeNature getNature() {
        return AccountTypeNature.USER;
    }
}
