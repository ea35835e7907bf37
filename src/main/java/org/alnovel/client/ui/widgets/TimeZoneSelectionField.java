/*
 * A single-selection field whose options are the selected country's time zones from a
 * LocalizationData, plus a "show more" entry. Choosing "show more" fetches every time zone from
 * the localization RPC service and appends them after a separator. Choosing a time-zone option
 * writes it back to data as the selected zone. Linking a country field reloads that country's
 * zones on each country change. updateOptions rebuilds the list from data and saves a copy as
 * originalOptions, which the show-more expansion starts from.
 */
package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.LocalizationData;
import org.alnovel.model.utils.TimeZoneVO;
import org.alnovel.rpc.system.LocalizationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Field to select TimeZones considering the country.
 */
public class TimeZoneSelectionField extends SingleSelectionField<String> {
    /**
     * Option value that marks the show-more entry; the change handler compares against it.
     */
    private static final String SHOW_MORE = "show-more";

    private LocalizationRpcService localizationService = LocalizationRpcService.get();
    private LocalizationData data;
    /**
     * Replaced on each rebuild that has country zones, so the expansion can remove it from the
     * copied list.
     */
    private Option<String> showMore;
    // The option list last built is saved so that expanding with "show more" can rebuild it and add
    // all zones after it.
    private List<Option<String>> originalOptions;

    public TimeZoneSelectionField(final LocalizationData data, final String emptyLabel) {
        this.data = data;
        // An empty choice is offered only when a non-blank empty label is given.
        setAllowEmpty(StringHelper.isNotBlank(emptyLabel));
        setEmptyLabel(emptyLabel);

        // Builds the initial options from data before the change handler is registered.
        updateOptions();

        addChangeHandler(event -> {
            final Option<String> option = CollectionHelper.first(getOptionList().getSelected());
            String selectedId = option == null ? null : option.getValue();

            // Check if it's not the SHOW_MORE option
            TimeZoneVO selected = null;
            // Only real zone options update data; the show-more entry and the separator are plain
            // Options and skip this step.
            if (option instanceof TimeZoneOption) {
                TimeZoneOption tzOption = (TimeZoneOption) option;
                selected = tzOption.getTimeZone();
                TimeZoneSelectionField.this.data.setSelectedTimeZone(selected);
            }
            // Compares by value, so a null selection or any zone id does not trigger the fetch.
            if (SHOW_MORE.equals(selectedId)) {
                // The user clicked SHOW_MORE, so fetch all time zones
                localizationService.listTimeZones(timeZones -> {

                    // A separator
                    Option<String> separator = new Option<String>(null, "----------");
                    // The separator has a null value and cannot be chosen.
                    separator.setSelectable(false);

                    // Clear the existing options, add the original plus
                    // the fetched one
                    TimeZoneSelectionField.this.clear();
                    // Works on a copy so originalOptions stays unchanged; for example, [A, B,
                    // show-more] becomes [A, B, separator, all zones...].
                    final List<Option<String>> tzOptions = new ArrayList<Option<String>>(originalOptions);
                    tzOptions.remove(showMore);
                    tzOptions.add(separator);
                    for (final TimeZoneVO timeZone : timeZones) {
                        tzOptions.add(new TimeZoneOption(timeZone));
                    }
                    // Put the options again and show the popup
                    TimeZoneSelectionField.this.set(tzOptions);
                    // Resets the list cursor before opening the popup, as updateOptions also does.
                    getOptionList().setCursor(-1);
                    TimeZoneSelectionField.this.showPopup();
                });

            }
        });

    }

    public TimeZoneSelectionField(final String label, final LocalizationData data, final String emptyLabel) {
        this(data, emptyLabel);
        setLabel(label);
    }

    public void setCountrySelectionField(CountrySelectionField field) {
        field.addChangeHandler(event -> {
            // Load the Time Zones for the selected country
            final String countryCode = field.getValue();
            // The reload is asynchronous, so data and options only change when the response
            // arrives.
            localizationService.listTimeZonesByCountry(countryCode, result -> {
                data.setSelectedCountryTimeZones(result);
                updateOptions();
            });
        });
    }

    public List<Option<String>> updateOptions() {
        final TimeZoneVO selectedTimeZone = data.getSelectedTimeZone();
        final String selectedTimeZoneId = selectedTimeZone == null ? null : selectedTimeZone.getId();
        // Starts true when no zone is selected, so nothing extra is added; otherwise it stays
        // false until the selected id appears among the country's zones.
        boolean hasSelectedOption = selectedTimeZoneId == null;
        final List<TimeZoneVO> timeZones = data.getSelectedCountryTimeZones();
        final List<Option<String>> tzOptions = new ArrayList<Option<String>>();
        // Show-more is added only when the country has zones; with none, the list holds at most
        // the selected zone.
        if (CollectionHelper.isNotEmpty(timeZones)) {
            for (final TimeZoneVO timeZone : timeZones) {
                tzOptions.add(new TimeZoneOption(timeZone));
                if (!hasSelectedOption && timeZone.getId().equals(selectedTimeZoneId)) {
                    hasSelectedOption = true;
                }
            }
            // Adds the "Show more"
            showMore = new Option<String>(SHOW_MORE, Translation.message(GeneralKeys.Ui.SHOW_MORE));
            tzOptions.add(showMore);
        }
        if (!hasSelectedOption) {
            // A selected zone missing from the country's list is put first so it stays selectable;
            // for example, country zones [X, Y] with Z selected give [Z, X, Y, show-more].
            tzOptions.add(0, new TimeZoneOption(selectedTimeZone));
        }

        // Put the options again
        set(tzOptions);
        getOptionList().setCursor(-1);
        // This copy is the base that the show-more expansion rebuilds from.
        originalOptions = new ArrayList<Option<String>>(tzOptions);

        return tzOptions;
    }

    private static class TimeZoneOption extends Option<String> {

        private TimeZoneVO timeZone;

        public TimeZoneOption(final TimeZoneVO timeZone) {
            // The option value is the zone id, and its label is the id followed by a space and the
            // offset.
            super(timeZone.getId());
            setLabel(timeZone.getId() + " " + timeZone.getOffset());
            this.timeZone = timeZone;
        }

        public TimeZoneVO getTimeZone() {
            return timeZone;
        }
    }

}
