/*
 * Converts the login and session value objects of the access, banking and records model into the
 * REST model objects returned by the authentication endpoints, and turns a few REST request bodies
 * back into DTOs. The main path starts at toAuth or newAuth, which fills user, language and role
 * data and then calls toPermissions. toPermissions walks each permission section through its own
 * private converter and passes other domain types on to the injected helpers. toDataForLogin and
 * toPasswordInput build the data a client needs to render a login or password form, with principal
 * types classified through toPrincipalTypeKind. Nearly every converter returns null for a null
 * input, so an absent section stays absent in the JSON instead of becoming an empty object.
 */
package org.alnovel.server.rest.helpers;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.access.login.AccountPermissionsVO;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.BankingPermissionsVO;
import org.alnovel.server.model.access.login.ContactsPermissionsVO;
import org.alnovel.server.model.access.login.ExternalPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.MarketplacePermissionsVO;
import org.alnovel.server.model.access.login.MyProfilePermissionsVO;
import org.alnovel.server.model.access.login.OperationPermissionsVO;
import org.alnovel.server.model.access.login.OperationsPermissionsVO;
import org.alnovel.server.model.access.login.PasswordPermissionsVO;
import org.alnovel.server.model.access.login.PasswordsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentRequestsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentsPermissionsVO;
import org.alnovel.server.model.access.login.PermissionsVO;
import org.alnovel.server.model.access.login.RecordPermissionsVO;
import org.alnovel.server.model.access.login.RecordsPermissionsVO;
import org.alnovel.server.model.access.login.RecurringPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.ScheduledPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.TicketsPermissionsVO;
import org.alnovel.server.model.access.login.UsersPermissionsVO;
import org.alnovel.server.rest.model.AccountPermissions;
import org.alnovel.server.rest.model.Auth;
import org.alnovel.server.rest.model.BankingPermissions;
import org.alnovel.server.rest.model.BaseAuth;
import org.alnovel.server.rest.model.CaptchaProviderEnum;
import org.alnovel.server.rest.model.CaptchaResponse;
import org.alnovel.server.rest.model.ChangeForgottenPassword;
import org.alnovel.server.rest.model.ContactsPermissions;
import org.alnovel.server.rest.model.DataForChangeForgottenPassword;
import org.alnovel.server.rest.model.DataForLogin;
import org.alnovel.server.rest.model.ExternalPaymentsPermissions;
import org.alnovel.server.rest.model.ForgottenPasswordRequest;
import org.alnovel.server.rest.model.MarketplacePermissions;
import org.alnovel.server.rest.model.OperationPermissions;
import org.alnovel.server.rest.model.OperationsPermissions;
import org.alnovel.server.rest.model.OutboundSmsStatusEnum;
import org.alnovel.server.rest.model.PasswordInput;
import org.alnovel.server.rest.model.PasswordInputMethodEnum;
import org.alnovel.server.rest.model.PasswordModeEnum;
import org.alnovel.server.rest.model.PasswordPermissions;
import org.alnovel.server.rest.model.PasswordsPermissions;
import org.alnovel.server.rest.model.PaymentRequestsPermissions;
import org.alnovel.server.rest.model.PaymentsPermissions;
import org.alnovel.server.rest.model.Permissions;
import org.alnovel.server.rest.model.Principal;
import org.alnovel.server.rest.model.PrincipalType;
import org.alnovel.server.rest.model.PrincipalTypeInput;
import org.alnovel.server.rest.model.PrincipalTypeKind;
import org.alnovel.server.rest.model.RecordPermissions;
import org.alnovel.server.rest.model.RecordsPermissions;
import org.alnovel.server.rest.model.RecurringPaymentsPermissions;
import org.alnovel.server.rest.model.RelatedTransferType;
import org.alnovel.server.rest.model.RoleEnum;
import org.alnovel.server.rest.model.ScheduledPaymentsPermissions;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.TicketsPermissions;
import org.alnovel.server.rest.model.TokenTypeEnum;
import org.alnovel.server.rest.model.UserProfilePermissions;
import org.alnovel.server.rest.model.UsersPermissions;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton with no mutable state of its own, so it can serve concurrent requests as far as
 * the injected helpers allow.
 */
@Component
public class AuthApiHelper {

