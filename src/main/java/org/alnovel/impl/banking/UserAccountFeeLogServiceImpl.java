/*
 * Backs the search of per-user account fee charges that belong to one account fee log.
 * getSearchData prepares the search form with the fee's currency, the accessible basic user groups
 * sorted by hierarchy, and a new query preset with the log id. search joins each user fee log to
 * its account and that account's user, then applies the optional status, group and user filters
 * before returning a page of VOs.
 */
package org.alnovel.impl.banking;

import java.util.Set;

import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.QUserAccountFeeLog;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.security.banking.UserAccountFeeLogServiceLocal;
import org.alnovel.utils.Page;
import org.springframework.stereotype.Service;

@Service
public class UserAccountFeeLogServiceImpl extends BaseServiceImpl implements UserAccountFeeLogServiceLocal {

	@Override
	public UserAccountFeeLogSearchData getSearchData(final Long accountFeeLogId) throws FrameworkException {
		UserAccountFeeLogSearchData data = new UserAccountFeeLogSearchData();
		// The currency is read straight from the found log's fee, so the id is expected to name an
		// existing fee log.
		AccountFeeLog accountFeeLog = find(AccountFeeLog.class, accountFeeLogId);
		data.setCurrency(conversionHandler.convert(CurrencyVO.class, accountFeeLog.getAccountFee().getCurrency()));
		Set<BasicGroup> groups = groupsHandler.getAccessibleBasicUserGroups();
		data.setGroups(groupsHandler.sortHierarchy(groups));
		// The query returned to the form already carries the log id, so a search submitted from it
		// stays within that fee log.
		UserAccountFeeLogQuery query = QueryHelper.newQuery(UserAccountFeeLogQuery.class);
		query.setAccountFeeLogId(accountFeeLogId);
		data.setQuery(query);
		return data;
	}

	@Override
	public Page<UserAccountFeeLogVO> search(final UserAccountFeeLogQuery params) throws FrameworkException {
		QUserAccountFeeLog uafl = QUserAccountFeeLog.userAccountFeeLog;
		QUserAccount a = QUserAccount.userAccount;
		QUser u = QUser.user;
		DBQuery<?> query = from(uafl)
				.innerJoin(uafl.account(), a)
				.innerJoin(a.user(), u);
		// The fee log id is always applied, so results never mix charges from different fee logs.
		query.where(uafl.accountFeeLog().id.eq(params.getAccountFeeLogId()));
		// Each optional filter below is added only when useParameter accepts its value; otherwise
		// the search is not narrowed on that field.
		if (QueryHelper.useParameter(params.getStatuses())) {
			query.where(uafl.status.in(params.getStatuses()));
		}
		if (QueryHelper.useParameter(params.getGroups())) {
			// The group VOs are turned into a set of group entities by flattenVOs, and that set is
			// matched against the user's group.
			Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
			query.where(u.group().in(groups));
		}
		if (QueryHelper.useParameter(params.getUser())) {
			query.where(u.id.eq(params.getUser().getId()));
		}
		return query.page(UserAccountFeeLogVO.class, params, uafl);
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// A fee log reaches its network through its account fee, that fee's account type and its
		// currency, which is the path registered here.
		networkPathRegistry.register(QUserAccountFeeLog.userAccountFeeLog.accountFeeLog().accountFee().accountType().currency().network());
	}

}
