/*
 * Details page for a custom field that builds its form through a subclass factory and, when the
 * field is saved and of an enumerated type, adds tabs for its possible values and their
 * categories. Subclasses supply the form, the field service and the possible-value services and
 * anchors, so one page layout serves each kind of custom field.
 */
package org.alnovel.client.app.system.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

public abstract class BaseCustomFieldDetailsPage<CF extends CustomFieldDTO, D extends CustomFieldData<CF>, DP, F extends BaseCustomFieldForm<CF, D>>
        extends DetailsPage<CF, D, DP> {

    public Long getCustomFieldId() {
        // The cast expects the installed form to be a BaseCustomFieldForm, which initialize
        // ensures by installing the result of createForm.
        BaseCustomFieldForm<?, ?> form = (BaseCustomFieldForm<?, ?>) getForm();
        return form.getModel().getId();
    }

    public abstract PageAnchor<?> getPossibleValueCategoryDetailsAnchor();

    public abstract BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService();

    public abstract PageAnchor<?> getPossibleValueDetailsAnchor();

    public abstract BaseCustomFieldPossibleValueRpcService getPossibleValueService();

    @Override
    public abstract BaseCustomFieldRpcService<CF, D, DP> getService();

    protected abstract F createForm(D data);

    @Override
    protected final void initialize() {
        // The form is built from the page's data and initialized before initForm installs it.
        F form = createForm(data);
        form.initialize();
        initForm(form);

        CF dto = getModel();
        // Tabs appear only for a persisted field of enumerated type; a new field or a
        // non-enumerated one gets the form alone.
        if (dto.isPersistent() && dto.getType().isEnumerated()) {
            // The values tab receives only the data, while the categories tab also receives the
            // category service from the subclass.
            addTab(message(SystemKeys.Fields.POSSIBLE_VALUES), new PossibleValuesListTab(data));
            addTab(message(SystemKeys.Fields.POSSIBLE_VALUE_CATEGORIES), new PossibleValueCategoriesListTab(data, getPossibleValueCategoryService()));
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Fields.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Fields.HEADING_NEW);
    }
}
