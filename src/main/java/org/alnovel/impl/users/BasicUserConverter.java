/*
 * Resolves and fills BasicUser entities from many kinds of input. instantiate turns an existing
 * user, a locate result, a locator VO, any IEntity id or a principal string into a user. It looks
 * that input up through UserLocatorHandler, narrows it to the owning User or enforces the Operator
 * type when asked, and passes any other input to the base converter. fill handles a UserDTO
 * written into a User on its own path: plain properties are copied through the base class, then
 * custom field values are written under the profile field rules.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * {@link BasicUser} converter
 */
@Component
public class BasicUserConverter extends BaseEntityConverter<BasicUser> {

    @Autowired
    private UserLocatorHandler userLocatorHandler;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;

    public BasicUserConverter() {
        super(BasicUser.class);
    }

    /**
     * Custom values are added to the exclusion list so the generic property copy leaves them
     * alone. customFieldValueHandler writes them afterwards, using the lists of enabled, editable
     * and privacy-managed fields computed for this user. The caller's excludingProperties array is
     * copied into a new list, so it is never changed, and a null array means only custom values
     * are excluded.
     */
    @Override
    protected void fill(final Object source, final BasicUser result, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof UserDTO && result instanceof User) {
            User user = (User) result;

            List<Object> props = new ArrayList<Object>();
            if (excludingProperties != null) {
                CollectionUtils.addAll(props, excludingProperties);
            }
            props.add(UserDTO.CUSTOM_VALUES.getName());
            super.fill(source, user, props.toArray(), context);

            List<UserCustomField> enabledFields = profileFieldHandler.getCustomFields(profileFieldHandler.getEnabledProfileFields(user));
            List<UserCustomField> editableFields = profileFieldHandler.getCustomFields(profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT));
            List<UserCustomField> managePrivacy = profileFieldHandler.getCustomFields(profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.MANAGE_PRIVACY));
            UserDTO dto = (UserDTO) source;
            customFieldValueHandler.setCustomValues(user, enabledFields, editableFields, managePrivacy, dto.getCustomValues());
        } else {
            super.fill(source, result, excludingProperties, context);
        }
    }

    /**
     * Requesting User returns basicUser.getUser() rather than the located user itself. Requesting
     * Operator fails with EntityNotFoundException when the user found is not an operator. Example:
     * source "some-login" with beanType User builds a PRINCIPAL locator, locates the user and
     * returns its getUser(). The same string with beanType Operator, for a non-operator, throws,
     * keyed by the principal or else by the trimmed id.
     */
    @Override
    protected BasicUser instantiate(final Class<BasicUser> beanType, final Object source, final InvocationContext.ConversionContext context) {
        if (source instanceof BasicUser) {
            BasicUser basicUser = (BasicUser) source;
            if (beanType.equals(Operator.class) && !(basicUser instanceof Operator)) {
                throw new EntityNotFoundException(beanType);
            }
            if (beanType.equals(User.class)) {
                return basicUser.getUser();
            }
            return basicUser;
        } else if (source instanceof LocateAccountOwnerResult) {
            BasicUser basicUser = ((LocateAccountOwnerResult) source).getBasicUser();
            if (basicUser == null) {
                throw new EntityNotFoundException(beanType);
            }
            return instantiate(beanType, basicUser, context);
        } else if (source instanceof LocateUserResult) {
            return instantiate(beanType, ((LocateUserResult) source).getBasicUser(), context);
        } else {
            UserLocatorVO locator = null;
            if (source instanceof UserLocatorVO) {
                locator = (UserLocatorVO) source;
            } else if (source instanceof IEntity) {
                IEntity vo = (IEntity) source;
                locator = new UserLocatorVO();
                locator.setId(vo.getId());
            } else if (source instanceof CharSequence) {
                locator = new UserLocatorVO(UserLocatorVO.PRINCIPAL, source.toString());
            }
            // When the source gave no locator that ModelHelper accepts as valid, the base
            // converter instantiates it instead.
            if (ModelHelper.isValid(locator)) {
                BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
                if (beanType.equals(User.class)) {
                    basicUser = basicUser.getUser();
                } else if (beanType.equals(Operator.class) && !(basicUser instanceof Operator)) {
                    String key = ObjectHelper.defaultValue(locator.getPrincipal(), StringHelper.trimToNull(locator.getId()));
                    throw new EntityNotFoundException(Operator.class, key);
                }
                return basicUser;
            } else {
                return super.instantiate(beanType, source, context);
            }
        }
    }
}