    /**
     * Each injected helper converts its own domain (users, accounts, records, passwords,
     * operations), and the apiHelper does the shared references, ids, versions and guest checks.
     */
    @Autowired
    private ApiHelper            apiHelper;
    @Autowired
    private UsersApiHelper       usersApiHelper;
    @Autowired
    private AccountsApiHelper    accountsApiHelper;
    @Autowired
    private RecordsApiHelper     recordsApiHelper;
    @Autowired
    private PasswordsApiHelper   passwordsApiHelper;
    @Autowired
    private OperationsApiHelper  operationsApiHelper;

    /**
     * Generic so that any BaseAuth subtype gets the same fields through a no-arg instance made by
     * ClassHelper. User, language and permissions are always set. Everything else is set only when
     * a user is logged in, so a guest auth carries no role, token or password flags. The role
     * comes from the priority order in toRole(Collection). For example, roles {ADMIN,
     * GLOBAL_ADMIN} give ADMINISTRATOR with systemAdministrator true, while {MEMBER} leaves both
     * extra flags unset.
     */
    public <A extends BaseAuth> A newAuth(Class<A> type, AuthVO vo) {
        BasicUserVO user = vo.getUser();
        A auth = ClassHelper.instantiate(type);
        auth.setUser(usersApiHelper.toUser(user));
        auth.setLanguage(apiHelper.toVersioned(vo.getLanguage(), vo.getLanguageVersion()));
        // The user goes in with the permissions so that sections such as marketplace and users can
        // drop the flags that only make sense for a logged user.
        auth.setPermissions(toPermissions(user, vo.getPermissions()));
        if (user != null) {
            auth.setGlobal(vo.isGlobal());
            // A null role set is treated as empty, which makes toRole return null instead of
            // throwing.
            Set<Role> roles = CollectionHelper.orEmpty(vo.getRoles());
            RoleEnum role = toRole(roles);
            auth.setRole(role);
            // The system administrator flag is only computed for administrators, so for other
            // roles it keeps whatever default the model class has.
            if (role == RoleEnum.ADMINISTRATOR) {
                auth.setSystemAdministrator(CollectionHelper.containsAny(roles, Role.GLOBAL_ADMIN, Role.NETWORK_ADMIN));
            }
            // The alias operator flag is likewise only set for operators.
            if (role == RoleEnum.OPERATOR) {
                auth.setAliasOperator(roles.contains(Role.ALIAS_OPERATOR));
            }
            auth.setSessionToken(vo.getSessionToken());
            auth.setAccessClient(apiHelper.toReference(vo.getAccessClient()));
            auth.setPrincipalType(apiHelper.toReference(vo.getPrincipalType()));
            auth.setPrincipal(vo.getPrincipal());
            auth.setPendingAgreements(vo.isPendingAgreements());
            auth.setExpiredPassword(vo.isExpiredPassword());
            auth.setExpiredSecondaryPassword(vo.isExpiredSecondaryPassword());
            auth.setPendingSecondaryPassword(vo.isPendingSecondaryPassword());
        }
        return auth;
    }

    /**
     * Null in, null out. Adds the versioned configuration on top of newAuth, so other BaseAuth
     * subtypes built directly through newAuth carry no configuration.
     */
    public Auth toAuth(AuthVO vo) {
        if (vo == null) {
            return null;
        }
        Auth auth = newAuth(Auth.class, vo);
        auth.setConfiguration(apiHelper.toVersioned(vo.getConfiguration(), vo.getConfigurationVersion()));
        return auth;
    }

    /**
     * params must not be null. When checkConfirmation is anything but TRUE, including null, the
     * new password is copied into the confirmation field, so a later equality check between the
     * two always passes for clients that send no confirmation.
     */
    public ChangeForgottenPasswordDTO toChangeForgottenPasswordDTO(ChangeForgottenPassword params) {
        ChangeForgottenPasswordDTO dto = new ChangeForgottenPasswordDTO();
        dto.setValidationKey(params.getKey());
        dto.setNewPassword(params.getNewPassword());
        if (Boolean.TRUE.equals(params.getCheckConfirmation())) {
            dto.setConfirmNewPassword(params.getNewPasswordConfirmation());
        } else {
            dto.setConfirmNewPassword(params.getNewPassword());
        }
        dto.setSecurityAnswer(params.getSecurityAnswer());
        return dto;
    }

    /**
     * Copies only whether the password is generated and the security question. There is no null
     * check, so a null data throws.
     */
    public DataForChangeForgottenPassword toDataForChangeForgottenPassword(ChangeForgottenPasswordData data) {
        DataForChangeForgottenPassword result = new DataForChangeForgottenPassword();

        result.setGenerated(data.isGenerated());
        result.setSecurityQuestion(data.getSecurityQuestion());

        return result;
    }

