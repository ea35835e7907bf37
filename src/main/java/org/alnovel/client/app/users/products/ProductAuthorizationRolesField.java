/*
 * Dropdown table of authorization roles with a VIEW and a MANAGE boolean column per role.
 * getBooleanRuledTable builds the table around the AUTHORIZATION_ROLE property and the columns
 * from getColumns. It registers enable rules linking MANAGE to VIEW before each value is set. It
 * also resolves headers and produces a summary from per-column counts.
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
import org.alnovel.model.users.products.AdminProductAuthorizationRoleDTO;

public class ProductAuthorizationRolesField extends AbstractDropdownTableField<AdminProductAuthorizationRoleDTO> {

    public ProductAuthorizationRolesField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<AdminProductAuthorizationRoleDTO> getBooleanRuledTable() {
        // getColumns is protected, so a subclass override changes the columns of this table; each
        // new column also needs a branch in resolveColumnLabel.
        final BooleanRuledTable<AdminProductAuthorizationRoleDTO> t = new BooleanRuledTable<AdminProductAuthorizationRoleDTO>(AdminProductAuthorizationRoleDTO.AUTHORIZATION_ROLE, getColumns(), true) {
            @Override
            protected void onBeforeSetValue(final RuledStore<AdminProductAuthorizationRoleDTO> store) {
                // Rules are added in onBeforeSetValue, so they are in the store before a value is
                // loaded into it; the false and true pair makes MANAGE follow VIEW in both
                // directions.
                store.addEnableRule(AdminProductAuthorizationRoleDTO.VIEW, false, AdminProductAuthorizationRoleDTO.MANAGE, false, false);
                store.addEnableRule(AdminProductAuthorizationRoleDTO.VIEW, true, AdminProductAuthorizationRoleDTO.MANAGE, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super AdminProductAuthorizationRoleDTO> col) {
                if (col.equals(AdminProductAuthorizationRoleDTO.AUTHORIZATION_ROLE)) {
                    return Translation.message(UsersKeys.Products.AUTHORIZATION_ROLE);
                }
                if (col.equals(AdminProductAuthorizationRoleDTO.VIEW)) {
                    return Translation.message(UsersKeys.Products.GENERAL_VIEW);
                }
                if (col.equals(AdminProductAuthorizationRoleDTO.MANAGE)) {
                    return Translation.message(UsersKeys.Products.GENERAL_MANAGE);
                }
                // Any column other than the three handled ones fails here instead of showing a
                // blank header.
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>, Integer> counters, final Map<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>, Integer> masterCounters) {
                // Only the plain counters are used; masterCounters is ignored, and the
                // placeholders take the VIEW count then the MANAGE count.
                return Translation.message(UsersKeys.Products.AUTHORIZATION_ROLE_DISPLAY, counters.get(AdminProductAuthorizationRoleDTO.VIEW), counters.get(AdminProductAuthorizationRoleDTO.MANAGE));
            }
        };
        return t;
    }

    protected List<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>> getColumns() {
        final List<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>> columns = new ArrayList<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>>();
        columns.add(AdminProductAuthorizationRoleDTO.VIEW);
        columns.add(AdminProductAuthorizationRoleDTO.MANAGE);
        return columns;
    }
}
