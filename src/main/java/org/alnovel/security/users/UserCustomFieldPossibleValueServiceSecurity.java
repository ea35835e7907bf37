/*
 * Binds the generic security for custom field possible values to user custom fields, with no
 * checks of its own. It supplies the entity class, the user custom field security and the local
 * possible value service that the base class works with.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.users.UserCustomFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueServiceSecurity;
import org.alnovel.services.users.UserCustomFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link UserCustomFieldPossibleValueService}
 */
@Security
public class UserCustomFieldPossibleValueServiceSecurity extends BaseCustomFieldPossibleValueServiceSecurity<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> implements UserCustomFieldPossibleValueService {

    /**
     * User custom field security, exposed to the base class through getCustomFieldServiceSecurity.
     */
    @Autowired
    private UserCustomFieldServiceSecurity userCustomFieldServiceSecurity;
    /**
     * Local possible value service, exposed through getImplementation.
     */
    @Autowired
    private UserCustomFieldPossibleValueServiceLocal userCustomFieldPossibleValueService;

    public UserCustomFieldPossibleValueServiceSecurity() {
        super(UserCustomFieldPossibleValue.class);
    }

    @Override
    protected UserCustomFieldServiceSecurity getCustomFieldServiceSecurity() {
        return userCustomFieldServiceSecurity;
    }

    @Override
    protected UserCustomFieldPossibleValueServiceLocal getImplementation() {
        return userCustomFieldPossibleValueService;
    }

}
