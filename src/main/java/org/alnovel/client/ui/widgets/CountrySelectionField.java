/*
 * Single-selection field whose values are country codes and whose labels are country names, both
 * taken from LocalizationData's country list. The label-taking constructor fills the options and a
 * code-to-name map. The two-argument constructor only sets up the empty choice and leaves the
 * options empty.
 */
package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.LocalizationData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class CountrySelectionField extends SingleSelectionField<String> {

    public CountrySelectionField(final LocalizationData data, final String emptyLabel) {
        // An empty choice is offered only when a non-blank empty label is given.
        setAllowEmpty(StringHelper.isNotBlank(emptyLabel));
        setEmptyLabel(emptyLabel);
    }

    public CountrySelectionField(final String label, final LocalizationData data, final String emptyLabel) {
        this(data, emptyLabel);
        setLabel(label);
        List<Option<String>> options = new ArrayList<Option<String>>();
        Map<String, String> countryMap = new HashMap<String, String>();
        // A null or empty country list leaves the field with no options.
        if (CollectionHelper.isNotEmpty(data.getCountries())) {
            for (CountryVO country : data.getCountries()) {
                options.add(toOption(country));
                countryMap.put(country.getCode(), country.getName());
            }
        }
        set(options);
        // Resolves a code back to its name through countryMap. With duplicate codes, both options
        // stay, but the map keeps the last name.
        setOptionResolver(new ValueOptionResolver<>(new MappingLabelResolver(countryMap)));
    }

    private Option<String> toOption(final CountryVO country) {
        return new Option<String>(country.getCode(), country.getName());
    }

}
