/*
 * Extends the shared custom-field form with a visibility section that holds one search-visibility
 * choice, bound to the field's SEARCH_VISIBILITY property. The section's visibility follows the
 * selected field type.
 */
package org.alnovel.client.app.marketplace.fields;

import java.util.Arrays;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.system.fields.CustomFieldType;

/**
 * Form used by {@link AdCustomFieldDetailsPage}
 */
public class AdCustomFieldForm extends BaseCustomFieldForm<AdCustomFieldDTO, AdCustomFieldData> {

    private SingleSelectionField<AdCustomFieldSearchVisibility> searchVisibility;
    private TableFlowPanel.Section visibilitySection;

    public AdCustomFieldForm(final AdCustomFieldData data) {
        super(data);

        // The section is kept in a field so updateFromSelectedType can show or hide it later.
        visibilitySection = startSection(message(MarketplaceKeys.Fields.VISIBILITY_DETAILS));
        searchVisibility = bind(AdCustomFieldDTO.SEARCH_VISIBILITY, new SingleSelectionField<AdCustomFieldSearchVisibility>(message(MarketplaceKeys.Fields.SEARCH_VISIBILITY)));
        // Every enum constant is offered, in declaration order.
        searchVisibility.setOptions(Arrays.asList(AdCustomFieldSearchVisibility.values()));
        add(searchVisibility);
    }

    @Override
    protected void updateFromSelectedType(final CustomFieldType type) {
        // A binary type hides the whole visibility section and any other type shows it; the
        // section is toggled before the inherited handling runs.
        visibilitySection.setVisible(!type.isBinary());
        super.updateFromSelectedType(type);
    }
}
