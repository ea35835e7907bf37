/*
 * Singleton that turns each token page anchor into a new page instance: SEARCH, LIST and DETAILS
 * each map to their own page class, and a fresh page is built on every call.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class TokensPageInstantiator extends BasePageInstantiator<TokensPageAnchor> {
    /**
     * Created eagerly; the private constructor leaves this instance as the only one.
     */
    private static final TokensPageInstantiator INSTANCE = new TokensPageInstantiator();

    public static TokensPageInstantiator instance() {
        return INSTANCE;
    }

    private TokensPageInstantiator() {
        super(AccessSubmodule.TOKENS, TokensPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TokensPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
                return new TokensSearchPage();
            case LIST:
                return new TokensListPage();
            case DETAILS:
                return new TokenDetailsPage();
            default:
                // Any anchor without a case yields null.
                return null;
        }
    }
}
