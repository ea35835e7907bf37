package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.services.users.RecordTypeService;

/**
 * Local record type service with lookups based on the products of the logged or given user.
 */
public interface RecordTypeServiceLocal extends RecordTypeService, CRUDServiceLocal<RecordType, RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    /**
     * Returns all user record types enabled for the given user
     */
    List<UserRecordType> listEnabled(User user);

    /**
     * Lists all record types
     */
    List<RecordType> listRecordTypes();

    /**
     * Returns all visible own record types for the logged user.
     */
    List<UserRecordType> listVisibleMyTypes();

    /**
     * Returns all visible system record types for the logged user.
     */
    List<SystemRecordType> listVisibleSystemTypes();

    /**
     * Returns all visible user record types for the logged user.
     */
    List<UserRecordType> listVisibleUserTypes();

}
