/*
 * Narrows an extension point to a set of BasicGroup rows, linked many-to-many through the join
 * table extension_points_groups from extension_point_id to group_id, while sharing its parent's
 * single extension_points table.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.alnovel.entities.users.BasicGroup;

/**
 * An extension point restricted to users of some groups
 */
@Entity
public abstract class ExtensionPointWithGroup extends ExtensionPoint {

    private static final long serialVersionUID = -7083325178969412190L;

    /**
     * Starts as an empty HashSet, so a new point has no groups; setGroups swaps the reference
     * without copying.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_groups", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groups = new HashSet<BasicGroup>();

    public Set<BasicGroup> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroup> groups) {
        this.groups = groups;
    }
}
