/*
 * Custom menu entries are stored in the menu_entries table, with the subclass column separating
 * items from groups. An entry inherits its configuration and visibility from ContentItem. It may
 * sit inside a MenuGroup and has an icon and a last modification time. Its nature is read back
 * from the discriminator column.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * An entry of a custom menu: either an item or a group of items
 */
@Entity
@Table(name = "menu_entries")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class MenuEntry extends ContentItem {

    private static final long serialVersionUID = 4014573933046603181L;

    @ManyToOne
    @JoinColumn(name = "group_id")
    private MenuGroup group;

    @Basic
    @Column(name = "icon")
    private String icon;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    /**
     * Shares the subclass column with the discriminator but is neither inserted nor updated, so
     * only the concrete class decides its stored value.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private MenuEntryNature nature;

    public MenuGroup getGroup() {
        return group;
    }

    public String getIcon() {
        return icon;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public MenuEntryNature getNature() {
        return nature;
    }

    public void setGroup(final MenuGroup group) {
        this.group = group;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Returns the last modification date in milliseconds, or null when unknown
     */
    public Long getLastModifiedMillis() {
        // For example, a date 1000 milliseconds after the epoch gives 1000L.
        return getLastModified() == null ? null : getLastModified().getTime();
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Menu entries are translated under their own type, separate from STATIC_CONTENT.
        return DataTranslationType.MENU_ENTRIES;
    }
}
