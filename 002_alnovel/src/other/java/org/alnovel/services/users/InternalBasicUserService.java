package org.alnovel.services.users;

import javax.validation.constraints.NotNull;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.services.Service;

/**
 * Provide some basic routines to be extended by specific services related to users
 * 
 * */
public interface InternalBasicUserService extends Service {

    /**
     * Changes a user to another group
     * 
     */
    void changeGroup(@NotNull ChangeGroupDTO data) throws FrameworkException;

    /**
     * Gets the data needed for changing a user's group
     */
    BasicChangeGroupData getChangeGroupData(@NotNull UserLocatorVO userId) throws FrameworkException;
    
    /**
     * Gets the user edit data.
     */
    BasicUserEditProfileData<?> getEditData(@NotNull UserLocatorVO userId) throws FrameworkException;

    /**
     * Gets the data needed to edit a user full profile
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SaveFullProfileData getEditFullProfileData(@NotNull UserLocatorVO userId) throws FrameworkException;
    
    /**
     * Returns the user's main role
     */
    Role getMainRole(UserLocatorVO userLocator) throws FrameworkException;
    
    /**
     * Gets the user's data for viewing
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AbstractViewProfileData getViewProfileData(@NotNull UserLocatorVO userId) throws FrameworkException;

    /**
     * Removes a user
     */
    void remove(@NotNull UserLocatorVO userLocator);

    /**
     * Saves the user basic data
     */
    void save(@NotNull UserLocatorVO userLocator, BasicUserDTO user, String reasonForUpdating) throws FrameworkException;

    /**
     * Saves the user full profile
     */
    @Transaction(TransactionLevel.READ_WRITE)
    SaveFullProfileResult saveFullProfile(@NotNull SaveFullProfileParams params) throws FrameworkException;

}
