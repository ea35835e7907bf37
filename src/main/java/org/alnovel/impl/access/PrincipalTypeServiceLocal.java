package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.services.access.PrincipalTypeService;

/**
 * The new-entity parameter is a PrincipalTypeNature, so the nature must be chosen before a
 * principal type is created.
 */
public interface PrincipalTypeServiceLocal extends PrincipalTypeService, CRUDServiceLocal<PrincipalType, PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    /**
     * Returns the built-in entity for the account number, like getEmail, getMobilePhone and
     * getUsername.
     */
    BuiltInPrincipalType getAccountNumber();

    /**
     * Returns the principal type for a custom field
     * @param field The custom field that controls the type
     */
    CustomFieldPrincipalType getCustomField(UserCustomField field);

    /**
     * Returns the built in entity representing the e-mail
     */
    BuiltInPrincipalType getEmail();

    /**
     * Returns the built in entity representing the mobile phone
     */
    BuiltInPrincipalType getMobilePhone();

    /**
     * Returns the PICC master key of the given NFC token principal type as raw bytes.
     */
    byte[] getPiccMasterKey(NFCTokenPrincipalType principalType);

    /**
     * Returns the built in entity representing the username
     */
    BuiltInPrincipalType getUsername();

    List<AccessClientPrincipalType> listAccessClients();

    List<TokenPrincipalType> listActivatableTokenPrincipalTypes(BasicUser user);

    List<TokenPrincipalType> listActivatableTokenPrincipalTypes(UserGroup userGroup, boolean canManage);

    List<PrincipalType> listAll();

    /**
     * Returns types whose nature is any of those given.
     */
    List<PrincipalType> listByNatures(PrincipalTypeNature... natures);

    /**
     * Lists the token principal types of the given token type
     */
    List<TokenPrincipalType> listByType(TokenType type);

    /**
     * Lists the principal types for the given configuration, channel and usage context
     */
    List<PrincipalType> listForConfiguration(ConfigurationAccessor configurationAccessor, Channel channel, PrincipalTypeContext context);

    /**
     * Lists all principal types for a channel, used for login.
     */
    List<PrincipalType> listForLogin(ChannelConfiguration channel);

    /**
     * Lists the token principal types whose tokens can be initialized
     */
    List<TokenPrincipalType> listInitializableTokenPrincipalTypes();

    /**
     * Lists the access client principal types visible to the given user
     */
    List<AccessClientPrincipalType> listVisibleAccessClients(User user);

    List<TokenPrincipalType> listVisibleTokenPrincipalTypes(BasicUser member, boolean excludeGroupFilter);

    /**
     * Looks up by internal name, not by id.
     */
    PrincipalType load(String internalName);

    /**
     * Re-sort a list of principal types according to the configured sort order
     */
    void sort(List<PrincipalType> principalTypes);
}
