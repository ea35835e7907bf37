/*
 * Search page for a user's general references, serving both the logged user's own list and another
 * user's list. initializeComponents fetches search data for the owner asynchronously, and all
 * components are created only inside that callback. Each search sends two separate calls with the
 * same query: one for the result page and one for statistics. Choosing a level in the statistics
 * table narrows that shared query and calls update.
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
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.GeneralReferenceVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.GeneralReferenceRpcService;
import org.alnovel.utils.Submodule;

/**
 * Search page for general references
 */
public class GeneralReferencesSearchPage extends SearchPage<GeneralReferenceQuery, GeneralReferenceVO> {

    private GeneralReferenceRpcService generalReferenceService = GeneralReferenceRpcService.get();
    /**
     * Assigned in the search-data callback just before initialize, which reads it.
     */
    private GeneralReferenceSearchData data;
    private StatisticsTable statisticsTable;
    private GeneralReferencesSearchFilters filters;
    private GeneralReferencesResults results;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected void initializeComponents() {
        // The owner is resolved from the page anchor, and the page is built only once the server's
        // data arrives.
        generalReferenceService.getSearchData(new UserLocatorVO(getOwnerId()), new RpcCallback<GeneralReferenceSearchData>() {
            @Override
            public void onSuccess(GeneralReferenceSearchData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.References.HEADING_LIST_GENERAL));
    }

    @Override
    protected void onSearch(GeneralReferenceQuery query, RpcCallback<Iterable<GeneralReferenceVO>> callback) {
        // Results and statistics are requested independently, so the statistics table is refreshed
        // whenever its own response comes back.
        generalReferenceService.search(query, asPageCallback(callback));
        generalReferenceService.getStatistics(query, new RpcCallback<ReferenceStatisticsVO>() {
            @Override
            public void onSuccess(ReferenceStatisticsVO result) {
                statisticsTable.update(result);
            }
        });
    }

    /**
     * @return The owner id. If we are doing a `my references search` page then it is us. Otherwise we
     * are viewing the references of other user, and so the `userId` parameter is set
     */
    private Long getOwnerId() {
        // Compares anchor identity, so only MY_REFERENCES_SEARCH uses the logged user;
        // REFERENCES_SEARCH fails without a "userId" parameter.
        if (getPageAnchor() == ReferencesPageAnchor.MY_REFERENCES_SEARCH) {
            return LoggedUser.getUserId();
        } else {
            return parameters.getRequiredLong("userId");
        }
    }

    private void initialize() {
        // This one query object is shared by the filters, the statistics callback and the
        // remove-column handler, so the next search sees whatever any of them changed.
        final GeneralReferenceQuery query = data.getQuery();

        // Filters
        filters = new GeneralReferencesSearchFilters(query);
        // Only offered when the data allows it and the owner is another user, so nobody is asked
        // to reference themselves; it opens the details page with "to" set to the owner.
        if (data.isCanSetReference() && !LoggedUser.getUserId().equals(getOwnerId())) {
            filters.addAction(message(UsersKeys.References.GENERAL_SET),
                    param -> Navigation.push(ReferencesPageAnchor.REFERENCE_DETAILS, "to", getOwnerId()),
                    ActionPanel.Position.LEFT);
        }
        initFilters(filters);

        // Statistics table
        statisticsTable = new StatisticsTable(data.getReferenceLevels()) {
            @Override
            public void onReferenceLevelSelected(ReferenceLevel referenceLevel, boolean lastPeriod) {
                // Example: picking a level with lastPeriod true sets that level and the 30-day
                // flag on the shared query, then calls update on the page; changing the type in
                // the filters clears both.
                query.setReferenceLevel(referenceLevel);
                query.setLast30Days(lastPeriod);
                GeneralReferencesSearchPage.this.update();
            }
        };
        add(statisticsTable);

        // Result table
        results = new GeneralReferencesResults(getOwnerId(), data.isEditable());
        results.setNoResultsText(message(UsersKeys.References.REFERENCES_EMPTY));

        // Remove
        if (data.isEditable()) {
            filters.addReferenceTypeHandler(new ChangeHandler() {

                @Override
                public void onChange(ChangeEvent event) {
                    // Removal applies to references the owner gave, so the column is visible only
                    // while the type is GIVEN.
                    results.setRemoveColumnVisible(query.getReferenceType() == ReferenceType.GIVEN);
                }
            });
            // Wired only for editable data; afterRemoveCallback is inherited from the search page.
            results.initializeRemove(generalReferenceService, afterRemoveCallback);
        }
        initResults(results);
    }
}