    /**
     * Null in, null out. Each login principal type is converted and null results are dropped, and
     * the default principal type is sent as its internal name or id.
     */
    public DataForLogin toDataForLogin(LoginData data) {
        if (data == null) {
            return null;
        }
        DataForLogin result = new DataForLogin();
        data.getPrincipalTypes()
                .stream()
                .map(this::toPrincipalTypeInput)
                .filter(Objects::nonNull)
                .forEach(item -> result.getPrincipalTypes()
                        .add(item));
        result.setDefaultPrincipalType(ModelHelper.internalNameOrId(data.getDefaultPrincipalType()));
        result.setLoginPasswordInput(toPasswordInput(data.getLoginPasswordInput()));
        result.setAccessPasswordType(apiHelper.toReference(data.getAccessPasswordType()));
        if (data.isShowForgotPassword()) {
            // Only forgot-password principal types that are not already in the login list are
            // added as extras, so a client can join both lists without duplicates. This depends on
            // equals of the principal type value objects.
            data.getForgotPasswordPrincipalTypes()
                    .stream()
                    .filter(pt -> !data.getPrincipalTypes().contains(pt))
                    .map(this::toPrincipalTypeInput)
                    .filter(Objects::nonNull)
                    .forEach(item -> result.getExtraForgotPasswordPrincipalTypes().add(item));

            // E-mail is the only medium this code offers for forgotten passwords, and the captcha
            // provider is set only when the data asks for a captcha. When forgot-password is
            // hidden, the extra types, mediums and provider keep their defaults.
            result.getForgotPasswordMediums().add(SendMediumEnum.EMAIL);
            if (data.isRequestCaptcha()) {
                result.setForgotPasswordCaptchaProvider(CaptchaProviderEnum.INTERNAL);
            }
        }
        return result;
    }

