/*
 * Manages the settings each access channel has within a configuration: it lists them, creates
 * local copies of inherited settings, converts between entities and DTOs, builds the data a
 * settings form needs, normalizes entities before saving and builds validators. Settings are
 * resolved through a configuration accessor, so a configuration without its own entry for a
 * channel sees the entry it inherits. newEntity copies that inherited entry, and getData shows the
 * parent's values for a stored entry that is not yet defined. A set of private channel predicates
 * covers password options, principal type groups, identification methods and the IP whitelist.
 * getData, onBeforeSave and resolveValidator all use them, so the form, the saved entity and the
 * validation agree. The after-save and after-remove hooks schedule clears of the configuration
 * accessor and channel configuration caches.
 */
package org.alnovel.impl.system;

import static org.alnovel.utils.CollectionHelper.isEmpty;
import static org.alnovel.utils.CollectionHelper.isNotEmpty;
import static org.alnovel.utils.ObjectHelper.isNotOneOf;

import com.querydsl.core.types.Predicate;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.PrincipalTypeContext;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.utils.InternetAddressListHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.system.SystemKeys.ChannelConfigurations;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.channelconfigurations.PasswordFieldOption;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelConfigurationServiceImpl extends CRUDServiceImpl<ChannelConfiguration, QChannelConfiguration, ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> implements ChannelConfigurationServiceLocal {

    /**
     * The SMS password is skipped when copying in both directions, through
     * getExcludedPropertiesToDTO and getExcludedPropertiesToEntity. It therefore never appears in
     * an outgoing DTO, and toEntity writes it only when the DTO marks it as set.
     */
    private static final Object[] EXCLUDED_PROPERTIES = { SmsChannelConfigurationDTO.PASSWORD };

    /**
     * A bidirectional map between each entity subclass and its DTO subclass. subClassMappings
     * returns it, so an SmsChannelConfiguration converts to an SmsChannelConfigurationDTO and the
     * reverse.
     */
    private static final BidiMap<Class<? extends ChannelConfiguration>, Class<? extends ChannelConfigurationDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends ChannelConfiguration>, Class<? extends ChannelConfigurationDTO>>();

    static {
        // The SMS pair must sit beside the base pair. Otherwise SMS entities would convert to the
        // plain DTO, and the SmsChannelConfigurationDTO casts in toEntity and resolveValidator
        // would fail.
        SUBCLASS_MAPPINGS.put(SmsChannelConfiguration.class, SmsChannelConfigurationDTO.class);
        SUBCLASS_MAPPINGS.put(ChannelConfiguration.class, ChannelConfigurationDTO.class);
    }

    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private PasswordTypeServiceLocal passwordTypeService;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private InternetAddressListHandler internetAddressListHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * Passes the entity class, its query root and the DTO class to the generic CRUD base.
     */
    public ChannelConfigurationServiceImpl() {
        super(ChannelConfiguration.class, QChannelConfiguration.channelConfiguration, ChannelConfigurationDTO.class);
    }

    /**
     * True when at least one channel configuration that is both defined and enabled uses this
     * password type as its access password. Confirmation and secondary passwords are not checked.
     */
    @Override
    public boolean isUsedForAccess(final PasswordType passwordType) throws FrameworkException {
        return rawEntityManagerHandler.from($).where(
                $.defined.isTrue(),
                $.enabled.isTrue(),
                $.accessPassword().eq(passwordType)
        ).hasResults();
    }

    @Override
    public List<ChannelConfigurationVO> list(final ConfigurationVO configurationVO) throws FrameworkException {

        // The accessor resolves the effective entry for each channel, which is the configuration's
        // own row or the one it inherits.
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
        List<Channel> channels = channelService.listAll();

        List<ChannelConfigurationVO> result = new ArrayList<ChannelConfigurationVO>();
        for (Channel channel : channels) {
            // This can be the configuration's own row or an inherited one; null means no entry is
            // visible for the channel.
            ChannelConfiguration channelConfiguration = accessor.getChannelConfiguration(channel);

            // The && binds tighter than ||. A channel is skipped when the configuration is global
            // and the channel is SMS, or when no entry is visible at all.
            if (configuration.isGlobal() && channel.isSms() || channelConfiguration == null) {
                continue;
            }

            ChannelConfigurationVO vo = new ChannelConfigurationVO();

            // A configuration that has its own row reports that row's id and is flagged direct.
            // Otherwise the id of the effective inherited row is reported and direct stays unset.
            // For example, a child without its own SMS row lists the parent's SMS row id.
            ChannelConfiguration direct = configuration.getChannelConfiguration(channel);
            if (direct != null) {
                vo.setId(direct.getId());
                vo.setDirect(true);
            } else {
                vo.setId(channelConfiguration.getId());
            }

            vo.setChannel(conversionHandler.convert(ChannelVO.class, channel));
            // A channel counts as enabled only when its effective entry is both defined and
            // enabled; an undefined entry shows as disabled.
            vo.setEnabled(channelConfiguration != null && channelConfiguration.isDefined() && channelConfiguration.isEnabled());

            result.add(vo);

        }

        return result;
    }

    /**
     * Returns the stored row for this channel and configuration pair when one exists. Otherwise it
     * builds an unsaved copy of the inherited settings, typed to match the channel.
     */
    @Override
    public ChannelConfiguration newEntity(final ChannelConfigurationDataParams params) {

        Channel channel = conversionHandler.convert(Channel.class, params.getChannel());
        Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
        // Looks up a row owned by this exact configuration, ignoring inheritance, so a second call
        // for the same pair never creates a duplicate.
        ChannelConfiguration existing = from().where($.channel().eq(channel), $.configuration().eq(configuration)).singleResult($);
        if (existing != null) {
            return existing;
        }

        ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
        // The effective entry the configuration currently sees for the channel; its values seed
        // the new entity.
        ChannelConfiguration inherited = accessor.getChannelConfiguration(channel);
        ChannelConfiguration channelConfiguration;
        // SMS channels need the SMS subclass, because getData and toEntity later cast SMS channel
        // entries to SmsChannelConfiguration.
        if (channel.isSms()) {
            channelConfiguration = new SmsChannelConfiguration();
        } else {
            channelConfiguration = new ChannelConfiguration();
        }

        /* Never CLONE the custom operation */
        Set<String> excludedProperties = new HashSet<String>();
        excludedProperties.add("customOperations");
        // The copy is a new entity: it never takes the inherited one's id
        excludedProperties.add("id");

        // Finds every property whose type is an SMS operation configuration, so operation settings
        // are skipped along with the custom operations and are not shared between the parent and
        // the copy.
        for (PropertyDescriptor desc : InvocationContext.wrap(channelConfiguration).getPropertyDescriptors()) {
            if (SmsOperationConfiguration.class.isAssignableFrom(desc.getPropertyType())) {
                excludedProperties.add(desc.getName());
            }
        }

        /* Copy the inherited properties, except the operation ones */
        conversionHandler.fillExcluding(inherited, channelConfiguration, excludedProperties.toArray());

        // Not defined marks the copy as the configuration's placeholder rather than its own
        // settings, so getData keeps showing the parent's values until the copy is defined. The
        // channel comes from the copied properties, while the owning configuration is replaced on
        // the next line.
        channelConfiguration.setDefined(false);
        channelConfiguration.setConfiguration(configuration);

        return channelConfiguration;
    }

    @Override
    public ChannelConfigurationDTO toDTO(final ChannelConfiguration channelConfiguration) {
        // After the generic conversion, principal types that need a unique email or mobile value
        // are removed when the configuration does not enforce that uniqueness.
        ChannelConfigurationDTO dto = super.toDTO(channelConfiguration);
        ConfigurationAccessor config = configurationHandler.getAccessor(channelConfiguration.getConfiguration());

        /* Remove email and mobile if they are not unique */
        if (!config.isEmailUnique()) {
            removePrincipalType(ExistingBuiltInPrincipalType.EMAIL, dto.getPrincipalTypes());
        }
        if (!config.isMobileUnique()) {
            removePrincipalType(ExistingBuiltInPrincipalType.MOBILE_PHONE, dto.getPrincipalTypes());
        }
        return dto;
    }

    @Override
    public ChannelConfiguration toEntity(final ChannelConfigurationDTO dto) {
        ChannelConfiguration channelConfiguration = super.toEntity(dto);

        // A DTO with the whitelist switched off passes null, so any stored whitelist is replaced
        // by an empty one rather than kept.
        String ipWhitelist = dto.isUseIpWhitelist() ? dto.getIpWhitelist() : null;
        internetAddressListHandler.setInternetAddressList(channelConfiguration, $.whitelist(), ipWhitelist);

        if (channelConfiguration instanceof SmsChannelConfiguration) {
            SmsChannelConfiguration smsConfiguration = (SmsChannelConfiguration) channelConfiguration;
            SmsChannelConfigurationDTO smsDTO = (SmsChannelConfigurationDTO) dto;

            // The password is excluded from the generic copy, so it is written only when the DTO
            // marks it as set. An unset password keeps the stored value.
            if (smsDTO.isPasswordSet()) {
                smsConfiguration.setPassword(smsDTO.getPassword());
            }
        }
        return channelConfiguration;
    }

    @Override
    protected ChannelConfigurationData getData(final ChannelConfiguration channelConfiguration) {
        Channel channel = channelConfiguration.getChannel();
        Configuration configuration = channelConfiguration.getConfiguration();
        ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);

        // The channel configuration must be visible from the accessor
        ChannelConfiguration fromAccessor = accessor.getChannelConfiguration(channel);
        // An entry that the configuration's accessor cannot see is reported as not found, even if
        // the row itself was loaded.
        if (fromAccessor == null) {
            throw new EntityNotFoundException(ChannelConfiguration.class);
        }

        ChannelConfigurationData data;
        if (channel.isSms()) {
            // The cast holds because SMS channel entries are created as SmsChannelConfiguration in
            // newEntity.
            SmsChannelConfiguration smsConfiguration = (SmsChannelConfiguration) channelConfiguration;

            SmsChannelConfigurationData smsData = new SmsChannelConfigurationData();
            smsData.setMobileUnique(accessor.isMobileUnique());
            // The inbound SMS endpoint is the accessor's full URL with "/sms" appended.
            smsData.setInboundSmsUrl(accessor.getFullUrl() + "/sms");
            smsData.setOperations(conversionHandler.convertList(SmsOperationConfigurationVO.class, smsConfiguration.getOperations()));
            // Only inbound SMS scripts are offered, which matches the script type the validator
            // accepts.
            smsData.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.INBOUND_SMS)));

            data = smsData;
        } else {
            data = new ChannelConfigurationData();
        }

        Configuration parent = configuration.getParent();

        ConfigurationAccessor parentAccessor = null;
        ChannelConfiguration inherited = null;
        if (parent != null) {
            parentAccessor = configurationHandler.getAccessor(parent);
            inherited = parentAccessor.getChannelConfiguration(channel);

            // The SMS check on the inherited entry implies an SMS channel, so data was built as
            // SmsChannelConfigurationData above and the cast holds.
            if (inherited instanceof SmsChannelConfiguration) {
                SmsChannelConfigurationData smsData = (SmsChannelConfigurationData) data;
                SmsChannelConfiguration inheritedSms = (SmsChannelConfiguration) inherited;
                smsData.setInheritedOperations(conversionHandler.convertList(SmsOperationConfigurationVO.class, inheritedSms.getOperations()));
            }
        }

        ChannelConfigurationDTO dto;
        // A stored entry that is not defined and has a parent shows the parent's effective values.
        // Its own id and version are kept so a later save updates this row. For example, a child
        // whose SMS row is undefined displays the parent's SMS settings, marked undefined and tied
        // to the child configuration. New or defined entries show their own values.
        if (channelConfiguration.isPersistent() && !channelConfiguration.isDefined() && parent != null) {
            // It's a non-defined version: use the inherited configuration from the parent
            dto = toDTO(parentAccessor.getChannelConfiguration(channel));

            dto.setDefined(false);
            dto.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));

            // Ensure we have the ID and version for updating
            dto.setId(channelConfiguration.getId());
            dto.setVersion(channelConfiguration.getVersion());
        } else {
            // It's a defined version (or a new one): return the local entity
            dto = toDTO(channelConfiguration);
        }

        data.setDto(dto);

        data.setAccessPasswordOption(getAccessPasswordOption(channel));
        data.setConfirmationPasswordOption(getConfirmationPasswordOption(channel));
        // Only the main channel of the default configuration cannot be disabled; onBeforeSave
        // enforces this by forcing it enabled.
        data.setCanDisable(!channel.isMain() || !configuration.isDefaultConfig());
        data.setInherited(inherited == null ? null : toDTO(inherited));
        data.setStatefulChannel(channel.isStateful());
        data.setUseSecondaryAccessPassword(isUseSecondaryAccessPassword(channel));
        data.setAllowEmptyDefaultPrincipalType(allowsEmptyDefaultPrincipalTypes(channel));
        data.setHasIdentificationMethods(hasIdentificationMethods(channel));

        if (hasAccessPrincipalTypes(channel)) {
            // Each principal type list is filled only for channels that use that group, and each
            // list is limited to what the configuration allows for that channel and context.
            data.setAccessPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listForConfiguration(accessor, channel, PrincipalTypeContext.ACCESS)));
        }
        if (hasPaymentPrincipalTypes(channel)) {
            data.setPaymentPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listForConfiguration(accessor, channel, PrincipalTypeContext.PAYMENT)));
        }
        if (hasPosPrincipalTypes(channel)) {
            data.setPosPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listForConfiguration(accessor, channel, PrincipalTypeContext.POS)));
        }

        if (hasQrCodeForPrincipalTypes(channel)) {
            // Every principal type qualifies for a QR code except access clients and NFC tokens.
            List<PrincipalTypeVO> principalTypesAllowingQrCode = principalTypeService.list().stream()
                    .filter(pt -> isNotOneOf(pt.getNature(), PrincipalTypeNature.ACCESS_CLIENT, PrincipalTypeNature.NFC_TOKEN))
                    .collect(Collectors.toList());
            data.setPrincipalTypesAllowingQrCode(principalTypesAllowingQrCode);

        }

        // Password types are loaded once, and only when at least one of the access, confirmation
        // or secondary password fields is in use.
        if (data.getAccessPasswordOption() != PasswordFieldOption.NOT_USED || data.getConfirmationPasswordOption() != PasswordFieldOption.NOT_USED || isUseSecondaryAccessPassword(channel)) {
            // To sign in and confirm with a password, we need to set all password types available
            List<PasswordType> passwordTypes = passwordTypeService.listAll();
            if (data.getAccessPasswordOption() != PasswordFieldOption.NOT_USED) {
                List<PasswordTypeVO> forAccess = new ArrayList<PasswordTypeVO>();
                for (PasswordType passwordType : passwordTypes) {
                    // The access list keeps only password types usable for access, while the
                    // confirmation list on the next branch offers every type.
                    if (passwordType.canBeUsedForAccess()) {
                        forAccess.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    }
                }
                data.setAccessPasswordTypes(forAccess);
            }
            // The secondary access password draws on the confirmation list, so that list is also
            // filled when only the secondary password is used.
            if (data.getConfirmationPasswordOption() != PasswordFieldOption.NOT_USED || isUseSecondaryAccessPassword(channel)) {
                data.setConfirmationPasswordTypes(conversionHandler.convertList(PasswordTypeVO.class, passwordTypes));
            }
        }

        data.setHasIpWhitelist(hasIpWhitelist(channel));

        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final ChannelConfiguration entity) {
        // The same exclusion applies in both directions; see EXCLUDED_PROPERTIES.
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final ChannelConfigurationDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected void onAfterRemove(final ChannelConfiguration entity) {
        // Cached accessors and channel entries would otherwise keep serving the removed settings.
        clearCache();
    }

    @Override
    protected void onAfterSave(final ChannelConfiguration entity, final ChannelConfiguration currentCopy, final Object dataFromOnBeforeSave) {
        // A save can change both the effective channel settings and what accessors resolve, so
        // both caches are scheduled for clearing.
        clearCache();
    }

    @Override
    protected Object onBeforeSave(final ChannelConfiguration channelConfiguration, final ChannelConfiguration currentCopy) {
        final Channel channel = channelConfiguration.getChannel();

        // This mirrors canDisable in getData: the main channel of the default configuration is
        // always saved enabled.
        if (channel.isMain() && channelConfiguration.getConfiguration().isDefaultConfig()) {
            // Cannot ever disable this
            channelConfiguration.setEnabled(true);
        }

        /* Whether the principal type must be nulled*/
        if (!hasAccessPrincipalTypes(channel)) {
            channelConfiguration.setPrincipalTypes(null);
        }

        final boolean hasIdMethods = hasIdentificationMethods(channel);

        /* Whether if the ID methods must be reset */
        if (!hasIdMethods) {
            // Without identification methods, autocomplete and contacts are switched off and both
            // default methods fall back to principal type.
            channelConfiguration.setAutocompleteOnPayment(false);
            channelConfiguration.setContactsOnPayment(false);
            channelConfiguration.setDefaultPaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);
            channelConfiguration.setAutocompleteOnReceivePayment(false);
            channelConfiguration.setContactsOnReceivePayment(false);
            channelConfiguration.setDefaultReceivePaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);
        }

        /* Check whether to clear the payment principal types or not */
        if (!hasPaymentPrincipalTypes(channel)) {
            channelConfiguration.setPaymentPrincipalTypes(null);
            channelConfiguration.setDefaultPaymentPrincipalType(null);
        } else {
            // For example, a service channel whose default payment method is CONTACTS loses its
            // default payment principal type. A channel without identification methods is treated
            // as principal type and keeps it.
            IdentificationMethod idMethod = hasIdMethods ? channelConfiguration.getDefaultPaymentIdMethod() : IdentificationMethod.PRINCIPAL_TYPE;
            if (idMethod != IdentificationMethod.PRINCIPAL_TYPE) {
                channelConfiguration.setDefaultPaymentPrincipalType(null);
            }
        }

        /* Whether if the pos payment principal types must be nulled */
        if (!hasPosPrincipalTypes(channel)) {
            channelConfiguration.setReceivePaymentPrincipalTypes(null);
            channelConfiguration.setDefaultReceivePaymentPrincipalType(null);
            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
        } else {
            IdentificationMethod idMethod = hasIdMethods ? channelConfiguration.getDefaultReceivePaymentIdMethod() : IdentificationMethod.PRINCIPAL_TYPE;
            // The default receive principal type survives only when the default method is
            // principal type and at least one receive principal type is selected.
            if (idMethod != IdentificationMethod.PRINCIPAL_TYPE || isEmpty(channelConfiguration.getReceivePaymentPrincipalTypes())) {
                channelConfiguration.setDefaultReceivePaymentPrincipalType(null);
            }

            // A default method that is no longer enabled is cleared. For example, AUTOCOMPLETE as
            // default with autocomplete on receive switched off becomes null. Principal type with
            // no receive types also becomes null, including the fallback used when there are no
            // identification methods.
            if (idMethod != null) {
                switch (idMethod) {
                    case AUTOCOMPLETE:
                        if (!channelConfiguration.isAutocompleteOnReceivePayment()) {
                            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
                        }
                        break;
                    case CONTACTS:
                        if (!channelConfiguration.isContactsOnReceivePayment()) {
                            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
                        }
                        break;
                    case PRINCIPAL_TYPE:
                        if (isEmpty(channelConfiguration.getReceivePaymentPrincipalTypes())) {
                            channelConfiguration.setDefaultReceivePaymentIdMethod(null);
                        }
                        break;
                }
            }
        }

        // Don't allow access password to be set if not enabled
        if (getAccessPasswordOption(channel) == PasswordFieldOption.NOT_USED) {
            // The access password option is NOT_USED only for POS channels, so POS entries never
            // keep an access password.
            channelConfiguration.setAccessPassword(null);
        }

        // Don't allow confirmation password to be set if not enabled
        if (getConfirmationPasswordOption(channel) == PasswordFieldOption.NOT_USED) {
            // SMS channels do not use confirmation passwords, so the password and the
            // once-per-session flag are both cleared.
            channelConfiguration.setConfirmationPassword(null);
            channelConfiguration.setConfirmationPasswordOncePerSession(false);
        } else if (!channel.isStateful()) {
            // once-per-session is only allowed for stateful channels
            channelConfiguration.setConfirmationPasswordOncePerSession(false);
        }

        if (!hasIpWhitelist(channel)) {
            // Only POS channels lack an IP whitelist, matching hasIpWhitelist in getData and the
            // validator.
            channelConfiguration.setWhitelist(null);
        }

        if (channelConfiguration instanceof SmsChannelConfiguration) {
            SmsChannelConfiguration sms = (SmsChannelConfiguration) channelConfiguration;
            // If there's no script, clear the script parameters
            if (sms.getScript() == null) {
                // Script parameters are meaningful only with a script, so they are dropped when no
                // script is selected.
                sms.setScriptParameters(null);
            }
        }

        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a channel configuration through its configuration to the owning
        // network.
        networkPathRegistry.register($.configuration().network());
    }

    @Override
    protected Validator resolveValidator(final ChannelConfigurationDTO dto) {
        // Persistent DTOs take the channel and configuration from the stored row, so a changed
        // channel or configuration in an update DTO is not used for validation.
        Channel channel = resolveChannel(dto);
        final Configuration configuration = resolveConfiguration(dto);
        final Validator validator = new Validator();

        // Each branch that flags the channel as invalid gets the channel property through this
        // supplier, so all of them use the same key and message.
        final Supplier<Property> channelPropertySupp = () -> validator.property(ChannelConfigurationDTO.CHANNEL, ChannelConfigurations.CHANNEL);

        // Channel and configuration are only required for new configurations
        if (dto.isTransient()) {
            // Only new entries must name their channel and configuration; stored ones resolve both
            // from the database.
            channelPropertySupp.get().required();
            validator.property(ChannelConfigurationDTO.CONFIGURATION, ChannelConfigurations.CONFIGURATION).required();
        }

        // With no resolvable channel or configuration, only the required checks above apply.
        if (channel == null || configuration == null) {
            return validator;
        }

        Configuration parent = configuration.getParent();
        if (parent != null) {
            // If the parent configuration has this channel locked, it can't be edited
            ConfigurationAccessor parentAccessor = configurationHandler.getAccessor(parent);
            ChannelConfiguration parentChannelConfiguration = parentAccessor.getChannelConfiguration(channel);
            // A parent entry that is defined, disabled and locked blocks any child override of
            // that channel, and no other rule is checked.
            if (parentChannelConfiguration != null && parentChannelConfiguration.isDefined() && !parentChannelConfiguration.isEnabled() && parentChannelConfiguration.isLocked()) {
                channelPropertySupp.get().invalid();
                return validator;
            }
        }

        boolean isSms = channel.isSms();
        boolean isSmsDTO = dto instanceof SmsChannelConfigurationDTO;
        // An SMS channel must come with an SMS DTO and any other channel with a plain DTO. A
        // mismatch stops validation here, before the SMS cast below.
        if (isSms != isSmsDTO) {
            // Channel type and the DTO types don't match
            channelPropertySupp.get().invalid();
            return validator;
        }

        // Undefined or disabled entries get no rules beyond the checks above.
        if (dto.isDefined() && dto.isEnabled()) {
            // The following fields are just for defined and enabled channels

            Property userAccess = validator.property(ChannelConfigurationDTO.USER_ACCESS, ChannelConfigurations.USER_ACCESS).required();
            if (configuration.isDefaultConfig() && channel.isMain()) {
                // The main channel of the default configuration cannot be set to default-disabled
                // access, in line with it always being enabled.
                userAccess.noneOf(UserChannelAccess.DEFAULT_DISABLED);
            }

            Property principalTypes = validator.property(ChannelConfigurationDTO.PRINCIPAL_TYPES, ChannelConfigurations.PRINCIPAL_TYPES);

            final boolean hasIdMethods = hasIdentificationMethods(channel);

            if (hasAccessPrincipalTypes(channel)) {
                // Access principal types are not used by POS and SMS channels

                principalTypes.required();
                principalTypes.entity(PrincipalType.class, new PrincipalTypeValidation(PrincipalTypeContext.ACCESS));

                // The default must be one of the selected types and must not be an access client.
                // For example, selecting username and an access client allows only username as the
                // default.
                if (isNotEmpty(dto.getPrincipalTypes())) {
                    // The default principal type must be one of the selected ones, but not an access client
                    validator.property(ChannelConfigurationDTO.DEFAULT_PRINCIPAL_TYPE, ChannelConfigurations.DEFAULT_PRINCIPAL_TYPE)
                            .anyOf(dto.getPrincipalTypes())
                            .noneOf(dto.getPrincipalTypes().stream().filter(p -> p.getNature() == PrincipalTypeNature.ACCESS_CLIENT).collect(Collectors.toSet()));
                }
            }

            // Only the main channel requires a default principal type; other channels may leave it
            // empty.
            boolean requiredDefaultPrincipalTypes = !allowsEmptyDefaultPrincipalTypes(channel);
            if (hasPaymentPrincipalTypes(channel)) {
                // Payment principal types are used by main, service, SMS and easy invoice channels

                Property paymentPrincipalTypes = validator.property(ChannelConfigurationDTO.PAYMENT_PRINCIPAL_TYPES, ChannelConfigurations.PAYMENT_PRINCIPAL_TYPES);
                paymentPrincipalTypes.entity(PrincipalType.class, new PrincipalTypeValidation(PrincipalTypeContext.PAYMENT));

                Property defaultPrincipalType = validator.property(ChannelConfigurationDTO.DEFAULT_PAYMENT_PRINCIPAL_TYPE, ChannelConfigurations.DEFAULT_PAYMENT_PRINCIPAL_TYPE);
                boolean hasDefaultPrincipalType = false;

                if (hasIdMethods) {

                    Property defaultPaymentIdMethod = validator.property(ChannelConfigurationDTO.DEFAULT_PAYMENT_ID_METHOD, ChannelConfigurations.DEFAULT_PAYMENT_ID_METHOD);
                    // The default payment identification method is always required
                    defaultPaymentIdMethod.required();

                    IdentificationMethod idMethod = dto.getDefaultPaymentIdMethod();
                    // The default method is cross-checked only when at least one payment option
                    // exists and a method was chosen. For example, CONTACTS with contacts on
                    // payment switched off is invalid, while PRINCIPAL_TYPE turns on the default
                    // principal type checks below.
                    if ((isNotEmpty(dto.getPaymentPrincipalTypes()) || dto.isAutocompleteOnPayment() || dto.isContactsOnPayment()) && idMethod != null) {
                        switch (idMethod) {
                            case AUTOCOMPLETE:
                                if (!dto.isAutocompleteOnPayment()) {
                                    defaultPaymentIdMethod.invalid();
                                }
                                break;
                            case CONTACTS:
                                if (!dto.isContactsOnPayment()) {
                                    defaultPaymentIdMethod.invalid();
                                }
                                break;
                            case PRINCIPAL_TYPE:
                                hasDefaultPrincipalType = true;
                                break;
                        }
                    }
                } else {
                    // Channels without identification methods always identify by principal type,
                    // so the default principal type is always checked.
                    hasDefaultPrincipalType = true;
                }

                // If the default id method is a specific principal type, then the default principal type is validated
                if (hasDefaultPrincipalType) {
                    if (requiredDefaultPrincipalTypes) {
                        defaultPrincipalType.required();
                    }
                    defaultPrincipalType.anyOf(dto.getPaymentPrincipalTypes());

                    if (isNotEmpty(dto.getHidePaymentPrincipalTypes())) {
                        // A hidden payment principal type cannot serve as the default.
                        defaultPrincipalType.noneOf(dto.getHidePaymentPrincipalTypes());
                    }
                }

                // Hidden payment principal types must all come from the selected payment principal
                // types.
                validator.property(ChannelConfigurationDTO.HIDE_PAYMENT_PRINCIPAL_TYPES, ChannelConfigurations.HIDE_PAYMENT_PRINCIPAL_TYPES).
                        anyOf(dto.getPaymentPrincipalTypes());
            }

            if (hasPosPrincipalTypes(channel)) {
                // Receive payment principal types are used by main and service channels

                Property posPrincipalTypes = validator.property(ChannelConfigurationDTO.RECEIVE_PAYMENT_PRINCIPAL_TYPES, ChannelConfigurations.RECEIVE_PAYMENT_PRINCIPAL_TYPES);
                posPrincipalTypes.entity(PrincipalType.class, new PrincipalTypeValidation(PrincipalTypeContext.POS));

                Property defaultPrincipalType = validator.property(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE,
                        ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE);

                boolean hasDefaultPrincipalType = false;
                if (hasIdMethods) {
                    // The default id method can only be one of the enabled methods
                    Property defaultReceivePaymentIdMethod = validator.property(ChannelConfigurationDTO.DEFAULT_RECEIVE_PAYMENT_ID_METHOD,
                            ChannelConfigurations.DEFAULT_RECEIVE_PAYMENT_ID_METHOD);

                    IdentificationMethod idMethod = dto.getDefaultReceivePaymentIdMethod();
                    // Collect the enabled identification methods
                    List<IdentificationMethod> validIdMethods = new ArrayList<IdentificationMethod>();
                    if (dto.isAutocompleteOnReceivePayment()) {
                        validIdMethods.add(IdentificationMethod.AUTOCOMPLETE);
                    }
                    if (dto.isContactsOnReceivePayment()) {
                        validIdMethods.add(IdentificationMethod.CONTACTS);
                    }
                    if (isNotEmpty(dto.getReceivePaymentPrincipalTypes())) {
                        validIdMethods.add(IdentificationMethod.PRINCIPAL_TYPE);
                    }

                    if (isNotEmpty(validIdMethods)) {
                        // When no method is enabled, no restriction is added, and onBeforeSave
                        // later clears the default method.
                        defaultReceivePaymentIdMethod.anyOf(validIdMethods);
                    }

                    if (idMethod == IdentificationMethod.PRINCIPAL_TYPE) {
                        // A principal type default is validated only when receive principal types
                        // are selected, which matches onBeforeSave clearing it otherwise.
                        hasDefaultPrincipalType = isNotEmpty(dto.getReceivePaymentPrincipalTypes());
                    }
                } else {
                    hasDefaultPrincipalType = true;
                }

                if (hasDefaultPrincipalType) {
                    // The default principal type is only validated if the default identification method is principal type
                    if (requiredDefaultPrincipalTypes) {
                        defaultPrincipalType.required();
                    }
                    defaultPrincipalType.anyOf(dto.getReceivePaymentPrincipalTypes());
                }
            }

            // Principal types selected for access
            Set<PrincipalType> selectedPrincipalTypes = conversionHandler.convertSet(PrincipalType.class, dto.getPrincipalTypes());

            if (channel.isMain()) {
                // The main channel requires the username
                PrincipalType username = principalTypeService.load(ExistingBuiltInPrincipalType.USERNAME.getInternalName());
                // The main channel must include username among its access principal types, and is
                // flagged with its own error message when it does not.
                if (!selectedPrincipalTypes.contains(username)) {
                    principalTypes.invalid(ChannelConfigurations.ERROR_MAIN_NEEDS_USERNAME);
                }
            }

            ConfigurationAccessor config = configurationHandler.getAccessor(configuration);
            if (!config.isEmailUnique()) {
                // Email is not allowed on selected principal types when email not unique
                PrincipalType email = principalTypeService.load(ExistingBuiltInPrincipalType.EMAIL.getInternalName());
                // Email and mobile phone cannot be selected when the configuration does not
                // enforce their uniqueness; toDTO hides them in that case too.
                if (selectedPrincipalTypes.contains(email)) {
                    principalTypes.invalid();
                }
            }
            if (!config.isMobileUnique()) {
                PrincipalType mobilePhone = principalTypeService.load(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName());
                if (selectedPrincipalTypes.contains(mobilePhone)) {
                    principalTypes.invalid();
                }
            }

            PasswordFieldOption accessPasswordOption = getAccessPasswordOption(channel);
            if (accessPasswordOption == PasswordFieldOption.REQUIRED || accessPasswordOption == PasswordFieldOption.USED) {
                // Access passwords are invalid if only the access client is selected
                Property accessPassword = validator.property(ChannelConfigurationDTO.ACCESS_PASSWORD, ChannelConfigurations.ACCESS_PASSWORD);
                // True when exactly one principal type is selected and it is an access client.
                final boolean onlyAccessClient = selectedPrincipalTypes.size() == 1 && CollectionHelper.first(selectedPrincipalTypes).getNature() == PrincipalTypeNature.ACCESS_CLIENT;
                accessPassword.entity(PasswordType.class, new BaseEntityValidation<PasswordType>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final PasswordType entity) {
                        // With only an access client selected, any chosen access password type is
                        // rejected. Otherwise the type must be usable for access.
                        if (!onlyAccessClient && entity.canBeUsedForAccess()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                // With only an access client selected the access password may be left empty, so it
                // is required only in the other cases.
                if (!onlyAccessClient && accessPasswordOption == PasswordFieldOption.REQUIRED) {
                    accessPassword.required();
                }
            }

            final Supplier<Property> secAccessPasswordProperty = () -> validator.property(ChannelConfigurationDTO.SECONDARY_ACCESS_PASSWORD, ChannelConfigurations.SECONDARY_ACCESS_PASSWORD);
            if (isUseSecondaryAccessPassword(channel)) {
                // If using secondary password the access password cannot be repeated
                if (dto.getAccessPassword() != null) {
                    // The secondary password is rejected when it equals the primary access
                    // password. Without a primary password there is nothing to compare.
                    secAccessPasswordProperty.get().add((o, p, value) ->
                            dto.getAccessPassword().equals(value) ? new ValidationError(ChannelConfigurations.REPEATED_SECONDARY_ACCESS_PASSWORD) : null);
                }
            } else if (dto.getSecondaryAccessPassword() != null) {
                // Channels without secondary password support reject any value given for it.
                secAccessPasswordProperty.get().invalid();
            }

            if (getConfirmationPasswordOption(channel) == PasswordFieldOption.REQUIRED) {
                validator.property(ChannelConfigurationDTO.CONFIRMATION_PASSWORD, ChannelConfigurations.CONFIRMATION_PASSWORD).required();
            }

            if (hasIpWhitelist(channel) && dto.isUseIpWhitelist()) {
                // The whitelist is required and must parse as an internet address list only when
                // the channel supports it and the DTO switches it on.
                validator.property(ChannelConfigurationDTO.IP_WHITELIST, ChannelConfigurations.IP_WHITELIST).required().internetAddressList();
            }

            // SMS specific
            if (isSms) {
                SmsChannelConfigurationDTO sms = (SmsChannelConfigurationDTO) dto;

                // Mobile number and message content sources are optional only if using a script
                if (sms.getScript() == null) {
                    // Without a script, the SMS channel needs explicit sources for the mobile
                    // number and the message text.
                    validator.property(SmsChannelConfigurationDTO.MOBILE_NUMBER_SOURCE, ChannelConfigurations.MOBILE_NUMBER_SOURCE).required();
                    validator.property(SmsChannelConfigurationDTO.SMS_MESSAGE_SOURCE, ChannelConfigurations.SMS_MESSAGE_SOURCE).required();
                } else {
                    // When a script is used, it must be of type INBOUND_SMS
                    validator.property(SmsChannelConfigurationDTO.SCRIPT, ChannelConfigurations.SCRIPT).entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                        @Override
                        protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
                            // Only inbound SMS scripts are accepted, the same type getData offers.
                            if (entity.getType() == ScriptType.INBOUND_SMS) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }
            }

            return validator;
        } else {
            return validator;
        }
    }

    @Override
    protected BidiMap<Class<? extends ChannelConfiguration>, Class<? extends ChannelConfigurationDTO>> subClassMappings() {
        // Lets the generic base choose the DTO or entity subclass; see SUBCLASS_MAPPINGS.
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Validates that a principal type is allowed for the configuration and channel in the given context
     */
    private final class PrincipalTypeValidation extends BaseEntityValidation<PrincipalType> {

        /**
         * The context the principal type must be allowed in: access, payment or POS.
         */
        private final PrincipalTypeContext access;

        public PrincipalTypeValidation(final PrincipalTypeContext access) {
            this.access = access;
        }

        @Override
        protected boolean isValid(final Object object, final Object property, final PrincipalType principalType) {
            ChannelConfigurationDTO dto = (ChannelConfigurationDTO) object;

            ConfigurationAccessor config = configurationHandler.getAccessor(resolveConfiguration(dto));
            // The channel is looked up by the id carried in the DTO, unlike resolveChannel, which
            // uses the stored row for persistent DTOs.
            Channel channel = channelService.find(dto.getChannel().getId());

            List<PrincipalType> allowed = principalTypeService.listForConfiguration(config, channel, access);

            return allowed.contains(principalType);
        }
    }

    private boolean allowsEmptyDefaultPrincipalTypes(final Channel channel) {
        // Only the main channel must have default principal types.
        return !channel.isMain();
    }

    private void clearCache() {
        // The clears are scheduled rather than done immediately, for both cache types the
        // service's data feeds.
        cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);
        cacheHandler.scheduleClear(CacheType.CHANNEL_CONFIGURATION);
    }

    /**
     * Returns NOT_USED for POS and REQUIRED for all other channels; USED is never returned here.
     */
    private PasswordFieldOption getAccessPasswordOption(final Channel channel) {
        if (channel.isPos()) {
            // For POS, there's no access password
            return PasswordFieldOption.NOT_USED;
        } else {
            // Access password is always required for other channels
            return PasswordFieldOption.REQUIRED;
        }
    }

    /**
     * POS requires a confirmation password, SMS does not use one and other channels accept it
     * optionally.
     */
    private PasswordFieldOption getConfirmationPasswordOption(final Channel channel) {
        if (channel.isPos()) {
            // For POS, the confirmation password is required
            return PasswordFieldOption.REQUIRED;
        } else if (channel.isSms()) {
            // For SMS, passwords are not used
            return PasswordFieldOption.NOT_USED;
        } else {
            // By default, confirmation passwords are used if set
            return PasswordFieldOption.USED;
        }
    }

    private boolean hasAccessPrincipalTypes(final Channel channel) {
        // Access principal types apply to every channel except POS and SMS.
        return !(channel.isPos() || channel.isSms());
    }

    private boolean hasIdentificationMethods(final Channel channel) {
        // Autocomplete, contacts and default id methods apply only to main, service, ticket and
        // easy invoice channels.
        return channel.isMain() || channel.isService() || channel.isTicket() || channel.isEasyInvoice();
    }

    private boolean hasIpWhitelist(final Channel channel) {
        // Every channel except POS can have an IP whitelist.
        return !channel.isPos();
    }

    private boolean hasPaymentPrincipalTypes(final Channel channel) {
        // Payment principal types apply to main, service, SMS and easy invoice channels.
        return channel.isMain() || channel.isService() || channel.isSms() || channel.isEasyInvoice();
    }

    private boolean hasPosPrincipalTypes(final Channel channel) {
        // Receive payment (POS) principal types apply only to main and service channels.
        return channel.isMain() || channel.isService();
    }

    private boolean hasQrCodeForPrincipalTypes(Channel channel) {
        // The QR code list applies to every channel except main, POS, SMS, ticket and easy
        // invoice.
        return !(channel.isMain() || channel.isPos() || channel.isSms() || channel.isTicket() || channel.isEasyInvoice());
    }

    private boolean isUseSecondaryAccessPassword(final Channel channel) {
        // For example, a stateful channel that is not mobile, ticket or easy invoice uses a
        // secondary access password. A stateless channel never does.
        return channel.isStateful() && !channel.isMobile() && !channel.isTicket() && !channel.isEasyInvoice();
    }

    private void removePrincipalType(final ExistingBuiltInPrincipalType type, final Collection<PrincipalTypeVO> principalTypes) {
        // Matches by internal name, so only the built-in type is removed from the DTO's
        // collection, in place.
        principalTypes.removeIf(principalType -> type.getInternalName().equals(principalType.getInternalName()));
    }

    /**
     * Stored DTOs resolve the channel from their saved row; new ones convert the channel given in
     * the DTO.
     */
    private Channel resolveChannel(final ChannelConfigurationDTO dto) {
        if (dto.isPersistent()) {
            return find(dto.getId()).getChannel();
        } else {
            return conversionHandler.convert(Channel.class, dto.getChannel());
        }
    }

    /**
     * Same rule as resolveChannel, applied to the owning configuration.
     */
    private Configuration resolveConfiguration(final ChannelConfigurationDTO dto) {
        if (dto.isPersistent()) {
            return find(dto.getId()).getConfiguration();
        } else {
            return conversionHandler.convert(Configuration.class, dto.getConfiguration());
        }
    }

}
