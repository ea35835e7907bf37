/*
 * Translates between the server's internal access objects (VOs and DTOs) and the REST model
 * objects used by the authentication API. It covers the logged-in session description, login page
 * data, the forgotten-password flow, session properties, and the permission tree sent to clients.
 * The main outgoing path runs toAuth or toLoginAuth into newAuth and fillAuth, and newAuth calls
 * toPermissions. That method walks the PermissionsVO and calls one private converter per area,
 * which in turn delegate nested entities to the injected area helpers. The class keeps no mutable
 * state of its own, so calls can come in any order. Most converters map a null input to a null
 * output, and they read nested collections through orEmpty so that missing lists become empty
 * ones.
 */
package org.alnovel.server.rest.helpers;

import static java.util.Comparator.comparing;
import static org.alnovel.model.access.passwordtypes.PasswordMode.GENERATED;
import static org.alnovel.model.utils.ModelHelper.internalNameOrId;
import static org.alnovel.server.utils.ClassHelper.instantiate;
import static org.alnovel.utils.CollectionHelper.containsAny;
import static org.alnovel.utils.CollectionHelper.orEmpty;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestResponse;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.pins.PinInputDTO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.model.access.login.AccountPermissionsVO;
import org.alnovel.server.model.access.login.AgreementsPermissionsVO;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.BankingPermissionsVO;
import org.alnovel.server.model.access.login.ConnectedUsersPermissionsVO;
import org.alnovel.server.model.access.login.ContactsPermissionsVO;
import org.alnovel.server.model.access.login.DocumentsPermissionsVO;
import org.alnovel.server.model.access.login.ExternalPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.IdentityProvidersPermissionsVO;
import org.alnovel.server.model.access.login.ImagesPermissionsVO;
import org.alnovel.server.model.access.login.MarketplacePermissionsVO;
import org.alnovel.server.model.access.login.NotificationSettingsPermissionsVO;
import org.alnovel.server.model.access.login.NotificationsPermissionsVO;
import org.alnovel.server.model.access.login.OperationPermissionsVO;
import org.alnovel.server.model.access.login.OperationsPermissionsVO;
import org.alnovel.server.model.access.login.OperatorsPermissionsVO;
import org.alnovel.server.model.access.login.PasswordPermissionsVO;
import org.alnovel.server.model.access.login.PasswordsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentRequestsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentsPermissionsVO;
import org.alnovel.server.model.access.login.PermissionsVO;
import org.alnovel.server.model.access.login.PrivacySettingsPermissionsVO;
import org.alnovel.server.model.access.login.ProfilePermissionsVO;
import org.alnovel.server.model.access.login.RecordPermissionsVO;
import org.alnovel.server.model.access.login.RecordsPermissionsVO;
import org.alnovel.server.model.access.login.ReferencesPermissionsVO;
import org.alnovel.server.model.access.login.ScheduledPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.SessionPropertiesVO;
import org.alnovel.server.model.access.login.SessionSource;
import org.alnovel.server.model.access.login.SetSessionPropertiesDTO;
import org.alnovel.server.model.access.login.TicketsPermissionsVO;
import org.alnovel.server.model.access.login.TokensPermissionsVO;
import org.alnovel.server.model.access.login.TransactionAuthorizationsPermissionsVO;
import org.alnovel.server.model.access.login.UserAlertsPermissionsVO;
import org.alnovel.server.model.access.login.UsersPermissionsVO;
import org.alnovel.server.model.access.login.VoucherPermissionsVO;
import org.alnovel.server.model.access.login.VouchersPermissionsVO;
import org.alnovel.server.model.access.login.WizardPermissionsVO;
import org.alnovel.server.model.access.login.WizardsPermissionsVO;
import org.alnovel.server.rest.api.AuthApi;
import org.alnovel.server.rest.model.AccountPermissions;
import org.alnovel.server.rest.model.AgreementsPermissions;
import org.alnovel.server.rest.model.AlertsPermissions;
import org.alnovel.server.rest.model.Auth;
import org.alnovel.server.rest.model.BankingPermissions;
import org.alnovel.server.rest.model.BaseAuth;
import org.alnovel.server.rest.model.CaptchaProviderEnum;
import org.alnovel.server.rest.model.CaptchaResponse;
import org.alnovel.server.rest.model.ChangeForgottenPassword;
import org.alnovel.server.rest.model.ContactsPermissions;
import org.alnovel.server.rest.model.DataForChangeForgottenPassword;
import org.alnovel.server.rest.model.DataForLogin;
import org.alnovel.server.rest.model.DocumentsPermissions;
import org.alnovel.server.rest.model.Entity;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.ExternalPaymentsPermissions;
import org.alnovel.server.rest.model.ForgottenPasswordRequest;
import org.alnovel.server.rest.model.ForgottenPasswordResponse;
import org.alnovel.server.rest.model.IdentityProviderNotLinkReasonEnum;
import org.alnovel.server.rest.model.IdentityProvidersPermissions;
import org.alnovel.server.rest.model.ImagesPermissions;
import org.alnovel.server.rest.model.LoginAuth;
import org.alnovel.server.rest.model.MarketplacePermissions;
import org.alnovel.server.rest.model.MyMarketplacePermissions;
import org.alnovel.server.rest.model.NfcTokenPermissions;
import org.alnovel.server.rest.model.NotificationSettingsPermissions;
import org.alnovel.server.rest.model.NotificationsPermissions;
import org.alnovel.server.rest.model.OperationPermissions;
import org.alnovel.server.rest.model.OperationsPermissions;
import org.alnovel.server.rest.model.OperatorsPermissions;
import org.alnovel.server.rest.model.PasswordInput;
import org.alnovel.server.rest.model.PasswordInputMethodEnum;
import org.alnovel.server.rest.model.PasswordModeEnum;
import org.alnovel.server.rest.model.PasswordPermissions;
import org.alnovel.server.rest.model.PasswordsPermissions;
import org.alnovel.server.rest.model.PaymentFeedbacksPermissions;
import org.alnovel.server.rest.model.PaymentRequestsPermissions;
import org.alnovel.server.rest.model.PaymentsPermissions;
import org.alnovel.server.rest.model.Permissions;
import org.alnovel.server.rest.model.PhysicalTokenTypeEnum;
import org.alnovel.server.rest.model.PinInput;
import org.alnovel.server.rest.model.Principal;
import org.alnovel.server.rest.model.PrincipalType;
import org.alnovel.server.rest.model.PrincipalTypeInput;
import org.alnovel.server.rest.model.PrincipalTypeKind;
import org.alnovel.server.rest.model.PrivacySettingsPermissions;
import org.alnovel.server.rest.model.RecordPermissions;
import org.alnovel.server.rest.model.RecordsPermissions;
import org.alnovel.server.rest.model.ReferencesPermissions;
import org.alnovel.server.rest.model.RelatedTransferType;
import org.alnovel.server.rest.model.RoleEnum;
import org.alnovel.server.rest.model.ScheduledPaymentsPermissions;
import org.alnovel.server.rest.model.SessionPropertiesEdit;
import org.alnovel.server.rest.model.SessionPropertiesView;
import org.alnovel.server.rest.model.SessionSourceEnum;
import org.alnovel.server.rest.model.SessionsPermissions;
import org.alnovel.server.rest.model.SystemImageCategoryPermissions;
import org.alnovel.server.rest.model.TicketsPermissions;
import org.alnovel.server.rest.model.TokenPermissions;
import org.alnovel.server.rest.model.TokenTypeEnum;
import org.alnovel.server.rest.model.TokensPermissions;
import org.alnovel.server.rest.model.TransactionAuthorizationsPermissions;
import org.alnovel.server.rest.model.UserBaseAdPermissions;
import org.alnovel.server.rest.model.UserProfilePermissions;
import org.alnovel.server.rest.model.UsersPermissions;
import org.alnovel.server.rest.model.VoucherPermissions;
import org.alnovel.server.rest.model.VouchersPermissions;
import org.alnovel.server.rest.model.WizardPermissions;
import org.alnovel.server.rest.model.WizardsPermissions;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.access.InternalLoginDTO;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton that holds only injected collaborators. Its methods are plain mapping
 * functions: they build a new target object on each call and never keep it.
 */
