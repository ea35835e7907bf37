/*
 * Builds the fields shared by both record type forms, binding each widget to a DTO property and
 * adding it in a fixed display order. The inherited name, internal name and description widgets
 * are placed in between the new ones. The offered results layouts depend on the loaded data.
 * Subclass constructors run after this one, so any fields they add appear below these.
 */
package org.alnovel.client.app.users.recordtypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.users.UsersKeys.RecordTypes;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.utils.CollectionHelper;

public abstract class RecordTypeForm extends ConfigurationEntityDTOForm<RecordTypeDTO, RecordTypeData> {

    private TextField pluralName;
    private TextField displayTemplate;
    private SingleSelectionField<RecordTypeResultsLayout> resultsLayout;
    private BooleanField useViewPage;
    private BooleanField nowrapLabels;

    private RadioButtonGroupField<Integer> fieldColumns;

    public RecordTypeForm(final RecordTypeData data) {
        super(data);

        // The name, internal name and description widgets come from the superclass; adding them
        // explicitly here fixes their position among the other fields.
        add(name);
        add(internalName);

        // The plural name is mandatory and uses the large size, unlike the optional display
        // template below.
        pluralName = bind(RecordTypeDTO.PLURAL_NAME, new TextField(message(RecordTypes.PLURAL_NAME)));
        pluralName.setSize(FieldSize.LARGE);
        pluralName.setRequired(true);
        add(pluralName);

        displayTemplate = bind(RecordTypeDTO.DISPLAY_TEMPLATE, new TextField(message(RecordTypes.DISPLAY_TEMPLATE)));
        add(displayTemplate);

        add(description);

        resultsLayout = bind(RecordTypeDTO.RESULTS_LAYOUT, new SingleSelectionField<RecordTypeResultsLayout>(
                message(RecordTypes.RESULTS_LAYOUT)));
        // The values are copied into an ArrayList because the list returned by Arrays.asList has a
        // fixed size, and calling remove on it would throw UnsupportedOperationException.
        List<RecordTypeResultsLayout> options = new ArrayList<RecordTypeResultsLayout>(Arrays.asList(RecordTypeResultsLayout.values()));
        // Only offer the single form layout when the record type may be changed to it
        if (!data.isCanChangeToSingleForm()) {
            options.remove(RecordTypeResultsLayout.SINGLE_FORM);
        }
        resultsLayout.setOptions(options);
        add(resultsLayout);

        useViewPage = bind(RecordTypeDTO.USE_VIEW_PAGE, new BooleanField(message(RecordTypes.USE_VIEW_PAGE)));
        add(useViewPage);

        nowrapLabels = bind(RecordTypeDTO.NOWRAP_LABELS, new BooleanField(message(RecordTypes.NOWRAP_LABELS)));
        add(nowrapLabels);

        fieldColumns = bind(RecordTypeDTO.FIELD_COLUMNS, new RadioButtonGroupField<Integer>(
                message(RecordTypes.FIELD_COLUMNS)));
        // Radio buttons limit the column count to the small integer set that
        // CollectionHelper.intRange returns for these bounds.
        fieldColumns.setOptions(CollectionHelper.intRange(1, 3));
        add(fieldColumns);

    }

    /**
     * Returns false to the superclass's check, because this constructor adds the inherited widgets
     * itself and chooses where each one goes.
     */
    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }
}
