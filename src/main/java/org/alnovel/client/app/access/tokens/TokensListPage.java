/*
 * Lists one user's tokens of one token type, both taken from the required "type" and "userId" page
 * parameters. Setup is asynchronous: initializeComponents fetches the list data, then sets the
 * heading and calls initialize, which adds the actions and renders the first results. For this
 * reason the default heading step is empty and the automatic first update is turned off. Each
 * later search fetches the same list data again, replaces the cached data and hands its tokens to
 * the callback.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.TokenRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page listing the tokens of a user
 */
public class TokensListPage extends ListPage<TokenVO> {
    private TokenRpcService tokenService = TokenRpcService.get();
    /**
     * Replaced on every fetch; the action lambdas read this field when clicked, so they use the
     * latest response, although which actions exist is fixed by the first response.
     */
    private TokensListData data;
    /**
     * Set in initializeComponents and reused by onSearch and by the assign call, so both depend on
     * initializeComponents having run first.
     */
    private UserLocatorVO locator;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.TOKENS);
    }

    @Override
    protected void initializeComponents() {
        final Long typeId = parameters.getRequiredLong("type");
        locator = new UserLocatorVO(getUserId());
        tokenService.getListData(new TokenPrincipalTypeVO(typeId), locator, response -> {
            data = response;
            // The heading is the plural name of the loaded token type, which is why
            // initializeHeading does nothing.
            setHeading(data.getType().getPluralName());
            // Runs only after the response arrives, so the actions and results are built from
            // loaded data.
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // The title will be set in the initializeComponents method, so there is no need to do this step
    }

    @Override
    protected void initializeMenuToken() {
        // On the logged user's own tokens the menu points to this page; an admin viewing another
        // user gets the search page for the same type; anyone else gets the default.
        if (LoggedUser.getUserId().equals(getUserId())) {
            setMenuToken(Pages.token(this));
        } else if (LoggedUser.isAdmin()) {
            final Long typeId = parameters.getRequiredLong("type");
            final Parameters params = new Parameters();
            params.add("type", typeId);
            setMenuToken(Pages.token(TokensPageAnchor.SEARCH, params));
        } else {
            super.initializeMenuToken();
        }
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TokenVO>> callback) {
        final Long typeId = parameters.getRequiredLong("type");
        tokenService.getListData(new TokenPrincipalTypeVO(typeId), locator, response -> {
            data = response;
            callback.onSuccess(response.getTokens());
        });
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // The first results are already rendered from the initial response in initialize, so this
        // keeps the list from being fetched a second time.
        return false;
    }

    private Long getUserId() {
        return parameters.getRequiredLong("userId");
    }

    private void initialize() {
        if (data.isCanCreateNew()) {
            // Add button
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> {
                final Parameters params = new Parameters();
                // The new token is created for the listed user and type, both read from the loaded
                // data.
                params.setLong("type", data.getType().getId());
                params.setLong("userId", data.getUser().getId());
                Navigation.push(TokensPageAnchor.DETAILS, params);
            });
        }

        if (data.isCanActivateNew()) {
            addAction(message(AccessKeys.Tokens.ACTIVATE_NEW, data.getType().getName()), () -> {
                final ActivateNewPopup popup = new ActivateNewPopup(data.getType());
                popup.setActivateAction(() -> {
                    final TokenActionDTO dto = new TokenActionDTO();
                    dto.setTokenType(data.getType());
                    // The value typed into the popup is sent with the token type and assigned to
                    // the user of the shared locator.
                    dto.setTokenValue(popup.getTokenValue());

                    tokenService.assign(dto, locator, new RpcCallback<Void>() {
                        @Override
                        public void onFailure(final Throwable caught) {
                            ErrorHandler.handle(caught);
                            // Enables the activate button again so another attempt can be made
                            // after the error is shown.
                            popup.getActivateButton().setEnabled(true);
                        }

                        @Override
                        public void onSuccess(final Void result) {
                            popup.setVisible(false);
                            // Refreshes the list so the newly assigned token appears, after the
                            // popup is hidden.
                            update();
                            Notification.information(message(AccessKeys.Tokens.TOKEN_ACTIVATED));
                        }
                    });
                });
                popup.setVisible(true);
            });
        }

        // Create the results
        final TokensResults results = new TokensResults(data.getType().getTokenType(), data.getUser().getId());
        // The first page of results comes straight from the initial response, with no extra call.
        results.render(data.getTokens());
        initResults(results);
    }
}
