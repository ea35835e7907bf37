/*
 * Serializable bean that pairs one account with its permissions. It holds a transfer-type list for
 * each of four payment kinds, plus two boolean flags.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Contains account-specific permissions
 */
public class AccountPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private AccountWithCurrencyVO account;
    /**
     * The four transfer-type lists stay null until their setters are called. The setters store the
     * caller's list reference without copying it, so later changes to that list show through here.
     */
    private List<TransferTypeVO> systemPayments;
    private List<TransferTypeVO> userPayments;
    private List<TransferTypeVO> selfPayments;
    private List<TransferTypeVO> posPayments;
    /**
     * Both booleans default to false, so permissions not set explicitly read as denied.
     */
    private boolean visible;
    private boolean viewStatus;
    /**
     * The getters return the stored references directly, so callers share any list they modify.
     */
    public AccountWithCurrencyVO getAccount() {
        return account;
    }
    public List<TransferTypeVO> getPosPayments() {
        return posPayments;
    }
    public List<TransferTypeVO> getSelfPayments() {
        return selfPayments;
    }
    public List<TransferTypeVO> getSystemPayments() {
        return systemPayments;
    }
    public List<TransferTypeVO> getUserPayments() {
        return userPayments;
    }
    public boolean isViewStatus() {
        return viewStatus;
    }
    public boolean isVisible() {
        return visible;
    }
    public void setAccount(final AccountWithCurrencyVO account) {
        this.account = account;
    }
    public void setPosPayments(final List<TransferTypeVO> posPayments) {
        this.posPayments = posPayments;
    }
    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        this.selfPayments = selfPayments;
    }
    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        this.systemPayments = systemPayments;
    }
    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        this.userPayments = userPayments;
    }
    public void setViewStatus(final boolean viewStatus) {
        this.viewStatus = viewStatus;
    }
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
