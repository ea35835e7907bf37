/*
 * Converts User entities into UserDTOs and hides what the current session may not see. It decides
 * whether the group is visible from the session role, product settings and the user's relation to
 * the logged user. It also drops basic profile fields that lack view permission, and then lets the
 * generic converter copy the rest. Custom field values are built separately, one for each visible
 * custom field. Any other source object passes straight to the generic conversion.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.utils.CustomFieldHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserDTOConverter extends ObjectConverter<UserDTO> {

    /**
     * Not injected; getProductsHandler looks it up from the application context on first use and
     * keeps it.
     */
    private ProductsHandler productsHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    public UserDTOConverter() {
        super(UserDTO.class);
    }

    @Override
    protected void fill(final Object source, final UserDTO dto, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof User) {
            final User user = (User) source;
            // Exclusions are copied into a mutable set so more properties can be added; a null
            // array counts as no exclusions.
            final Set<Object> excluded = new HashSet<Object>(excludingProperties == null ? Collections.emptySet() : Arrays.asList(excludingProperties));

            boolean groupVisible = false;
            final SessionData sessionData = getSessionData();
            // Admin and system sessions always see the group, and guests see it only when the
            // user's group is one of the configured possible initial groups.
            if (sessionData.isAdmin() || sessionData.isSystem()) {
                groupVisible = true;
            } else if (sessionData.isGuest()) {
                groupVisible = sessionData.getConfiguration().getPossibleInitialGroups().contains(user.getGroup());
            } else {
                final boolean manages = sessionData.manages(user);
                // Viewing oneself, or a user the session does not manage, follows the member
                // product's group visibility. A managed user follows the broker product setting
                // instead.
                if (user.equals(sessionData.getLoggedUser()) || !manages) {
                    groupVisible = sessionData.getProducts().member().getGroupVisibility() == GroupVisibility.GROUP;
                } else if (manages) {
                    if (user.isPersistent()) {
                        groupVisible = sessionData.getProducts().broker().getGroupVisibility() == GroupVisibility.GROUP;
                    } else {
                        // A user not yet persisted always shows the group
                        groupVisible = true;
                    }
                }
            }
            if (!groupVisible) {
                excluded.add(UserDTO.GROUP);
            }
            final List<ProfileField> visibleFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.VIEW);
            // Each simple basic profile field that the view action does not allow for this user
            // has its DTO property excluded from the copy.
            for (final BasicProfileField field : BasicProfileField.simple()) {
                if (!visibleFields.contains(field)) {
                    excluded.add(field.property());
                }
            }
            // Custom values are always left out of the generic copy, because they are rebuilt
            // below, filtered to fields the viewer may see.
            excluded.add(UserDTO.CUSTOM_VALUES);
            super.fill(source, dto, excluded.toArray(), context);

            // Set custom field values
            final List<UserCustomFieldValueDTO> customValueDTOs = new ArrayList<UserCustomFieldValueDTO>();
            for (final ProfileField profileField : visibleFields) {
                if (profileField instanceof UserCustomField) {
                    // Only custom fields in the visible list are considered, and a field the user
                    // has no value for adds no entry, so the list can be empty.
                    final UserCustomFieldValue userCustomValue = CustomFieldHelper.findValue((UserCustomField) profileField, user.getCustomValues());
                    if (userCustomValue != null) {
                        customValueDTOs.add(conversionHandler.convert(UserCustomFieldValueDTO.class, userCustomValue));
                    }
                }
            }
            dto.setCustomValues(customValueDTOs);
        } else {
            super.fill(source, dto, excludingProperties, context);
        }
    }

    protected ProductsHandler getProductsHandler() {
        if (productsHandler == null) {
            productsHandler = getApplicationContext().getBean(ProductsHandler.class);
        }
        return productsHandler;
    }

}
