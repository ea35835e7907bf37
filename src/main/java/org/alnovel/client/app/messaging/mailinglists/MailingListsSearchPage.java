/*
 * Search page for mailing lists. It first fetches search data asynchronously, then builds the
 * filters and results, registers them with the base search page, and finally offers the new
 * mailing list button. Each search goes to the RPC service with the caller's callback wrapped by
 * asPageCallback.
 */
package org.alnovel.client.app.messaging.mailinglists;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.mailinglists.MailingListQuery;
import org.alnovel.model.messaging.mailinglists.MailingListSearchData;
import org.alnovel.model.messaging.mailinglists.MailingListVO;
import org.alnovel.rpc.messaging.MailingListRpcService;
import org.alnovel.utils.Submodule;

public class MailingListsSearchPage extends SearchPage<MailingListQuery, MailingListVO> {

    private MailingListRpcService mailingListService = MailingListRpcService.get();

    private MailingListsResults results;
    /**
     * Both fields stay null until the search data callback has run initialize.
     */
    private MailingListsSearchFilters filters;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MAILING_LISTS;
    }

    @Override
    protected void initializeComponents() {
        // The filters need the search data for their query and group options, so nothing is built
        // until it arrives.
        mailingListService.getSearchData((MailingListSearchData result) -> initialize(result));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.MailingLists.HEADING));
    }

    @Override
    protected void onSearch(MailingListQuery query, RpcCallback<Iterable<MailingListVO>> callback) {
        mailingListService.search(query, asPageCallback(callback));
    }

    private void initialize(MailingListSearchData data) {
        filters = new MailingListsSearchFilters(data);
        results = new MailingListsResults();
        initFilters(filters);
        initResults(results);
        // Called last, once the filters are registered with the page.
        filters.showNewMailingListButton();
    }
}