@Component
public class AuthApiHelper {

    /**
     * Area helpers that this class hands nested values to, such as users, accounts, passwords,
     * records, vouchers, operations, wizards, tokens, identity providers and device pins. Spring
     * must inject them before any converter runs, since most methods dereference at least one of
     * them.
     */
    @Autowired
    private ApiHelper                        apiHelper;
    @Autowired
    private UsersApiHelper                   usersApiHelper;
    @Autowired
    private DeviceConfirmationsApiHelper     deviceConfirmationsApiHelper;
    @Autowired
    private AccountsApiHelper                accountsApiHelper;
    @Autowired
    private RecordsApiHelper                 recordsApiHelper;
    @Autowired
    private VouchersApiHelper                vouchersApiHelper;
    @Autowired
    private PasswordsApiHelper               passwordsApiHelper;
    @Autowired
    private OperationsApiHelper              operationsApiHelper;
    @Autowired
    private WizardsApiHelper                 wizardsApiHelper;
    @Autowired
    private TokensApiHelper                  tokensApiHelper;
    @Autowired
    private IdentityProvidersApiHelper       identityProvidersApiHelper;
    @Autowired
    private DevicePinsApiHelper              devicePinsApiHelper;

    /**
     * Adds the fields that the full Auth and LoginAuth carry on top of BaseAuth: the PIN input
     * limits and the configuration paired with its version. A null auth returns at once without
     * touching vo. Otherwise vo must be non-null, because it is read with no check.
     */
    public void fillAuth(final Auth auth, final AuthVO vo) {
        if (auth == null) {
            return;
        }
        auth.setPinInput(toPinInput(vo.getPinInput()));
        auth.setConfiguration(apiHelper.toVersioned(vo.getConfiguration(), vo.getConfigurationVersion()));
    }

    /**
     * Builds and fills the common BaseAuth part for any subtype, so Auth and LoginAuth share one
     * code path. Language and permissions are always set. The session, role, principal and
     * password fields are set only when a user is logged in, so for a guest (null user) they stay
     * at the model's defaults. The caller must pass a non-null vo.
     */
    public <A extends BaseAuth> A newAuth(final Class<A> type, final AuthVO vo) {
        final BasicUserVO user = vo.getUser();
        // Creates the requested concrete class by its type, which lets callers ask for Auth.class
        // or LoginAuth.class and get that exact type back.
        final A auth = instantiate(type);
        auth.setUser(usersApiHelper.toUser(user));
        auth.setLanguage(apiHelper.toVersioned(vo.getLanguage(), vo.getLanguageVersion()));
        // The user is passed along so the permission converters can leave out the parts that make
        // sense only for a logged-in user, such as registration rights and the user's own
        // marketplace settings.
        auth.setPermissions(toPermissions(user, vo.getPermissions()));
        if (user != null) {
            auth.setGlobal(vo.isGlobal());
            // A null role set counts as empty, so toRole returns null and neither of the
            // role-specific flags below is set.
            final Set<Role> roles = orEmpty(vo.getRoles());
            // Reduces the whole role set to one API role by fixed precedence. For example,
            // {OPERATOR, MEMBER} gives OPERATOR, and {ADMIN, GLOBAL_ADMIN} gives ADMINISTRATOR.
            final RoleEnum role = toRole(roles);
            auth.setRole(role);
            // systemAdministrator is written only for administrators: true when the roles include
            // global or network admin, false for a plain ADMIN. For every other role it is left
            // unset instead of false.
            if (role == RoleEnum.ADMINISTRATOR) {
                auth.setSystemAdministrator(containsAny(roles, Role.GLOBAL_ADMIN, Role.NETWORK_ADMIN));
            }
            // aliasOperator is likewise written only for operators, and is true when the
            // ALIAS_OPERATOR role is also present.
            if (role == RoleEnum.OPERATOR) {
                auth.setAliasOperator(roles.contains(Role.ALIAS_OPERATOR));
            }
            auth.setSessionToken(vo.getSessionToken());
            auth.setTrustedSession(vo.isTrustedSession());
            auth.setAccessClient(apiHelper.toReference(vo.getAccessClient()));
            auth.setPrincipalType(apiHelper.toReference(vo.getPrincipalType()));
            auth.setPrincipal(vo.getPrincipal());
            // The primary and secondary password types go through the passwords helper, which maps
            // each one independently.
            auth.setPasswordType(passwordsApiHelper.toPasswordType(vo.getPasswordType()));
            auth.setSecondaryPasswordType(passwordsApiHelper.toPasswordType(vo.getSecondaryPasswordType()));
            auth.setPendingAgreements(vo.isPendingAgreements());
            auth.setEverAcceptedAgreements(vo.isEverAcceptedAgreements());
            auth.setExpiredPassword(vo.isExpiredPassword());
            auth.setExpiredSecondaryPassword(vo.isExpiredSecondaryPassword());
            auth.setPendingSecondaryPassword(vo.isPendingSecondaryPassword());
        }
        return auth;
    }

    /**
     * Builds the full Auth: null in gives null out. The common fields come from newAuth, and
     * fillAuth adds the PIN input and the versioned configuration.
     */
    public Auth toAuth(final AuthVO vo) {
        if (vo == null) {
            return null;
        }
        final Auth auth = newAuth(Auth.class, vo);
        fillAuth(auth, vo);
        auth.setPinInput(toPinInput(vo.getPinInput()));
        auth.setConfiguration(apiHelper.toVersioned(vo.getConfiguration(), vo.getConfigurationVersion()));
        return auth;
    }

    /**
     * Maps the REST request that completes a forgotten-password reset into the service DTO. The
     * request's key becomes the validation key, and the send medium is converted by apiHelper.
     */
    public ChangeForgottenPasswordDTO toChangeForgottenPasswordDTO(final ChangeForgottenPassword params) {
        final ChangeForgottenPasswordDTO dto = new ChangeForgottenPasswordDTO();
        dto.setUser(ModelHelper.userLocator(params.getUser(), false));
        dto.setCode(params.getCode());
        dto.setNewPassword(params.getNewPassword());
        // When the client does not ask for confirmation checking (checkConfirmation is null or
        // false), the new password is copied into the confirmation field, so a later equality
        // check between the two always matches. For example, newPassword "abc" with
        // checkConfirmation false gives confirmNewPassword "abc", whatever newPasswordConfirmation
        // held.
        if (Boolean.TRUE.equals(params.getCheckConfirmation())) {
            dto.setConfirmNewPassword(params.getNewPasswordConfirmation());
        } else {
            dto.setConfirmNewPassword(params.getNewPassword());
        }
        dto.setSecurityAnswer(params.getSecurityAnswer());
        dto.setSendMedium(apiHelper.toSendMedium(params.getSendMedium()));
        dto.setValidationKey(params.getKey());
        return dto;
    }

    /**
     * Builds what the client needs to show the change-forgotten-password form: the user, the
     * password type, the security question and the principals to display. data must be non-null
     * and must carry a password type, since both are dereferenced.
     */
    public DataForChangeForgottenPassword toDataForChangeForgottenPassword(final ChangeForgottenPasswordData data) {
        final DataForChangeForgottenPassword result = new DataForChangeForgottenPassword();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setPasswordType(passwordsApiHelper.toPasswordType(data.getPasswordType()));
        result.setSecurityQuestion(data.getSecurityQuestion());
        // Each principal-data entry becomes a registration principal, and they are appended in the
        // source order. A null list adds nothing.
        orEmpty(data.getPrincipalsData())
                .stream()
                .map(usersApiHelper::toUserRegistrationPrincipal)
                .forEach(result.getPrincipals()::add);
        // Marks the password as generated when the type's mode is GENERATED, so the client knows
        // the password is not typed in by the user.
        result.setGenerated(data.getPasswordType().getPasswordMode() == GENERATED);
        return result;
    }

