/*
 * Binds the generic security for custom field possible value categories to user custom fields,
 * with no checks of its own. It supplies only the entity class, the field security returned by
 * getCustomFieldServiceSecurity and the local service returned by getImplementation. How these are
 * used is decided by the base class.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.users.UserCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueCategoryServiceSecurity;
import org.alnovel.security.system.BaseCustomFieldServiceSecurity;
import org.alnovel.services.users.UserCustomFieldPossibleValueCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link UserCustomFieldPossibleValueCategoryService}
 */
@Security
public class UserCustomFieldPossibleValueCategoryServiceSecurity
        extends
        BaseCustomFieldPossibleValueCategoryServiceSecurity<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue>
        implements UserCustomFieldPossibleValueCategoryService {

    /**
     * Security of the user custom fields that the categories belong to, handed to the base class.
     */
    @Autowired
    private UserCustomFieldServiceSecurity userCustomFieldServiceSecurity;
    /**
     * Local category service returned to the base class as the implementation.
     */
    @Autowired
    private UserCustomFieldPossibleValueCategoryServiceLocal userCustomFieldPossibleValueCategoryService;

    public UserCustomFieldPossibleValueCategoryServiceSecurity() {
        // Gives the base class the category entity it guards.
        super(UserCustomFieldPossibleValueCategory.class);
    }

    @Override
    protected BaseCustomFieldServiceSecurity<?, UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, ?, ?> getCustomFieldServiceSecurity() {
        return userCustomFieldServiceSecurity;
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> getImplementation() {
        return userCustomFieldPossibleValueCategoryService;
    }
}
