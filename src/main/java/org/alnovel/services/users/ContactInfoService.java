package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for contact info operations
 */
public interface ContactInfoService extends CRUDService<ContactInfoDTO, ContactInfoData, UserLocatorVO> {

    /**
     * Returns the contact info list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ContactInfoListData getContactInfoListData(UserLocatorVO locator, boolean includeCustomOperations) throws FrameworkException;
}
