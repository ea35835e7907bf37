/*
 * Optional wizard step for the new network's default language, country and time zone. It edits the
 * basic data DTO taken from the wizard data, not a separately passed DTO. The customize checkbox
 * is bound to that DTO, and both its change handler and the final constructor call run
 * updateFields, which shows the three selectors only while the box is ticked. Language options,
 * and the localization data for country and time zone, come from the wizard data.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CountrySelectionField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TimeZoneSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.networks.BasicNetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

public class NetworkWizardLocalizationForm extends Form<BasicNetworkInitialDataDTO> {

    private BooleanField customizeLocalization = bind(BasicNetworkInitialDataDTO.CUSTOMIZE_LOCALIZATION, new BooleanField(message(GeneralKeys.InitialData.CUSTOMIZE_LOCALIZATION)));
    private SingleSelectionField<LanguageVO> language;
    private CountrySelectionField country;
    private TimeZoneSelectionField timeZoneId;

    public NetworkWizardLocalizationForm(final NetworkWithInitialDataData data) {
        super(data.getBasicData());

        customizeLocalization.addChangeHandler(e -> {
            updateFields();
        });
        add(customizeLocalization);

        // Marked required but also allowed to be empty, so the list offers a "please select" entry
        // alongside the languages.
        language = bind(BasicNetworkInitialDataDTO.LANGUAGE, new SingleSelectionField<LanguageVO>(message(SystemKeys.Configurations.DEFAULT_LANGUAGE), true));
        language.setRequired(true);
        language.setAllowEmpty(true);
        language.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        language.setOptions(data.getLanguages());
        add(language);

        country = bind(BasicNetworkInitialDataDTO.COUNTRY, new CountrySelectionField(message(SystemKeys.Configurations.COUNTRY), data.getLocalizationData(), message(GeneralKeys.Ui.PLEASE_SELECT)));
        country.setRequired(true);
        add(country);

        timeZoneId = bind(BasicNetworkInitialDataDTO.TIME_ZONE_ID, new TimeZoneSelectionField(message(SystemKeys.Configurations.TIME_ZONE_ID), data.getLocalizationData(), message(GeneralKeys.Ui.PLEASE_SELECT)));
        timeZoneId.setRequired(true);
        // The country field is created first so that the time zone field can be linked to it here.
        timeZoneId.setCountrySelectionField(country);
        add(timeZoneId);

        // Runs after all fields exist, so their initial visibility follows the checkbox.
        updateFields();
    }

    private void updateFields() {
        boolean visible = customizeLocalization.isChecked();
        for (Field<?> field : getFields()) {
            if (field == customizeLocalization) {
                continue;
            }
            setVisible(field, visible);
        }
    }
}
