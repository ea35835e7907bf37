/*
 * Builds the user custom field service on the generic custom field base class, adding the
 * user-specific queries, validations and removal rules. existsUser checks whether a non-removed
 * user already holds a given value in a string or integer field. listAll supplies fields in
 * display order, and list turns that same result into value objects. The base class calls the
 * protected hooks around validation, ordering, saving and removal. Those hooks reach the possible
 * value services and the cache handler that Spring injects.
 */
package org.alnovel.impl.users;

import java.util.Arrays;
import java.util.List;

import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserCustomFieldServiceImpl extends BaseCustomFieldServiceImpl<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, QUserCustomField, UserCustomFieldDTO, UserCustomFieldData, Void> implements UserCustomFieldServiceLocal {

    @Autowired
    private UserCustomFieldPossibleValueServiceLocal userCustomFieldPossibleValueService;
    @Autowired
    private UserCustomFieldPossibleValueCategoryServiceLocal userCustomFieldPossibleValueCategoryService;
    @Autowired
    private CacheHandler cacheHandler;

    public UserCustomFieldServiceImpl() {
        super(UserCustomField.class, QUserCustomField.userCustomField, UserCustomFieldDTO.class, UserCustomFieldData.class);
    }

    @Override
    public boolean existsUser(final UserCustomField field, final String value) {
        // Only STRING and INTEGER fields can be checked, and any other type throws
        // IllegalArgumentException before a query runs. For an INTEGER field the value is parsed
        // up front, so "42" becomes 42, while a value like "4x" makes Integer.parseInt throw
        // NumberFormatException.
        boolean isStringField = false;
        Integer intValue = null;
        if(field.getType() == CustomFieldType.STRING) {
            isStringField = true;
        } else if(field.getType() == CustomFieldType.INTEGER) {
            intValue = Integer.parseInt(value);
        } else {
            throw new IllegalArgumentException();
        }

        final QUser user = QUser.user;
        final QUserCustomFieldValue fv = QUserCustomFieldValue.userCustomFieldValue;
        // Joins each user to its custom values and matches only the value column that fits the
        // field type. Users with status REMOVED are skipped, so their old values do not count as
        // taken.
        return from(user, fv).where(user.customValues.contains(fv)
                .and(fv.field().eq(field))
                .and(isStringField ? fv.stringValue.eq(value) : fv.integerValue.eq(intValue))
                .and(user.status.ne(UserStatus.REMOVED))).hasResults();
    }

    @Override
    public List<CustomFieldVO> list() {
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    @Override
    public List<UserCustomField> listAll() {
        final QUserCustomField ucf = QUserCustomField.userCustomField;
        final DBQuery<?> query = from(ucf);
        // Sorting by the order property ascending puts fields in the same sequence as the order
        // numbers that getMaxOrder reads.
        query.orderBy(ucf.order.asc());
        return query.list(UserCustomField.class, ucf);
    }

    @Override
    public UserCustomField newEntity(final Void params) {
        return new UserCustomField();
    }

    @Override
    protected void addCustomInternalNameValidations(final Property internalName, final UserCustomFieldDTO dto) {
        // The base checks run first, and then every alias of each basic profile field is ruled out
        // as an internal name, so a custom field cannot clash with a built-in profile field.
        super.addCustomInternalNameValidations(internalName, dto);
        for (BasicProfileField field : BasicProfileField.values()) {
            internalName.noneOf(field.getAliases());
        }
    }

    @Override
    protected Integer getMaxOrder(final UserCustomField field) {
        final QUserCustomField f = QUserCustomField.userCustomField;
        // Reads the highest order value across all user custom fields, no matter which field is
        // passed in.
        return from(f).singleResult(f.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return userCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected UserCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return userCustomFieldPossibleValueService;
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        // User custom fields may use binary types, which onBeforeSave then keeps out of CSV
        // export.
        return true;
    }

    /**
     * Add relevant network mappings.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected void onAfterRemove(final UserCustomField entity) {
        // The products accessor cache is only scheduled to clear after removal, so cached product
        // data that refers to the removed field is rebuilt later.
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected void onBeforeRemove(final UserCustomField field) {
        final QUserCustomFieldValue fv = QUserCustomFieldValue.userCustomFieldValue;
        // Two separate existence checks are made: whether any user has a value for the field, and
        // whether any product enables it as a profile field.
        final boolean hasValues = from(fv).where(fv.field().eq(field)).hasResults();
        final QProductMyProfileField pcf = QProductMyProfileField.productMyProfileField;
        final boolean isEnabledOnProducts = from(pcf).where(pcf.customField().eq(field), pcf.enabled.isTrue()).hasResults();
        // Removal is blocked only when both checks hold. For example, a field with stored values
        // that no product enables can still be removed, and so can a field that products enable
        // but no user has filled.
        if (hasValues && isEnabledOnProducts) {
            throw new ConstraintViolatedOnRemoveException();
        }
    }

    @Override
    protected Object onBeforeSave(final UserCustomField field, final UserCustomField currentCopy) {
        // The flag is forced off before the base save logic runs, so a binary field cannot be
        // saved with CSV export turned on, whatever the caller set.
        if (field.getType().isBinary()) {
            // Binary fields are never included in CSV export
            field.setIncludeInCsv(false);
        }
        return super.onBeforeSave(field, currentCopy);
    }

    @Override
    protected List<Class<?>> getPropertyClasses() {
        // Lists the operator and user classes, both entities and DTOs, that the base class gets
        // from this hook.
        return Arrays.<Class<?>>asList(OperatorDTO.class, UserDTO.class, User.class, Operator.class);
    }
}
