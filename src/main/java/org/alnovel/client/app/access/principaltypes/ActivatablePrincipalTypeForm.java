/*
 * Shared base for principal type forms that have a plural name and a per-user maximum. It replaces
 * the default configuration entity layout with name, plural name, internal name and description.
 * It only creates and binds maximumActivePerUser, so each subclass decides where that field
 * appears.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;

/**
 * Base form for activatable principal types
 */
@SuppressWarnings("serial")
public abstract class ActivatablePrincipalTypeForm extends PrincipalTypeForm {

    protected TextField pluralName = bind(ActivatablePrincipalTypeDTO.PLURAL_NAME, new TextField(message(AccessKeys.PrincipalTypes.PLURAL_NAME)));
    protected IntegerField maximumActivePerUser;
    
    public ActivatablePrincipalTypeForm(final PrincipalTypeData data) {
        super(data);
        pluralName.setRequired(true);
        maximumActivePerUser = bind(ActivatablePrincipalTypeDTO.MAXIMUM_PER_USER, new IntegerField(message(AccessKeys.PrincipalTypes.MAXIMUM_PER_USER)));
    }

    /**
     * PrincipalTypeForm calls this hook right after adding the nature label, so pluralName sits
     * directly under name.
     */
    @Override
    protected void doAddConfigurationEntityFields() {
        add(name);
        add(pluralName);
        add(internalName);
        add(description);
    }
}