    /**
     * Builds the login page data. It lists the principal types that can be used to log in, the
     * default one, how to enter the login password, device confirmation, identity providers, and
     * the forgotten-password options when they are enabled. A null LoginData gives null.
     */
    public DataForLogin toDataForLogin(final LoginData data) {
        if (data == null) {
            return null;
        }
        final DataForLogin result = new DataForLogin();
        // Principal types that convert to null are dropped, so the list only holds usable entries.
        orEmpty(data.getPrincipalTypes())
                .stream()
                .map(this::toPrincipalTypeInput)
                .filter(Objects::nonNull)
                .forEach(result.getPrincipalTypes()::add);
        // The default principal type is sent as its internal name, or as its id when it has no
        // internal name, so clients can match it against the list above.
        result.setDefaultPrincipalType(internalNameOrId(data.getDefaultPrincipalType()));
        result.setLoginPasswordInput(toPasswordInput(data.getLoginPasswordInput()));
        result.setAccessPasswordType(apiHelper.toReference(data.getAccessPasswordType()));
        result.setDeviceConfirmation(deviceConfirmationsApiHelper.toDeviceConfirmationView(data.getDeviceConfirmation()));
        // Identity providers are converted one by one, and null results are skipped.
        orEmpty(data.getIdentityProviders())
                .stream()
                .map(identityProvidersApiHelper::toIdentityProvider)
                .filter(Objects::nonNull)
                .forEach(result.getIdentityProviders()::add);

        // The forgotten-password extras are filled only when the mode says the forgot-password
        // link is shown. Otherwise the extra principal types and mediums stay empty and no captcha
        // provider is set.
        final ForgotPasswordMode forgotPasswordMode = data.getForgotPasswordMode();
        if (forgotPasswordMode.showForgotPassword()) {
            orEmpty(data.getForgotPasswordPrincipalTypes())
                    .stream()
                    .filter(pt -> !data.getPrincipalTypes().contains(pt))
                    .map(this::toPrincipalTypeInput)
                    .filter(Objects::nonNull)
                    .forEach(result.getExtraForgotPasswordPrincipalTypes()::add);
            orEmpty(data.getForgotPasswordSendMediums())
                    .stream()
                    .map(apiHelper::toSendMediumEnum)
                    .forEach(result.getForgotPasswordMediums()::add);
            // The captcha provider is always reported as INTERNAL when the mode asks for a
            // captcha. The client then solves a challenge and sends it back through
            // toForgotPasswordRequestDTO.
            if (forgotPasswordMode.requestCaptcha()) {
                result.setForgotPasswordCaptchaProvider(CaptchaProviderEnum.INTERNAL);
            }
        }

        // The PIN-active flag is passed through unchanged, whatever the forgot-password mode.
        result.setPinActive(data.getPinActive());
        return result;
    }

    /**
     * Maps a forgotten-password request into the service DTO. The user locator and send medium are
     * converted the same way as in toChangeForgottenPasswordDTO.
     */
    public ForgotPasswordRequestDTO toForgotPasswordRequestDTO(final ForgottenPasswordRequest params) {
        final ForgotPasswordRequestDTO dto = new ForgotPasswordRequestDTO();
        dto.setUser(ModelHelper.userLocator(params.getUser(), false));
        dto.setSendMedium(apiHelper.toSendMedium(params.getSendMedium()));
        // The captcha is optional. When it is present, its challenge becomes the captcha id and
        // its response the captcha text. When it is absent, both DTO fields stay unset.
        final CaptchaResponse captcha = params.getCaptcha();
        if (captcha != null) {
            dto.setCaptchaId(captcha.getChallenge());
            dto.setCaptchaText(captcha.getResponse());
        }
        return dto;
    }

    /**
     * Tells the client which medium the reset code went out by and where it was sent. resp must be
     * non-null.
     */
    public ForgottenPasswordResponse toForgottenPasswordResponse(final ForgotPasswordRequestResponse resp) {
        final ForgottenPasswordResponse result = new ForgottenPasswordResponse();
        result.setSendMedium(apiHelper.toSendMediumEnum(resp.getSendMedium()));
        result.setSentTo(resp.getSentTo());
        return result;
    }

    /**
     * Maps the query parameters for getting the change-forgotten-password data. These are the same
     * user, code and key that toChangeForgottenPasswordDTO later sends when the change is
     * submitted.
     */
    public GetChangeForgottenPasswordDataParams toGetChangeForgottenPasswordDataParams(final AuthApi.GetDataForChangeForgottenPasswordParams input) {
        final GetChangeForgottenPasswordDataParams output = new GetChangeForgottenPasswordDataParams();
        output.setUser(ModelHelper.userLocator(input.user, false));
        output.setCode(input.code);
        output.setValidationKey(input.key);
        return output;
    }

    /**
     * Collects the optional extras for a login call into one InternalLoginDTO. The two id strings
     * are decoded by apiHelper.fromId, and the HMAC, identity-provider request id and FCM device
     * token are stored as given.
     */
    public InternalLoginDTO toInternalLoginDTO(final TimeIntervalDTO sessionTimeout,
                                               final String deviceConfirmationId,
                                               final String deviceId,
                                               final String hmac,
                                               final String identityProviderRequestId,
                                               final String fcmDeviceToken) {
        final InternalLoginDTO dto = new InternalLoginDTO();
        dto.setCustomSessionTimeout(sessionTimeout);
        dto.setDeviceConfirmationId(apiHelper.fromId(deviceConfirmationId));
        dto.setDeviceId(apiHelper.fromId(deviceId));
        dto.setHmac(hmac);
        dto.setIdentityProviderRequestId(identityProviderRequestId);
        dto.setFcmDeviceToken(fcmDeviceToken);
        return dto;
    }

    /**
     * Builds the auth returned by a login. It holds everything in the full Auth plus why an
     * identity provider could not be linked and a token for creating a PIN. Null in gives null
     * out.
     */
    public LoginAuth toLoginAuth(final AuthVO vo) {
        if (vo == null) {
            return null;
        }
        final LoginAuth auth = newAuth(LoginAuth.class, vo);
        fillAuth(auth, vo);
        auth.setIdentityProviderNotLinkReason(toIdentityProviderNotLinkReason(vo.getIdentityProviderNotLinkReason()));
        auth.setPinCreationToken(vo.getPinCreationToken());
        return auth;
    }

    /**
     * Describes how the client must enter a password. Only the concrete PasswordInputDTO can be
     * converted: any other implementation of the interface, or null, gives null. The common
     * password-type fields come from the passwords helper, and the input-specific parts are added
     * below.
     */
    public PasswordInput toPasswordInput(final IPasswordInputDTO iDto) {
        if (!(iDto instanceof PasswordInputDTO)) {
            return null;
        }
        final PasswordInputDTO dto = (PasswordInputDTO) iDto;
        final PasswordInput input = passwordsApiHelper.newPasswordType(PasswordInput.class, dto);
        // typeId keeps the password type's own id, because id may be replaced by the virtual
        // keyboard id just below.
        input.setTypeId(ApiHelper.toId(dto.getId()));
        final String virtualKeyboardId = dto.getInputId();
        // A non-blank input id means a virtual keyboard session. The same value is exposed as both
        // id and virtualKeyboardId, so clients reading either field get the keyboard to submit
        // against.
        if (StringHelper.isNotBlank(virtualKeyboardId)) {
            input.setId(virtualKeyboardId);
            input.setVirtualKeyboardId(virtualKeyboardId);
        }
        input.setDeviceAvailability(apiHelper.toAvailabilityEnum(dto.getDeviceAvailability()));
        input.setPinAvailability(apiHelper.toAvailabilityEnum(dto.getPinAvailability()));
        input.setPinInput(toPinInput(dto.getPinInput()));
        input.setInputMethod(toPasswordPasswordInputMethodEnum(dto.getInputMethod()));
        // Whether the user already has an active password or device, and whether confirmation is
        // asked once per session, are sent only to logged-in users. For guests they stay unset.
        if (!apiHelper.isGuest()) {
            input.setConfirmationPasswordOncePerSession(dto.isConfirmationPasswordOncePerSession());
            input.setHasActivePassword(dto.isHasActivePassword());
            input.setHasActiveDevice(dto.isHasActiveDevice());
        }
        // OTP send mediums matter only for OTP passwords. Mediums that do not convert are skipped.
        // For any other mode the list is set to null, so it is left out rather than sent empty.
        // For OTP mode, getOtpSendMediums is expected to be non-null.
        if (input.getMode() == PasswordModeEnum.OTP) {
            dto.getOtpSendMediums().stream()
                    .map(apiHelper::toSendMediumEnum)
                    .filter(Objects::nonNull)
                    .forEach(input.getOtpSendMediums()::add);
        } else {
            input.setOtpSendMediums(null);
        }
        // The keyboard layout is sent only for virtual keyboard input. For text boxes the buttons
        // list is nulled for the same reason as the OTP mediums above.
        if (input.getInputMethod() == PasswordInputMethodEnum.VIRTUAL_KEYBOARD) {
            input.setButtonsPerRow(dto.getButtonsPerRow());
            input.setNumberOfButtons(dto.getNumberOfButtons());
            dto.getButtons().stream()
                    .map(s -> StringHelper.split(s, dto.getSeparator()))
                    .filter(Objects::nonNull)
                    .forEach(input.getButtons()::add);
        } else {
            input.setButtons(null);
        }
        return input;
    }

