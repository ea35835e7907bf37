/*
 * Declares the group operations used inside the module, on top of the public group service and the
 * generic CRUD contract for basic groups. Its last type argument, BasicGroupNature, fills the slot
 * that GeneralReferenceServiceLocal fills with its new-entity parameters.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.services.users.GroupService;

public interface GroupServiceLocal extends GroupService, CRUDServiceLocal<BasicGroup, BasicGroupDTO, BasicGroupData, BasicGroupNature> {

    boolean canChangeEnabled(Group group);

    boolean canManage(BasicGroup basic);

    boolean canView(BasicGroup basic);

    AdminGroup createNetworkAdmins(Network network);

    /**
     * Lists the basic groups linked to the given configuration; the next method does the same for
     * a product.
     */
    List<BasicGroup> getGroupsUsingConfiguration(Configuration configuration);

    List<BasicGroup> getGroupsUsingProduct(Product product);

    /**
     * Returns the system administrators group
     */
    AdminGroup getSystemAdmins();

    /**
     * Returns the boxed Boolean, unlike the boolean checks above it.
     */
    Boolean hasUsers(BasicGroup group);

    /**
     * Returns groups according to a group query
     */
    Collection<BasicGroup> listEntities(BasicGroupQuery params);
}
