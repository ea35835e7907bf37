/*
 * Builds a modal confirmation popup for one access client action, with the heading from the
 * action's label key and the body from its confirmation key rendered as HTML. When the client data
 * carries a confirmation password input, a password field is added and focused whenever the popup
 * is shown. Cancel only hides the popup. Confirm hides it, packs the client id and any typed
 * password into action parameters, hands them to the caller's handler, and then clears the
 * password field.
 */
package org.alnovel.client.app.access.clients;

import com.google.gwt.user.client.ui.HTML;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageFormat;

public class AccessClientActionPopup extends ContainerPopup {

    /**
     * Stays null when the data has no confirmation password input, so the Confirm action and the
     * shown handler both check it before use.
     */
    private ConfirmationPasswordInput confirmationPassword;
    private AccessClientData data;

    public AccessClientActionPopup(AccessClientData data, AccessClientAction action, final Consumer<AccessClientActionParams> actionHandler) {
        this.data = data;

        setHeading(Translation.message(action.getActionKey()));
        setAlignment(Popup.WidgetAlignment.CENTER);
        setGlassStyle(Popup.GlassStyle.LIGHT);
        setModal(true);

        // Contents
        add(new HTML(Translation.message(MessageFormat.HTML, action.getConfirmKey())));

        add(new LineBreak());

        // Optional confirmation password
        IPasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
        if (confirmationPasswordInput != null) {
            confirmationPassword = new ConfirmationPasswordInput(confirmationPasswordInput);
            confirmationPassword.getAuthenticationField().addStyleDependentName("centered");
            add(confirmationPassword);
        }

        // Buttons
        addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
        addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
            setVisible(false);
            AccessClientActionParams params = new AccessClientActionParams();
            // The handler receives only a locator built from the DTO id, not the whole client
            // data.
            Long id = data.getDto().getId();
            params.setAccessClient(new AccessClientLocatorVO(id));
            if (confirmationPassword != null) {
                params.setConfirmationPassword(confirmationPassword.getValue());
            }
            actionHandler.accept(params);
            // Cleared only after the handler has read the value, so the typed password is not left
            // sitting in the field.
            if (confirmationPassword != null) {
                confirmationPassword.clear();
            }
        }, ActionPanel.Position.RIGHT);

        // Focus is set on each show rather than in the constructor, because the field can only
        // take focus once the popup is displayed.
        addPopupShownHandler(event -> {
            if (confirmationPassword != null) {
                confirmationPassword.setFocus(true);
            }
        });
    }

}
