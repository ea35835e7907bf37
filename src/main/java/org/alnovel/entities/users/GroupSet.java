/*
 * Basic group of nature GROUP_SET that gathers UserGroup entities. Its groups collection is the
 * inverse of UserGroup.groupSet.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.model.users.groups.BasicGroupNature;

@Entity
@DiscriminatorValue("GROUP_SET")
public class GroupSet extends BasicGroup {

    static final long         serialVersionUID = -1778198304628508697L;

    @OneToMany(mappedBy = "groupSet")
    private Set<UserGroup>    groups           = new HashSet<UserGroup>();

    /**
     * Returns only the products assigned to this set directly; products of the member groups are
     * not merged in.
     */
    @Override
    public Set<Product> getAllProducts() {
        return getProducts();
    }

    public Set<UserGroup> getGroups() {
        return groups;
    }

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.GROUP_SET;
    }

}
