/*
 * Lays out the access client form. It shows an editable, required name bound to the DTO and a
 * read-only status label translated from the status's own message key. The activation date appears
 * only when one is set. When the data allows it, an IP whitelist text area is added, wrapped in a
 * checkbox that is bound to the DTO's use-whitelist flag and labelled from the whitelist-any
 * message key.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys.Clients;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.general.GeneralKeys;

/**
 * Form fields for an access client
 */
public class AccessClientForm extends DTOForm<AccessClientDTO, AccessClientData> {

    public AccessClientForm(AccessClientData data) {
        super(data);
        final AccessClientDTO accessClient = getModel();

        TextField name = bind(AccessClientDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        add(name);
        LabelField status = new LabelField(message(Clients.STATUS));
        // The status is read without a null check, so every client shown here must have a status.
        status.setValue(message(accessClient.getStatus().getMessageKey()));
        add(status);
        if (accessClient.getActivationDate() != null) {
            LabelField activationDate = new LabelField(Clients.ACTIVATION_DATE, accessClient.getActivationDate());
            add(activationDate);
        }
        // Both the text and the checkbox are bound, so the whitelist content and the on/off flag
        // are saved as separate DTO properties.
        if (data.isAllowIpWhitelist()) {
            TextAreaField ipWhitelistField = new TextAreaField(message(Clients.IP_WHITELIST));
            CheckBoxWrapperField<String> ipWhitelist = bind(AccessClientDTO.IP_WHITELIST, new CheckBoxWrapperField<>(ipWhitelistField));
            ipWhitelist.getEnabledField().bind(accessClient, AccessClientDTO.USE_IP_WHITELIST);
            ipWhitelist.setText(message(Clients.IP_WHITELIST_ANY));
            ipWhitelist.setValueForViewWidget(ipWhitelist.getText());
            add(ipWhitelist);
        }
    }
}
