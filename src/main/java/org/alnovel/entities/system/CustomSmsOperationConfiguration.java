/*
 * Maps the CUSTOM kind of SMS operation configuration as a row in the inherited configuration
 * table. It adds a script reference, a block of parameter text and an execution mode stored by
 * enum name. Public accessors delegate to per-attribute methods that check the fetch group before
 * reading or writing. These setters assign directly without calling _persistence_propertyChange.
 * Name-based get and set handle the three added attributes and pass any other name to the parent
 * class. The clone hook runs the parent's hook and then also clears the primary key.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Rows whose discriminator column holds CUSTOM are loaded as this class.
 */
@Entity
@DiscriminatorValue("CUSTOM")
public class CustomSmsOperationConfiguration extends CustomizableSmsOperationConfiguration implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups {

    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    /**
     * EnumType.STRING stores the constant's name. Reordering SmsOperationExecution constants keeps
     * stored rows valid, but renaming a constant leaves existing rows with a name that no longer
     * matches.
     */
    @Basic
    @Column(name = "operation_execution")
    @Enumerated(EnumType.STRING)
    private SmsOperationExecution operationExecution;

    /**
     * Fixed per subclass, so the nature always matches the discriminator value above.
     */
    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.CUSTOM;
    }

    public SmsOperationExecution getOperationExecution() {
        return this._persistence_get_operationExecution();
    }

    public CustomScript getScript() {
        return this._persistence_get_script();
    }

    public String getScriptParameters() {
        return this._persistence_get_scriptParameters();
    }

    public void setOperationExecution(final SmsOperationExecution operationExecution) {
        this._persistence_set_operationExecution(operationExecution);
    }

    public void setScript(final CustomScript script) {
        this._persistence_set_script(script);
    }

    public void setScriptParameters(final String scriptParameters) {
        this._persistence_set_scriptParameters(scriptParameters);
    }

    static final long serialVersionUID = 4322386566486161023L;

    /**
     * The parent's hook runs first; then the fetch group, session and primary key are cleared, so
     * the clone carries no key or session from the original.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * Builds a fresh empty instance with the no-argument constructor.
     */
    @Override
    public Object _persistence_new(final PersistenceObject parent) {
        return new CustomSmsOperationConfiguration();
    }

    /**
     * Handles only the three attributes declared here; inherited ones such as those of
     * CustomizableSmsOperationConfiguration are resolved by the superclass.
     */
    @Override
    public Object _persistence_get(final String attributeName) {
        if (attributeName == "scriptParameters") {
            return this.scriptParameters;
        }
        if (attributeName == "operationExecution") {
            return this.operationExecution;
        }
        if (attributeName == "script") {
            return this.script;
        }
        return super._persistence_get(attributeName);
    }

    /**
     * A value of the wrong type throws ClassCastException; names not declared here go to the
     * superclass setter.
     */
    @Override
    public void _persistence_set(final String attributeName, final Object value) {
        if (attributeName == "scriptParameters") {
            this.scriptParameters = (String) value;
            return;
        }
        if (attributeName == "operationExecution") {
            this.operationExecution = (SmsOperationExecution) value;
            return;
        }
        if (attributeName == "script") {
            this.script = (CustomScript) value;
            return;
        }
        super._persistence_set(attributeName, value);
    }

    public String _persistence_get_scriptParameters() {
        this._persistence_checkFetched("scriptParameters");
        return this.scriptParameters;
    }

    /**
     * Only the fetch check precedes the assignment; no listener is told of the old or new value.
     */
    public void _persistence_set_scriptParameters(final String value) {
        this._persistence_checkFetchedForSet("scriptParameters");
        this.scriptParameters = value;
    }

    public SmsOperationExecution _persistence_get_operationExecution() {
        this._persistence_checkFetched("operationExecution");
        return this.operationExecution;
    }

    public void _persistence_set_operationExecution(final SmsOperationExecution value) {
        this._persistence_checkFetchedForSet("operationExecution");
        this.operationExecution = value;
    }

    public CustomScript _persistence_get_script() {
        this._persistence_checkFetched("script");
        return this.script;
    }

    public void _persistence_set_script(final CustomScript value) {
        this._persistence_checkFetchedForSet("script");
        this.script = value;
    }
}
