/*
 * Builds the configuration step of the setup wizard, binding the application name, default
 * language, country and time zone to the shared setup model. Language options, and the
 * localization data used by the country and time zone fields, come from the setup data.
 */
package org.alnovel.client.app.system.setup;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CountrySelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeZoneSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.model.system.setup.SetupData;

/**
 * Defines the second step of the setup wizard
 */
public class SetupWizardConfigurationForm extends Form<SetupDTO> {

    private TextField applicationName;
    private SingleSelectionField<LanguageVO> language;
    private CountrySelectionField country;
    private TimeZoneSelectionField timeZoneId;

    public SetupWizardConfigurationForm(SetupDTO model, SetupData data) {
        super(model);
        applicationName = bind(SetupDTO.APPLICATION_NAME, new TextField(message(SystemKeys.Configurations.APPLICATION_NAME)));
        applicationName.setRequired(true);
        add(applicationName);

        // The empty choice, labeled with the please-select message, lets the language start
        // unselected while the field is still marked as required.
        language = bind(SetupDTO.LANGUAGE, new SingleSelectionField<>(message(SystemKeys.Configurations.DEFAULT_LANGUAGE), true));
        language.setRequired(true);
        language.setAllowEmpty(true);
        language.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        language.setOptions(data.getLanguages());
        add(language);

        country = bind(SetupDTO.COUNTRY, new CountrySelectionField(message(SystemKeys.Configurations.COUNTRY), data.getLocalizationData(), message(GeneralKeys.Ui.PLEASE_SELECT)));
        country.setRequired(true);
        add(country);

        // The time zone field is handed the country field, so the country field must be
        // constructed before this line.
        timeZoneId = bind(SetupDTO.TIME_ZONE_ID, new TimeZoneSelectionField(message(SystemKeys.Configurations.TIME_ZONE_ID), data.getLocalizationData(), message(GeneralKeys.Ui.PLEASE_SELECT)));
        timeZoneId.setRequired(true);
        timeZoneId.setCountrySelectionField(country);
        add(timeZoneId);
    }
}
