/*
 * Form for built-in principal types that shows only the base fields and locks the internal name
 * when the loaded data is itself built in.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * Form for built in principal types
 */
@SuppressWarnings("serial")
public class BuiltInPrincipalTypeForm extends PrincipalTypeForm {

    public BuiltInPrincipalTypeForm(final PrincipalTypeData data) {
        super(data);
        // The flag is read from the data, not from getNature.
        setReadOnly(internalName, data.getNature() == PrincipalTypeNature.BUILT_IN);
    }

    @Override
    protected PrincipalTypeNature getNature() {
        return PrincipalTypeNature.BUILT_IN;
    }
}
