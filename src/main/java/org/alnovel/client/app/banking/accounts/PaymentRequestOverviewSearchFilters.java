/*
 * Adds payment-request fields to the shared transaction overview filters and binds the base
 * class's hook fields to payment request query properties. The base constructor runs first, and
 * only then are the status multi-select and the expiration period added. Each overridden bind
 * method creates or receives a field and ties it to the matching query property. Currencies come
 * from the overview data passed to the constructor.
 */
package org.alnovel.client.app.banking.accounts;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.users.users.UserVO;

public class PaymentRequestOverviewSearchFilters extends TransOverviewSearchFilters<PaymentRequestOverviewQuery> {

    public PaymentRequestOverviewSearchFilters(PaymentRequestOverviewQuery query, PaymentRequestSearchOverviewData data) {
        // The base filters are added before status and expiration, so these two fields are added
        // after them.
        super(query, data);
        addStatus();
        DatePeriodField expiration = bind(PaymentRequestOverviewQuery.EXPIRATION, new DatePeriodField(message(BankingKeys.Transactions.EXPIRATION_DATE)));
        add(expiration);
    }

    protected void addStatus() {
        MultiSelectionField<PaymentRequestStatus> statuses = bind(PaymentRequestOverviewQuery.STATUSES, new MultiSelectionField<PaymentRequestStatus>(message(BankingKeys.Transactions.STATUS)));
        // Every payment request status is offered, in the order the enum declares them.
        statuses.setOptions(Arrays.asList(PaymentRequestStatus.values()));
        add(statuses);
    }

    @Override
    protected SingleSelectionField<CurrencyVO> bindCurrency() {
        return bind(PaymentRequestOverviewQuery.CURRENCY, new SingleSelectionField<CurrencyVO>(message(BankingKeys.Accounts.CURRENCY)));
    }

    @Override
    protected SingleSelectionField<AccountTypeVO> bindFromAccount() {
        return bind(PaymentRequestOverviewQuery.FROM_ACCOUNT, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.FROM_ACCOUNT)));
    }

    @Override
    protected SingleSelectionField<AccountTypeVO> bindToAccount() {
        return bind(PaymentRequestOverviewQuery.TO_ACCOUNT, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.TO_ACCOUNT)));
    }

    @Override
    protected CheckBoxWrapperField<UserVO> bindUserBroker(CheckBoxWrapperField<UserVO> checkBoxWrapperField) {
        // The caller builds this checkbox wrapper field; it is only bound to the broker property
        // here.
        return bind(PaymentRequestOverviewQuery.BROKER, checkBoxWrapperField);
    }

    @Override
    protected List<CurrencyVO> getCurrencies() {
        // The cast holds because the constructor accepts only PaymentRequestSearchOverviewData and
        // passes it to the base class as data.
        return ((PaymentRequestSearchOverviewData) data).getCurrencies();
    }
}