    /**
     * Only the PIN length bounds go to the client. Null gives null.
     */
    public PinInput toPinInput(final PinInputDTO dto) {
        if (dto == null) {
            return null;
        }
        final PinInput pin = new PinInput();
        pin.setMinLength(dto.getMinLength());
        pin.setMaxLength(dto.getMaxLength());
        return pin;
    }

    /**
     * Converts a principal into its type reference and value. There is no null check, so vo must
     * be non-null.
     */
    public Principal toPrincipal(final PrincipalVO vo) {
        final Principal result = new Principal();
        result.setType(apiHelper.toReference(vo.getType()));
        result.setValue(vo.getValue());
        return result;
    }

    /**
     * Null-safe wrapper that builds a plain PrincipalType, with its kind worked out from the
     * internal name and nature.
     */
    public PrincipalType toPrincipalType(final PrincipalTypeVO vo) {
        if (vo == null) {
            return null;
        }
        return newPrincipalType(PrincipalType.class, vo);
    }

    /**
     * Builds a principal type as shown on an input form. Beyond the base type it adds the custom
     * field, the token type, a mask and example value, whether manual input is allowed, and the
     * kind. Null gives null.
     */
    public PrincipalTypeInput toPrincipalTypeInput(final PrincipalTypeInputVO vo) {
        if (vo == null) {
            return null;
        }
        final PrincipalTypeInput input = newPrincipalType(PrincipalTypeInput.class, vo);
        input.setCustomField(apiHelper.toCustomFieldDetailed(vo.getCustomField()));
        input.setTokenType(toTokenTypeEnum(vo.getTokenType()));
        // A token mask comes before an account number mask as the input mask; when neither is set,
        // mask stays null.
        input.setMask(ObjectHelper.<String> defaultValue(vo.getTokenMask(), vo.getAccountNumberMask()));
        input.setExample(vo.getMobilePhoneExample());
        // Only the mobile phone example is taken from the VO. For other types that have a mask, an
        // example is made from the mask itself, so a masked field always gets some sample value.
        if (input.getMask() != null && input.getExample() == null) {
            input.setExample(MaskHelper.getExample(input.getMask()));
        }
        // Manual input is first copied only for token-based principal types. The kind check below
        // then clears it for anything that is not a token.
        if (vo.getTokenType() != null) {
            input.setAllowManualInput(vo.isAllowManualInputOfValue());
        }
        input.setKind(toPrincipalTypeKind(vo.getInternalName(), vo.getNature()));
        // Clearing to null keeps allowManualInput out of every non-token kind. This matters for
        // built-in and custom-field types, where the flag has no meaning.
        if (input.getKind() != PrincipalTypeKind.TOKEN) {
            input.setAllowManualInput(null);
        }
        return input;
    }

