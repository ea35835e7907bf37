/*
 * Guards the user account fee log service. Each public call first checks, through the account fee
 * log security bean, that the referenced account fee log is visible, and only then delegates to
 * the local service. A single user account fee log entity gets its visibility from its parent
 * account fee log, so both kinds of check rest on the same rule.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.UserAccountFeeLog;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.UserAccountFeeLogService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class UserAccountFeeLogServiceSecurity extends BaseServiceSecurity implements UserAccountFeeLogService {

    @Autowired
    private UserAccountFeeLogServiceLocal userAccountFeeLogService;

    @Autowired
    private AccountFeeLogServiceSecurity accountFeeLogServiceSecurity;

    @Override
    public UserAccountFeeLogSearchData getSearchData(final Long accountFeeLogId) throws FrameworkException {
        accountFeeLogServiceSecurity.checkVisible(accountFeeLogId);
        return userAccountFeeLogService.getSearchData(accountFeeLogId);
    }

    @Override
    public Page<UserAccountFeeLogVO> search(final UserAccountFeeLogQuery params) throws FrameworkException {
        // params must not be null. The fee log id is taken from the query itself, so the searched
        // rows always belong to a fee log that was checked.
        accountFeeLogServiceSecurity.checkVisible(params.getAccountFeeLogId());
        return userAccountFeeLogService.search(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // The entity check for UserAccountFeeLog needs no session data of its own. It defers
        // entirely to the parent account fee log.
        return new BaseEntityCheck<UserAccountFeeLog>(UserAccountFeeLog.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final UserAccountFeeLog entity) {
                return accountFeeLogServiceSecurity.isVisible(entity.getAccountFeeLog());
            }
        };
    }

}
