/*
 * Search filter form for the balance limits overview that binds each field to a property of the
 * shared query. Which fields appear depends on the fetched data and the logged user: groups only
 * when managed groups exist, currency only when the user's account types span more than one
 * currency, and broker only for admins. Change handlers chain the fields: a currency choice
 * narrows the account type options, the customized-limits checkbox shows the limit sign selector,
 * and that selector decides which of the two range fields is visible.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.BalanceLimit;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;

/**
 * Filters for {@link AccountBalanceLimitsOverviewQuery}s
 */
public class AccountBalanceLimitsOverviewSearchFilters extends BasicAdvancedSearchFiltersForm<AccountBalanceLimitsOverviewQuery> {

    private CheckBoxWrapperField<UserVO> user;
    private CheckBoxWrapperField<UserVO> userBroker;
    private CheckBoxWrapperField<UserVO> changedBy;
    private CheckBoxWrapperField<Set<BasicGroupVO>> groups;
    private CheckBoxWrapperField<DecimalRangeDTO> negativeLimitRange;
    private CheckBoxWrapperField<DecimalRangeDTO> positiveLimitRange;
    private SingleSelectionField<CurrencyVO> currency;
    private SingleSelectionField<AccountTypeVO> account;
    private BooleanField onlyCustomizedLimitsField;
    private SingleSelectionField<BalanceLimit> balanceLimit;

    /**
     * Full list of the user's account types with their currencies, kept so updateAccountTypes can
     * rebuild the account options from it on each currency change.
     */
    private List<AccountTypeWithCurrencyVO> userAccountTypes;

