/*
 * Builds the dropdown checkbox table that sets, per profile field, five boolean columns for a
 * product's operators: enabled, editable at registration, visible, editable and operator list.
 * getBooleanRuledTable creates an anonymous BooleanRuledTable keyed by the PROFILE_FIELD property,
 * with the checkbox columns taken from getColumns in display order. Its hooks add enable rules
 * that link the checkboxes to each other, lock the edit columns of read-only basic fields, resolve
 * every column label through Translation, and compose the summary text from per-column counters.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

public class ProductOperatorProfileFieldsField extends AbstractDropdownTableField<ProductOperatorProfileFieldDTO> {

    public ProductOperatorProfileFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductOperatorProfileFieldDTO> getBooleanRuledTable() {
        // PROFILE_FIELD is passed apart from the checkbox list but is still a column, so it also
        // needs its own branch in resolveColumnLabel; the trailing true is passed to the table
        // as-is.
        BooleanRuledTable<ProductOperatorProfileFieldDTO> t = new BooleanRuledTable<ProductOperatorProfileFieldDTO>(ProductOperatorProfileFieldDTO.PROFILE_FIELD, getColumns(), true) {

            @Override
            protected void onAfterSetValue(final RuledStore<ProductOperatorProfileFieldDTO> store) {
                // Disable the disabled edit options of basic fields
                for (ProductOperatorProfileFieldDTO dto : store.getValues()) {
                    // Every row in the store is visited, but only BasicProfileField instances are
                    // checked; other ProfileField kinds leave both edit columns to the enable
                    // rules alone.
                    ProfileField profileField = dto.getProfileField();
                    if (profileField instanceof BasicProfileField) {
                        BasicProfileField field = (BasicProfileField) profileField;
                        // A read-only basic field gets both EDITABLE and EDITABLE_AT_REGISTRATION
                        // marked read-only in the store, so those two cells are locked for that
                        // row whatever the other checkboxes hold.
                        if (field.readOnly()) {
                            store.setReadOnlyValue(dto, ProductOperatorProfileFieldDTO.EDITABLE, true);
                            store.setReadOnlyValue(dto, ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION, true);
                        }
                    }
                }
            }

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductOperatorProfileFieldDTO> store) {
                // When disabled, disable all
                store.addEnableRule(ProductOperatorProfileFieldDTO.ENABLED, false, ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION, false, false);
                store.addEnableRule(ProductOperatorProfileFieldDTO.ENABLED, false, ProductOperatorProfileFieldDTO.VISIBLE, false, false);
                store.addEnableRule(ProductOperatorProfileFieldDTO.ENABLED, false, ProductOperatorProfileFieldDTO.EDITABLE, false, false);
                // OPERATOR_LIST is switched off here by ENABLED but is never switched back on by
                // ENABLED; only the VISIBLE rules below re-enable it.
                store.addEnableRule(ProductOperatorProfileFieldDTO.ENABLED, false, ProductOperatorProfileFieldDTO.OPERATOR_LIST, false, false);

                // When enabled, enable edit at registration and visible
                store.addEnableRule(ProductOperatorProfileFieldDTO.ENABLED, true, ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION, true, false);
                // EDITABLE and OPERATOR_LIST are not re-enabled by ENABLED directly, so checking
                // Enabled and then Visible reopens them in two steps, and unchecking Visible
                // closes EDITABLE again even while Enabled stays checked.
                store.addEnableRule(ProductOperatorProfileFieldDTO.ENABLED, true, ProductOperatorProfileFieldDTO.VISIBLE, true, false);

                // When not visible, disable editable
                store.addEnableRule(ProductOperatorProfileFieldDTO.VISIBLE, false, ProductOperatorProfileFieldDTO.EDITABLE, false, false);

                // When visible, enable allow editable
                store.addEnableRule(ProductOperatorProfileFieldDTO.VISIBLE, true, ProductOperatorProfileFieldDTO.EDITABLE, true, false);

                // When visible, enable operator list
                store.addEnableRule(ProductOperatorProfileFieldDTO.VISIBLE, true, ProductOperatorProfileFieldDTO.OPERATOR_LIST, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductOperatorProfileFieldDTO> col) {
                // Each column the table asks about must be one of the six properties listed here,
                // PROFILE_FIELD included; any other throws IllegalStateException, so a column
                // added to getColumns needs a branch here too.
                if (col.equals(ProductOperatorProfileFieldDTO.PROFILE_FIELD)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_FIELD);
                } else if (col.equals(ProductOperatorProfileFieldDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_ENABLE);
                } else if (col.equals(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_EDIT_AT_REGISTRATION);
                } else if (col.equals(ProductOperatorProfileFieldDTO.VISIBLE)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_VIEW);
                } else if (col.equals(ProductOperatorProfileFieldDTO.EDITABLE)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_EDIT);
                } else if (col.equals(ProductOperatorProfileFieldDTO.OPERATOR_LIST)) {
                    return Translation.message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS_OPERATOR_LIST);
                } else {
                    throw new IllegalStateException();
                }
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductOperatorProfileFieldDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductOperatorProfileFieldDTO>, Integer> masterCounters) {
                // The five counters are passed as message arguments in the same order as
                // getColumns; masterCounters is not used, and Map.get yields null for a property
                // that has no entry.
                return Translation.message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS_DISPLAY,
                        counters.get(ProductOperatorProfileFieldDTO.ENABLED),
                        counters.get(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION),
                        counters.get(ProductOperatorProfileFieldDTO.VISIBLE),
                        counters.get(ProductOperatorProfileFieldDTO.EDITABLE),
                        counters.get(ProductOperatorProfileFieldDTO.OPERATOR_LIST));
            }
        };
        return t;
    }

    /**
     * A new list is built on each call; its order sets the checkbox column order and matches the
     * argument order used in resolveDisplay.
     */
    private List<Property<Boolean, ? super ProductOperatorProfileFieldDTO>> getColumns() {
        List<Property<Boolean, ? super ProductOperatorProfileFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductOperatorProfileFieldDTO>>();
        columns.add(ProductOperatorProfileFieldDTO.ENABLED);
        columns.add(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION);
        columns.add(ProductOperatorProfileFieldDTO.VISIBLE);
        columns.add(ProductOperatorProfileFieldDTO.EDITABLE);
        columns.add(ProductOperatorProfileFieldDTO.OPERATOR_LIST);
        return columns;
    }

}