    /**
     * The user text is parsed into a user locator by ModelHelper. The captcha is optional; when
     * present, its challenge string is turned into an internal id through apiHelper.fromId and its
     * response text is copied as-is.
     */
    public ForgotPasswordRequestDTO toForgotPasswordRequestDTO(ForgottenPasswordRequest params) {
        ForgotPasswordRequestDTO dto = new ForgotPasswordRequestDTO();

        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()));

        CaptchaResponse captcha = params.getCaptcha();
        if (captcha != null) {
            dto.setCaptchaId(apiHelper.fromId(captcha.getChallenge()));
            dto.setCaptchaText(captcha.getResponse());
        }

        return dto;
    }

    /**
     * Mostly one-to-one. The three message-limit statuses (per user, unregistered and global)
     * collapse into the single MAX_MESSAGES_REACHED value, and a null or unlisted status gives
     * null.
     */
    public OutboundSmsStatusEnum toOutboundSmsStatusEnum(OutboundSmsStatus status) {
        if (status != null) {
            switch (status) {
                case SUCCESS:
                    return OutboundSmsStatusEnum.SUCCESS;
                case INVALID:
                    return OutboundSmsStatusEnum.INVALID;
                case MAX_USER_MESSAGES_REACHED:
                case MAX_UNREGISTERED_MESSAGES_REACHED:
                case MAX_GLOBAL_MESSAGES_REACHED:
                    return OutboundSmsStatusEnum.MAX_MESSAGES_REACHED;
                case GATEWAY_UNREACHABLE:
                    return OutboundSmsStatusEnum.GATEWAY_UREACHABLE;
                case TIMEOUT:
                    return OutboundSmsStatusEnum.TIMEOUT;
                case REJECTED:
                    return OutboundSmsStatusEnum.REJECTED;
                case UNKNOWN_ERROR:
                    return OutboundSmsStatusEnum.UNEXPECTED;
            }
        }
        return null;
    }

    /**
     * Only the concrete PasswordInputDTO is handled. A null argument or any other implementation
     * fails the instanceof test and gives null.
     */
    public PasswordInput toPasswordInput(IPasswordInputDTO iDto) {
        if (!(iDto instanceof PasswordInputDTO)) {
            return null;
        }
        PasswordInputDTO dto = (PasswordInputDTO) iDto;
        PasswordInput input = apiHelper.newEntity(PasswordInput.class, dto);
        input.setInputMethod(toPasswordPasswordInputMethodEnum(dto.getInputMethod()));
        input.setMode(toPasswordPasswordModeEnum(dto.getPasswordMode()));
        input.setMinLength(dto.getMinLength());
        input.setMaxLength(dto.getMaxLength());
        // For guests, the once-per-session and active-password flags are left unset, because they
        // describe a logged user's own password.
        if (!apiHelper.isGuest()) {
            input.setConfirmationPasswordOncePerSession(dto.isConfirmationPasswordOncePerSession());
            input.setHasActivePassword(dto.isHasActivePassword());
        }
        // The branch tests the converted mode just set on input. OTP send mediums are listed only
        // in OTP mode; otherwise the list is set to null so the field is absent instead of empty.
        if (input.getMode() == PasswordModeEnum.OTP) {
            dto.getOtpSendMediums().stream().map(apiHelper::toSendMediumEnum).filter(Objects::nonNull).forEach(item -> input.getOtpSendMediums().add(item));
        } else {
            input.setOtpSendMediums(null);
        }
        // Keyboard layout fields are filled only for a virtual keyboard. Each button string is
        // split on the DTO's separator into the values of one button, and nulls are skipped.
        if (input.getInputMethod() == PasswordInputMethodEnum.VIRTUAL_KEYBOARD) {
            input.setButtonsPerRow(dto.getButtonsPerRow());
            input.setNumberOfButtons(dto.getNumberOfButtons());
            dto.getButtons().stream().map(s -> StringHelper.split(s, dto.getSeparator())).filter(Objects::nonNull).forEach(item -> input.getButtons().add(item));
        } else {
            input.setButtons(null);
        }
        return input;
    }

    /**
     * Has no null check, unlike toPrincipalType; the type becomes a reference and the value is
     * copied.
     */
    public Principal toPrincipal(PrincipalVO vo) {
        Principal result = new Principal();
        result.setType(apiHelper.toReference(vo.getType()));
        result.setValue(vo.getValue());
        return result;
    }

    /**
     * Null in, null out, otherwise the shared newPrincipalType fills id, name and kind.
     */
    public PrincipalType toPrincipalType(PrincipalTypeVO vo) {
        if (vo == null) {
            return null;
        }
        return newPrincipalType(PrincipalType.class, vo);
    }

    /**
     * Null in, null out. The mask prefers the token mask and falls back to the account number
     * mask. The example starts as the mobile phone example, and when there is a mask but no
     * example, one is generated from the mask.
     */
    public PrincipalTypeInput toPrincipalTypeInput(PrincipalTypeInputVO vo) {
        if (vo == null) {
            return null;
        }
        PrincipalTypeInput input = newPrincipalType(PrincipalTypeInput.class, vo);
        input.setCustomField(apiHelper.toCustomFieldDetailed(vo.getCustomField()));
        input.setTokenType(toTokenTypeEnum(vo.getTokenType()));
        input.setMask(ObjectHelper.defaultValue(vo.getTokenMask(), vo.getAccountNumberMask()));
        input.setExample(vo.getMobilePhoneExample());
        if (input.getMask() != null && input.getExample() == null) {
            input.setExample(MaskHelper.getExample(input.getMask()));
        }
        // Manual input is first copied only when there is a token type, then cleared for any kind
        // other than TOKEN. For example, nature NFC_TOKEN keeps the flag, while CUSTOM_FIELD ends
        // with null.
        if (vo.getTokenType() != null) {
            input.setAllowManualInput(vo.isAllowManualInputOfValue());
        }

        input.setKind(toPrincipalTypeKind(vo.getInternalName(), vo.getNature()));
        if (input.getKind() != PrincipalTypeKind.TOKEN) {
            input.setAllowManualInput(null);
        }
        return input;
    }

    /**
     * Reverse of toRoleEnum(Role) for the four base roles only; null gives null.
     */
    public Role toRole(RoleEnum role) {
        if (role != null) {
            switch (role) {
                case ADMINISTRATOR:
                    return Role.ADMIN;
                case BROKER:
                    return Role.BROKER;
                case MEMBER:
                    return Role.MEMBER;
                case OPERATOR:
                    return Role.OPERATOR;
            }
        }
        return null;
    }

    /**
     * GROUP_SET maps to null, so a group set has no role, just like a null nature.
     */
    public RoleEnum toRoleEnum(BasicGroupNature groupNature) {
        if (groupNature != null) {
            switch (groupNature) {
                case GROUP_SET:
                    return null;
                case ADMIN_GROUP:
                    return RoleEnum.ADMINISTRATOR;
                case BROKER_GROUP:
                    return RoleEnum.BROKER;
                case MEMBER_GROUP:
                    return RoleEnum.MEMBER;
            }
        }
        return null;
    }

    /**
     * Several roles collapse to one value: the three admin roles become ADMINISTRATOR and the
     * three operator roles become OPERATOR.
     */
    public RoleEnum toRoleEnum(Role role) {
        if (role != null) {
            switch (role) {
                case ADMIN:
                case GLOBAL_ADMIN:
                case NETWORK_ADMIN:
                    return RoleEnum.ADMINISTRATOR;
                case BROKER:
                    return RoleEnum.BROKER;
                case MEMBER:
                    return RoleEnum.MEMBER;
                case OPERATOR:
                case ALIAS_OPERATOR:
                case RESTRICTED_OPERATOR:
                    return RoleEnum.OPERATOR;
            }
        }
        return null;
    }

    /**
     * One-to-one mapping by constant name; null or an unlisted type gives null.
     */
    public TokenTypeEnum toTokenTypeEnum(TokenType type) {
        if (type != null) {
            switch (type) {
                case NFC_TAG:
                    return TokenTypeEnum.NFC_TAG;
                case NFC_DEVICE:
                    return TokenTypeEnum.NFC_DEVICE;
                case BARCODE:
                    return TokenTypeEnum.BARCODE;
                case QRCODE:
                    return TokenTypeEnum.QRCODE;
                case SWIPE:
                    return TokenTypeEnum.SWIPE;
                case OTHER:
                    return TokenTypeEnum.OTHER;
            }
        }
        return null;
    }

    /**
     * Shared by toPrincipalType and toPrincipalTypeInput, so both get their kind from the same
     * internal name and nature rules.
     */
    private <T extends PrincipalType> T newPrincipalType(Class<T> type, PrincipalTypeVO vo) {
        T principalType = apiHelper.newEntity(type, vo);
        principalType.setKind(toPrincipalTypeKind(vo.getInternalName(), vo.getNature()));
        return principalType;
    }

    /**
     * vo.getAccount() must not be null, because its type is read directly. Each transfer type is
     * turned into a related transfer type relative to this account's type, and nulls are dropped.
     */
    private AccountPermissions toAccountPermissions(AccountPermissionsVO vo) {
        AccountPermissions permissions = new AccountPermissions();
        permissions.setAccount(accountsApiHelper.toAccountWithCurrency(vo.getAccount()));
        AccountTypeVO type = vo.getAccount().getType();
        Function<? super TransferTypeVO, ? extends RelatedTransferType> toRelated = tt -> accountsApiHelper.toRelatedTransferType(tt, type);
        // Null user and system payment lists become empty lists.
        CollectionHelper.orEmpty(vo.getUserPayments()).stream().map(toRelated).filter(Objects::nonNull).forEach(item -> permissions.getUserPayments().add(item));
        CollectionHelper.orEmpty(vo.getSystemPayments()).stream().map(toRelated).filter(Objects::nonNull).forEach(item -> permissions.getSystemPayments().add(item));
        // Self and POS payments keep null as null, so a client can tell a section that does not
        // apply apart from one with no transfer types.
        if (vo.getSelfPayments() != null) {
            vo.getSelfPayments().stream().map(toRelated).filter(Objects::nonNull).forEach(item -> permissions.getSelfPayments().add(item));
        } else {
            permissions.setSelfPayments(null);
        }
        if (vo.getPosPayments() != null) {
            vo.getPosPayments().stream().map(toRelated).filter(Objects::nonNull).forEach(item -> permissions.getPosPayments().add(item));
        } else {
            permissions.setPosPayments(null);
        }
        return permissions;
    }

    /**
     * Null in, null out. A null account list becomes empty, and each sub-section is converted
     * separately and may be null on its own.
     */
    private BankingPermissions toBankingPermissions(BankingPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        BankingPermissions permissions = new BankingPermissions();
        CollectionHelper.orEmpty(vo.getAccounts()).stream().map(this::toAccountPermissions).filter(Objects::nonNull).forEach(item -> permissions.getAccounts().add(item));
        permissions.setPayments(toPaymentsPermissions(vo.getPayments()));
        permissions.setScheduledPayments(toScheduledPaymentsPermissions(vo.getScheduledPayments()));
        permissions.setRecurringPayments(toRecurringPaymentsPermissions(vo.getRecurringPayments()));
        permissions.setExternalPayments(toExternalPaymentsPermissions(vo.getExternalPayments()));
        permissions.setPaymentRequests(toPaymentRequestsPermissions(vo.getPaymentRequests()));
        permissions.setTickets(toTicketsPermissions(vo.getTickets()));
        return permissions;
    }

    /**
     * Null in, null out; copies the enable, editable-fields and visible-fields flags.
     */
    private ContactsPermissions toContactsPermissions(ContactsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        ContactsPermissions contacts = new ContactsPermissions();
        contacts.setEnable(vo.isEnable());
        contacts.setHasEditableFields(vo.isHasEditableFields());
        contacts.setHasVisibleFields(vo.isHasVisibleFields());
        return contacts;
    }

    /**
     * Null in, null out; only the view flag is kept.
     */
    private ExternalPaymentsPermissions toExternalPaymentsPermissions(ExternalPaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        ExternalPaymentsPermissions externalPayments = new ExternalPaymentsPermissions();
        externalPayments.setView(vo.isView());
        return externalPayments;
    }

    /**
     * Null in, null out. Search and view flags hold for guests too, while the own-advertisement
     * and purchase flags are set only for a logged user and otherwise keep their model default.
     */
    private MarketplacePermissions toMarketplacePermissions(BasicUserVO loggedUser, MarketplacePermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        MarketplacePermissions marketplace = new MarketplacePermissions();
        marketplace.setSearch(vo.isSearch());
        marketplace.setViewAdvertisements(vo.isViewAdvertisement());
        marketplace.setViewWebshop(vo.isViewWebshop());
        if (loggedUser != null) {
            // Logged user only
            marketplace.setOwnAdvertisements(vo.isOwnAdvertisements());
            marketplace.setManageOwnAdvertisements(vo.isManageOwnAdvertisements());
            marketplace.setPurchase(vo.isPurchase());
        }
        return marketplace;
    }

    /**
     * Null in, null out; the operation itself is converted by the operations helper, next to its
     * run flag.
     */
    private OperationPermissions toOperationPermissions(OperationPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        OperationPermissions operation = new OperationPermissions();
        operation.setOperation(operationsApiHelper.toOperation(vo.getOperation()));
        operation.setRun(vo.isRun());
        return operation;
    }

    /**
     * Null in, null out. A null user list becomes empty, but a null system list stays null so the
     * field is left out.
     */
    private OperationsPermissions toOperationsPermissions(OperationsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        OperationsPermissions operations = new OperationsPermissions();
        CollectionHelper.orEmpty(vo.getUser()).stream().map(this::toOperationPermissions).filter(Objects::nonNull).forEach(item -> operations.getUser().add(item));
        if (vo.getSystem() != null) {
            vo.getSystem().stream().map(this::toOperationPermissions).filter(Objects::nonNull).forEach(item -> operations.getSystem().add(item));
        } else {
            operations.setSystem(null);
        }
        return operations;
    }

    /**
     * Maps the two input methods by name; null gives null.
     */
    private PasswordInputMethodEnum toPasswordPasswordInputMethodEnum(PasswordInputMethod inputMethod) {
        if (inputMethod != null) {
            switch (inputMethod) {
                case TEXT_BOX:
                    return PasswordInputMethodEnum.TEXT_BOX;
                case VIRTUAL_KEYBOARD:
                    return PasswordInputMethodEnum.VIRTUAL_KEYBOARD;
            }
        }
        return null;
    }

    /**
     * Maps the four password modes by name; null gives null.
     */
    private PasswordModeEnum toPasswordPasswordModeEnum(PasswordMode passwordMode) {
        if (passwordMode != null) {
            switch (passwordMode) {
                case MANUAL:
                    return PasswordModeEnum.MANUAL;
                case GENERATED:
                    return PasswordModeEnum.GENERATED;
                case OTP:
                    return PasswordModeEnum.OTP;
                case SCRIPT:
                    return PasswordModeEnum.SCRIPT;
            }
        }
        return null;
    }

    /**
     * Null in, null out; the password type goes through the passwords helper and the four action
     * flags are copied.
     */
    private PasswordPermissions toPasswordPermissions(PasswordPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        PasswordPermissions password = new PasswordPermissions();
        password.setType(passwordsApiHelper.toPasswordType(vo.getType()));
        password.setChange(vo.isChange());
        password.setEnable(vo.isEnable());
        password.setReset(vo.isReset());
        password.setUnblock(vo.isUnblock());
        return password;
    }

    /**
     * Null in, null out; a null password list becomes empty.
     */
    private PasswordsPermissions toPasswordsPermissions(PasswordsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        PasswordsPermissions passwords = new PasswordsPermissions();
        passwords.setManage(vo.isManage());
        CollectionHelper.orEmpty(vo.getPasswords()).stream().map(this::toPasswordPermissions).filter(Objects::nonNull).forEach(item -> passwords.getPasswords().add(item));
        return passwords;
    }

    /**
     * Null in, null out; only the view flag is kept.
     */
    private PaymentRequestsPermissions toPaymentRequestsPermissions(PaymentRequestsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        PaymentRequestsPermissions paymentRequests = new PaymentRequestsPermissions();
        paymentRequests.setView(vo.isView());
        return paymentRequests;
    }

    /**
     * Null in, null out; copies the user, system, self and POS payment flags.
     */
    private PaymentsPermissions toPaymentsPermissions(PaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        PaymentsPermissions payments = new PaymentsPermissions();
        payments.setUser(vo.isUser());
        payments.setSystem(vo.isSystem());
        payments.setSelf(vo.isSelf());
        payments.setPos(vo.isPos());
        return payments;
    }

    /**
     * Null in, null out. Converts every section, then copies derived lists out of banking and
     * records, so the section conversions must run first.
     */
    private Permissions toPermissions(BasicUserVO loggedUser, PermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        Permissions permissions = new Permissions();

        permissions.setUsers(toUsersPermissions(loggedUser, vo.getUsers()));
        permissions.setMyProfile(toUserProfilePermissions(loggedUser, vo.getMyProfile()));
        permissions.setMarketplace(toMarketplacePermissions(loggedUser, vo.getMarketplace()));
        permissions.setBanking(toBankingPermissions(vo.getBanking()));
        permissions.setPasswords(toPasswordsPermissions(vo.getPasswords()));
        permissions.setRecords(toRecordsPermissions(vo.getRecords()));
        permissions.setOperations(toOperationsPermissions(vo.getOperations()));
        permissions.setContacts(toContactsPermissions(vo.getContacts()));

        // Also expose the accounts and record types outside banking and records
        BankingPermissions banking = permissions.getBanking();
        if (banking != null) {
            // Passes the banking accounts list itself, not a copy, so both fields point to the
            // same list object.
            permissions.setAccounts(banking.getAccounts());
        } else {
            permissions.setAccounts(null);
        }
        // Record types are pulled out of the already converted record permissions. A null records
        // section nulls both lists, and a null system list nulls only the system record types.
        RecordsPermissions records = permissions.getRecords();
        if (records != null) {
            // The user list is never null here, because toRecordsPermissions always fills it from
            // an empty default.
            records.getUser().stream().map(RecordPermissions::getType).forEach(item -> permissions.getUserRecords().add(item));
            if (records.getSystem() != null) {
                records.getSystem().stream().map(RecordPermissions::getType).forEach(item -> permissions.getSystemRecords().add(item));
            } else {
                permissions.setSystemRecords(null);
            }
        } else {
            permissions.setUserRecords(null);
            permissions.setSystemRecords(null);
        }
        return permissions;
    }

    /**
     * Built-in types are classified by looking up their internal name. An unknown name falls
     * through to the break and gives null. For example, BUILT_IN with a name matching EMAIL gives
     * EMAIL, while an unmatched name gives null. TOKEN and NFC_TOKEN both become TOKEN.
     */
    private PrincipalTypeKind toPrincipalTypeKind(String internalName, PrincipalTypeNature nature) {
        if (nature != null) {
            switch (nature) {
                case BUILT_IN:
                    ExistingBuiltInPrincipalType builtIn = ExistingBuiltInPrincipalType.getByInternalName(internalName);
                    if (builtIn != null) {
                        switch (builtIn) {
                            case USERNAME:
                                return PrincipalTypeKind.USERNAME;
                            case EMAIL:
                                return PrincipalTypeKind.EMAIL;
                            case MOBILE_PHONE:
                                return PrincipalTypeKind.MOBILE_PHONE;
                            case ACCOUNT_NUMBER:
                                return PrincipalTypeKind.ACCOUNT_NUMBER;
                        }
                    }
                    break;
                case CUSTOM_FIELD:
                    return PrincipalTypeKind.CUSTOM_FIELD;
                case TOKEN:
                case NFC_TOKEN:
                    return PrincipalTypeKind.TOKEN;
                case ACCESS_CLIENT:
                    return PrincipalTypeKind.ACCESS_CLIENT;
            }
        }
        return null;
    }

    /**
     * Null in, null out; the record type goes through the records helper and the single id is
     * turned into its external form by the static ApiHelper.toId.
     */
    private RecordPermissions toRecordPermissions(RecordPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        RecordPermissions record = new RecordPermissions();
        record.setType(recordsApiHelper.toRecordType(vo.getType()));
        record.setCreate(vo.isCreate());
        record.setUpdate(vo.isUpdate());
        record.setRemove(vo.isRemove());
        record.setSingleId(ApiHelper.toId(vo.getSingleId()));
        return record;
    }

    /**
     * Null in, null out. A null user list becomes empty, while a null system list is kept as null.
     */
    private RecordsPermissions toRecordsPermissions(RecordsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        RecordsPermissions records = new RecordsPermissions();
        CollectionHelper.orEmpty(vo.getUser()).stream().map(this::toRecordPermissions).filter(Objects::nonNull).forEach(item -> records.getUser().add(item));
        if (vo.getSystem() != null) {
            vo.getSystem().stream().map(this::toRecordPermissions).filter(Objects::nonNull).forEach(item -> records.getSystem().add(item));
        } else {
            records.setSystem(null);
        }
        return records;
    }

    /**
     * Null in, null out; only the view flag is kept.
     */
    private RecurringPaymentsPermissions toRecurringPaymentsPermissions(RecurringPaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        RecurringPaymentsPermissions recurringPayments = new RecurringPaymentsPermissions();
        recurringPayments.setView(vo.isView());
        return recurringPayments;
    }

    /**
     * Checks the base roles in a fixed priority order: admin, broker, operator, member. For
     * example, {MEMBER, OPERATOR} gives OPERATOR. Only the four base roles are tested, so a set
     * holding only GLOBAL_ADMIN or ALIAS_OPERATOR gives null.
     */
    private RoleEnum toRole(Collection<Role> roles) {
        if (roles.contains(Role.ADMIN)) {
            return RoleEnum.ADMINISTRATOR;
        }
        if (roles.contains(Role.BROKER)) {
            return RoleEnum.BROKER;
        }
        if (roles.contains(Role.OPERATOR)) {
            return RoleEnum.OPERATOR;
        }
        if (roles.contains(Role.MEMBER)) {
            return RoleEnum.MEMBER;
        }
        return null;
    }

    /**
     * Null in, null out; only the view flag is kept.
     */
    private ScheduledPaymentsPermissions toScheduledPaymentsPermissions(ScheduledPaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        ScheduledPaymentsPermissions scheduledPayments = new ScheduledPaymentsPermissions();
        scheduledPayments.setView(vo.isView());
        return scheduledPayments;
    }

    /**
     * Null in, null out; ticket action flags are copied from the value object.
     */
    private TicketsPermissions toTicketsPermissions(TicketsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        TicketsPermissions tickets = new TicketsPermissions();
        tickets.setView(vo.isView());
        tickets.setCreate(vo.isCreate());
        tickets.setCancel(vo.isCancel());
        tickets.setApprove(vo.isApprove());
        tickets.setAccept(vo.isApprove());
        return tickets;
    }

    /**
     * Null in, null out; copies the five profile management flags.
     */
    private UserProfilePermissions toUserProfilePermissions(BasicUserVO loggedUser, MyProfilePermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        UserProfilePermissions profile = new UserProfilePermissions();
        profile.setEditProfile(vo.isEditProfile());
        profile.setManagePhones(vo.isManagePhones());
        profile.setManageAddresses(vo.isManageAddresses());
        profile.setManageContactInfos(vo.isManageContactInfos());
        profile.setManageImages(vo.isManageImages());
        return profile;
    }

    /**
     * Null in, null out. The contacts flag is set only for a logged user, while search, profile
     * view and map are also given to guests.
     */
    private UsersPermissions toUsersPermissions(BasicUserVO loggedUser, UsersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        UsersPermissions permissions = new UsersPermissions();
        permissions.setSearch(vo.isSearch());
        permissions.setViewProfile(vo.isViewProfile());
        permissions.setMap(vo.isMap());
        if (loggedUser != null) {
            permissions.setContacts(vo.isContacts());
        }
        return permissions;
    }

}
