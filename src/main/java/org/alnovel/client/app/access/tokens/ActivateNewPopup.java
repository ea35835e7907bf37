/*
 * Shows a centered modal popup that asks for a token value in a masked field built from the
 * principal type's mask. Cancel hides the popup. Activate disables itself, hides notifications and
 * runs the action given through setActivateAction, which must be set before the button is clicked.
 * The caller reads the entered value with getTokenValue and can re-enable the button through
 * getActivateButton.
 */
package org.alnovel.client.app.access.tokens;

import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PopupShownEvent;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Popup to activate a new token
 */
public class ActivateNewPopup extends ContainerPopup {

    private MaskedField tokenValue;
    private ActionButton activateButton;
    private Runnable activateAction;

    public ActivateNewPopup(TokenPrincipalTypeVO tokenPrincipalTypeVO) {
        setAlignment(Popup.WidgetAlignment.CENTER);
        setModal(true);
        setGlassStyle(Popup.GlassStyle.LIGHT);

        final String mask = tokenPrincipalTypeVO.getTokenMask();
        setHeading(message(AccessKeys.Tokens.ACTIVATE_NEW_HEADING, tokenPrincipalTypeVO.getName()));

        // A type without a mask gets an empty mask string.
        tokenValue = new MaskedField(message(AccessKeys.Tokens.VALUE), mask == null ? "" : mask);

        tokenValue.setSize(FieldSize.LARGE);
        tokenValue.setDetailsWidget(activateButton);
        add(new SimplePanel(new Space()));
        final FieldsPanel form = new FieldsPanel(true);
        form.setWidth("500px");
        form.add(tokenValue);
        form.addFull(new SimplePanel(new Space()));
        add(form);
        addAction(message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
        activateButton = addAction(message(AccessKeys.Tokens.ACTIVATE), () -> {
            // The button stays disabled until the popup is shown again or the caller re-enables it
            // through getActivateButton.
            activateButton.setEnabled(false);
            Notification.hide();
            activateAction.run();
        }, ActionPanel.Position.RIGHT);

        // After showing, focus the first field
        addPopupShownHandler((PopupShownEvent event) -> {
            // Each showing re-enables the button, so reopening the popup after an earlier click
            // allows activating again.
            activateButton.setEnabled(true);
            form.focusFirstField();
        });
    }

    public ActionButton getActivateButton() {
        return activateButton;
    }

    public String getTokenValue() {
        return tokenValue.getValue();
    }

    public void setActivateAction(Runnable activateAction) {
        this.activateAction = activateAction;
    }
}
