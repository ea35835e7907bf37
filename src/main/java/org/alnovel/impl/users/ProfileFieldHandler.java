package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.utils.SendMedium;

/**
 * Handles both regular and custom profile fields
 */
public interface ProfileFieldHandler {

    /**
     * Attribute to be set containing the context to be used when getting the search profile fields
     */
    public static final String ATTR_SEARCH_CONTEXT = "searchContext";

    /**
     * Attribute which controls if over brokered users must be searched or not
     */
    public static final String ATTR_OVER_BROKERED_USERS = "overBrokeredUsers";

    /**
     * Returns if the profile field is hidden but can be viewed by the logged user
     */
    boolean canViewHidden(final BasicUser user);

    /**
     * Fills the field values for this data
     */
    void fill(DataWithBasicProfileFields data);

    /**
     * Filters the boolean properties with user profile fields enabled for certain user (member, broker or admin).
     */
    void filterEnabledForUser(final BasicUser user, final BooleanPropertiesHolder<ProfileField> booleanProperties);

    /**
     * Returns the address query fields
     */
    List<AddressQueryField> getAddressQueryFields();

    /**
     * Returns the list of all configured profile fields.
     */
    List<ProfileField> getAllProfileFields();

    /**
     * Returns all fields allowed for operators.
     */
    List<ProfileField> getAllProfileFieldsForOperators();

    /**
     * Given a list of fields, returns all its custom fields, preserving order
     */
    List<UserCustomField> getCustomFields(Collection<? extends ProfileField> fields);

    /**
     * Obtains the list of all enabled profile fields for the given user.
     */
    List<ProfileField> getEnabledProfileFields(BasicUser user);

    /**
     * Returns the profile fields of the given user that the logged user can view
     */
    List<ProfileField> getVisibleProfileFields(BasicUser user);

    /**
     * Returns the profile field actions for each field
     */
    List<UserProfileFieldActions> getFieldActions(BasicUser admin);

    /**
     * Returns the profile field actions that the admin can perform over the field.
     */
    Set<ProfileFieldAction> getFieldActions(BasicUser admin, ProfileField field);

    /**
     * Return a map of edit actions by profile fields for the specified user.
     */
    Map<ProfileField, Set<ProfileFieldAction>> getFieldActionsMap(BasicUser admin);

    /**
     * Returns the profile fields with the given action for the given admin
     */
    List<ProfileField> getFieldsByAction(final BasicUser admin, final ProfileFieldAction action);

    /**
     * Returns the context to get properties from the user profile
     */
    FieldsContext getFieldsContext(BasicUser user);

    /**
     * Returns the search filters that should be also shown in the map search result
     */
    List<ProfileField> getFieldsInMapResult();

    /**
     * Returns the profile fields to be shown in the users list
     */
    List<ProfileField> getFieldsInUserList();

    /**
     * Return the value (or null) for the given user field (which can be a basic or custom field)
     */
    Object getFieldValue(final BasicUser user, final ProfileField field) throws FrameworkException;

    /**
     * Returns the profile fields matching the given boolean path property, independently of its value
     */
    List<ProfileField> getMatchingFields(BooleanPropertiesHolder<ProfileField> booleanProperties, BooleanPath path);

    /**
     * Returns the profile fields matching the given boolean path property and its value
     */
    List<ProfileField> getMatchingFields(BooleanPropertiesHolder<ProfileField> booleanProperties, BooleanPath path, Boolean value);

    /**
     * Returns the profile fields matching the given boolean path properties
     */
    List<ProfileField> getMatchingFields(BooleanPropertiesHolder<ProfileField> booleanProperties,
            final Map<BooleanPath, Boolean> values);

    /**
     * Returns the user principal used in a channel configuration
     */
    String getPrincipal(BasicUser user, ChannelConfiguration channelConfiguration);

    /**
     * Returns the user principal corresponding to the given principal type. Depending on the type, the result can be username, email,
     * document number, etc
     */
    String getPrincipal(BasicUser user, PrincipalType principalType);

    /**
     * Returns the profile field for the given principal type
     */
    ProfileField getProfileFieldFor(PrincipalType principalType);

    /**
     * Returns the fields enabled for operator to manage
     */
    List<ProfileField> getProfileFieldsInOperatorsList(final User user);

    /**
     * Returns the user profile data to be used as agreements variables
     */
    Map<String, String> getProfileFieldVariables(BasicUser user);

    /**
     * Returns the profile fields that can be used as search filters
     */
    List<ProfileField> getSearchFilters(ProfileFieldSearchContext context, boolean entityFilters, final Map<String, Object> parameters);

    /**
     * Returns the send mediums available for the given user
     */
    Set<SendMedium> getSendMediums(BasicUser user);

    /**
     * Returns the user profile fields for the given product
     */
    List<ProductUserProfileFieldDTO> getUserProfileFields(ProductAccessor accessor);

    /**
     * Returns whether the given admin can perform the given action over the specified field.
     */
    boolean isAllowed(BasicUser admin, ProfileField field, ProfileFieldAction action);

    /**
     * Checks whether the given field is allowed for operators
     */
    boolean isAllowedForOperator(ProfileField field);

    /**
     * Returns whether the given profile field is hidden by default for the given group.
     */
    boolean isDefaultHidden(Group group, ProfileField field) throws FrameworkException;

    /**
     * Returns if the given field is enabled for the user.
     */
    boolean isEnabled(BasicUser user, ProfileField field);

    /**
     * Returns whether the given field is hidden or not, based on the logged user and profile owner.
     */
    boolean isHidden(final BasicUser user, final ProfileField field, final Object owner) throws FrameworkException;

    /**
     * Prepares the given user for creation
     */
    void prepareNew(final User user) throws FrameworkException;

    /**
     * Returns the principal type for the given profile field
     */
    PrincipalType principalTypeFor(ProfileField field);

    /**
     * Remove all disabled profile fields data
     */
    void purgeDisabled(BasicUser broker);

    /**
     * Converts the given profile fields
     */
    List<ProfileField> toEntities(Collection<ProfileField> fieldVOs);

    /**
     * Get the entity equivalent to the given VO
     */
    ProfileField toEntity(ProfileField vo);

    /**
     * Get the full VO equivalent to the given VO
     */
    ProfileField toVO(ProfileField entity);

    /**
     * Converts the given profile fields
     */
    List<ProfileField> toVOs(Collection<ProfileField> fieldEntities);
}
