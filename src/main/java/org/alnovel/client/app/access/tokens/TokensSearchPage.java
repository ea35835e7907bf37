/*
 * Search page for tokens of one principal type, given by the required type parameter. Setup
 * happens in two phases: initializeComponents first fetches the type's search data, and only its
 * callback sets the heading and calls initialize, which builds the filters and the results table
 * from that data. Searches go to the token service, and the results table offers a CSV export of
 * the data's query.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.access.TokenRpcService;
import org.alnovel.utils.Submodule;

public class TokensSearchPage extends SearchPage<TokenQuery, TokenVO> {

    private TokenRpcService tokenService = TokenRpcService.get();
    private SearchFiltersForm<TokenQuery> searchFiltersPanel;
    /**
     * Null until the search data callback arrives; initialize reads it, so it must only run from
     * that callback.
     */
    private TokenSearchData data;
    private TokensResults tokensResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.USERS, AccessSubmodule.TOKENS);
    }

    @Override
    protected void initializeComponents() {
        final Long tokenTypeId = parameters.getRequiredLong("type");
        tokenService.getSearchData(new TokenPrincipalTypeVO(tokenTypeId), new RpcCallback<TokenSearchData>() {
            @Override
            public void onSuccess(final TokenSearchData result) {
                TokensSearchPage.this.data = result;
                setHeading(result.getType().getPluralName());
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        // Do nothing. Will be set after search data is retrieved.
    }

    /**
     * Keeps the type parameter so the menu token matches the token type being searched.
     */
    @Override
    protected void initializeMenuToken() {
        final Long tokenTypeId = parameters.getRequiredLong("type");
        final Parameters params = new Parameters();
        params.add("type", tokenTypeId);
        setMenuToken(Pages.token(TokensPageAnchor.SEARCH, params));
    }

    @Override
    protected void onSearch(final TokenQuery query, final RpcCallback<Iterable<TokenVO>> callback) {
        tokenService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        final TokensPageAnchor page = TokensPageAnchor.DETAILS;
        searchFiltersPanel = new TokenSearchFilters(data, page);
        initFilters(searchFiltersPanel);

        // The null userId selects the general user column in TokensResults; the token type picks
        // the value column heading.
        tokensResults = new TokensResults(data.getType().getTokenType(), null);
        // The export downloads from the tokens/exportToCSV path with the search data's query
        // passed as the query parameter.
        tokensResults.addResultAction(Icon.SAVE_CSV, event -> {
            getResults().notifyIfMaximumResultsExceeded();
            getResults().notifyIfMaximumResultsExceeded();
            ContentHelper.download("tokens/exportToCSV", "query", data.getQuery());
        });

        initResults(tokensResults);
    }

}
