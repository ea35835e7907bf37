/*
 * A field whose value is a list of operator group account type DTOs, edited as a two-column grid.
 * Each row labels an account type and offers a selector of every OperatorGroupAccountAccess value,
 * bound to that DTO's access property. Selections write straight into the DTOs, so getValue
 * returns the same list given to doSetValue, now changed. In view mode the field shows one escaped
 * text line per entry instead.
 */
package org.alnovel.client.app.users.operatorgroups;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.utils.CollectionHelper;

/**
 * A field which displays a grid for editing operator group account types
 */
public class OperatorGroupAccountTypesField extends Field<List<OperatorGroupAccountTypeDTO>> {

    /**
     * Holds the very list passed to doSetValue, not a copy.
     */
    private List<OperatorGroupAccountTypeDTO> accountTypes;
    private TableFlowPanel container = new TableFlowPanel(2);

    public OperatorGroupAccountTypesField() {
        initWidget(container);
    }

    public OperatorGroupAccountTypesField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public List<OperatorGroupAccountTypeDTO> getValue() {
        return accountTypes;
    }

    @Override
    protected void doSetValue(final List<OperatorGroupAccountTypeDTO> value) {
        accountTypes = value;
        // Clearing first rebuilds the grid on every set, so rows from an earlier value never
        // linger. A null value leaves an empty grid.
        container.clear();
        if (accountTypes != null) {
            for (OperatorGroupAccountTypeDTO groupAccountType : accountTypes) {
                // Each entry adds two cells: the account type name in the label column, then its
                // selector in the field column.
                container.add(new Label(groupAccountType.getAccountType().getName()), "formLabel");
                SingleSelectionField<OperatorGroupAccountAccess> access = new SingleSelectionField<OperatorGroupAccountAccess>();
                // Binding ties the selector to this DTO's access property, so getValue needs no
                // step to collect the selections.
                access.bind(groupAccountType, OperatorGroupAccountTypeDTO.ACCESS);
                // Offers every enum value, in declaration order.
                access.setOptions(Arrays.asList(OperatorGroupAccountAccess.values()));
                container.add(access, "formField");
            }
        }
    }

    @Override
    protected Widget initViewWidget() {
        return new HTML();
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // The grid has no single element to focus, so null is returned.
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final List<OperatorGroupAccountTypeDTO> value) {
        HTML widget = (HTML) viewWidget;
        if (!CollectionHelper.isEmpty(value)) {
            SafeHtmlBuilder html = new SafeHtmlBuilder();
            for (OperatorGroupAccountTypeDTO groupAccountType : value) {
                // The account type is joined by string concatenation, using its toString, whereas
                // the edit grid uses getName. Access is shown as its translated message. Only the
                // line break is added as raw HTML.
                html.appendEscaped(groupAccountType.getAccountType() + ": " + message(groupAccountType.getAccess().getMessageKey()));
                html.appendHtmlConstant("<br>");
            }
            widget.setHTML(html.toSafeHtml());
        } else {
            // An empty or null list shows blank text.
            widget.setText("");
        }
    }
}
