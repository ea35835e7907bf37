/*
 * Abstract dropdown checkbox table for product actions per password type: change, reset, unblock
 * and enable. getBooleanRuledTable builds a table keyed by PASSWORD_TYPE whose hooks hand labels
 * and summary text back to this class and sort the rows by password type. After a value is set,
 * OTP rows lose change and reset, while for other rows isEnableChangeAction decides whether change
 * stays enabled. Subclasses must supply resolveDisplay and may override getColumns,
 * isEnableChangeAction and resolveColumnLabel.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductPasswordActionDTO;

public abstract class ProductPasswordsField<DTO extends ProductPasswordActionDTO> extends AbstractDropdownTableField<DTO> {

    public ProductPasswordsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    /**
     * Turns off CHANGE and RESET for one row only; UNBLOCK and ENABLE keep whatever state they
     * had.
     */
    protected void disableFixedType(final RuledStore<DTO> store, final DTO em) {
        store.setEnabled(em, ProductPasswordActionDTO.CHANGE, false);
        store.setEnabled(em, ProductPasswordActionDTO.RESET, false);
    }

    @Override
    protected BooleanRuledTable<DTO> getBooleanRuledTable() {
        BooleanRuledTable<DTO> t = new BooleanRuledTable<DTO>(ProductPasswordActionDTO.PASSWORD_TYPE, getColumns(), true) {

            @Override
            protected void onAfterSetValue(final RuledStore<DTO> store) {
                Collection<DTO> values = store.getValues();
                for (DTO em : values) {
                    // For an OTP password both CHANGE and RESET are disabled; any other mode
                    // leaves RESET untouched and sets CHANGE from isEnableChangeAction, which is
                    // true unless a subclass overrides it. getPasswordType must not return null
                    // here, or the call throws.
                    if (em.getPasswordType().getPasswordMode() == PasswordMode.OTP) {
                        disableFixedType(store, em);
                    } else {
                        store.setEnabled(em, ProductPasswordActionDTO.CHANGE, isEnableChangeAction(em));
                    }
                }
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super DTO> col) {
                // The qualified ProductPasswordsField.this is required because the anonymous table
                // declares a method with the same signature; an unqualified call would recurse
                // into itself.
                return ProductPasswordsField.this.resolveColumnLabel(col);
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super DTO>, Integer> counters, final Map<Property<Boolean, ? super DTO>, Integer> masterCounters) {
                // Only counters is forwarded; masterCounters is dropped, so subclasses build their
                // summary from per-column counts alone.
                return ProductPasswordsField.this.resolveDisplay(counters);
            }

            @Override
            protected Collection<DTO> sortValues(final Collection<DTO> value) {
                // Sorting a new list leaves the given collection in its order; rows come out in
                // the natural order of their password types, and since Collections.sort is stable,
                // rows with equal types keep their relative order.
                List<DTO> actions = new ArrayList<DTO>(value);
                Collections.sort(actions, (o1, o2) -> o1.getPasswordType().compareTo(o2.getPasswordType()));
                return actions;
            }
        };
        return t;
    }

    protected List<Property<Boolean, ? super DTO>> getColumns() {
        List<Property<Boolean, ? super DTO>> columns = new ArrayList<Property<Boolean, ? super DTO>>();
        columns.add(ProductPasswordActionDTO.CHANGE);
        columns.add(ProductPasswordActionDTO.RESET);
        columns.add(ProductPasswordActionDTO.UNBLOCK);
        columns.add(ProductPasswordActionDTO.ENABLE);
        return columns;
    }

    /**
     * The default keeps CHANGE enabled for every non-OTP row; a subclass can return false for a
     * given action to disable it.
     */
    protected boolean isEnableChangeAction(final DTO action) {
        return true;
    }

    /**
     * PASSWORD_TYPE is handled as well as the four checkbox columns; a column added by an
     * overriding getColumns with no branch here throws IllegalStateException unless this method is
     * overridden too.
     */
    protected String resolveColumnLabel(final Property<?, ? super DTO> col) {
        if (col.equals(ProductPasswordActionDTO.CHANGE)) {
            return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_CHANGE);

        } else if (col.equals(ProductPasswordActionDTO.PASSWORD_TYPE)) {
            return Translation.message(UsersKeys.Products.PASSWORD_TYPE);

        } else if (col.equals(ProductPasswordActionDTO.ENABLE)) {
            return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_ENABLE);

        } else if (col.equals(ProductPasswordActionDTO.RESET)) {
            return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_RESET);

        } else if (col.equals(ProductPasswordActionDTO.UNBLOCK)) {
            return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_UNBLOCK);

        } else {
            throw new IllegalStateException();
        }
    }

    protected abstract String resolveDisplay(final Map<Property<Boolean, ? super DTO>, Integer> counters);

}
