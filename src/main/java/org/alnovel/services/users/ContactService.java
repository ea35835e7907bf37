package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for contact operations
 */
public interface ContactService extends CRUDService<ContactDTO, ContactData, ContactDataParams> {

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ContactSearchData getSearchData(UserLocatorVO ownerVO) throws FrameworkException;

    /**
     * Removes the contact by owner and contact
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean removeByOwnerAndContact(UserLocatorVO owner, UserLocatorVO contact) throws FrameworkException;

    /**
     * Searches the contact for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ContactVO> search(ContactQuery query) throws FrameworkException;
}
