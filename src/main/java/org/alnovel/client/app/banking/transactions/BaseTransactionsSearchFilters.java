/*
 * Builds the search filters for owner transaction queries, each field bound to a property of the
 * query. From the search data it derives whether to show a transaction number field and which mask
 * to use. It then adds, in order: account types (only with more than one), the subclass status
 * fields, direction, transaction number, period and related user. The addDirection, addPeriod and
 * addRelatedUser hooks let subclasses drop fields; direction is shown by default only when the
 * query has an owner.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.EnumLabelResolver;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transactions.BaseOwnerTransactionQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public abstract class BaseTransactionsSearchFilters<Q extends BaseOwnerTransactionQuery> extends SearchFiltersForm<Q> {

    protected MultiSelectionField<AccountTypeVO> accountTypes;
    protected CheckBoxWrapperField<DatePeriodDTO> period;
    protected CheckBoxWrapperField<UserVO> relatedUser;
    protected RadioButtonGroupField<TransferDirection> direction;
    protected Field<String> transactionNumber;
    /**
     * True when the account types yield at least one transaction number pattern; drives whether
     * the number field is added.
     */
    private boolean hasTransactionNumber;
    /**
     * The single shared pattern of all account type currencies, or null when they differ or there
     * are none.
     */
    private String transactionNumberPattern;

    public BaseTransactionsSearchFilters(TransactionSearchData data, Q query) {
        super(1, query);

        // Get the transaction number pattern from the currencies
        Set<String> transactionNumberPatterns = CollectionHelper.orEmpty(data.getAccountTypes()).stream().map(at -> at.getCurrency().getTransactionNumberPattern()).collect(Collectors.toSet());
        hasTransactionNumber = !transactionNumberPatterns.isEmpty();
        transactionNumberPattern = transactionNumberPatterns.size() == 1 ? CollectionHelper.first(transactionNumberPatterns) : null;

        final String all = message(GeneralKeys.Ui.SEARCH_ALL);
        // The selector is bound to the ACCOUNT_TYPES property name taken from
        // ScheduledPaymentQuery.
        if (CollectionHelper.size(data.getAccountTypes()) > 1 /* don't show the account type selector when there is only one */) {
            accountTypes = bind(ScheduledPaymentQuery.ACCOUNT_TYPES, new MultiSelectionField<AccountTypeVO>(message(BankingKeys.Transfers.ACCOUNT)));
            accountTypes.setEmptyLabel(all);
            accountTypes.setOptions(data.getAccountTypes());
            add(accountTypes);
        }

        // Add the status
        addStatus();

        // Add the direction
        if (addDirection(query)) {
            direction = bind(BaseOwnerTransactionQuery.DIRECTION, new RadioButtonGroupField<TransferDirection>(message(BankingKeys.Accounts.DIRECTION)));
            LabelResolver<TransferDirection> directionLabelResolver;
            // Subclasses that see transfers from the other side use the inverse enum labels; both
            // resolvers show the "all" label for the null option.
            if (isInverseDirection()) {
                // Use the inverse labels for the direction
                directionLabelResolver = new DefaultEmptyLabelResolver<TransferDirection>(new EnumLabelResolver(TransferDirection.resolverForInverse()), all);
            } else {
                // Otherwise, use the default labels
                directionLabelResolver = new DefaultEmptyLabelResolver<TransferDirection>(all);
            }
            direction.setLabelResolver(directionLabelResolver);
            // The leading null option means no direction filter and is labelled with the "all"
            // text.
            direction.setOptions(Arrays.asList(null, TransferDirection.CREDIT, TransferDirection.DEBIT));
            add(direction);
        }

        // The transaction number
        if (hasTransactionNumber) {
            Field<String> transactionNumber;
            // A blank or null pattern gives a free text field; otherwise input is masked by the
            // shared pattern.
            if (StringHelper.isBlank(transactionNumberPattern)) {
                transactionNumber = new TextField();
            } else {
                transactionNumber = new MaskedField(transactionNumberPattern);
            }
            transactionNumber.setLabel(message(BankingKeys.Transactions.TRANSACTION_NUMBER));
            bind(BaseOwnerTransactionQuery.TRANSACTION_NUMBER, transactionNumber);
            add(transactionNumber);
        }

        // Add the period
        if (addPeriod(query)) {
            period = bind(BaseOwnerTransactionQuery.PERIOD, new CheckBoxWrapperField<DatePeriodDTO>(new DatePeriodField(message(GeneralKeys.Ui.PERIOD))));
            add(period);
        }

        // Add the related user
        if (addRelatedUser(query)) {
            relatedUser = bind(BaseOwnerTransactionQuery.USER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(UsersKeys.Users.USER))));
            add(relatedUser);
        }
    }

    public String getTransactionNumberPattern() {
        return transactionNumberPattern;
    }

    public boolean hasTransactionNumber() {
        return hasTransactionNumber;
    }

    /**
     * Direction is offered only when the query has an owner.
     */
    protected boolean addDirection(Q query) {
        if (query.getOwner() != null) {
            return true;
        }
        return false;
    }

    /**
     * Subclasses override this to hide the period filter; by default it is always shown.
     */
    protected boolean addPeriod(Q query) {
        return true;
    }

    /**
     * Subclasses override this to hide the related user filter; by default it is always shown.
     */
    protected boolean addRelatedUser(Q query) {
        return true;
    }

    protected abstract void addStatus();

    protected abstract boolean isInverseDirection();

}
