/*
 * Builds the edit form for a privacy control from two boolean fields and a text area. Each field
 * is bound to a DTO property, labelled with a translated message and added in this order: enabled,
 * fields always visible, then information text.
 */
package org.alnovel.client.app.users.privacycontrols;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.EntityData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.privacycontrols.PrivacyControlDTO;
import org.alnovel.model.users.privacycontrols.PrivacyControlData;

public class PrivacyControlForm extends ConfigurationEntityDTOForm<PrivacyControlDTO, PrivacyControlData>{
	private BooleanField enabled;
	private BooleanField fieldsAlwaysVisible;
	private TextAreaField informationText;
	public PrivacyControlForm(PrivacyControlData data) {
        super(data);
        // Binding comes before adding, and bind hands back a field of the same type, which is kept
        // in a member.
        enabled = bind(PrivacyControlDTO.ENABLED, new BooleanField(message(UsersKeys.PrivacyControls.ENABLED)));
        add(enabled);
        fieldsAlwaysVisible = bind(PrivacyControlDTO.FIELDS_ALWAYS_VISIBLE, new BooleanField(message(UsersKeys.PrivacyControls.FIELDS_ALWAYS_VISIBLE)));
        add(fieldsAlwaysVisible);
        informationText = bind(PrivacyControlDTO.INFORMATION_TEXT, new TextAreaField(message(UsersKeys.PrivacyControls.INFORMATION_TEXT)));
        add(informationText);
	}
}
