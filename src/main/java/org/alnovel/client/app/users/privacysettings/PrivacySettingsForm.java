/*
 * Builds the editing form for a user's privacy settings from loaded PrivacySettingsData: an enable
 * checkbox bound to the PrivacySettingsDTO model, plus one checkbox per available privacy control
 * inside a section. Each control checkbox writes straight into the model's privacy control
 * collection. Toggling the enable checkbox shows or hides that section through updateControls.
 */
package org.alnovel.client.app.users.privacysettings;

import com.google.gwt.user.client.ui.Image;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FormInformation;
import org.alnovel.client.ui.widgets.InformationPopup;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.StringHelper;

/**
 * Form for editing privacy settings
 */
public class PrivacySettingsForm extends Form<PrivacySettingsDTO> {

	private BooleanField controlPrivacy;
	/**
	 * One checkbox per control, keyed by the control object, so lookups rely on its equals and
	 * hashCode.
	 */
	private Map<PrivacyControlDetailedVO, BooleanField> controls;
	private TableFlowPanel.Section section;

	public PrivacySettingsForm(final PrivacySettingsData data) {
		super(data.getSetting(), true);
		final PrivacySettingsDTO settings = getModel();

		// Only editable data gets the modify hint; otherwise null is passed as that message
		// argument.
		String editMessage = data.isEditable() ? message(MessageFormat.HTML, UsersKeys.PrivacySettings.TEXT_MODIFY) : null;
		// Each controlled profile field is formatted and wrapped in an li element, and the items
		// are concatenated with no separator.
		String fields = data.getPrivacyControlledProfileFields().stream()
				.map(f -> "<li>" + ClientFormatter.getInstance().format(f) + "</li>")
				.collect(Collectors.joining());

		String informationText = message(MessageFormat.HTML, UsersKeys.PrivacySettings.TEXT, fields, editMessage);

		addFull(new FormInformation(informationText, true));

		// 'Control privacy' checkbox
		controlPrivacy = bind(PrivacySettingsDTO.ENABLE_PRIVACY_CONTROL,
				new BooleanField(UsersKeys.PrivacySettings.ENABLE_PRIVACY_CONTROL));
		controlPrivacy.addChangeHandler(e -> updateControls());
		add(controlPrivacy);

		// This returned section is what updateControls shows or hides as a whole.
		section = startSection(message(UsersKeys.PrivacySettings.SECTION_CONTROLS));

		controls = new HashMap<PrivacyControlDetailedVO, BooleanField>();
		for (final PrivacyControlDetailedVO control : data.getPrivacyControls()) {
			final BooleanField field = new BooleanField(control.getName());
			// The checkbox starts checked when the model's collection already contains this
			// control, compared by equals.
			field.setValue(settings.getPrivacyControls()
					.contains(control));
			// The model is changed on each click rather than at save, with the new checked state
			// deciding whether the control is added or removed.
			field.addChangeHandler(e -> CollectionHelper.addOrRemove(settings.getPrivacyControls(), control, field.isChecked()));
			// Controls whose fields are always visible are shown but cannot be toggled.
			field.setEnabled(!control.isFieldsAlwaysVisible());

			// An info icon is attached only when the control has non-blank information text.
			if (StringHelper.isNotBlank(control.getInformationText())) {
				final Image icon = ImageHelper.image(Icon.FIELD_INFORMATION);
				icon.addStyleName("clickable");
				icon.addClickHandler(event -> displayInfoPopup(control, icon));
				field.setDetailsWidget(icon);
			}

			controls.put(control, field);
			add(field);
		}

		// Runs once after building so the section's visibility matches the loaded enable flag
		// without waiting for a change event.
		updateControls();
	}

	/**
	 * Creates a new popup on each click, titled with the control name and aligned to the clicked
	 * icon; it is made visible before it is positioned.
	 */
	private void displayInfoPopup(PrivacyControlDetailedVO control, Image icon) {
		InformationPopup infoPopup = new InformationPopup();
		infoPopup.setHeading(control.getName());
		infoPopup.setText(control.getInformationText());
		infoPopup.setAlignWidget(icon);

		infoPopup.setVisible(true);
		infoPopup.position();
	}

	private void updateControls() {
		boolean enabled = controlPrivacy.isChecked();
		section.setVisible(enabled);
	}
}
