/*
 * Supplies the recurring payment search form's status filter as a two-option radio group. Each
 * option maps to a set of recurring payment statuses, and that set is written into the query
 * model. The base filters class calls addStatus. The change handler copies the chosen option's
 * statuses into getModel(). The initial ACTIVE selection is fired explicitly, so the query is
 * filtered to open payments before the user touches the field.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;
import java.util.Set;

import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.RecurringPaymentQuery;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

public class RecurringPaymentSearchFilters extends BaseTransactionsSearchFilters<RecurringPaymentQuery> {
    private RadioButtonGroupField<QueryStatus> status;

    /**
     * Each option groups raw statuses: ACTIVE covers OPEN only, while INACTIVE covers both CLOSED
     * and CANCELED, so an INACTIVE search matches either of them.
     */
    public static enum QueryStatus implements HasMessageKey {
        ACTIVE(RecurringPaymentStatus.OPEN), INACTIVE(RecurringPaymentStatus.CLOSED, RecurringPaymentStatus.CANCELED);

        private final Set<RecurringPaymentStatus> statuses;

        private QueryStatus(final RecurringPaymentStatus... statuses) {
            this.statuses = CollectionHelper.asSet(statuses);
        }

        @Override
        public MessageKey getMessageKey() {
            switch (this) {
                case ACTIVE:
                    return BankingKeys.Transactions.RECURRING_PAYMENT_QUERY_STATUS_ACTIVE;
                case INACTIVE:
                    return BankingKeys.Transactions.RECURRING_PAYMENT_QUERY_STATUS_INACTIVE;
            }
            // The switch covers both constants, so this null is reached only by a constant that
            // has no case above.
            return null;
        }

        public Set<RecurringPaymentStatus> getStatuses() {
            return statuses;
        }

    }

    public RecurringPaymentSearchFilters(final TransactionSearchData data, final RecurringPaymentQuery query) {
        super(data, query);
    }

    @Override
    protected void addStatus() {
        status = new RadioButtonGroupField<QueryStatus>(message(BankingKeys.Transactions.STATUS));
        status.setOptions(Arrays.asList(QueryStatus.values()));
        // The handler replaces the model's statuses with the whole set of the selected option
        // rather than adding to them.
        status.addChangeHandler(event -> {
            final QueryStatus queryStatus = status.getValue();
            getModel().setStatuses(queryStatus.getStatuses());
        });
        status.setValue(QueryStatus.ACTIVE);
        // Firing the event explicitly runs the handler above at construction, so the query already
        // carries ACTIVE's statuses before any user change.
        status.fireChangeEvent();
        add(status);
    }

    @Override
    protected boolean isInverseDirection() {
        return false;
    }

}
