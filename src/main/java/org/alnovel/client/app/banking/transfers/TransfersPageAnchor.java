/*
 * Declares DETAILS, the single transfers page anchor, open to any logged-in user. It also decides
 * which menu entry belongs to a given transfer, based on who owns the two accounts and who is
 * logged in. DETAILS has no fixed menu anchor of its own, because the right entry depends on the
 * transfer, which resolveMenuAnchor works out.
 */
package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transfers.TransferVO;

public enum TransfersPageAnchor implements PageAnchor<BankingSubmodule> {

    DETAILS(LoggedInSecurityElement.INSTANCE);

    /**
     * The branches are checked in order. An admin viewing a transfer that touches a system account
     * gets the system accounts summary, even if they are also a party. Otherwise a logged user who
     * owns either side gets My accounts, and anyone else falls to the user profile. Example: a
     * non-admin sees a transfer from a system account to themself, so the first test fails, the
     * second matches and the result is MY_ACCOUNTS_SUMMARY.
     */
    public static PageAnchor<?> resolveMenuAnchor(final TransferVO transfer) {
        final InternalAccountOwner fromOwner = transfer.getFrom().getOwner();
        final InternalAccountOwner toOwner = transfer.getTo().getOwner();
        PageAnchor<?> menuTokenAnchor;
        if (LoggedUser.isAdmin() && (fromOwner instanceof SystemAccountOwner || toOwner instanceof SystemAccountOwner)) {
            menuTokenAnchor = AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY;
        } else if (fromOwner.equals(LoggedUser.getUser()) || toOwner.equals(LoggedUser.getUser())) {
            menuTokenAnchor = AccountsPageAnchor.MY_ACCOUNTS_SUMMARY;
        } else {
            menuTokenAnchor = UsersPageAnchor.PROFILE;
        }
        // The chosen anchor's own menu anchor is returned, not the chosen anchor itself.
        return menuTokenAnchor.menuPageAnchor();
    }

    private SecurityElement[] security;

    private TransfersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case DETAILS:
                // DETAILS has no menu entry of its own; the entry for a given transfer comes from
                // resolveMenuAnchor.
                return null;
            default:
                // Reached only if a constant is added without a case here.
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.TRANSFERS;
    }
}
