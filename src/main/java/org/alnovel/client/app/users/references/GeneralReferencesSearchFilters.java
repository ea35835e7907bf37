/*
 * Search filter form holding one radio group bound to the query's reference type. Changing the
 * type clears the level and last-30-days narrowing on the query, which the search page sets from
 * its statistics table. Other components can react to type changes through
 * addReferenceTypeHandler.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.ReferenceType;

/**
 * Filters for the general references
 */
public class GeneralReferencesSearchFilters extends SearchFiltersForm<GeneralReferenceQuery> {

    /**
     * Kept as a field so that addReferenceTypeHandler can attach more handlers after construction.
     */
    private RadioButtonGroupField<ReferenceType> referenceType;

    public GeneralReferencesSearchFilters(GeneralReferenceQuery query) {
        super(1, query);

        // Reference type
        referenceType = bind(GeneralReferenceQuery.REFERENCE_TYPE, new RadioButtonGroupField<ReferenceType>(message(UsersKeys.References.REFERENCE_TYPE)));

        referenceType.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                // The level and period narrowing belong to the previously chosen type, so they are
                // reset on every change of the bound query model.
                GeneralReferenceQuery query = getModel();
                query.setLast30Days(false);
                query.setReferenceLevel(null);
            }
        });
        // Offers every ReferenceType constant, in declaration order.
        referenceType.setOptions(Arrays.asList(ReferenceType.values()));
        add(referenceType);
    }

    public void addReferenceTypeHandler(ChangeHandler handler) {
        // Adds to the reset handler rather than replacing it; the search page uses this to toggle
        // its remove column.
        referenceType.addChangeHandler(handler);
    }
}
