/*
 * Base form for all principal types that places a nature label above the configuration entity
 * fields. Calling initialize runs addConfigurationEntityFields, which adds the label from
 * getNature and then calls doAddConfigurationEntityFields. Subclasses override that hook to change
 * the field layout, or extend initialize to append extra fields.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.model.EntityData;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * Base form for {@link PrincipalType}
 */
@SuppressWarnings("serial")
public abstract class PrincipalTypeForm extends ConfigurationEntityDTOForm<PrincipalTypeDTO, PrincipalTypeData> {

    public PrincipalTypeForm(final PrincipalTypeData data) {
        super(data);
        // The internal name is required for every principal type nature.
        internalName.setRequired(true);
    }

    public void initialize() {
        addConfigurationEntityFields();
    }

    @Override
    protected void addConfigurationEntityFields() {
        // The label text comes from the subclass's fixed nature, not from the data.
        String natureLabel = message(getNature().getMessageKey());
        LabelField nature = new LabelField(AccessKeys.PrincipalTypes.NATURE, natureLabel);
        add(nature);

        doAddConfigurationEntityFields();
    }

    protected void doAddConfigurationEntityFields() {
        super.addConfigurationEntityFields();
    }

    protected abstract PrincipalTypeNature getNature();

    /**
     * Returns false for every principal type form; fields are added through initialize instead.
     */
    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }


}
