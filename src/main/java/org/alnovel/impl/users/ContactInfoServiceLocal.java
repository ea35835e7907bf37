package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.users.ContactInfoService;

/**
 * Local contract for contact infos, adding user-based checks and listings.
 */
public interface ContactInfoServiceLocal
        extends
        ContactInfoService, CRUDServiceLocal<ContactInfo, ContactInfoDTO, ContactInfoData, UserLocatorVO> {

    /**
     * Returns whether the given user can have contact infos
     */
    boolean canHaveContactInfos(User user);

    /**
     * Returns the contact infos of the given user, including hidden ones only when the logged user manages that user
     */
    List<ContactInfo> list(User user);

}
