/*
 * Common base for items placed in a configuration's pages, adding a configuration and a visibility
 * to an orderable entity. As a mapped superclass it has no table of its own: each entity subclass,
 * such as MenuEntry, maps configuration_id and visibility into its own table. Both fields go
 * through EclipseLink's fetch-group and change-tracking hooks, and the network is taken from the
 * configuration.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.OrderableEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An item shown in the pages of a configuration, such as a banner or a menu entry
 */
@MappedSuperclass
public abstract class ContentItem extends OrderableEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 2628106366727448582L;

    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * Stored by the enum constant name, so renaming a ContentItemVisibility constant leaves
     * existing rows no longer matching any constant.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "visibility")
    private ContentItemVisibility visibility;

    public Configuration getConfiguration() {
        return _persistence_get_configuration();
    }

    public ContentItemVisibility getVisibility() {
        return _persistence_get_visibility();
    }

    public void setConfiguration(final Configuration configuration) {
        _persistence_set_configuration(configuration);
    }

    public void setVisibility(final ContentItemVisibility visibility) {
        _persistence_set_visibility(visibility);
    }

    @Override
    public Network getNetwork() {
        // Needs a configuration set first; the item never stores a network of its own.
        return getConfiguration().getNetwork();
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Only configuration and visibility are answered here; any other name goes up to
        // OrderableEntity.
        if (attribute == "configuration") {
            return this.configuration;
        }
        if (attribute == "visibility") {
            return this.visibility;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "configuration") {
            this.configuration = (Configuration) value;
            return;
        }
        if (attribute == "visibility") {
            this.visibility = (ContentItemVisibility) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Configuration _persistence_get_configuration() {
        // Loads the attribute first if the item was read with a fetch group that excluded it.
        _persistence_checkFetched("configuration");
        return configuration;
    }

    public void _persistence_set_configuration(final Configuration configuration) {
        _persistence_checkFetchedForSet("configuration");
        // The old and new values go to the change listener before the field is assigned, so the
        // change is recorded for commit.
        _persistence_propertyChange("configuration", this.configuration, configuration);
        this.configuration = configuration;
    }

    public ContentItemVisibility _persistence_get_visibility() {
        _persistence_checkFetched("visibility");
        return visibility;
    }

    public void _persistence_set_visibility(final ContentItemVisibility visibility) {
        // Same order as for configuration: fetch check, then change notice, then the assignment.
        _persistence_checkFetchedForSet("visibility");
        _persistence_propertyChange("visibility", this.visibility, visibility);
        this.visibility = visibility;
    }
}
