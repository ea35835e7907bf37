/*
 * Builds the filter form for transaction feedback searches: a single radio-button group, bound to
 * the query's reference type property, offering one option per ReferenceType value. Changing the
 * type clears the query's last-30-days flag and reference level. Other listeners can join through
 * addReferenceTypeHandler.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackQuery;

public class TransactionFeedbacksSearchFilters extends SearchFiltersForm<TransactionFeedbackQuery> {

    private RadioButtonGroupField<ReferenceType> referenceType = bind(GeneralReferenceQuery.REFERENCE_TYPE, new RadioButtonGroupField<ReferenceType>(message(UsersKeys.References.REFERENCE_TYPE)));

    public TransactionFeedbacksSearchFilters(TransactionFeedbackQuery model) {
        super(1, model);

        // Clears any level and period narrowing whenever the type changes, so the next search
        // starts from the type alone.
        referenceType.addChangeHandler(event -> {
            getModel().setLast30Days(false);
            getModel().setReferenceLevel(null);
        });

        referenceType.setOptions(Arrays.asList(ReferenceType.values()));

        add(referenceType);
    }
    
    public void addReferenceTypeHandler(ChangeHandler handler) {
        referenceType.addChangeHandler(handler);
    }
}
