/*
 * Provides creation, validation, listing and lookup of principal types (built-in identifiers,
 * unique user custom fields, tokens, NFC tokens and access clients) on top of CRUDServiceImpl,
 * which calls back into the protected hooks here for validation, entity and DTO class resolution,
 * save preparation and form data. Listing methods intersect what the logged user's products permit
 * (via getProducts) with the types enabled for the target user or group (via productsHandler). NFC
 * token types carry an encrypted PICC master key: initialize reads the configured key once at
 * startup, onAfterSave stores it encrypted per type with the type id as mask, and getPiccMasterKey
 * reverses that.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.Path;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.bootstrap.AlnovelPropertiesFactoryBean;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QAccessClientPrincipalType;
import org.alnovel.entities.access.QCustomFieldPrincipalType;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.access.QTokenPrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductAccessClient;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.AccessKeys.PrincipalTypes;
import org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.BuiltInPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeData;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrincipalTypeServiceImpl extends CRUDServiceImpl<PrincipalType, QPrincipalType, PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> implements PrincipalTypeServiceLocal {

    /**
     * Key size in bytes; initialize requires a configured key of exactly twice this many hex
     * characters.
     */
    private static final int NFC_TAG_MANAGEMENT_KEY_LEN = 16;
    /**
     * Fixed key used for every NFC type when the property is set to "zero"; assigning it to
     * nfcTokenPrincipalTypeKey shares this array instance rather than copying it.
     */
    private static final byte[] DEFAULT_NFC_TAG_MANAGEMENT_KEY = new byte[NFC_TAG_MANAGEMENT_KEY_LEN];
    /**
     * Offered to forms as the default label mask for NFC token types.
     */
    private static final String DEFAULT_NFC_TOKEN_LABEL_MASK = "#### #### #### ####";

    /**
     * Entity-to-DTO class pairs handed to the base class through subClassMappings; the
     * bidirectional map allows lookup in both directions. NFCTokenPrincipalType has no entry; it
     * is handled by resolveDTOType and resolveEntityType instead.
     */
    private static final BidiMap<Class<? extends PrincipalType>, Class<? extends PrincipalTypeDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends PrincipalType>, Class<? extends PrincipalTypeDTO>>();
    /**
     * Query paths whose view and enable flags are read in listVisibleAccessClients.
     */
    private static final QProductAccessClient pac = QProductAccessClient.productAccessClient;
    private static final QProductMyAccessClient pmy = QProductMyAccessClient.productMyAccessClient;

    static {
        SUBCLASS_MAPPINGS.put(BuiltInPrincipalType.class, BuiltInPrincipalTypeDTO.class);
        SUBCLASS_MAPPINGS.put(CustomFieldPrincipalType.class, CustomFieldPrincipalTypeDTO.class);
        SUBCLASS_MAPPINGS.put(TokenPrincipalType.class, TokenPrincipalTypeDTO.class);
        SUBCLASS_MAPPINGS.put(AccessClientPrincipalType.class, AccessClientPrincipalTypeDTO.class);
    }

    /**
     * Configured key set by initialize; null means generateEncKey draws a new random key for each
     * NFC type.
     */
    private byte[] nfcTokenPrincipalTypeKey;

    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private ApplicationHandler applicationHandler;

    public PrincipalTypeServiceImpl() {
        // Gives the base class the entity class, the query root used as $ throughout, and the DTO
        // base class.
        super(PrincipalType.class, QPrincipalType.principalType, PrincipalTypeDTO.class);
    }

    @Override
    public BuiltInPrincipalType getAccountNumber() throws FrameworkException {
        // The cast fails with a ClassCastException if the stored type under that internal name is
        // not built-in.
        return (BuiltInPrincipalType) load(ExistingBuiltInPrincipalType.ACCOUNT_NUMBER.getInternalName());
    }

    @Override
    public CustomFieldPrincipalType getCustomField(final UserCustomField field) throws FrameworkException {
        final QCustomFieldPrincipalType t = QCustomFieldPrincipalType.customFieldPrincipalType;
        // Expects exactly one principal type linked to the field; resolveValidator's unique check
        // keeps a field from being linked twice.
        return from(t).where(t.customField().eq(field)).requiredUniqueResult(t);
    }

    @Override
    public BuiltInPrincipalType getEmail() throws FrameworkException {
        return (BuiltInPrincipalType) load(ExistingBuiltInPrincipalType.EMAIL.getInternalName());
    }

    @Override
    public BuiltInPrincipalType getMobilePhone() throws FrameworkException {
        return (BuiltInPrincipalType) load(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName());
    }

    /**
     * Returns the encrypted Base64 text of either the configured key or 16 fresh random bytes, so
     * with the "random" setting each NFC type gets its own key.
     */
    private byte[] generateEncKey(final NFCTokenPrincipalType nfcTokenPrincipalType) {
        final String base64Key;
        if (nfcTokenPrincipalTypeKey != null) {
            base64Key = Base64.getEncoder().encodeToString(nfcTokenPrincipalTypeKey);

        } else {
            final byte[] key = new byte[NFC_TAG_MANAGEMENT_KEY_LEN];
            final SecureRandom rnd = new SecureRandom();
            rnd.nextBytes(key);
            base64Key = Base64.getEncoder().encodeToString(key);
        }
        // The mask depends on the type id, so this must run after the entity has an id, which is
        // why onAfterSave calls it.
        return applicationHandler.encrypt(base64Key, getKeyMask(nfcTokenPrincipalType));
    }

    private Set<TokenPrincipalType> getEnabledTokenPrincipalTypes(final ProductsAccessor accessor) {
        // A null accessor yields an empty set; otherwise only the token types whose enable flag is
        // set are returned.
        return accessor == null ? Collections.<TokenPrincipalType>emptySet() : accessor.member().getMyTokenTypes().keysSet(QProductMyTokenType.productMyTokenType.enable);
    }

    private byte[] getKeyMask(final NFCTokenPrincipalType nfcTokenPrincipalType) {
        // Encodes the id as 8 big-endian bytes, e.g. id 5 gives seven 0x00 bytes followed by 0x05;
        // encryption and decryption must build the same mask.
        return ByteBuffer.allocate(8).putLong(nfcTokenPrincipalType.getId()).array();
    }

    @Override
    public byte[] getPiccMasterKey(final NFCTokenPrincipalType nfcTokenPrincipalType) {
        // Decrypts with the same id-based mask used in generateEncKey, then Base64-decodes back to
        // the raw key bytes.
        final String base64TypeKey = applicationHandler.decrypt(nfcTokenPrincipalType.getPiccMasterKey(), getKeyMask(nfcTokenPrincipalType));
        return Base64.getDecoder().decode(base64TypeKey);
    }

    /**
     * A null user means no target-user restriction; a null userPath selects the types the logged
     * member can activate, otherwise entries carrying that permission flag. Both branches keep
     * only NFC_TAG types.
     */
    private List<TokenPrincipalType> getTokenPrincipalTypes(final BasicUser user, final Path<Boolean> userPath) {
        // enabledTypes stays null without a user; every later use is guarded by user != null.
        final Set<TokenPrincipalType> enabledTypes = user != null ? getEnabledTokenPrincipalTypes(productsHandler.getAccessor(user)) : null;

        // Don't continue if the user has no enabled token types
        if (user != null && enabledTypes.isEmpty()) {
            return Collections.emptyList();
        }
        List<TokenPrincipalType> tokenTypes = new ArrayList<TokenPrincipalType>();
        Set<Entry<TokenPrincipalType, BooleanProperties>> entries;
        if (userPath != null) {
            // Only the types having the given permission set
            if (user != null && !getSessionData().isManagerOf(user)) {
                entries = getProducts().member().getMyTokenTypes().entries();
            } else {
                entries = getProducts().userManagement().getUserTokenTypes().entries();
            }
            for (Entry<TokenPrincipalType, BooleanProperties> entry : entries) {
                final TokenPrincipalType tokenType = entry.getKey();
                final BooleanProperties properties = entry.getValue();
                // userPath is a flag such as personalize or initialize, tested on each type's
                // permission properties.
                if (tokenType.getTokenType() == TokenType.NFC_TAG && properties.isSet(userPath)) {
                    tokenTypes.add(tokenType);
                }
            }
        } else {
            // The types the member can activate
            List<TokenPrincipalType> principalTypes = getProducts().member().getActivateUserTokenTypes();
            for (TokenPrincipalType tokenType : principalTypes) {
                if (tokenType.getTokenType() == TokenType.NFC_TAG) {
                    tokenTypes.add(tokenType);
                }
            }
        }

        // Remove the types that this user can't access
        if (user != null) {
            // Intersects permitted and enabled types, e.g. permitted {A, B} and enabled {B, C}
            // leave {B}.
            tokenTypes.retainAll(enabledTypes);
        }

        return tokenTypes;
    }

    @Override
    public BuiltInPrincipalType getUsername() throws FrameworkException {
        return (BuiltInPrincipalType) load(ExistingBuiltInPrincipalType.USERNAME.getInternalName());
    }

    @PostConstruct
    public void initialize() {
        // Accepted values are "zero" or "random", case-insensitive, or a hex string of 32
        // characters.
        String key = alnovelProperties.getNFCTokenTypeKey();
        nfcTokenPrincipalTypeKey = null;
        final boolean isDefault = "zero".equalsIgnoreCase(key);
        if (isDefault || "random".equalsIgnoreCase(key)) {
            if (isDefault) {
                nfcTokenPrincipalTypeKey = DEFAULT_NFC_TAG_MANAGEMENT_KEY;
            }
            // "random" leaves the key null, so generateEncKey creates one per type.
            return;
        }
        try {
            // Try to set the type key
            final byte[] keyBytes = Hex.decodeHex(key.toCharArray());
            if (keyBytes.length != NFC_TAG_MANAGEMENT_KEY_LEN) {
                // Fails startup on a wrong length; the reported byte length is key.length() / 2,
                // e.g. 30 hex characters reports 15.
                throw new IllegalStateException(String.format(
                        "Invalid key defined for property '%s' in %s file: %s (length in bytes %s). It must contains %s hexdecimal chars (%s bytes long)",
                        "alnovel.nfcTokenTypeKey", AlnovelPropertiesFactoryBean.getAlnovelPropertiesFileName("alnovel.properties"),
                        key, key.length() / 2, NFC_TAG_MANAGEMENT_KEY_LEN * 2, NFC_TAG_MANAGEMENT_KEY_LEN));
            }
            nfcTokenPrincipalTypeKey = keyBytes;

        } catch (final DecoderException decoderEx) {
            throw new IllegalStateException(String.format("Invalid hexadecimal value for property '%s' in %s file: %s", "alnovel.nfcTokenTypeKey",
                    AlnovelPropertiesFactoryBean.getAlnovelPropertiesFileName("alnovel.properties"), key), decoderEx);
        }
    }

    @Override
    public List<PrincipalTypeVO> list() throws FrameworkException {
        // Converts the full list in listAll's order.
        return conversionHandler.convertList(PrincipalTypeVO.class, listAll());
    }

    @Override
    public List<AccessClientPrincipalType> listAccessClients() throws FrameworkException {
        final QAccessClientPrincipalType acpt = QAccessClientPrincipalType.accessClientPrincipalType;
        return from(acpt).orderBy(acpt.name.asc()).list(acpt);
    }

    @Override
    public List<TokenPrincipalType> listActivatableTokenPrincipalTypes(final BasicUser user) {
        final SessionData sessionData = getSessionData();
        // Without a user, the check is whether the logged user manages users at all; with a user,
        // whether they manage that user.
        final boolean manages = user == null ? sessionData.isUserManager() : sessionData.manages(user);
        if (manages) {
            // Managers see NFC types they may personalize; users merely related to the target see
            // the types they can activate; anyone else gets an empty list.
            return getTokenPrincipalTypes(user, QProductTokenType.productTokenType.personalize);
        } else if (sessionData.relatesTo(user)) {
            return getTokenPrincipalTypes(user, null);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<TokenPrincipalType> listActivatableTokenPrincipalTypes(final UserGroup group, final boolean asMember) {
        final SessionData sessionData = getSessionData();
        final List<TokenPrincipalType> tokenTypes;
        // Roles are checked in this order, so an admin never reaches the broker or member
        // branches.
        if (sessionData.isAdmin()) {
            tokenTypes = getTokenPrincipalTypes(null, QProductTokenType.productTokenType.personalize);
        } else if (sessionData.isBroker()) {
            // A broker acting as member uses the activatable types instead of the personalize
            // permission.
            tokenTypes = getTokenPrincipalTypes(null, asMember ? null : QProductTokenType.productTokenType.personalize);
        } else if (sessionData.isMember()) {
            tokenTypes = getTokenPrincipalTypes(null, null);
        } else {
            return Collections.emptyList();
        }

        // Keeps only types enabled for the group; a group without an accessor gives an empty set,
        // so retainAll empties the result.
        final ProductsAccessor targetAccessor = productsHandler.getAccessor(group);
        final Set<TokenPrincipalType> targetTypes = getEnabledTokenPrincipalTypes(targetAccessor);

        tokenTypes.retainAll(targetTypes);
        return tokenTypes;
    }

    @Override
    public List<PrincipalType> listAll() throws FrameworkException {
        // Sorts by the rank calcOrder stores on each save, then by name within the same rank.
        return from().orderBy($.order.asc(), $.name.asc()).list($);
    }

    @Override
    public List<PrincipalType> listByNatures(final PrincipalTypeNature... natures) {
        return from().where($.nature.in(natures)).orderBy($.name.asc()).list($);
    }

    @Override
    public List<TokenPrincipalType> listByType(final TokenType type) {
        final QTokenPrincipalType t = QTokenPrincipalType.tokenPrincipalType;
        return from(t).where(t.tokenType.eq(type)).orderBy(t.name.asc()).list(t);
    }

    @Override
    public List<PrincipalType> listForConfiguration(final ConfigurationAccessor configuration, final Channel channel, final PrincipalTypeContext context) throws FrameworkException {
        // Email and mobile phone are kept only when the configuration makes them unique, and that
        // answer is returned at once, skipping the later checks. Access clients appear only in the
        // ACCESS context, and NFC token types never on the main channel.
        return listAll().stream()
                        .filter(principalType -> {
                            if (principalType.getInternalName().equals(ExistingBuiltInPrincipalType.EMAIL.getInternalName())) {
                                return configuration.isEmailUnique();
                            } else if (principalType.getInternalName().equals(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName())) {
                                return configuration.isMobileUnique();
                            }
                            if (context != PrincipalTypeContext.ACCESS && principalType instanceof AccessClientPrincipalType) {
                                return false;
                            }
                            if (channel.isMain() && principalType instanceof NFCTokenPrincipalType) {
                                return false;
                            }
                            return true;
                        })
                        .collect(Collectors.toList());
    }

    @Override
    public List<PrincipalType> listForLogin(final ChannelConfiguration channelConfiguration) {
        List<PrincipalType> types = CollectionHelper.sort(channelConfiguration.getPrincipalTypes());
        // Access clients are removed from the login options of the channel.
        types.removeIf(type -> type instanceof AccessClientPrincipalType);
        return types;
    }

    @Override
    public List<TokenPrincipalType> listInitializableTokenPrincipalTypes() {
        // No target user, so the result is the NFC tag types the user-management products allow to
        // initialize.
        return getTokenPrincipalTypes(null, QProductUserTokenType.productUserTokenType.initialize);
    }

    @Override
    public List<AccessClientPrincipalType> listVisibleAccessClients(final User user) throws FrameworkException {
        // Stays null without a user; it is only read under the user != null guards.
        Set<AccessClientPrincipalType> enabledTypes = null;
        if (user != null) {
            final ProductsAccessor userProducts = productsHandler.getAccessor(user);
            enabledTypes = userProducts.product().getMyAccessClients().keysSet(pmy.enable);
            // A user with no enabled access clients sees none, so the permission lookup is
            // skipped.
            if (enabledTypes.isEmpty()) {
                return Collections.emptyList();
            }
        }
        final User loggedUser = getLoggedUser();
        BooleanPropertiesHolder<AccessClientPrincipalType> productAccessClients;
        // For the logged user's own account, the product's own access client permissions apply;
        // for anyone else, the user-management ones.
        if (user != null && user.equals(loggedUser)) {
            productAccessClients = getProducts().product().getMyAccessClients();
        } else {
            productAccessClients = getProducts().userManagement().getUserAccessClients();
        }
        final Set<AccessClientPrincipalType> accessClients = productAccessClients.keysSet(pac.view);
        if (user != null) {
            // Keeps only the viewable clients that are also enabled for the target user.
            accessClients.retainAll(enabledTypes);
        }
        return CollectionHelper.sort(accessClients);
    }

    @Override
    public List<TokenPrincipalType> listVisibleTokenPrincipalTypes(BasicUser user, final boolean forUserManagement) {
        final SessionData sessionData = getSessionData();
        // Looking at one's own account is treated like having no target user.
        if (sessionData.getLoggedBasicUser().equals(user)) {
            user = null;
        }
        if (forUserManagement) {
            BooleanPropertiesHolder<TokenPrincipalType> myTokenTypes = null;
            if (user != null) {
                myTokenTypes = productsHandler.getAccessor(user).member().getMyTokenTypes();
                // An operator owned by the logged user gets all enabled token types directly,
                // without the view permission check.
                if (user.isOperator() && sessionData.isOwnerOf(user)) {
                    return new ArrayList<>(myTokenTypes.keysSet(QProductMyTokenType.productMyTokenType.enable));
                }
            }
            List<TokenPrincipalType> result = new ArrayList<>();
            final BooleanPropertiesHolder<TokenPrincipalType> userTokenTypes = getProducts().userManagement().getUserTokenTypes();
            for (final Entry<TokenPrincipalType, BooleanProperties> entry : userTokenTypes.entries()) {
                // Keeps types the logged user may view and, when a target user is given, that are
                // also enabled for that user.
                if (entry.getValue().isSet(QProductUserTokenType.productUserTokenType.view)) {
                    // For a null user this is false but unused, because the skip below applies
                    // only when a user is present.
                    final boolean tokenEnabledForUser = user == null ? false : myTokenTypes.get(entry.getKey()).isSet(QProductMyTokenType.productMyTokenType.enable);
                    if (user != null && !tokenEnabledForUser) {
                        continue;
                    }
                    result.add(entry.getKey());
                }
            }
            return result;
        } else {
            // Outside user management, the logged user's own enabled token types are returned.
            final BooleanPropertiesHolder<TokenPrincipalType> myTokenTypes = getProducts().member().getMyTokenTypes();
            return new ArrayList<>(myTokenTypes.keysSet(QProductMyTokenType.productMyTokenType.enable));
        }
    }

    @Override
    public PrincipalType load(final String internalName) throws FrameworkException {
        // Built-in types are fetched by their internal name, as getAccountNumber, getEmail and the
        // others do.
        return entityManagerHandler.find(PrincipalType.class, internalName);
    }

    @Override
    public PrincipalType newEntity(final PrincipalTypeNature nature) {
        // NFC_TOKEN also yields a plain TokenPrincipalType; the NFC subclass is chosen from the
        // DTO by resolveEntityType. Built-in types can't be created and raise
        // IllegalActionException.
        switch (nature) {
            case CUSTOM_FIELD:
                return new CustomFieldPrincipalType();
            case TOKEN:
            case NFC_TOKEN:
                return new TokenPrincipalType();
            case ACCESS_CLIENT:
                return new AccessClientPrincipalType();
            case BUILT_IN:
                throw new IllegalActionException();
            default:
                throw new IllegalStateException("Unhandled principal type nature: " + nature);
        }
    }

    @Override
    public void sort(final List<PrincipalType> principalTypes) {
        // Uses PrincipalType's natural ordering and sorts the given list in place.
        Collections.sort(principalTypes);
    }

    @Override
    protected void addCustomInternalNameValidations(final Property internalName, final PrincipalTypeDTO dto) {
        internalName.required();
        // Loads the stored copy only for persisted DTOs, to compare names; new ones are checked
        // only for presence.
        final PrincipalType currentCopy = dto.isPersistent() ? find(dto.getId()) : null;
        // The internal name of a built-in type can't be changed
        if (currentCopy instanceof BuiltInPrincipalType && !currentCopy.getInternalName().equals(dto.getInternalName())) {
            internalName.invalid();
        }
    }

    @Override
    protected PrincipalTypeData getData(final PrincipalType principalType) {
        PrincipalTypeData data;
        // Builds the nature-specific form data: custom field types get the selectable unique user
        // custom fields, token types the default NFC label mask.
        switch (principalType.getNature()) {
            case CUSTOM_FIELD:
                final CustomFieldPrincipalTypeData fieldData = new CustomFieldPrincipalTypeData();
                data = fieldData;
                fieldData.setCustomFields(conversionHandler.convertList(CustomFieldVO.class, listPossibleUserCustomFields()));
                break;
            case TOKEN:
            case NFC_TOKEN:
                final TokenPrincipalTypeData tokenData = new TokenPrincipalTypeData();
                tokenData.setDefaultNFCLabelMask(DEFAULT_NFC_TOKEN_LABEL_MASK);
                data = tokenData;
                break;
            default:
                data = new PrincipalTypeData();
                break;
        }
        // Every nature also carries its DTO and its nature.
        data.setDto(toDTO(principalType));
        data.setNature(principalType.getNature());
        return data;
    }

    @Override
    protected void onAfterSave(final PrincipalType entity, final PrincipalType currentCopy, final Object dataFromOnBeforeSave) {
        if (entity instanceof NFCTokenPrincipalType) {
            final NFCTokenPrincipalType nfcTokenPrincipalType = (NFCTokenPrincipalType) entity;
            // A key is generated only on first save or when the stored copy has none, so later
            // edits keep the existing key.
            if (currentCopy == null || ((NFCTokenPrincipalType) currentCopy).getPiccMasterKey() == null) {
                nfcTokenPrincipalType.setPiccMasterKey(generateEncKey(nfcTokenPrincipalType));
            }
        }
    }

    @Override
    protected Object onBeforeSave(final PrincipalType entity, final PrincipalType currentCopy) {
        // NFC device types drop activation and token mask, and NFC types never allow manual value
        // input.
        if (entity instanceof NFCTokenPrincipalType) {
            final NFCTokenPrincipalType nfcTokenPrincipalType = (NFCTokenPrincipalType) entity;
            final TokenType tokenType = nfcTokenPrincipalType.getTokenType();
            if (tokenType.isNFCDevice()) {
                nfcTokenPrincipalType.setActivation(null);
                nfcTokenPrincipalType.setTokenMask(null);
            }
            nfcTokenPrincipalType.setAllowManualInputOfValue(false);
        }
        // Every saved entity gets its sort rank recomputed, which listAll depends on.
        calcOrder(entity);
        // Nothing is passed on, so onAfterSave receives null as its third argument.
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Class<? extends PrincipalTypeDTO> resolveDTOType(final PrincipalType entity) {
        // NFC entities are presented through the plain token DTO, since the mapping table has no
        // NFC entry.
        if (entity.getNature() == PrincipalTypeNature.NFC_TOKEN) {
            return TokenPrincipalTypeDTO.class;
        }
        return super.resolveDTOType(entity);
    }

    @Override
    protected Class<? extends PrincipalType> resolveEntityType(final PrincipalTypeDTO dto) {
        if (dto instanceof TokenPrincipalTypeDTO) {
            final TokenPrincipalTypeDTO tokenDTO = (TokenPrincipalTypeDTO) dto;
            // A token DTO with an NFC token type becomes an NFCTokenPrincipalType; a null token
            // type falls back to the base mapping.
            if (tokenDTO.getTokenType() != null && tokenDTO.getTokenType().isNFC()) {
                return NFCTokenPrincipalType.class;
            }
        }
        return super.resolveEntityType(dto);

    }

    @Override
    protected Validator resolveValidator(final PrincipalTypeDTO dto) {
        final Validator validator = new Validator();
        if (dto instanceof CustomFieldPrincipalTypeDTO) {
            final CustomFieldPrincipalTypeDTO fieldDTO = (CustomFieldPrincipalTypeDTO) dto;
            // Custom field
            final QCustomFieldPrincipalType pt = QCustomFieldPrincipalType.customFieldPrincipalType;
            final UserCustomField field = conversionHandler.convert(UserCustomField.class, fieldDTO.getCustomField());
            DBQuery<?> uniqueQuery = null;
            if (field != null) {
                // On update the uniqueness query excludes the DTO's own row; for a new DTO,
                // isNotNull matches every stored row. With no field selected there is no query and
                // only required applies.
                uniqueQuery = from(pt).where(dto.isPersistent() ? pt.id.ne(dto.getId()) : pt.id.isNotNull(), pt.customField().eq(field));
            }
            // The field is required, unused by other principal types, and must itself be a unique
            // custom field, matching the fields listPossibleUserCustomFields offers.
            validator.property(CustomFieldPrincipalTypeDTO.CUSTOM_FIELD, PrincipalTypes.CUSTOM_FIELD).required().unique(uniqueQuery).entity(UserCustomField.class, new BaseEntityValidation<UserCustomField>() {
                @Override
                protected boolean isValid(final Object object, final Object property, final UserCustomField entity) {
                    return entity.isUnique();
                }
            });
        } else if (dto instanceof ActivatablePrincipalTypeDTO) {
            // Activatable principal types
            validator.property(ActivatablePrincipalTypeDTO.PLURAL_NAME, PrincipalTypes.PLURAL_NAME).required().maxLength(100);

            final Property maxPerUser = validator.property(ActivatablePrincipalTypeDTO.MAXIMUM_PER_USER, PrincipalTypes.MAXIMUM_PER_USER);
            // When given, the maximum must be a positive non-zero integer; token and access client
            // types also make it required.
            maxPerUser.positiveIntegerNonZero();
            // Token
            if (dto instanceof TokenPrincipalTypeDTO) {
                final TokenType tokenType = ((TokenPrincipalTypeDTO) dto).getTokenType();
                final Property tokenTypeProp = validator.property(TokenPrincipalTypeDTO.TOKEN_TYPE, PrincipalTypes.TOKEN_TYPE);
                tokenTypeProp.required();
                maxPerUser.required();
                if (tokenType != null) {
                    // Check the mask
                    final boolean isNFC = tokenType.isNFC();
                    // NFC types validate the mask under the NFC label message, other token types
                    // under the token value message.
                    final Property tokenMaskProp = validator.property(TokenPrincipalTypeDTO.TOKEN_MASK, isNFC ? PrincipalTypes.NFC_TOKEN_LABEL_MASK : PrincipalTypes.TOKEN_VALUE_MASK).mask(3);
                    if (dto.isPersistent()) {
                        // Can't change the token type when the current or the new one is NFC
                        final TokenType currentTokenType = ((TokenPrincipalType) find(dto.getId())).getTokenType();
                        if ((currentTokenType.isNFC() || tokenType.isNFC()) && tokenType != currentTokenType) {
                            tokenTypeProp.invalid();
                        }
                    }
                    // NFC tags must have a label mask.
                    if (tokenType.isNFCTag()) {
                        tokenMaskProp.required();
                    }
                }
            } else if (dto instanceof AccessClientPrincipalTypeDTO) {
                // Access client
                validator.property(AccessClientPrincipalTypeDTO.PERMISSION, PrincipalTypes.PERMISSION).required();
                maxPerUser.required();
            }
        }
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends PrincipalType>, Class<? extends PrincipalTypeDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Sets a fixed rank by nature; built-ins use their enum ordinal, e.g. ordinal 2 gives rank 2,
     * and a built-in not found in the enum gets values().length + 1.
     */
    private void calcOrder(final PrincipalType entity) {
        switch (entity.getNature()) {
            case CUSTOM_FIELD:
                entity.setOrder(20);
                break;
            case TOKEN:
                entity.setOrder(30);
                break;
            case NFC_TOKEN:
                entity.setOrder(40);
                break;
            case ACCESS_CLIENT:
                entity.setOrder(50);
                break;
            case BUILT_IN:
                final ExistingBuiltInPrincipalType builtInPT = ExistingBuiltInPrincipalType.getByInternalName(entity.getInternalName());
                entity.setOrder(builtInPT != null ? builtInPT.ordinal() : ExistingBuiltInPrincipalType.values().length + 1);
                break;
            default:
                entity.setOrder(99);
                break;
        }
    }

    /**
     * Only unique custom fields can back a principal type, the same rule resolveValidator
     * enforces.
     */
    private List<UserCustomField> listPossibleUserCustomFields() {
        final List<UserCustomField> customFields = new ArrayList<UserCustomField>();
        for (final UserCustomField field : userCustomFieldService.listAll()) {
            if (field.isUnique()) {
                customFields.add(field);
            }
        }
        return customFields;
    }
}
