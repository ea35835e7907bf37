/*
 * Security for user custom field definitions, built on the simple custom field base, which is
 * given the user configuration view and manage permissions. list checks the view permission before
 * delegating to the local service. isAccessible returns true for each session and entity, whereas
 * the feedback and address securities return false.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseSimpleCustomFieldServiceSecurity;
import org.alnovel.services.users.UserCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link UserCustomFieldService}
 */
@Security
public class UserCustomFieldServiceSecurity extends
        BaseSimpleCustomFieldServiceSecurity<UserCustomFieldDTO, UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, UserCustomFieldData, Void>
        implements UserCustomFieldService {

    /**
     * Local service that does the listing and is returned as the implementation.
     */
    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;

    public UserCustomFieldServiceSecurity() {
        // Viewing and managing user custom fields map to the user configuration permissions passed
        // to the base class.
        super(UserCustomField.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final UserCustomField entity) {
        // Entity access here does not depend on the session or the field.
        return true;
    }

    @Override
    public List<CustomFieldVO> list() {
        // Runs before the listing, so a caller without view permission gets no field data.
        checkViewPermission();
        return userCustomFieldService.list();
    }

    @Override
    protected UserCustomFieldServiceLocal getImplementation() {
        return userCustomFieldService;
    }

}
