/*
 * Shows a user's transaction feedback list. It first fetches search data for the owner, and only
 * once that data arrives does it build the filters, a statistics table and the results table
 * around the query the data supplies. Every search runs the paged search and a statistics request
 * side by side. The statistics table writes a clicked level and period back into that same query
 * and re-runs the search. Removal controls are set up only when the data marks the list editable.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

public class TransactionFeedbacksSearchPage extends SearchPage<TransactionFeedbackQuery, TransactionFeedbackVO> {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();
    private TransactionFeedbackSearchData data;
    private StatisticsTable statisticsTable;
    private TransactionFeedbacksSearchFilters filters;
    private TransactionFeedbacksResults results;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected void initializeComponents() {
        // Components are built inside this callback, so data, filters, statisticsTable and results
        // stay null until the search data has arrived.
        transactionFeedbackService.getSearchData(new UserLocatorVO(getOwnerId()), result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.References.HEADING_LIST_TRANSACTION_FEEDBACK));
    }

    @Override
    protected void onSearch(TransactionFeedbackQuery query, RpcCallback<Iterable<TransactionFeedbackVO>> callback) {
        transactionFeedbackService.search(query, asPageCallback(callback));

        // Statistics are requested with the same query but independently of the page search, so
        // the two responses may arrive in either order.
        transactionFeedbackService.getStatistics(query, result -> statisticsTable.update(result));
    }

    private Long getOwnerId() {
        // On the "my feedback" anchor the owner is the logged user; any other anchor takes the
        // owner from the userId page parameter.
        if (getPageAnchor() == ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH) {
            return LoggedUser.getUserId();
        } else {
            return parameters.getRequiredLong("userId");
        }
    }

    private void initialize() {
        final TransactionFeedbackQuery query = data.getQuery();

        filters = new TransactionFeedbacksSearchFilters(query);

        // The awaiting-feedback shortcut is offered only when the server allows commenting and the
        // viewer is the owner, so the userId it navigates with is always the logged user's own id.
        boolean canAddTransactionsAwaitingFeedback = data.isCanComment() && LoggedUser.getUserId().equals(getOwnerId());

        if (canAddTransactionsAwaitingFeedback) {
            filters.addAction(message(UsersKeys.References.TRANSACTIONS_AWAITING_FEEDBACK),
                    param -> Navigation.push(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_LIST, "userId", getOwnerId()),
                    ActionPanel.Position.LEFT);
        }

        initFilters(filters);

        // The overriding method mutates the very query object the filters were bound to, so the
        // next update() searches with the chosen level and period while keeping the selected
        // reference type.
        statisticsTable = new StatisticsTable(data.getReferenceLevels()) {
            @Override
            public void onReferenceLevelSelected(ReferenceLevel referenceLevel, boolean last30Days) {
                query.setReferenceLevel(referenceLevel);
                query.setLast30Days(last30Days);
                TransactionFeedbacksSearchPage.this.update();
            }
        };

        add(statisticsTable);

        results = new TransactionFeedbacksResults(getOwnerId());
        results.setNoResultsText(message(UsersKeys.References.TRANSACTION_FEEDBACK_EMPTY));

        if (data.isEditable()) {
            filters.addReferenceTypeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    // The remove column is shown only while GIVEN feedback is listed; it is
                    // re-evaluated on change events only, and its initial visibility is not set
                    // here.
                    results.setRemoveColumnVisible(query.getReferenceType() == ReferenceType.GIVEN);
                }
            });

            // Removal goes through the feedback service used as a CRUD service, with
            // afterRemoveCallback inherited from the page base class.
            results.initializeRemove((CRUDRpcService) transactionFeedbackService, afterRemoveCallback);
        }

        initResults(results);
    }
}
