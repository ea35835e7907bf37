/*
 * Embeddable value holding an optional custom script reference and its free-text parameters,
 * stored as the link_generation_script_id and link_generation_script_parameters columns of the
 * owning entity's table. Unlike Language, it keeps its own persistence state in fields: change
 * listener, fetch group, refresh flag, session, relationship list and REST links. Public getters
 * and setters delegate to the _persistence_get_x and _persistence_set_x accessors. These check the
 * attribute against the fetch group first and, on set, fire a PropertyChangeEvent with old and new
 * values before assigning.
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

@Embeddable
public class LinkGenerationConfiguration implements Cloneable, PersistenceWeaved, PersistenceObject, FetchGroupTracker,
        PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {
    static final long serialVersionUID = 5008274577560695916L;

    /**
     * Optional script reference; a null script leaves the foreign key column empty.
     */
    @ManyToOne
    @JoinColumn(name = "link_generation_script_id", nullable = true)
    private CustomScript script;

    /**
     * Mapped as a large object, so the parameters text is not held to an ordinary string column
     * length.
     */
    @Basic
    @Lob
    @Column(name = "link_generation_script_parameters", nullable = true)
    private String scriptParameters;

    /**
     * Receives change events from _persistence_propertyChange; while null, no events are fired.
     */
    protected transient PropertyChangeListener _persistence_listener;
    /**
     * A null fetch group means every attribute counts as fetched.
     */
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient List _persistence_relationshipInfo;
    protected transient Link _persistence_href;
    protected transient ItemLinks _persistence_links;

    public LinkGenerationConfiguration() {
    }

    /**
     * The argument is ignored; this constructor exists for _persistence_new.
     */
    public LinkGenerationConfiguration(final PersistenceObject object) {
    }

    public CustomScript getScript() {
        return _persistence_get_script();
    }

    public String getScriptParameters() {
        return _persistence_get_scriptParameters();
    }

    public void setScript(final CustomScript script) {
        _persistence_set_script(script);
    }

    public void setScriptParameters(final String scriptParameters) {
        _persistence_set_scriptParameters(scriptParameters);
    }

    /**
     * Clears only the listener, fetch group and session; the relationship list, href, links and
     * refresh flag keep the values copied by the shallow clone.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        return this;
    }

    public Object _persistence_shallow_clone() {
        try {
            // Object.clone copies each field as is, so the script reference and the listener are
            // shared with the original until _persistence_post_clone runs.
            return super.clone();
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only lets the method compile
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    public Object _persistence_new(final PersistenceObject object) {
        return new LinkGenerationConfiguration(object);
    }

    // Attribute names are interned by the persistence layer, so identity comparison is used
    public Object _persistence_get(final String attributeName) {
        if (attributeName == "scriptParameters") {
            return scriptParameters;
        }
        if (attributeName == "script") {
            return script;
        }
        // No superclass to consult, so an unknown name yields null.
        return null;
    }

    /**
     * Writes fields directly, skipping the fetch check and change events, and silently ignores
     * unknown names.
     */
    public void _persistence_set(final String attributeName, final Object value) {
        if (attributeName == "scriptParameters") {
            scriptParameters = (String) value;
            return;
        }
        if (attributeName == "script") {
            script = (CustomScript) value;
            return;
        }
    }

    public String _persistence_get_scriptParameters() {
        _persistence_checkFetched("scriptParameters");
        return scriptParameters;
    }

    public void _persistence_set_scriptParameters(final String scriptParameters) {
        _persistence_checkFetchedForSet("scriptParameters");
        _persistence_propertyChange("scriptParameters", this.scriptParameters, scriptParameters);
        this.scriptParameters = scriptParameters;
    }

    public CustomScript _persistence_get_script() {
        _persistence_checkFetched("script");
        return script;
    }

    public void _persistence_set_script(final CustomScript script) {
        _persistence_checkFetchedForSet("script");
        _persistence_propertyChange("script", this.script, script);
        this.script = script;
    }

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(final PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    public void _persistence_propertyChange(final String attributeName, final Object oldValue, final Object newValue) {
        // Values are compared by reference: setting a different but equal String fires an event,
        // while passing the very same instance does not.
        if (_persistence_listener != null && oldValue != newValue) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, attributeName, oldValue, newValue));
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

    public void _persistence_setFetchGroup(final FetchGroup group) {
        _persistence_fetchGroup = group;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(final boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
    }

    public boolean _persistence_isAttributeFetched(final String attributeName) {
        // Example: with a fetch group holding only "script", "script" counts as fetched and
        // "scriptParameters" does not; with no fetch group, both do.
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attributeName);
    }

    /**
     * Handling of an attribute outside the fetch group is left to EntityManagerImpl before the
     * value is read.
     */
    public void _persistence_checkFetched(final String attributeName) {
        if (!_persistence_isAttributeFetched(attributeName)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
        }
    }

    /**
     * Uses the separate set variant, so the fetch check on write is handled apart from the one on
     * read.
     */
    public void _persistence_checkFetchedForSet(final String attributeName) {
        if (!_persistence_isAttributeFetched(attributeName)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
        }
    }

    /**
     * These three pairs only store and return what the REST layer supplies through
     * PersistenceWeavedRest.
     */
    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(final List list) {
        _persistence_relationshipInfo = list;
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

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is checked at runtime and a checked
        // exception reaches the caller undeclared.
        throw (T) thrown;
    }

}
