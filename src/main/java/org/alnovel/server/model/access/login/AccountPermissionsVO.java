/*
 * Serializable holder that pairs one account with four separate lists of transfer types.
 * BankingPermissionsVO keeps a list of these in its accounts field.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Contains permissions for operations on an user account
 *
 */
public class AccountPermissionsVO implements Serializable {
    /**
     * Kept at 1L, so serialized data is matched to this class by that number; a field added later
     * reads back as null from older data.
     */
    private static final long serialVersionUID = 1L;
    private AccountWithCurrencyVO account;
    /**
     * All four lists start null, and no setter copies or checks its argument, so readers must
     * handle null, and edits made to a returned list change this object.
     */
    private List<TransferTypeVO> systemPayments;
    private List<TransferTypeVO> userPayments;
    private List<TransferTypeVO> selfPayments;
    private List<TransferTypeVO> posPayments;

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
}
