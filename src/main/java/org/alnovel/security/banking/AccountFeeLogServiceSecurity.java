/*
 * Guards the account fee log service by checking permissions and account-type visibility before
 * delegating each call to the local implementation. Reads need ACCOUNT_FEE_LOGS_VIEW, while
 * actions that charge fees need ACCOUNT_FEE_LOGS_MANAGE, and both also require the fee's account
 * type to be among the user's accessible user accounts. Data returned by the implementation is
 * post-processed so that action flags stay true only when the caller also holds the manage
 * permission. The entity check supplied to the base class reuses this class's own visibility rule.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountFeeLogServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accountfees.AccountFeeExecutionVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogData;
import org.alnovel.model.banking.accountfees.AccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogsSearchData;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.AccountFeeLogService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AccountFeeLogServiceSecurity extends BaseServiceSecurity implements AccountFeeLogService {

    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;

    /**
     * Passes only when the fee's account type is in the set of user account types the current
     * user's products grant access to.
     */
    public void checkVisible(final AccountFee fee) {
        PermissionHelper.checkContains(getProducts().userManagement().getUserAccountsAccess(), fee.getAccountType());
    }

    /**
     * Checks the view permission before loading, then checks the log's fee, and returns the loaded
     * log so callers need not look it up again.
     */
    public AccountFeeLog checkVisible(final Long id) {
        checkPermission(Permission.ACCOUNT_FEE_LOGS_VIEW);
        final AccountFeeLog feeLog = find(AccountFeeLog.class, id);
        checkVisible(feeLog.getAccountFee());
        return feeLog;
    }

    @Override
    public AccountFeeLogData getData(final Long id) throws FrameworkException {
        // The returned log is not used; the call is made only for its permission and visibility
        // checks.
        checkVisible(id);
        final AccountFeeLogData data = accountFeeLogService.getData(id);

        // Security on canRechargeFailed
        data.setCanRechargeFailed(data.isCanRechargeFailed() && hasPermission(Permission.ACCOUNT_FEE_LOGS_MANAGE));
        return data;
    }

    @Override
    public AccountFeeLogsSearchData getSearchData(final AccountFeeVO accountFeeVO) throws FrameworkException {
        checkPermission(Permission.ACCOUNT_FEE_LOGS_VIEW);
        // The value object is converted only so that its account type can be checked; the
        // implementation still receives the original value object.
        final AccountFee fee = conversionHandler.convert(AccountFee.class, accountFeeVO);
        checkVisible(fee);
        final AccountFeeLogsSearchData data = accountFeeLogService.getSearchData(accountFeeVO);

        // Security on allow manual charge
        if (data.isAllowManualCharge()) {
            // A false flag from the implementation is left as it is; a true one becomes whatever
            // the manage permission says.
            data.setAllowManualCharge(hasPermission(Permission.ACCOUNT_FEE_LOGS_MANAGE));
        }

        return data;
    }

    /**
     * The entity is ignored, so visibility depends only on the view permission and not on the
     * fee's account type.
     */
    public boolean isVisible(final AccountFeeLog entity) {
        return hasPermission(Permission.ACCOUNT_FEE_LOGS_VIEW);
    }

    @Override
    public List<AccountFeeExecutionVO> listFeeExecutions() throws FrameworkException {
        checkPermission(Permission.ACCOUNT_FEE_LOGS_VIEW);
        return accountFeeLogService.listFeeExecutions();
    }

    @Override
    public void rechargeFailed(final Long id) throws FrameworkException {
        // No explicit view-permission check is made here; visibility of the log's fee and then the
        // manage permission gate the recharge.
        final AccountFeeLog accountFeeLog = find(AccountFeeLog.class, id);
        checkVisible(accountFeeLog.getAccountFee());
        checkPermission(Permission.ACCOUNT_FEE_LOGS_MANAGE);
        accountFeeLogService.rechargeFailed(id);
    }

    @Override
    public Long runNow(final AccountFeeVO accountFeeVO) throws FrameworkException {
        final AccountFee fee = conversionHandler.convert(AccountFee.class, accountFeeVO);
        checkVisible(fee);
        checkPermission(Permission.ACCOUNT_FEE_LOGS_MANAGE);
        return accountFeeLogService.runNow(accountFeeVO);
    }

    @Override
    public Page<AccountFeeLogVO> search(final AccountFeeLogQuery query) throws FrameworkException {
        checkPermission(Permission.ACCOUNT_FEE_LOGS_VIEW);
        // Only the fee named in the query is checked; the rest of the query goes to the
        // implementation unchanged.
        final AccountFee fee = conversionHandler.convert(AccountFee.class, query.getAccountFee());
        checkVisible(fee);
        return accountFeeLogService.search(query);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Entity-level checks run by the base class are routed to the outer isVisible, so they
        // follow the same permission-only rule.
        return new BaseEntityCheck<AccountFeeLog>(AccountFeeLog.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final AccountFeeLog entity) {
                return AccountFeeLogServiceSecurity.this.isVisible(entity);
            }
        };
    }

}
