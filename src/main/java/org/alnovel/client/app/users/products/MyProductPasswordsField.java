/*
 * Extends the password actions table with an AT_REGISTRATION column for a user's own product. Rows
 * of fixed types also have that column disabled. The column gets its own label, and the display
 * summary adds its count as a fifth value.
 */
package org.alnovel.client.app.users.products;

import java.util.List;
import java.util.Map;

import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;

/**
 * Users passwords table with fixed rules
 */
public class MyProductPasswordsField extends
        ProductPasswordsField<MyProductPasswordActionDTO> {

    public MyProductPasswordsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected void disableFixedType(
            final RuledStore<MyProductPasswordActionDTO> store,
            final MyProductPasswordActionDTO em) {
        // On top of the inherited disabling, fixed-type rows cannot be marked for registration
        // either.
        super.disableFixedType(store, em);
        store.setEnabled(em, MyProductPasswordActionDTO.AT_REGISTRATION, false);
    }

    @Override
    protected List<Property<Boolean, ? super MyProductPasswordActionDTO>> getColumns() {
        List<Property<Boolean, ? super MyProductPasswordActionDTO>> columns = super.getColumns();
        // Appended to the list returned by the superclass, so that list must be mutable and
        // AT_REGISTRATION is always the last column.
        columns.add(MyProductPasswordActionDTO.AT_REGISTRATION);
        return columns;
    }

    @Override
    protected String resolveColumnLabel(
            final Property<?, ? super MyProductPasswordActionDTO> col) {
        // Only the new column is labelled here; every other column falls through to the inherited
        // labels.
        if (col.equals(MyProductPasswordActionDTO.AT_REGISTRATION)) {
            return Translation.message(Products.PASSWORD_ACTIONS_AT_REGISTRATION);
        }
        return super.resolveColumnLabel(col);
    }

    @Override
    protected String resolveDisplay(
            final Map<Property<Boolean, ? super MyProductPasswordActionDTO>, Integer> counters) {
        // Five counts fill the message in the order enable, change, reset, unblock, at
        // registration.
        return Translation.message(Products.PASSWORD_ACTIONS_DISPLAY_MY,
                counters.get(MyProductPasswordActionDTO.ENABLE),
                counters.get(MyProductPasswordActionDTO.CHANGE),
                counters.get(MyProductPasswordActionDTO.RESET),
                counters.get(MyProductPasswordActionDTO.UNBLOCK),
                counters.get(MyProductPasswordActionDTO.AT_REGISTRATION));
    }
}
