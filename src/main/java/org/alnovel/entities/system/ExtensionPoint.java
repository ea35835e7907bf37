/*
 * Maps the abstract base of extension points to the single table extension_points, where the
 * subclass column both picks the concrete subclass and, read as an ExtensionPointNature, tells
 * which kind a row is. Each point belongs to a network, can be enabled or disabled, and names a
 * CustomScript with free-text parameters stored as a LOB. Public accessors go through the
 * _persistence_get_ and _persistence_set_ methods, so reads pass the fetch-group check and writes
 * are reported to change tracking. _persistence_get and _persistence_set reach the raw fields by
 * attribute name and hand other names up to NamedEntity.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An extension point, which runs a script on events of an entity
 */
@Entity
@Table(name = "extension_points")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class ExtensionPoint extends NamedEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 6659146170965756279L;

    /**
     * Primitive and non-null, so a new extension point starts disabled.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    /**
     * Reads the discriminator column subclass as an enum; with insertable and updatable false, JPA
     * never writes the column from this field. Every discriminator value stored there must be the
     * name of an ExtensionPointNature constant for a row to load.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private ExtensionPointNature nature;

    /**
     * Backs getNetwork and setNetwork, which implement DefinesNetwork.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * ManyToOne through script_id, so several extension points may share one CustomScript.
     */
    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    /**
     * LOB column, so the parameter text is not held to a normal varchar length; this class does
     * not parse it.
     */
    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    public boolean isEnabled() {
        return _persistence_get_enabled();
    }

    /**
     * No public setter pairs with this getter, as the value follows from the discriminator column.
     */
    public ExtensionPointNature getNature() {
        return _persistence_get_nature();
    }

    @Override
    public Network getNetwork() {
        return _persistence_get_network();
    }

    public CustomScript getScript() {
        return _persistence_get_script();
    }

    public String getScriptParameters() {
        return _persistence_get_scriptParameters();
    }

    public void setEnabled(final boolean enabled) {
        _persistence_set_enabled(enabled);
    }

    @Override
    public void setNetwork(final Network network) {
        _persistence_set_network(network);
    }

    public void setScript(final CustomScript script) {
        _persistence_set_script(script);
    }

    public void setScriptParameters(final String scriptParameters) {
        _persistence_set_scriptParameters(scriptParameters);
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Names are matched by reference, so only the interned literal instance matches; an equal
        // string built at run time goes on to the superclass.
        if (attribute == "enabled") {
            return this.enabled;
        }
        if (attribute == "nature") {
            return this.nature;
        }
        if (attribute == "network") {
            return this.network;
        }
        if (attribute == "script") {
            return this.script;
        }
        if (attribute == "scriptParameters") {
            return this.scriptParameters;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "enabled") {
            // Unboxing a null value throws NullPointerException, leaving enabled unchanged.
            this.enabled = (Boolean) value;
            return;
        }
        if (attribute == "nature") {
            this.nature = (ExtensionPointNature) value;
            return;
        }
        if (attribute == "network") {
            this.network = (Network) value;
            return;
        }
        if (attribute == "script") {
            this.script = (CustomScript) value;
            return;
        }
        if (attribute == "scriptParameters") {
            this.scriptParameters = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public boolean _persistence_get_enabled() {
        _persistence_checkFetched("enabled");
        return enabled;
    }

    public void _persistence_set_enabled(final boolean enabled) {
        _persistence_checkFetchedForSet("enabled");
        // Reports the change while the field still holds the old value; swapping these two lines
        // would make change tracking see no difference.
        _persistence_propertyChange("enabled", this.enabled, enabled);
        this.enabled = enabled;
    }

    public ExtensionPointNature _persistence_get_nature() {
        _persistence_checkFetched("nature");
        return nature;
    }

    /**
     * Tracks the new nature, but the subclass column is not updatable, so JPA does not write this
     * value back to the row.
     */
    public void _persistence_set_nature(final ExtensionPointNature nature) {
        _persistence_checkFetchedForSet("nature");
        _persistence_propertyChange("nature", this.nature, nature);
        this.nature = nature;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(final Network network) {
        // Starts with the write-side fetch check for network, then reports old and new reference
        // before assigning.
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }

    public CustomScript _persistence_get_script() {
        _persistence_checkFetched("script");
        return script;
    }

    public void _persistence_set_script(final CustomScript script) {
        _persistence_checkFetchedForSet("script");
        _persistence_propertyChange("script", this.script, script);
        // Assigned last, after the change report has seen the previous script.
        this.script = script;
    }

    public String _persistence_get_scriptParameters() {
        _persistence_checkFetched("scriptParameters");
        return scriptParameters;
    }

    public void _persistence_set_scriptParameters(final String scriptParameters) {
        _persistence_checkFetchedForSet("scriptParameters");
        _persistence_propertyChange("scriptParameters", this.scriptParameters, scriptParameters);
        // Same check, report and assign order as the other raw setters here.
        this.scriptParameters = scriptParameters;
    }
}
