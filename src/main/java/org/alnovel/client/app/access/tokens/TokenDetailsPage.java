/*
 * Shows a token's details through TokenRpcService, used as its CRUD service, and builds a
 * TokenForm. It picks the menu entry by who is viewing and drops saving when nothing on the token
 * may be edited. It adds activate, block, unblock and cancel buttons according to the permission
 * flags in TokenData. Each button calls the service with the token id and reloads the page on
 * result. A new token takes its type from the required "type" parameter and its user from an
 * optional "userId".
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.TokenRpcService;
import org.alnovel.utils.Submodule;

/**
 * Token details page
 */
public class TokenDetailsPage extends DetailsPage<TokenDTO, TokenData, TokenDataParams> {

    private TokenRpcService tokenService = TokenRpcService.get();

    @Override
    public TokenForm getForm() {
        return (TokenForm) super.getForm();
    }

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.TOKENS;
    }

    @Override
    protected TokenDataParams getDataParamsForNew() {
        final TokenDataParams params = new TokenDataParams();
        params.setType(new PrincipalTypeVO(parameters.getRequiredLong("type")));
        // Without a "userId" parameter, the new token starts with no user.
        params.setUser(!parameters.isSet("userId") ? null
                : new UserLocatorVO(parameters.getLong("userId")));
        return params;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected CRUDRpcService<TokenDTO, TokenData, TokenDataParams> getService() {
        return (CRUDRpcService) tokenService;
    }

    @Override
    protected void initialize() {
        // The form is told whether the page was opened for a specific user.
        final TokenForm form = new TokenForm(data, parameters.isSet("userId"));
        setHeading(message(AccessKeys.Tokens.HEADING_DETAILS, data.getDto().getType().getName()));

        // The menu is chosen in this order: a user's own token uses the tokens-list anchor with
        // userId and type, an admin uses the search anchor filtered by type, and everyone else
        // gets the default menu.
        if (LoggedUser.getUser().equals(getModel().getUser())) {
            // The logged user viewing his own token - same menu as his tokens list
            final Parameters params = new Parameters();
            params.add("userId", getModel().getUser().getId());
            params.add("type",getModel().getType().getId());
            setMenuTokenFromAnchor(TokensPageAnchor.LIST, params);
        } else if (LoggedUser.isAdmin()) {
            // An admin opening a token from the global search tokens result
            setMenuTokenFromAnchor(TokensPageAnchor.SEARCH, "type", getModel().getType().getId());
        } else {
            super.initializeMenuToken();
        }

        initForm(form);
        if (!canSaveToken()) {
            form.removeAction(saveButton);
        }

        // The activate permission alone is not enough; the button appears only while the token is
        // pending activation.
        if (data.isCanActivate() && getModel().getStatus() == TokenStatus.PENDING_ACTIVATION) {
            addActivateAction();
        }
        if (data.isCanBlock()) {
            addBlockAction();
        }
        if (data.isCanUnblock()) {
            addUnblockAction();
        }
        if (data.isCanCancel()) {
            addCancelAction();
        }
    }

    @Override
    protected String resolveHeadingForNew() {
        // Before data has loaded there is no heading to resolve.
        if (data == null) {
            return null;
        }
        final TokenDTO newToken = getModel();
        return newToken.getType().getName();
    }

    @Override
    protected void save() {
        // The form's pre-save step runs first, so whatever it prepares is in place when the base
        // save runs.
        getForm().onBeforeSave();
        super.save();
    }

    private void addActivateAction() {
        final ActionButton button = new ActionButton(message(AccessKeys.Tokens.ACTION_ACTIVATE));
        // Reloading after the call shows the new status and the actions it allows.
        button.addClickHandler(event ->
                tokenService.activatePending(getModel().getId(), result -> reload())
        );
        getForm().addAction(button, ActionPanel.Position.LEFT);
    }

    private void addBlockAction() {
        final ActionButton button = new ActionButton(message(AccessKeys.Tokens.ACTION_BLOCK));
        button.addClickHandler(event ->
                tokenService.block(getModel().getId(), result -> reload())
        );
        getForm().addAction(button, ActionPanel.Position.LEFT);
    }

    private void addCancelAction() {
        final ActionButton button = new ActionButton(message(AccessKeys.Tokens.ACTION_CANCEL));
        // Cancelling asks for yes/no confirmation, and the service is called only from the
        // confirmation's success callback.
        button.addClickHandler(event -> {
            final NotificationCallback confirmCallback = new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    tokenService.cancel(getModel().getId(), voidResult -> reload());
                }
            };
            Notification.confirmYesNo(message(AccessKeys.Tokens.CANCEL_CONFIRMATION), confirmCallback);
        });
        getForm().addAction(button, ActionPanel.Position.LEFT);
    }

    private void addUnblockAction() {
        final ActionButton button = new ActionButton(message(AccessKeys.Tokens.ACTION_UNBLOCK));
        button.addClickHandler(event ->
                tokenService.unblock(getModel().getId(), result -> reload())
        );
        getForm().addAction(button, ActionPanel.Position.LEFT);
    }

    /**
     * New tokens can always be saved. A saved token can be saved when it may be assigned to a user
     * (create permission and UNASSIGNED status), or when its expiry date or activation deadline
     * may change. For example, a saved active token with only the expiry permission returns true,
     * and one with no such permission returns false.
     */
    private boolean canSaveToken() {
        boolean canAssignUser = getModel().isPersistent() &&
                data.isCanCreate() &&
                getModel().getStatus() == TokenStatus.UNASSIGNED;

        if (!getModel().isTransient() &&
                !canAssignUser &&
                !data.isCanChangeExpiryDate() &&
                !data.isCanChangeActivationDeadline()) {
            return false;
        }
        return true;
    }
}
