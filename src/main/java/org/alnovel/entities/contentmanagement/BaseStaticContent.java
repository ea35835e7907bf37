/*
 * Base of every static content kind. All kinds share the static_contents table, and the subclass
 * column tells them apart. Each content belongs to a configuration, through which its network is
 * found, and holds a large text body and a last modification time. Every persistent field goes
 * through EclipseLink's fetch-group and change-tracking hooks: the public accessors call the
 * _persistence_ getters and setters, which load a missing attribute or report the change before
 * touching the field. Subclasses only decide whether the content counts as customized.
 */
package org.alnovel.entities.contentmanagement;

import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A static content, such as a help page, a header, a footer or the home page, defined per
 * configuration
 */
@Entity
@Table(name = "static_contents")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class BaseStaticContent extends BaseEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -2819814400391731148L;

    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    @Basic
    @Lob
    @Column(name = "content")
    private String content;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    /**
     * Maps the same subclass column as the discriminator but is neither inserted nor updated, so
     * the stored kind comes only from the concrete class and assigning this field never changes
     * the row.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private StaticContentNature nature;

    public Configuration getConfiguration() {
        return _persistence_get_configuration();
    }

    public String getContent() {
        return _persistence_get_content();
    }

    public Date getLastModified() {
        return _persistence_get_lastModified();
    }

    public StaticContentNature getNature() {
        return _persistence_get_nature();
    }

    public void setConfiguration(final Configuration configuration) {
        _persistence_set_configuration(configuration);
    }

    public void setContent(final String content) {
        _persistence_set_content(content);
    }

    public void setLastModified(final Date lastModified) {
        _persistence_set_lastModified(lastModified);
    }

    @Override
    public Network getNetwork() {
        // Requires a configuration to be set; the network is not stored on the content itself but
        // always taken from its configuration.
        return getConfiguration().getNetwork();
    }

    /**
     * Returns whether this content was customized, as opposed to using the default one
     */
    public abstract boolean isCustomized();

    /**
     * Returns the last modification date in milliseconds, or null when unknown
     */
    public Long getLastModifiedMillis() {
        // For example, a date 2500 milliseconds after the epoch gives 2500L. The getter is called
        // twice, and each call passes through the fetch check.
        return getLastModified() == null ? null : getLastModified().getTime();
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Answers the four attributes declared here and passes any other name up to BaseEntity.
        if (attribute == "configuration") {
            return this.configuration;
        }
        if (attribute == "content") {
            return this.content;
        }
        if (attribute == "lastModified") {
            return this.lastModified;
        }
        if (attribute == "nature") {
            return this.nature;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "configuration") {
            this.configuration = (Configuration) value;
            return;
        }
        if (attribute == "content") {
            this.content = (String) value;
            return;
        }
        if (attribute == "lastModified") {
            this.lastModified = (Date) value;
            return;
        }
        if (attribute == "nature") {
            this.nature = (StaticContentNature) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Configuration _persistence_get_configuration() {
        // Loads the attribute on demand when the entity came from a partial fetch group, so code
        // reading the raw field instead of this getter may see it unloaded.
        _persistence_checkFetched("configuration");
        return configuration;
    }

    public void _persistence_set_configuration(final Configuration configuration) {
        _persistence_checkFetchedForSet("configuration");
        // Notifies the change listener with the old and new configuration before assigning, which
        // is how change tracking learns of the update.
        _persistence_propertyChange("configuration", this.configuration, configuration);
        this.configuration = configuration;
    }

    public String _persistence_get_content() {
        _persistence_checkFetched("content");
        return content;
    }

    public void _persistence_set_content(final String content) {
        _persistence_checkFetchedForSet("content");
        _persistence_propertyChange("content", this.content, content);
        this.content = content;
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

    public StaticContentNature _persistence_get_nature() {
        _persistence_checkFetched("nature");
        return nature;
    }

    public void _persistence_set_nature(final StaticContentNature nature) {
        _persistence_checkFetchedForSet("nature");
        _persistence_propertyChange("nature", this.nature, nature);
        this.nature = nature;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Every static content subclass reports STATIC_CONTENT unless it overrides this method.
        return DataTranslationType.STATIC_CONTENT;
    }
}
