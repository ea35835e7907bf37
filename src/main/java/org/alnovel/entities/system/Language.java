/*
 * Persists a system language as a cacheable JPA entity in the languages table. It links optionally
 * to a network and to a parent language, so languages form a tree whose depth getLevel reports.
 * Public getters and setters go through the _persistence_get_x and _persistence_set_x accessors,
 * which run the inherited fetch check and, on set, the change notification before touching the
 * field. The generic _persistence_get and _persistence_set pick a field by attribute name and hand
 * unknown names to the superclass. Deleting a language cascades to its translation messages, data
 * translations and child languages.
 */
package org.alnovel.entities.system;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.contentmanagement.DataTranslation;
import org.alnovel.entities.contentmanagement.TranslationMessage;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Entity representing a language of the system
 */
@Entity
@Cacheable(true)
@Table(name = "languages")
public class Language extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    static final long serialVersionUID = 5274317898972064499L;

    /**
     * Optional owning network; both the relationship and the column allow null.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    /**
     * Stored as the enum constant's name rather than its ordinal, so reordering BuiltinLanguage
     * constants leaves stored rows valid while renaming one does not; the column is excluded from
     * updates, so it keeps the value written at insert.
     */
    @Enumerated(value = EnumType.STRING)
    @Column(name = "template", nullable = false, updatable = false)
    @ReadOnlyFromDTO
    private BuiltinLanguage template;

    /**
     * The column is excluded from updates, so calling setParent on an already stored language is
     * not written to the database; this parent chain is what getLevel walks.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "parent_id", updatable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Language parent;

    /**
     * Stored with full date and time precision, not just the day.
     */
    @Basic
    @Column(name = "last_modified")
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date lastModified;

    /**
     * Inverse side, owned by the language field of TranslationMessage; only removal cascades, so
     * adding to this set does not persist anything by itself. It starts as null until loaded or
     * set.
     */
    @OneToMany(mappedBy = "language", cascade = { CascadeType.REMOVE })
    private Set<TranslationMessage> translationMessages;

    /**
     * Same arrangement as translationMessages, for DataTranslation rows.
     */
    @OneToMany(mappedBy = "language", cascade = { CascadeType.REMOVE })
    private Set<DataTranslation> dataTranslations;

    /**
     * Starts as an empty set, so a new, unsaved language returns an empty set from getChildren
     * instead of null; removing a language also removes its whole subtree through this cascade.
     */
    @OneToMany(mappedBy = "parent", cascade = { CascadeType.REMOVE })
    private Set<Language> children = new HashSet<Language>();

    /**
     * Returns the field itself, so callers see and change the live set.
     */
    public Set<Language> getChildren() {
        return _persistence_get_children();
    }

    public Date getLastModified() {
        return _persistence_get_lastModified();
    }

    /**
     * Epoch milliseconds as decimal text, e.g. a date 1500 ms after the epoch gives "1500"; null
     * when no date is set.
     */
    public String getLastModifiedInMillis() {
        return _persistence_get_lastModified() == null ? null : String.valueOf(_persistence_get_lastModified().getTime());
    }

    /**
     * Counts parent hops recursively: a root gives 0, its child 1, a grandchild 2. This assumes
     * the parent chain ends at a root.
     */
    public int getLevel() {
        if (_persistence_get_parent() == null) {
            return 0;
        }
        return _persistence_get_parent().getLevel() + 1;
    }

    @Override
    public Network getNetwork() {
        return _persistence_get_network();
    }

    public Language getParent() {
        return _persistence_get_parent();
    }

    public BuiltinLanguage getTemplate() {
        return _persistence_get_template();
    }

    public void setLastModified(final Date lastModified) {
        _persistence_set_lastModified(lastModified);
    }

    @Override
    public void setNetwork(final Network network) {
        _persistence_set_network(network);
    }

    public void setParent(final Language parent) {
        _persistence_set_parent(parent);
    }

    public void setTemplate(final BuiltinLanguage builtInLanguage) {
        _persistence_set_template(builtInLanguage);
    }

    /**
     * Runs the superclass step first, then clears the listener, fetch group, session and primary
     * key, so the clone is not bound to the original's session or identity.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * The argument is ignored; the persistence layer gets a fresh, empty Language to fill.
     */
    @Override
    public Object _persistence_new(final PersistenceObject object) {
        return new Language();
    }

    // Attribute names are interned by the persistence layer, so identity comparison is used
    @Override
    public Object _persistence_get(final String attributeName) {
        if (attributeName == "template") {
            return template;
        }
        if (attributeName == "parent") {
            return parent;
        }
        if (attributeName == "translationMessages") {
            return translationMessages;
        }
        if (attributeName == "children") {
            return children;
        }
        if (attributeName == "lastModified") {
            return lastModified;
        }
        if (attributeName == "dataTranslations") {
            return dataTranslations;
        }
        if (attributeName == "network") {
            return network;
        }
        // Attributes not declared in this class, such as inherited ones, are resolved by the
        // superclass.
        return super._persistence_get(attributeName);
    }

    @Override
    public void _persistence_set(final String attributeName, final Object value) {
        if (attributeName == "template") {
            template = (BuiltinLanguage) value;
            return;
        }
        if (attributeName == "parent") {
            parent = (Language) value;
            return;
        }
        if (attributeName == "translationMessages") {
            // Raw cast: element types are not checked here, so the caller must pass a set of
            // TranslationMessage.
            translationMessages = (Set) value;
            return;
        }
        if (attributeName == "children") {
            children = (Set) value;
            return;
        }
        if (attributeName == "lastModified") {
            lastModified = (Date) value;
            return;
        }
        if (attributeName == "dataTranslations") {
            dataTranslations = (Set) value;
            return;
        }
        if (attributeName == "network") {
            network = (Network) value;
            return;
        }
        // Unknown names are passed up, so the superclass decides what happens to them.
        super._persistence_set(attributeName, value);
    }

    /**
     * Every accessor pair keeps one order: the fetch check comes first, so an unloaded attribute
     * is dealt with before it is read or written.
     */
    public BuiltinLanguage _persistence_get_template() {
        _persistence_checkFetched("template");
        return template;
    }

    public void _persistence_set_template(final BuiltinLanguage template) {
        _persistence_checkFetchedForSet("template");
        // The change event is fired before the assignment, because afterwards this.template would
        // already hold the new value and the old one would be lost.
        _persistence_propertyChange("template", this.template, template);
        this.template = template;
    }

    public Language _persistence_get_parent() {
        _persistence_checkFetched("parent");
        return parent;
    }

    public void _persistence_set_parent(final Language parent) {
        _persistence_checkFetchedForSet("parent");
        _persistence_propertyChange("parent", this.parent, parent);
        this.parent = parent;
    }

    public Set _persistence_get_translationMessages() {
        _persistence_checkFetched("translationMessages");
        return translationMessages;
    }

    public void _persistence_set_translationMessages(final Set translationMessages) {
        _persistence_checkFetchedForSet("translationMessages");
        _persistence_propertyChange("translationMessages", this.translationMessages, translationMessages);
        this.translationMessages = translationMessages;
    }

    public Set _persistence_get_children() {
        _persistence_checkFetched("children");
        return children;
    }

    public void _persistence_set_children(final Set children) {
        _persistence_checkFetchedForSet("children");
        _persistence_propertyChange("children", this.children, children);
        this.children = children;
    }

    public Date _persistence_get_lastModified() {
        _persistence_checkFetched("lastModified");
        return lastModified;
    }

    public void _persistence_set_lastModified(final Date lastModified) {
        _persistence_checkFetchedForSet("lastModified");
        _persistence_propertyChange("lastModified", this.lastModified, lastModified);
        this.lastModified = lastModified;
    }

    public Set _persistence_get_dataTranslations() {
        _persistence_checkFetched("dataTranslations");
        return dataTranslations;
    }

    public void _persistence_set_dataTranslations(final Set dataTranslations) {
        _persistence_checkFetchedForSet("dataTranslations");
        _persistence_propertyChange("dataTranslations", this.dataTranslations, dataTranslations);
        this.dataTranslations = dataTranslations;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(final Network network) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }

}
