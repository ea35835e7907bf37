package org.alnovel.client.ui.panels;

import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.general.GeneralKeys;

/**
 * A specialization of {@link DTOForm} used to edit a configuration entity that has a name and a description.
 */
public class ConfigurationEntityDTOForm<DTO extends ConfigurationEntityDTO, D extends EntityData<DTO>> extends DTOForm<DTO, D> {

    protected TextField name;
    protected TextField internalName;
    protected TextAreaField description;

    public ConfigurationEntityDTOForm(final D data) {
        this(data, false);
    }

    public ConfigurationEntityDTOForm(final D data, final boolean showDetailsColumn) {
        this(1, data, showDetailsColumn);
    }

    public ConfigurationEntityDTOForm(final int fieldColumns, final D data) {
        this(fieldColumns, data, false);
    }

    public ConfigurationEntityDTOForm(final int fieldColumns, final D data, final boolean showDetailsColumn) {
        // A widget column count of 0 is passed on to DTOForm when only field columns are given.
        this(fieldColumns, 0, data, showDetailsColumn);
    }

    public ConfigurationEntityDTOForm(final int fieldColumns, final int widgetColumns, final D data) {
        this(fieldColumns, widgetColumns, data, false);
    }

    public ConfigurationEntityDTOForm(final int fieldColumns, final int widgetColumns, final D data, final boolean showDetailsColumn) {
        super(fieldColumns, widgetColumns, data, showDetailsColumn);
        // Runs after the superclass constructor, so overridden hooks like
        // isAddConfigurationEntityFields or isInternalNameRequired cannot read subclass fields set
        // in subclass constructors.
        initialize();
    }

    /**
     * Just adds the name, internal name and description fields to this form. This is added by default, unless
     * {@link #isAddConfigurationEntityFields()} is overridden to return false.<br/>
     * If you change this method to add the fields in any other position, you may want to override
     * {@link #isAddConfigurationEntityFields()}
     */
    protected void addConfigurationEntityFields() {
        add(name);
        add(internalName);
        add(description);
    }

    /**
     * Indicates if the fields added by {@link #addConfigurationEntityFields()} are automatically added to this form, which
     * occurs by default. Override if you don't want this behavior or plan to do all the configuration entity adding yourself.
     */
    protected boolean isAddConfigurationEntityFields() {
        return true;
    }

    protected boolean isInternalNameRequired() {
        return false;
    }

    /**
     * All three fields are always created and bound even when not added, so subclasses can place
     * them elsewhere.
     */
    private void initialize() {
        name = bind(ConfigurationEntityDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setSize(FieldSize.LARGE);
        name.setRequired(true);
        internalName = bind(ConfigurationEntityDTO.INTERNAL_NAME, new TextField(message(GeneralKeys.Ui.INTERNAL_NAME)));
        internalName.setSize(FieldSize.LARGE);
        // Taken from the overridable hook, evaluated once at construction.
        internalName.setRequired(isInternalNameRequired());
        description = bind(ConfigurationEntityDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION)));
        if (isAddConfigurationEntityFields()) {
            addConfigurationEntityFields();
        }
    }
}
