package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.services.users.InternalBasicUserService;

/**
 * Local interface for {@link InternalBasicUserService}
 */
public interface InternalBasicUserServiceLocal extends InternalBasicUserService {

    /**
     * Applies the profile field permissions of the logged user to the basic fields of the DTO
     */
    void applyPermissionsToBasicFields(BasicUserDTO dto, BasicUser basicUser);

    /**
     * Returns the data for editing the full profile of the given user
     */
    SaveFullProfileData getEditFullProfileData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Saves the full profile of a user in a single operation
     */
    SaveFullProfileResult saveFullProfile(SaveFullProfileParams params) throws FrameworkException;
}
