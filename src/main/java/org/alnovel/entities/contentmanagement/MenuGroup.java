/*
 * Menu entry that groups other menu entries and carries a layout position; entries point back to
 * it, so the group drives their ordered loading and their deletion.
 */
package org.alnovel.entities.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition;

@Entity
@DiscriminatorValue("GROUP")
public class MenuGroup extends MenuEntry {

    static final long serialVersionUID = 6333780483345896296L;

    /**
     * Stored as the enum constant's name, so renaming a constant no longer matches rows already
     * saved; new groups default to the horizontal menu.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "group_position")
    private MenuGroupPosition position = MenuGroupPosition.HORIZONTAL_MENU;

    /**
     * Children load in ascending order; deleting the group deletes its entries too, and since a
     * child can itself be a group, the removal carries on down the tree.
     */
    @OneToMany(mappedBy = "group", cascade = CascadeType.REMOVE)
    @OrderBy("order asc")
    private List<MenuEntry> entries = new ArrayList<MenuEntry>();

    public List<MenuEntry> getEntries() {
        return entries;
    }

    @Override
    public MenuEntryNature getNature() {
        return MenuEntryNature.GROUP;
    }

    public MenuGroupPosition getPosition() {
        return position;
    }

    public void setEntries(final List<MenuEntry> entries) {
        this.entries = entries;
    }

    public void setPosition(final MenuGroupPosition position) {
        this.position = position;
    }
}
