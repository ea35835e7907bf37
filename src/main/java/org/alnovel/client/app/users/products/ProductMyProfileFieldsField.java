/*
 * Presents profile fields in a dropdown table keyed by PROFILE_FIELD, with five boolean columns
 * from ENABLED to MANAGE_PRIVACY. getBooleanRuledTable builds an anonymous BooleanRuledTable with
 * two store hooks. onBeforeSetValue registers rules that link ENABLED and VISIBLE to the columns
 * after them. onAfterSetValue walks the rows and calls setReadOnlyValue on cells that a
 * BasicProfileField does not support. Labels and the summary message come from translated keys,
 * with counters passed in getColumns order.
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
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

public class ProductMyProfileFieldsField extends AbstractDropdownTableField<ProductMyProfileFieldDTO> {

    public ProductMyProfileFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductMyProfileFieldDTO> getBooleanRuledTable() {
        final BooleanRuledTable<ProductMyProfileFieldDTO> t = new BooleanRuledTable<ProductMyProfileFieldDTO>(ProductMyProfileFieldDTO.PROFILE_FIELD, getColumns(), true) {

            @Override
            protected void onAfterSetValue(final RuledStore<ProductMyProfileFieldDTO> store) {
                for (final ProductMyProfileFieldDTO dto : store.getValues()) {
                    final ProfileField profileField = dto.getProfileField();
                    if (profileField instanceof BasicProfileField) {
                        final BasicProfileField field = (BasicProfileField) profileField;
                        // When a field does not allow privacy management, its MANAGE_PRIVACY cell
                        // gets setReadOnlyValue with true.
                        if (!field.allowManagePrivacy()) {
                            store.setReadOnlyValue(dto, ProductMyProfileFieldDTO.MANAGE_PRIVACY, true);
                        }
                        // A read-only field gets the same call for both EDITABLE and
                        // EDITABLE_AT_REGISTRATION. The two checks are independent, so one row can
                        // receive all three calls.
                        if (field.readOnly()) {
                            store.setReadOnlyValue(dto, ProductMyProfileFieldDTO.EDITABLE, true);
                            store.setReadOnlyValue(dto, ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION, true);
                        }
                    }
                }
            }

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductMyProfileFieldDTO> store) {
                // ENABLED false is linked to the four other columns being false, while ENABLED
                // true is linked only to EDITABLE_AT_REGISTRATION and VISIBLE.
                store.addEnableRule(ProductMyProfileFieldDTO.ENABLED, false, ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION, false, false);
                store.addEnableRule(ProductMyProfileFieldDTO.ENABLED, false, ProductMyProfileFieldDTO.VISIBLE, false, false);
                store.addEnableRule(ProductMyProfileFieldDTO.ENABLED, false, ProductMyProfileFieldDTO.EDITABLE, false, false);
                store.addEnableRule(ProductMyProfileFieldDTO.ENABLED, false, ProductMyProfileFieldDTO.MANAGE_PRIVACY, false, false);

                store.addEnableRule(ProductMyProfileFieldDTO.ENABLED, true, ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION, true, false);
                store.addEnableRule(ProductMyProfileFieldDTO.ENABLED, true, ProductMyProfileFieldDTO.VISIBLE, true, false);

                // VISIBLE is the second source, linked in both states to EDITABLE and
                // MANAGE_PRIVACY. On the true side, those two appear only as dependents of
                // VISIBLE.
                store.addEnableRule(ProductMyProfileFieldDTO.VISIBLE, false, ProductMyProfileFieldDTO.EDITABLE, false, false);
                store.addEnableRule(ProductMyProfileFieldDTO.VISIBLE, false, ProductMyProfileFieldDTO.MANAGE_PRIVACY, false, false);

                store.addEnableRule(ProductMyProfileFieldDTO.VISIBLE, true, ProductMyProfileFieldDTO.EDITABLE, true, false);
                store.addEnableRule(ProductMyProfileFieldDTO.VISIBLE, true, ProductMyProfileFieldDTO.MANAGE_PRIVACY, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductMyProfileFieldDTO> col) {
                // The PROFILE_FIELD key column needs its branch here because it is the table's
                // first constructor argument. Unmatched columns throw IllegalStateException.
                if (col.equals(ProductMyProfileFieldDTO.PROFILE_FIELD)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_FIELD);
                } else if (col.equals(ProductMyProfileFieldDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_ENABLE);
                } else if (col.equals(ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_EDIT_AT_REGISTRATION);
                } else if (col.equals(ProductMyProfileFieldDTO.VISIBLE)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_VIEW);
                } else if (col.equals(ProductMyProfileFieldDTO.EDITABLE)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_EDIT);
                } else if (col.equals(ProductMyProfileFieldDTO.MANAGE_PRIVACY)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_MANAGE_PRIVACY);
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductMyProfileFieldDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductMyProfileFieldDTO>, Integer> masterCounters) {
                // Uses the CUSTOM_FIELDS_DISPLAY key with five counts in getColumns order:
                // ENABLED, EDITABLE_AT_REGISTRATION, VISIBLE, EDITABLE, MANAGE_PRIVACY.
                return Translation.message(UsersKeys.Products.CUSTOM_FIELDS_DISPLAY, counters.get(ProductMyProfileFieldDTO.ENABLED), counters.get(ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION), counters.get(ProductMyProfileFieldDTO.VISIBLE), counters.get(ProductMyProfileFieldDTO.EDITABLE), counters.get(ProductMyProfileFieldDTO.MANAGE_PRIVACY));
            }

        };
        return t;
    }

    /**
     * A new list on each call; its order is the argument order that resolveDisplay uses.
     */
    private List<Property<Boolean, ? super ProductMyProfileFieldDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMyProfileFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductMyProfileFieldDTO>>();
        columns.add(ProductMyProfileFieldDTO.ENABLED);
        columns.add(ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION);
        columns.add(ProductMyProfileFieldDTO.VISIBLE);
        columns.add(ProductMyProfileFieldDTO.EDITABLE);
        columns.add(ProductMyProfileFieldDTO.MANAGE_PRIVACY);
        return columns;
    }

}