    /**
     * Maps the API role back to the internal role for the four basic roles. The reverse of
     * toRoleEnum(Role) gives only ADMIN and OPERATOR, never the global, network, alias or
     * restricted variants. Null gives null.
     */
    public Role toRole(final RoleEnum role) {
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
     * Maps a group nature to the API role of its members. A group set has no single role, so it
     * gives null, as does null input.
     */
    public RoleEnum toRoleEnum(final BasicGroupNature groupNature) {
        if (groupNature != null) {
            switch (groupNature) {
                case ADMIN_GROUP:
                    return RoleEnum.ADMINISTRATOR;
                case BROKER_GROUP:
                    return RoleEnum.BROKER;
                case MEMBER_GROUP:
                    return RoleEnum.MEMBER;
                case GROUP_SET:
                    return null;
            }
        }
        return null;
    }

    /**
     * Collapses the detailed internal roles into the four API roles. Global and network admins
     * report as ADMINISTRATOR, and alias and restricted operators as OPERATOR. newAuth keeps the
     * finer detail in the separate systemAdministrator and aliasOperator flags.
     */
    public RoleEnum toRoleEnum(final Role role) {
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
     * Describes the current session: when it was created and expires, its timeout, how it was
     * started, and which trusted device and device PIN it is bound to. Null gives null.
     */
    public SessionPropertiesView toSessionPropertiesView(final SessionPropertiesVO vo) {
        if (vo == null) {
            return null;
        }
        final SessionPropertiesView view = new SessionPropertiesView();
        view.setCreatedAt(vo.getCreatedAt());
        view.setExpiresAt(vo.getExpiresAt());
        view.setExpirationInterval(apiHelper.toTimeInterval(vo.getExpirationInterval()));
        view.setSource(toSessionSourceEnum(vo.getSource()));
        view.setDevice(apiHelper.toReference(vo.getTrustedDevice()));
        view.setDevicePin(devicePinsApiHelper.toDevicePin(vo.getPin()));
        return view;
    }

    /**
     * The API's DEVICE source stands for a session opened through a trusted device, so it maps to
     * TRUSTED_DEVICE, and LOGIN maps to LOGIN. Null gives null.
     */
    public SessionSource toSessionSource(final SessionSourceEnum source) {
        if (source != null) {
            switch (source) {
                case LOGIN:
                    return SessionSource.LOGIN;
                case DEVICE:
                    return SessionSource.TRUSTED_DEVICE;
            }
        }
        return null;
    }

    /**
     * Inverse of toSessionSource: TRUSTED_DEVICE is shown to clients as DEVICE.
     */
    public SessionSourceEnum toSessionSourceEnum(final SessionSource source) {
        if (source != null) {
            switch (source) {
                case LOGIN:
                    return SessionSourceEnum.LOGIN;
                case TRUSTED_DEVICE:
                    return SessionSourceEnum.DEVICE;
            }
        }
        return null;
    }

    /**
     * Always returns a DTO, even for null params. In that case the source stays unset, so the
     * caller receives an empty change request rather than null.
     */
    public SetSessionPropertiesDTO toSetSessionPropertiesDTO(final SessionPropertiesEdit params) {
        final SetSessionPropertiesDTO dto = new SetSessionPropertiesDTO();
        if (params != null) {
            dto.setSource(toSessionSource(params.getSource()));
        }
        return dto;
    }

    /**
     * Maps each token type to the API value of the same name. Null gives null.
     */
    public TokenTypeEnum toTokenTypeEnum(final TokenType type) {
        if (type != null) {
            switch (type) {
                case NFC_DEVICE:
                    return TokenTypeEnum.NFC_DEVICE;
                case NFC_TAG:
                    return TokenTypeEnum.NFC_TAG;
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
     * Shared builder for PrincipalType and its input subtype. apiHelper fills the generic entity
     * fields, and the kind is derived here so that both public converters agree on it.
     */
    private <T extends PrincipalType> T newPrincipalType(final Class<T> type, final PrincipalTypeVO vo) {
        final T principalType = apiHelper.newEntity(type, vo);
        principalType.setKind(toPrincipalTypeKind(vo.getInternalName(), vo.getNature()));
        return principalType;
    }

    /**
     * Builds one account's permissions. The caller must pass a VO with a non-null account, because
     * the account type is read to relate every transfer type to it.
     */
    private AccountPermissions toAccountPermissions(final AccountPermissionsVO vo) {
        final AccountPermissions permissions = new AccountPermissions();
        permissions.setAccount(accountsApiHelper.toAccountWithCurrency(vo.getAccount()));
        permissions.setVisible(vo.isVisible());
        permissions.setViewStatus(vo.isViewStatus());

        final AccountTypeVO type = vo.getAccount().getType();
        // The account type is captured once and reused for all four payment lists, so each
        // transfer type is described relative to this same account.
        final Function<? super TransferTypeVO, ? extends RelatedTransferType> toRelated = tt -> accountsApiHelper.toRelatedTransferType(tt, type);

        // User and system payment lists are always present; a missing source just leaves them
        // empty.
        orEmpty(vo.getUserPayments()).stream()
                .map(toRelated)
                .filter(Objects::nonNull)
                .forEach(permissions.getUserPayments()::add);

        orEmpty(vo.getSystemPayments()).stream()
                .map(toRelated)
                .filter(Objects::nonNull)
                .forEach(permissions.getSystemPayments()::add);

        // Self and POS payments keep the gap between "not applicable" (null source, sent as null)
        // and "applicable but none allowed" (empty list).
        if (vo.getSelfPayments() != null) {
            vo.getSelfPayments().stream()
                    .map(toRelated)
                    .filter(Objects::nonNull)
                    .forEach(permissions.getSelfPayments()::add);
        } else {
            permissions.setSelfPayments(null);
        }

        if (vo.getPosPayments() != null) {
            vo.getPosPayments().stream()
                    .map(toRelated)
                    .filter(Objects::nonNull)
                    .forEach(permissions.getPosPayments()::add);
        } else {
            permissions.setPosPayments(null);
        }

        return permissions;
    }

    /**
     * Agreements only carry a view flag. Null gives null.
     */
    private AgreementsPermissions toAgreementsPermissions(final AgreementsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final AgreementsPermissions agreements = new AgreementsPermissions();
        agreements.setView(vo.isView());
        return agreements;
    }

    /**
     * Alerts are read from the user-alerts VO, and only the view flag is copied. Null gives null.
     */
    private AlertsPermissions toAlertsPermissions(final UserAlertsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final AlertsPermissions alerts = new AlertsPermissions();
        alerts.setView(vo.isView());
        return alerts;
    }

    /**
     * Copies the four actions on pending transaction authorizations: view, authorize, deny and
     * cancel. Null gives null.
     */
    private TransactionAuthorizationsPermissions toAuthorizationsPermissions(final TransactionAuthorizationsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final TransactionAuthorizationsPermissions authorizations = new TransactionAuthorizationsPermissions();
        authorizations.setView(vo.isView());
        authorizations.setAuthorize(vo.isAuthorize());
        authorizations.setDeny(vo.isDeny());
        authorizations.setCancel(vo.isCancel());
        return authorizations;
    }

    /**
     * Builds the banking part: the general search flags, per-account permissions, and the
     * permissions for payments, authorizations, scheduled and external payments, payment requests
     * and tickets. Null gives null.
     */
    private BankingPermissions toBankingPermissions(final BankingPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final BankingPermissions permissions = new BankingPermissions();
        permissions.setSearchUsersWithBalances(vo.isSearchUsersWithBalances());
        permissions.setSearchGeneralTransfers(vo.isSearchGeneralTransfers());
        permissions.setSearchGeneralAuthorizedPayments(vo.isSearchGeneralAuthorizedPayments());
        permissions.setSearchGeneralScheduledPayments(vo.isSearchGeneralScheduledPayments());
        permissions.setSearchGeneralExternalPayments(vo.isSearchGeneralExternalPayments());
        permissions.setSearchGeneralPaymentRequests(vo.isSearchGeneralPaymentRequests());
        permissions.setSearchGeneralBalanceLimits(vo.isSearchGeneralBalanceLimits());
        permissions.setSearchGeneralPaymentLimits(vo.isSearchGeneralPaymentLimits());

        // Each account goes through toAccountPermissions, and nulls are filtered out. Account
        // order follows the source list.
        orEmpty(vo.getAccounts()).stream()
                .map(this::toAccountPermissions)
                .filter(Objects::nonNull)
                .forEach(permissions.getAccounts()::add);

        permissions.setPayments(toPaymentsPermissions(vo.getPayments()));
        permissions.setAuthorizations(toAuthorizationsPermissions(vo.getAuthorizations()));
        permissions.setScheduledPayments(toScheduledPaymentsPermissions(vo.getScheduledPayments()));
        permissions.setExternalPayments(toExternalPaymentsPermissions(vo.getExternalPayments()));
        permissions.setPaymentRequests(toPaymentRequestsPermissions(vo.getPaymentRequests()));
        permissions.setTickets(toTicketsPermissions(vo.getTickets()));

        // Recurring payments share the scheduled payments permissions
        permissions.setRecurringPayments(permissions.getScheduledPayments());

        return permissions;
    }

    /**
     * Contacts permissions: whether contacts are enabled, and whether they have editable or
     * visible custom fields. Null gives null.
     */
    private ContactsPermissions toContactsPermissions(final ContactsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final ContactsPermissions contacts = new ContactsPermissions();
        contacts.setEnable(vo.isEnable());
        contacts.setHasEditableFields(vo.isHasEditableFields());
        contacts.setHasVisibleFields(vo.isHasVisibleFields());
        return contacts;
    }

    /**
     * Shared document categories are sent as references. Individual documents are a single flag.
     * Null gives null.
     */
    private DocumentsPermissions toDocumentsPermissions(final DocumentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final DocumentsPermissions documents = new DocumentsPermissions();
        documents.setViewIndividual(vo.isViewIndividual());
        orEmpty(vo.getViewShared())
                .stream()
                .map(apiHelper::toReference)
                .forEach(documents.getViewShared()::add);
        return documents;
    }

    private ExternalPaymentsPermissions toExternalPaymentsPermissions(final ExternalPaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final ExternalPaymentsPermissions externalPayments = new ExternalPaymentsPermissions();
        externalPayments.setView(vo.isView());
        return externalPayments;
    }

    /**
     * Maps why an identity provider was not linked at login. A global admin logging in through a
     * network-level provider is reported under the API's "global user, network IdP ignored" value.
     * Null gives null.
     */
    private IdentityProviderNotLinkReasonEnum toIdentityProviderNotLinkReason(final IdentityProviderNotLinkReason reason) {
        if (reason != null) {
            switch (reason) {
                case GLOBAL_ADMIN_NETWORK_IDP:
                    return IdentityProviderNotLinkReasonEnum.GLOBAL_USER_NETWORK_IDP_IGNORED;
                case UNSUPPORTED_PRINCIPAL_TYPE:
                    return IdentityProviderNotLinkReasonEnum.UNSUPPORTED_PRINCIPAL_TYPE;
                case USER_DISABLED:
                    return IdentityProviderNotLinkReasonEnum.USER_DISABLED;
            }
        }
        return null;
    }

    private IdentityProvidersPermissions toIdentityProvidersPermissions(final IdentityProvidersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final IdentityProvidersPermissions identityProviders = new IdentityProvidersPermissions();
        identityProviders.setEnabled(vo.isEnabled());
        return identityProviders;
    }

    /**
     * Lists the system image categories the user can view. Each one is flagged editable when the
     * same category also appears in the manage list, which is matched by the element type's
     * equals. A category that can be managed but not viewed is not listed.
     */
    private ImagesPermissions toImagesPermissions(final ImagesPermissionsVO images) {
        if (images == null) {
            return null;
        }
        final ImagesPermissions result = new ImagesPermissions();
        result.setMyCustom(images.isMyCustom());
        orEmpty(images.getViewCategories())
                .stream()
                .map(vo -> {
                    final SystemImageCategoryPermissions cat = new SystemImageCategoryPermissions();
                    cat.setCategory(apiHelper.toReference(vo));
                    cat.setCanEdit(images.getManageCategories().contains(vo));
                    return cat;
                })
                .forEach(result.getSystemCategories()::add);
        return result;
    }

    /**
     * Builds the marketplace permissions. The view flags for other users' simple ads and webshops
     * are always filled. A guest (null loggedUser) gets no own-ads sections and none of the
     * manage, pending or purchase flags. Null vo gives null.
     */
    private MarketplacePermissions toMarketplacePermissions(final BasicUserVO loggedUser, final MarketplacePermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final MarketplacePermissions marketplace = new MarketplacePermissions();

        final UserBaseAdPermissions userSimple = new UserBaseAdPermissions();
        final UserBaseAdPermissions userWebshop = new UserBaseAdPermissions();
        marketplace.setUserSimple(userSimple);
        marketplace.setUserWebshop(userWebshop);
        userSimple.setView(vo.isViewAdvertisement());
        userWebshop.setView(vo.isViewWebshop());
        // Search is offered when at least one of the two ad kinds is viewable. For example, with
        // view ads false and view webshop true, search is true.
        marketplace.setSearch(vo.isViewAdvertisement() || vo.isViewWebshop());
        marketplace.setViewAdvertisements(vo.isViewAdvertisement());
        marketplace.setViewWebshop(vo.isViewWebshop());

        // Everything in this block concerns the logged-in user's own ads or acting on other users'
        // ads, so it is skipped for guests.
        if (loggedUser != null) {
            final MyMarketplacePermissions mySimple = new MyMarketplacePermissions();
            marketplace.setMySimple(mySimple);
            final MyMarketplacePermissions myWebshop = new MyMarketplacePermissions();
            marketplace.setMyWebshop(myWebshop);
            mySimple.setEnable(vo.isAdvertisementEnabled());
            mySimple.setManage(vo.isManageAdvertisement());
            mySimple.setQuestions(vo.isAdvertisementQuestions());
            myWebshop.setEnable(vo.isWebshopEnabled());
            myWebshop.setManage(vo.isManageWebshop());
            myWebshop.setQuestions(vo.isWebshopQuestions());
            userSimple.setManage(vo.isManageUserAdvertisement());
            userSimple.setManagePending(vo.isManageUserPendingAdvertisement());
            userSimple.setViewPending(vo.isViewUserPendingAdvertisement());
            // Simple advertisements cannot be bought, so their purchase flag is fixed to false.
            // Only webshop purchase follows the VO.
            userSimple.setPurchase(false);
            userWebshop.setManage(vo.isManageUserWebshop());
            userWebshop.setManagePending(vo.isManageUserPendingWebshop());
            userWebshop.setViewPending(vo.isViewUserPendingWebshop());
            userWebshop.setPurchase(vo.isPurchase());

            // These top-level flags repeat the simple-ad and purchase values for clients that read
            // the flat fields rather than the nested ones.
            marketplace.setOwnAdvertisements(vo.isAdvertisementEnabled());
            marketplace.setManageOwnAdvertisements(vo.isManageAdvertisement());
            marketplace.setPurchase(vo.isPurchase());
            marketplace.setInterests(vo.isInterests());
            marketplace.setQuestions(vo.isAdvertisementQuestions());
        }
        return marketplace;
    }

    /**
     * Notification settings only carry an enable flag. Null gives null.
     */
    private NotificationSettingsPermissions toNotificationSettingsPermissions(final NotificationSettingsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final NotificationSettingsPermissions notificationSettings = new NotificationSettingsPermissions();
        notificationSettings.setEnable(vo.isEnable());
        return notificationSettings;
    }

    private NotificationsPermissions toNotificationsPermissions(final NotificationsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final NotificationsPermissions notifications = new NotificationsPermissions();
        notifications.setEnable(vo.isEnable());
        return notifications;
    }

    /**
     * One custom operation and whether the user may run it. The operation itself is converted by
     * the operations helper. Null gives null.
     */
    private OperationPermissions toOperationPermissions(final OperationPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final OperationPermissions operation = new OperationPermissions();
        operation.setOperation(operationsApiHelper.toOperation(vo.getOperation()));
        operation.setRun(vo.isRun());
        return operation;
    }

    /**
     * The user operations list is always present. The system list follows the same
     * null-versus-empty rule as the self and POS payments in toAccountPermissions.
     */
    private OperationsPermissions toOperationsPermissions(final OperationsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final OperationsPermissions operations = new OperationsPermissions();

        orEmpty(vo.getUser()).stream()
                .map(this::toOperationPermissions)
                .filter(Objects::nonNull)
                .forEach(operations.getUser()::add);

        if (vo.getSystem() != null) {
            vo.getSystem().stream()
                    .map(this::toOperationPermissions)
                    .filter(Objects::nonNull)
                    .forEach(operations.getSystem()::add);
        } else {
            operations.setSystem(null);
        }

        return operations;
    }

    /**
     * Operator management flags: enabled, manage operators and manage operator groups. Null gives
     * null.
     */
    private OperatorsPermissions toOperatorsPermissions(final OperatorsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final OperatorsPermissions operators = new OperatorsPermissions();
        operators.setEnable(vo.isEnable());
        operators.setManageOperators(vo.isManageOperators());
        operators.setManageGroups(vo.isManageGroups());
        return operators;
    }

    /**
     * Maps the password input method by name. Any other value, or null, gives null, which the
     * VIRTUAL_KEYBOARD check in toPasswordInput treats as a text box.
     */
    private PasswordInputMethodEnum toPasswordPasswordInputMethodEnum(final PasswordInputMethod inputMethod) {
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
     * Actions on one password type: change, enable, reset and unblock, plus the type itself from
     * the passwords helper. Null gives null.
     */
    private PasswordPermissions toPasswordPermissions(final PasswordPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PasswordPermissions password = new PasswordPermissions();
        password.setType(passwordsApiHelper.toPasswordType(vo.getType()));
        password.setChange(vo.isChange());
        password.setEnable(vo.isEnable());
        password.setReset(vo.isReset());
        password.setUnblock(vo.isUnblock());
        return password;
    }

    /**
     * Adds the per-type password permissions, in source order, under a single manage flag. Null
     * gives null.
     */
    private PasswordsPermissions toPasswordsPermissions(final PasswordsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PasswordsPermissions passwords = new PasswordsPermissions();
        passwords.setManage(vo.isManage());
        orEmpty(vo.getPasswords()).stream()
                .map(this::toPasswordPermissions)
                .filter(Objects::nonNull)
                .forEach(passwords.getPasswords()::add);
        return passwords;
    }

    /**
     * Payment feedbacks are built from the same references VO type as general references. It is
     * fed the transaction feedbacks VO, while toReferencesPermissions gets the references one.
     * Null gives null.
     */
    private PaymentFeedbacksPermissions toPaymentFeedbacksPermissions(final ReferencesPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PaymentFeedbacksPermissions feedbacks = new PaymentFeedbacksPermissions();
        feedbacks.setGive(vo.isGive());
        feedbacks.setReceive(vo.isReceive());
        feedbacks.setView(vo.isView());
        return feedbacks;
    }

    /**
     * Copies each payment request action one to one. Null gives null.
     */
    private PaymentRequestsPermissions toPaymentRequestsPermissions(final PaymentRequestsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PaymentRequestsPermissions paymentRequests = new PaymentRequestsPermissions();
        paymentRequests.setView(vo.isView());
        paymentRequests.setSendToSystem(vo.isSendToSystem());
        paymentRequests.setSendToUser(vo.isSendToUser());
        paymentRequests.setAccept(vo.isAccept());
        paymentRequests.setReject(vo.isReject());
        paymentRequests.setCancel(vo.isCancel());
        paymentRequests.setReschedule(vo.isReschedule());
        paymentRequests.setChangeExpiration(vo.isChangeExpiration());
        return paymentRequests;
    }

    /**
     * Which kinds of payment may be made: to users, to system, to self, and at a point of sale.
     * Null gives null.
     */
    private PaymentsPermissions toPaymentsPermissions(final PaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PaymentsPermissions payments = new PaymentsPermissions();
        payments.setUser(vo.isUser());
        payments.setSystem(vo.isSystem());
        payments.setSelf(vo.isSelf());
        payments.setPos(vo.isPos());
        return payments;
    }

    /**
     * Root of the permission tree. Each area is converted on its own and may come out null when
     * its VO is absent. The logged-in user is threaded only to the users and marketplace
     * converters, which hide user-only flags from guests. Null vo gives null.
     */
    private Permissions toPermissions(final BasicUserVO loggedUser, final PermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final Permissions permissions = new Permissions();
        permissions.setUsers(toUsersPermissions(loggedUser, vo.getUsers()));
        permissions.setMyProfile(toUserProfilePermissions(vo.getMyProfile()));
        permissions.setOperators(toOperatorsPermissions(vo.getOperators()));
        permissions.setMarketplace(toMarketplacePermissions(loggedUser, vo.getMarketplace()));
        permissions.setBanking(toBankingPermissions(vo.getBanking()));
        permissions.setPasswords(toPasswordsPermissions(vo.getPasswords()));
        permissions.setRecords(toRecordsPermissions(vo.getRecords()));
        permissions.setOperations(toOperationsPermissions(vo.getOperations()));
        permissions.setWizards(toWizardsPermissions(vo.getWizards()));
        permissions.setContacts(toContactsPermissions(vo.getContacts()));
        permissions.setNotifications(toNotificationsPermissions(vo.getNotifications()));
        permissions.setNotificationSettings(toNotificationSettingsPermissions(vo.getNotificationSettings()));
        permissions.setTokens(toTokensPermissions(vo.getTokens()));
        // The API calls them sessions, while the VO calls them connected users.
        permissions.setSessions(toSessionsPermissions(vo.getConnectedUsers()));
        permissions.setIdentityProviders(toIdentityProvidersPermissions(vo.getIdentityProviders()));
        permissions.setAlerts(toAlertsPermissions(vo.getUserAlerts()));
        permissions.setVouchers(toVouchersPermissions(vo.getVouchers()));
        permissions.setPrivacySettings(toPrivacySettingsPermissions(vo.getPrivacySettings()));
        permissions.setAgreements(toAgreementsPermissions(vo.getAgreements()));
        permissions.setImages(toImagesPermissions(vo.getImages()));
        permissions.setDocuments(toDocumentsPermissions(vo.getDocuments()));
        permissions.setReferences(toReferencesPermissions(vo.getReferences()));
        // Payment feedbacks come from the transaction feedbacks VO.
        permissions.setPaymentFeedbacks(toPaymentFeedbacksPermissions(vo.getTransactionFeedbacks()));
        return permissions;
    }

    /**
     * Derives the API kind from a principal type's nature. Built-in types also need the internal
     * name to tell account number, email, mobile phone, username and trusted device apart. Both
     * token natures collapse to TOKEN. An unknown built-in name, or a null nature, gives null.
     */
    private PrincipalTypeKind toPrincipalTypeKind(final String internalName, final PrincipalTypeNature nature) {
        if (nature != null) {
            switch (nature) {
                case BUILT_IN: {
                    // A built-in type whose internal name matches no known built-in leaves the
                    // inner switch without returning, and the break then falls through to the
                    // final null.
                    final ExistingBuiltInPrincipalType builtIn = ExistingBuiltInPrincipalType.getByInternalName(internalName);
                    if (builtIn != null) {
                        switch (builtIn) {
                            case ACCOUNT_NUMBER:
                                return PrincipalTypeKind.ACCOUNT_NUMBER;
                            case EMAIL:
                                return PrincipalTypeKind.EMAIL;
                            case MOBILE_PHONE:
                                return PrincipalTypeKind.MOBILE_PHONE;
                            case USERNAME:
                                return PrincipalTypeKind.USERNAME;
                            case TRUSTED_DEVICE:
                                return PrincipalTypeKind.TRUSTED_DEVICE;
                        }
                    }
                    break;
                }
                case ACCESS_CLIENT:
                    return PrincipalTypeKind.ACCESS_CLIENT;
                case CUSTOM_FIELD:
                    return PrincipalTypeKind.CUSTOM_FIELD;
                case TOKEN:
                case NFC_TOKEN:
                    return PrincipalTypeKind.TOKEN;
            }
        }
        return null;
    }

    private PrivacySettingsPermissions toPrivacySettingsPermissions(final PrivacySettingsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PrivacySettingsPermissions privacySettings = new PrivacySettingsPermissions();
        privacySettings.setView(vo.isView());
        privacySettings.setManage(vo.isManage());
        return privacySettings;
    }

    /**
     * Permissions on one record type. Edit and update carry the same value, and so do
     * singleRecordId and singleId, so clients reading either name of each pair see the same
     * answer. Null gives null.
     */
    private RecordPermissions toRecordPermissions(final RecordPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final RecordPermissions record = new RecordPermissions();
        record.setType(recordsApiHelper.toRecordType(vo.getType()));
        record.setCreate(vo.isCreate());
        record.setEdit(vo.isUpdate());
        record.setUpdate(record.getEdit());
        record.setRemove(vo.isRemove());
        // The single record id is converted once and then reused for the second field, so the two
        // ids cannot disagree.
        record.setSingleRecordId(ApiHelper.toId(vo.getSingleId()));
        record.setSingleId(record.getSingleRecordId());
        return record;
    }

    /**
     * The user records list is always present. The user-management and system lists follow the
     * null-versus-empty rule seen in toOperationsPermissions.
     */
    private RecordsPermissions toRecordsPermissions(final RecordsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final RecordsPermissions records = new RecordsPermissions();

        orEmpty(vo.getUser())
                .stream()
                .map(this::toRecordPermissions)
                .filter(Objects::nonNull)
                .forEach(records.getUser()::add);

        if (vo.getUserManagement() != null) {
            vo.getUserManagement().stream()
                    .map(this::toRecordPermissions)
                    .filter(Objects::nonNull)
                    .forEach(records.getUserManagement()::add);
        } else {
            records.setUserManagement(null);
        }

        if (vo.getSystem() != null) {
            vo.getSystem().stream()
                    .map(this::toRecordPermissions)
                    .filter(Objects::nonNull)
                    .forEach(records.getSystem()::add);
        } else {
            records.setSystem(null);
        }

        return records;
    }

    /**
     * References permissions: give, receive and view. Null gives null.
     */
    private ReferencesPermissions toReferencesPermissions(final ReferencesPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final ReferencesPermissions references = new ReferencesPermissions();
        references.setGive(vo.isGive());
        references.setReceive(vo.isReceive());
        references.setView(vo.isView());
        return references;
    }

    /**
     * Checks the roles in a fixed order, ADMIN, BROKER, OPERATOR, MEMBER, and returns the first
     * that is present. A set with none of these four, for example one holding only GLOBAL_ADMIN,
     * gives null. roles must be non-null, which newAuth ensures with orEmpty.
     */
    private RoleEnum toRole(final Collection<Role> roles) {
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
     * Actions on scheduled payments: view, block, unblock, cancel, settle and process.
     * toBankingPermissions reuses the same object for recurring payments. Null gives null.
     */
    private ScheduledPaymentsPermissions toScheduledPaymentsPermissions(final ScheduledPaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final ScheduledPaymentsPermissions scheduledPayments = new ScheduledPaymentsPermissions();
        scheduledPayments.setView(vo.isView());
        scheduledPayments.setBlock(vo.isBlock());
        scheduledPayments.setUnblock(vo.isUnblock());
        scheduledPayments.setCancel(vo.isCancel());
        scheduledPayments.setSettle(vo.isSettle());
        scheduledPayments.setProcess(vo.isProcess());
        return scheduledPayments;
    }

    /**
     * The VO's manage flag is exposed as the right to disconnect sessions. Login and view are
     * copied as they are. Null gives null.
     */
    private SessionsPermissions toSessionsPermissions(final ConnectedUsersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final SessionsPermissions sessions = new SessionsPermissions();
        sessions.setDisconnect(vo.isManage());
        sessions.setLogin(vo.isLogin());
        sessions.setView(vo.isView());
        return sessions;
    }

    /**
     * Ticket actions: view, create, cancel and approve. Null gives null.
     */
    private TicketsPermissions toTicketsPermissions(final TicketsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final TicketsPermissions tickets = new TicketsPermissions();
        tickets.setView(vo.isView());
        tickets.setCreate(vo.isCreate());
        tickets.setCancel(vo.isCancel());
        tickets.setApprove(vo.isApprove());
        return tickets;
    }

    /**
     * Builds token permissions and then derives a per-type NFC summary from them. The own and
     * other-users lists come first, because the summary below is read from the converted lists,
     * not from the VO. Null gives null.
     */
    private TokensPermissions toTokensPermissions(final TokensPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final TokensPermissions tokens = new TokensPermissions();
        orEmpty(vo.getMy())
                .stream()
                .map(tokensApiHelper::toTokenPermissions)
                .forEach(tokens.getMy()::add);
        orEmpty(vo.getUser())
                .stream()
                .map(tokensApiHelper::toTokenPermissions)
                .forEach(tokens.getUser()::add);
        // Token types the user may personalize for members, converted to API token types. They are
        // used below to set the personalizeAsMember flag.
        orEmpty(vo.getPersonalizeNfcTokensAsMember())
                .stream()
                .map(tokensApiHelper::toTokenType)
                .forEach(tokens.getPersonalizeNfcTokensAsMember()::add);

        // Keyed by token type so that each NFC type gets exactly one entry, however many of the
        // lists mention it.
        final Map<Entity, NfcTokenPermissions> nfc = new HashMap<>();
        // A fresh entry starts with all three NFC actions false. computeIfAbsent calls this
        // factory only for the first time a type is met.
        final Function<Entity, NfcTokenPermissions> getNfcPermissions = type -> {
            final NfcTokenPermissions nfcPerm = new NfcTokenPermissions();
            nfcPerm.setType(ClassHelper.convert(type, EntityReference.class));
            nfcPerm.setInitialize(false);
            nfcPerm.setPersonalize(false);
            nfcPerm.setPersonalizeAsMember(false);
            return nfcPerm;
        };
        final Consumer<TokenPermissions> collectNfc = p -> {
            final org.alnovel.server.rest.model.TokenType type = p.getType();
            // Only NFC-tag token types feed the summary. Create permission turns into initialize,
            // and activate turns into personalize. A true value in either the own or the
            // other-users list is enough, and a later false never resets it.
            if (type.getPhysicalType() == PhysicalTokenTypeEnum.NFC_TAG) {
                final NfcTokenPermissions nfcPerm = nfc.computeIfAbsent(type, getNfcPermissions);
                if (Boolean.TRUE.equals(p.getCreate())) {
                    nfcPerm.setInitialize(true);
                }
                if (Boolean.TRUE.equals(p.getActivate())) {
                    nfcPerm.setPersonalize(true);
                }
            }
        };
        tokens.getMy().forEach(collectNfc);
        tokens.getUser().forEach(collectNfc);
        // Every type in the personalize-as-member list gets an entry, even if it is absent from
        // both permission lists, and that entry is flagged personalizeAsMember.
        tokens.getPersonalizeNfcTokensAsMember().forEach((type) -> {
            nfc.computeIfAbsent(type, getNfcPermissions).setPersonalizeAsMember(true);
        });

        // HashMap order is not stable, so the entries are sorted by type name before being added,
        // which gives clients a repeatable order.
        nfc.values().stream()
                .sorted(comparing(p -> p.getType().getName()))
                .forEach(tokens.getNfc()::add);
        return tokens;
    }

    /**
     * Profile editing permissions. The per-item limits and availability are filled only when the
     * matching manage flag is on, so an unmanaged item leaves its max and availability unset.
     */
    private UserProfilePermissions toUserProfilePermissions(final ProfilePermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final UserProfilePermissions profile = new UserProfilePermissions();
        profile.setEditProfile(vo.isEditProfile());
        profile.setManagePhones(vo.isManagePhones());
        profile.setManageAddresses(vo.isManageAddresses());
        profile.setManageContactInfos(vo.isManageContactInfos());
        profile.setManageImages(vo.isManageImages());

        if (vo.isManageAddresses()) {
            profile.setMaxAddresses(vo.getMaxAddresses());
            // Availability comes from whether any item is allowed (max greater than zero) and
            // whether one is required. For example, maxAddresses 2 with address required passes
            // (true, true).
            profile.setAddressAvailability(apiHelper.toAvailability(vo.getMaxAddresses() > 0, vo.isAddressRequired()));
        }

        if (vo.isManagePhones()) {
            profile.setMaxLandLines(vo.getMaxLandlines());
            // Land lines and mobiles both depend on the single manage-phones flag, and each uses
            // its own limit and required flag.
            profile.setLandLineAvailability(apiHelper.toAvailability(vo.getMaxLandlines() > 0, vo.isLandLineRequired()));
            profile.setMaxMobiles(vo.getMaxMobiles());
            profile.setMobileAvailability(apiHelper.toAvailability(vo.getMaxMobiles() > 0, vo.isMobileRequired()));
        }

        if (vo.isManageImages()) {
            profile.setMaxImages(vo.getMaxProfileImages());
            // Profile images and contact infos are never required, so the second argument is fixed
            // to false.
            profile.setProfileImageAvailability(apiHelper.toAvailability(vo.getMaxProfileImages() > 0, false));
        }

        if (vo.isManageContactInfos()) {
            profile.setMaxContactInfos(vo.getMaxContactInfos());
            profile.setContactInfoAvailability(apiHelper.toAvailability(vo.getMaxContactInfos() > 0, false));
        }

        return profile;
    }

    /**
     * Search, profile viewing and map access are always copied. The rights to register new admins,
     * brokers or members are filled only for a logged-in user. Null vo gives null.
     */
    private UsersPermissions toUsersPermissions(final BasicUserVO loggedUser, final UsersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final UsersPermissions permissions = new UsersPermissions();
        permissions.setSearch(vo.isSearch());
        permissions.setViewProfile(vo.isViewProfile());
        permissions.setMap(vo.isMap());
        if (loggedUser != null) {
            permissions.setRegisterAsAdmin(vo.isRegisterAsAdmin());
            permissions.setRegisterAsBroker(vo.isRegisterAsBroker());
            permissions.setRegisterAsMember(vo.isRegisterAsMember());
        }
        return permissions;
    }

    /**
     * Maps every flag on one voucher configuration, together with the configuration itself. There
     * is no null check, so each list element must be non-null.
     */
    private VoucherPermissions toVoucherPermissions(final VoucherPermissionsVO vo) {
        final VoucherPermissions vPerm = new VoucherPermissions();
        vPerm.setConfiguration(vouchersApiHelper.toVoucherConfiguration(vo.getConfiguration()));
        vPerm.setBuy(vo.isBuy());
        vPerm.setRedeem(vo.isRedeem());
        vPerm.setCancel(vo.isCancel());
        vPerm.setChangeExpirationDate(vo.isChangeExpirationDate());
        vPerm.setRefund(vo.isRefund());
        vPerm.setGenerate(vo.isGenerate());
        vPerm.setView(vo.isView());
        vPerm.setViewBought(vo.isViewBought());
        vPerm.setViewRedeemed(vo.isViewRedeemed());
        vPerm.setEnabled(vo.isEnabled());
        return vPerm;
    }

    private VouchersPermissions toVouchersPermissions(final VouchersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final VouchersPermissions vouchers = new VouchersPermissions();

        // Only configurations the user can use (enabled) or at least view are kept, and the others
        // are dropped from the list. This relies on both getters returning non-null values after
        // the mapping above.
        orEmpty(vo.getVouchers()).stream()
                .map(this::toVoucherPermissions)
                .filter(p -> p.getEnabled() || p.getView())
                .forEach(vouchers.getVouchers()::add);

        return vouchers;
    }

    /**
     * One wizard and whether the user may run it. Null gives null.
     */
    private WizardPermissions toWizardPermissions(final WizardPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final WizardPermissions operation = new WizardPermissions();
        operation.setWizard(wizardsApiHelper.toWizard(vo.getWizard()));
        operation.setRun(vo.isRun());
        return operation;
    }

    /**
     * The own and system wizard lists are always present, and entries that convert to null are
     * skipped. Unlike operations and records, a missing system list comes out empty rather than
     * null. Null vo gives null.
     */
    private WizardsPermissions toWizardsPermissions(final WizardsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final WizardsPermissions permissions = new WizardsPermissions();
        orEmpty(vo.getMy()).stream()
                .map(this::toWizardPermissions)
                .filter(Objects::nonNull)
                .forEach(permissions.getMy()::add);
        orEmpty(vo.getSystem()).stream()
                .map(this::toWizardPermissions)
                .filter(Objects::nonNull)
                .forEach(permissions.getSystem()::add);
        return permissions;
    }
}
