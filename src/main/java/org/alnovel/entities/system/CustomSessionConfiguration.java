/*
 * Holds an embeddable JPA value for a custom session setting: an on/off flag, a linked script and
 * a block of script parameter text. It is stored in the owning entity's columns. Public getters
 * and setters go through per-attribute accessors. These first check that the attribute is in the
 * current fetch group and, on set, report the old and new values to any registered
 * PropertyChangeListener before storing. The remaining methods implement EclipseLink's persistence
 * interfaces: they hold a session, fetch group, listener and REST links, read and write fields by
 * attribute name, and drop session-bound state from clones.
 */
package org.alnovel.entities.system;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import lombok.SneakyThrows;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * Embedded rather than given its own table, so these three columns sit in the owning entity's row.
 */
@Embeddable
public class CustomSessionConfiguration implements Cloneable, PersistenceWeaved, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

    /**
     * Boxed so a missing column value loads as null; isEnabled turns that null into false.
     */
    @Basic
    @Column(name = "custom_session_enabled")
    private Boolean enabled;

    @ManyToOne
    @JoinColumn(name = "custom_session_script_id")
    private CustomScript script;

    /**
     * Stored as a large object, so the parameter text is not limited to an ordinary column length.
     */
    @Basic
    @Lob
    @Column(name = "custom_session_script_parameters")
    private String scriptParameters;

    public CustomSessionConfiguration() {
    }

    public CustomScript getScript() {
        return this._persistence_get_script();
    }

    public String getScriptParameters() {
        return this._persistence_get_scriptParameters();
    }

    /**
     * Boolean.TRUE.equals treats a null flag as false, so a row with no value reads as disabled
     * instead of failing on unboxing.
     */
    public boolean isEnabled() {
        return Boolean.TRUE.equals(this._persistence_get_enabled());
    }

    /**
     * The primitive argument is autoboxed, so this setter cannot store null; only loading a row
     * can leave the field null.
     */
    public void setEnabled(final boolean enabled) {
        this._persistence_set_enabled(enabled);
    }

    public void setScript(final CustomScript script) {
        this._persistence_set_script(script);
    }

    public void setScriptParameters(final String scriptParameters) {
        this._persistence_set_scriptParameters(scriptParameters);
    }

    static final long serialVersionUID = -1294194109108707697L;

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(final PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    /**
     * Fires only when a listener is attached and the values are different references. Two equal
     * but distinct Strings still produce an event, while setting the very same instance again does
     * not.
     */
    public void _persistence_propertyChange(final String property, final Object oldValue, final Object newValue) {
        if (_persistence_listener != null) {
            if (oldValue != newValue) {
                _persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
            }
        }
    }

    public Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(final Session session) {
        _persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(final FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(final boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
    }

    /**
     * A null fetch group means nothing was partially loaded, so every attribute counts as fetched;
     * otherwise only the attributes that the group contains do.
     */
    public boolean _persistence_isAttributeFetched(final String attribute) {
        return (_persistence_fetchGroup == null) || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * Called before each field read. An attribute outside the fetch group is handed to
     * EntityManagerImpl.processUnfetchedAttribute before the value is returned.
     */
    public void _persistence_checkFetched(final String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    /**
     * Counterpart of _persistence_checkFetched that is called before writes, using the for-set
     * handler instead.
     */
    public void _persistence_checkFetchedForSet(final String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(final List relationshipInfo) {
        _persistence_relationshipInfo = relationshipInfo;
    }

    public Link _persistence_getHref() {
        return _persistence_href;
    }

    public void _persistence_setHref(final Link link) {
        _persistence_href = link;
    }

    public ItemLinks _persistence_getLinks() {
        return _persistence_links;
    }

    public void _persistence_setLinks(final ItemLinks links) {
        _persistence_links = links;
    }

    /**
     * Clears the listener, fetch group and session so that a clone is not bound to the original's
     * change tracking or session. Relationships, href and links keep whatever the shallow copy
     * gave them.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;

        return this;
    }

    @SneakyThrows
    public Object _persistence_shallow_clone() {
        return super.clone();
    }

    public Object _persistence_new(final PersistenceObject parent) {
        return new CustomSessionConfiguration(parent);
    }

    public CustomSessionConfiguration(final PersistenceObject parent) {}

    /**
     * Raw field access by attribute name, with no fetch-group check and no change event. Any name
     * other than the three mapped attributes returns null.
     */
    public Object _persistence_get(final String attributeName) {
        if (attributeName == "scriptParameters") {
            return this.scriptParameters;
        }
        if (attributeName == "enabled") {
            return this.enabled;
        }
        if (attributeName == "script") {
            return this.script;
        }
        return null;
    }

    /**
     * Casts the value to the field's type, so a value of the wrong type throws ClassCastException.
     * Unknown names are ignored without any effect.
     */
    public void _persistence_set(final String attributeName, final Object value) {
        if (attributeName == "scriptParameters") {
            this.scriptParameters = (String) value;
            return;
        }
        if (attributeName == "enabled") {
            this.enabled = (Boolean) value;
            return;
        }
        if (attributeName == "script") {
            this.script = (CustomScript) value;
            return;
        }
    }

    public String _persistence_get_scriptParameters() {
        this._persistence_checkFetched("scriptParameters");
        return this.scriptParameters;
    }

    /**
     * Order matters: the fetch check comes first, then the event while the field still holds the
     * old value, and only then the assignment. Assigning first would send the new value as the old
     * one.
     */
    public void _persistence_set_scriptParameters(final String value) {
        this._persistence_checkFetchedForSet("scriptParameters");
        this._persistence_propertyChange("scriptParameters", this.scriptParameters, value);
        this.scriptParameters = value;
    }

    public Boolean _persistence_get_enabled() {
        this._persistence_checkFetched("enabled");
        return this.enabled;
    }

    public void _persistence_set_enabled(final Boolean value) {
        this._persistence_checkFetchedForSet("enabled");
        this._persistence_propertyChange("enabled", this.enabled, value);
        this.enabled = value;
    }

    public CustomScript _persistence_get_script() {
        this._persistence_checkFetched("script");
        return this.script;
    }

    public void _persistence_set_script(final CustomScript value) {
        this._persistence_checkFetchedForSet("script");
        this._persistence_propertyChange("script", this.script, value);
        this.script = value;
    }

    /**
     * Excluded from both JPA mapping and XML binding, so the fetch group is never stored or
     * marshalled.
     */
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;

    /**
     * The remaining state fields are Java-transient, so serialization skips the listener, session,
     * relationships and links.
     */
    protected transient PropertyChangeListener _persistence_listener;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    protected transient Session _persistence_session;

    protected transient java.util.List _persistence_relationshipInfo;

    protected transient Link _persistence_href;

    protected transient ItemLinks _persistence_links;
}
