/*
 * Provides the search filters for scheduled payments, adding a status radio group on top of the
 * base transaction filters. Each radio option stands for a set of ScheduledPaymentStatus values,
 * and choosing one replaces the query's statuses with that set. The group starts on
 * OPEN_OR_BLOCKED and fires its change event at once, so the query holds OPEN and BLOCKED before
 * the user touches it.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;
import java.util.Set;

import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

public class ScheduledPaymentSearchFilters extends BaseTransactionsSearchFilters<ScheduledPaymentQuery> {
    private RadioButtonGroupField<QueryStatus> status;

    /**
     * Each constant groups several payment statuses under one label. For example, picking
     * CLOSED_OR_CANCELED filters on both CLOSED and CANCELED.
     */
    public enum QueryStatus implements HasMessageKey {
        OPEN_OR_BLOCKED(ScheduledPaymentStatus.OPEN, ScheduledPaymentStatus.BLOCKED),
        CLOSED_OR_CANCELED(ScheduledPaymentStatus.CLOSED, ScheduledPaymentStatus.CANCELED);

        private final Set<ScheduledPaymentStatus> statuses;

        QueryStatus(final ScheduledPaymentStatus... statuses) {
            this.statuses = CollectionHelper.asSet(statuses);
        }

        @Override
        public MessageKey getMessageKey() {
            switch (this) {
                case OPEN_OR_BLOCKED:
                    return BankingKeys.Transactions.SCHEDULED_PAYMENT_QUERY_STATUS_OPEN_OR_BLOCKED;
                case CLOSED_OR_CANCELED:
                    return BankingKeys.Transactions.SCHEDULED_PAYMENT_QUERY_STATUS_CLOSED_OR_CANCELED;
            }
            // Reached only by a constant that has no case above, and it then yields a null key.
            return null;
        }

        public Set<ScheduledPaymentStatus> getStatuses() {
            return statuses;
        }
    }

    public ScheduledPaymentSearchFilters(final TransactionSearchData data, final ScheduledPaymentQuery query) {
        super(data, query);
    }

    @Override
    protected void addStatus() {
        status = new RadioButtonGroupField<ScheduledPaymentSearchFilters.QueryStatus>(message(BankingKeys.Transactions.STATUS));
        status.setOptions(Arrays.asList(QueryStatus.values()));
        status.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                QueryStatus queryStatus = status.getValue();
                // Runs on every selection change and overwrites the model's statuses rather than
                // adding to them.
                getModel().setStatuses(queryStatus.getStatuses());
            }
        });
        status.setValue(QueryStatus.OPEN_OR_BLOCKED);
        // Firing the event runs the handler above, so the model gets the default statuses now
        // instead of waiting for a user change.
        status.fireChangeEvent();

        add(status);
    }

    @Override
    protected boolean isInverseDirection() {
        return false;
    }
}