    public AccountBalanceLimitsOverviewSearchFilters(AccountBalanceLimitsOverviewQuery query, final AccountBalanceLimitsOverviewData data) {
        super(1, query);
        userAccountTypes = data.getUserAccountTypes();
        // A set collapses account types that share a currency, so two types in the same currency
        // give one entry.
        Set<CurrencyVO> currencyList = new HashSet<CurrencyVO>();
        for (AccountTypeWithCurrencyVO vo : userAccountTypes) {
            currencyList.add(vo.getCurrency());
        }

        boolean showGroups = CollectionHelper.isNotEmpty(data.getManagedGroups());
        // Shown only for at least two distinct currencies; with a single currency the choice would
        // not narrow anything.
        boolean showCurrency = CollectionHelper.isNotEmpty(currencyList) && currencyList.size() > 1;
        boolean showUserBroker = LoggedUser.isAdmin();

        if (showGroups) {
            groups = bind(AccountBalanceLimitsOverviewQuery.GROUPS, new CheckBoxWrapperField<Set<BasicGroupVO>>(
                new GroupMultiSelectionField(message(UsersKeys.Users.GROUP))));
            ((GroupMultiSelectionField) groups.getWrapped()).setOptions(data.getManagedGroups());
            add(groups);
        }

        if (showCurrency) {
            currency = bind(AccountBalanceLimitsOverviewQuery.CURRENCY, new SingleSelectionField<CurrencyVO>(message(BankingKeys.Accounts.CURRENCY)));
            currency.setAllowEmpty(true);
            currency.setEmptyLabel(message(GeneralKeys.Ui.ALL));
            currency.setOptions(currencyList);
            add(currency);

            // Registered only when the currency field exists, so updateAccountTypes never runs
            // without a currency field.
            currency.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    updateAccountTypes();
                }
            });
        }

        // Always added and first offered every user account type; the empty choice is labelled
        // All.
        account = bind(AccountBalanceLimitsOverviewQuery.ACCOUNT_TYPE, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_ACCOUNT)));
        account.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        account.setAllowEmpty(true);
        account.setOptions(userAccountTypes);
        add(account);

        onlyCustomizedLimitsField = bind(AccountBalanceLimitsOverviewQuery.ONLY_CUSTOMIZED_LIMITS, new BooleanField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_CUSTOMIZED)));
        add(onlyCustomizedLimitsField);

        onlyCustomizedLimitsField.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateBalanceLimit();
            }
        });

        // Bound to BALANCE_LIMIT with NEGATIVE preselected and no empty option, then hidden; it
        // becomes visible only through updateBalanceLimit when the customized-limits checkbox is
        // ticked.
        balanceLimit = new SingleSelectionField<BalanceLimit>(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_LIMIT_SIGN));
        bind(AccountBalanceLimitsOverviewQuery.BALANCE_LIMIT, balanceLimit);
        balanceLimit.setAllowEmpty(false);
        balanceLimit.setValue(BalanceLimit.NEGATIVE);
        balanceLimit.setOptions(Arrays.asList(BalanceLimit.values()));
        balanceLimit.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateLimitRange();
            }
        });
        add(balanceLimit);
        setVisible(balanceLimit, false);

        negativeLimitRange = bind(AccountBalanceLimitsOverviewQuery.NEGATIVE_LIMIT_RANGE,
                new CheckBoxWrapperField<DecimalRangeDTO>(new DecimalRangeField(
                        message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_LIMIT_RANGE))));
        add(negativeLimitRange);
        // Positive bounds typed here are turned negative: a min of 100 becomes -100 and a max of
        // 50 becomes -50, while zero, negative and null bounds are kept. The adjusted value is
        // then written back into the field.
        negativeLimitRange.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                DecimalRangeDTO value = negativeLimitRange.getValue();
                //only possible to search negative ranges when filtering for negative limits
                if (value != null) {
                    if (value.getMin() != null && BigDecimalHelper.isPositive(value.getMin())) {
                        value.setMin(value.getMin().abs().negate());
                    }
                    if (value.getMax() != null && BigDecimalHelper.isPositive(value.getMax())) {
                        value.setMax(value.getMax().abs().negate());
                    }
                }
                negativeLimitRange.setValue(value);
            }
        });
        // Both range fields start hidden; updateLimitRange shows at most one of them.
        setVisible(negativeLimitRange, false);

        positiveLimitRange = bind(AccountBalanceLimitsOverviewQuery.POSITIVE_LIMIT_RANGE,
                new CheckBoxWrapperField<DecimalRangeDTO>(new DecimalRangeField(
                        message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_LIMIT_RANGE))));
        add(positiveLimitRange);
        setVisible(positiveLimitRange, false);

        user = bind(AccountBalanceLimitsOverviewQuery.USER, new CheckBoxWrapperField<UserVO>(
                new UserSelectionField(message(UsersKeys.Users.USER))));
        add(user);
        if (showUserBroker) {
            UserSelectionField userSelection = new UserSelectionField(message(BankingKeys.Accounts.USER_BROKER));
            // Restricts this user lookup to users with the broker role.
            userSelection.getQuery().setRoles(CollectionHelper.asSet(Role.BROKER));
            userBroker = bind(AccountBalanceLimitsOverviewQuery.USER_BROKER, new CheckBoxWrapperField<UserVO>(userSelection));
            add(userBroker);
        }

        changedBy = bind(AccountBalanceLimitsOverviewQuery.CHANGED_BY, new CheckBoxWrapperField<UserVO>(
                new UserSelectionField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_CHANGED_BY), true)));
        add(changedBy);

        markAllAdvancedFields();
    }

    /**
     * Shows the sign selector exactly when the checkbox is ticked, then fires its change event so
     * updateLimitRange checks the range fields against the new visibility.
     */
    protected void updateBalanceLimit() {
        setVisible(balanceLimit, onlyCustomizedLimitsField.getValue());
        balanceLimit.fireChangeEvent();
    }

    /**
     * Marks the user and broker fields as advanced fields of this basic/advanced form.
     */
    private void markAllAdvancedFields() {
        markAdvancedField(user);
        markAdvancedField(userBroker);
    }

    /**
     * Rebuilds the account type options from userAccountTypes: with a currency X selected, only
     * types whose currency equals X stay, and with All every type comes back. Firing the change
     * event afterwards lets listeners of the account field react to the new option list.
     */
    private void updateAccountTypes() {
        account.clearOptions();
        List<AccountTypeVO> accountTypes = new ArrayList<AccountTypeVO>();
        for (AccountTypeWithCurrencyVO at : userAccountTypes) {
            // With no currency selected, all account types are available
            if (currency.getValue() == null || at.getCurrency().equals(currency.getValue())) {
                accountTypes.add(at);
            }
        }
        account.addOptions(accountTypes);
        account.fireChangeEvent();
    }

    /**
     * When the sign selector is visible, NEGATIVE shows only the negative range and any other
     * value shows only the positive one. Both ranges are then cleared and fire change events, so
     * bounds entered under the other sign are dropped. When the selector is hidden, both ranges
     * are hidden but keep their values.
     */
    private void updateLimitRange()  {
        if (isVisible(balanceLimit)) {
            BalanceLimit balanceLimitValue = balanceLimit.getValue();
            if (balanceLimitValue == BalanceLimit.NEGATIVE) {
                setVisible(negativeLimitRange, true);
                setVisible(positiveLimitRange, false);
            } else {
                setVisible(negativeLimitRange, false);
                setVisible(positiveLimitRange, true);
            }
            negativeLimitRange.clear();
            // Firing here runs the negative range handler above on the cleared value.
            negativeLimitRange.fireChangeEvent();
            positiveLimitRange.clear();
            positiveLimitRange.fireChangeEvent();
        } else {
            setVisible(negativeLimitRange, false);
            setVisible(positiveLimitRange, false);
        }
    }
}
