package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.entities.users.User;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * An account owned by a user
 */
@Entity
@DiscriminatorValue("USER")
public class UserAccount extends Account {

    private static final long serialVersionUID = 2642957671057560764L;

    /**
     * Inverse side of UserAccountFeeLog.account. Adding a log to this set alone does not persist
     * the link; set the log's account.
     */
    @OneToMany(mappedBy = "account")
    private Set<UserAccountFeeLog> accountFeeLogs = new HashSet<UserAccountFeeLog>();

    /**
     * Whether the user may own accounts (his status) and the account is not disposed: kept by the
     * database (versions/schema), read by the native user queries
     */
    @Basic
    @Column(name = "user_active", nullable = false)
    private boolean active;

    /**
     * Stored in its own non-null column, separate from active, so the two flags are read and
     * written independently.
     */
    @Basic
    @Column(name = "disposed", nullable = false)
    private boolean disposed;

    public Set<UserAccountFeeLog> getAccountFeeLogs() {
        return accountFeeLogs;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void setAccountFeeLogs(final Set<UserAccountFeeLog> accountFeeLogs) {
        this.accountFeeLogs = accountFeeLogs;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public void setDisposed(final boolean disposed) {
        this.disposed = disposed;
    }

    /**
     * Always USER, the same tag as the discriminator value of this entity.
     */
    @Override
    public AccountTypeNature getNature() {
        return AccountTypeNature.USER;
    }

    @Override
    public User getOwner() {
        return getUser();
    }

    /**
     * Returns the type of this account
     */
    public UserAccountType getUserAccountType() {
        // Throws ClassCastException if the type is any other AccountType subclass; a null type is
        // returned as null.
        return (UserAccountType) getType();
    }
}
