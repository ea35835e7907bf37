/*
 * Serves the OIDC consent page and its JSON endpoints. The page route resolves a locator to
 * consent data through OidcService, flattens it into an OidcDataForConsent, and embeds it as JSON
 * in the "consent" view together with the consent translations. The approve and deny endpoints
 * take the same locator; OidcService's result is mapped to an OidcAuthorizeResult and returned as
 * JSON with status 200. Login, blocked-address and validation exceptions become 401, 403 or 422
 * responses, and handleError wraps other errors as a JSON 500. The data and translations endpoints
 * answer only in development mode.
 */
package org.alnovel.server.consent;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ConsentData;
import org.alnovel.server.model.access.oidc.ConsentParams;
import org.alnovel.server.model.access.oidc.ConsentTheme;
import org.alnovel.server.model.access.oidc.OpenidConfiguration;
import org.alnovel.server.pay.PayController;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.ImagesApiHelper;
import org.alnovel.server.rest.helpers.OidcApiHelper;
import org.alnovel.server.rest.model.OidcAuthorizeResult;
import org.alnovel.server.spring.AngularAppController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.server.utils.TranslationMapping;
import org.alnovel.server.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.services.access.OidcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ConsentController extends AngularAppController {

    public static final Logger LOG = LogManager.getLogger(PayController.class);

    /**
     * Resolves locators to consent data and carries out the approve and deny decisions.
     */
    @Autowired
    private OidcService oidcService;
    /**
     * Maps each AuthorizeResponse from the service to the OidcAuthorizeResult sent back to the
     * page.
     */
    @Autowired
    private OidcApiHelper oidcApiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    @Autowired
    private ApiHelper apiHelper;

    /**
     * Takes the locator from the path and the credentials as request parameters, and returns
     * OidcService.approve's answer as JSON with status 200. A LoginException,
     * RemoteAddressBlockedException or ValidationException thrown here is answered by the handlers
     * below instead.
     */
    @RequestMapping(path = "approve/{locator}", method = RequestMethod.POST)
    public ResponseEntity<OidcAuthorizeResult> approve(@PathVariable("locator") String locator, @RequestParam("user") String user, @RequestParam("password") String password) {
        ConsentParams params = new ConsentParams();
        params.setLocator(locator);
        // Both values are URL-decoded once more on top of the container's own parameter decoding,
        // so a literal sequence such as %41 in a password reaches the service as A.
        params.setUser(StringHelper.decodeURIComponent(user));
        params.setPassword(StringHelper.decodeURIComponent(password));

        AuthorizeResponse response = oidcService.approve(params);
        OidcAuthorizeResult result = oidcApiHelper.toOidcAuthorizeResult(response);
        return ok(result);
    }

    @RequestMapping(path = "deny/{locator}", method = RequestMethod.POST)
    public ResponseEntity<OidcAuthorizeResult> deny(@PathVariable("locator") String locator) {
        // Denying takes no credentials, only the locator.
        AuthorizeResponse response = oidcService.deny(locator);
        OidcAuthorizeResult result = oidcApiHelper.toOidcAuthorizeResult(response);
        return ok(result);
    }

    @RequestMapping(path = "openid-configuration")
    public ResponseEntity<OpenidConfiguration> getConfiguration() {
        // Unlike getData and translations, this has no development-mode check.
        return ok(oidcService.getOpenidConfiguration());
    }

    @RequestMapping("data/{locator}")
    public ResponseEntity<OidcDataForConsent> getData(@PathVariable("locator") String locator) throws IOException, ServletException {
        // Only available in development mode
        if (!alnovelProperties.isDevelopment()) {
            throw new EntityNotFoundException();
        }
        // Returns the same OidcDataForConsent that index embeds in the page, so the data can be
        // fetched on its own in development.
        ConsentData consentData = oidcService.getConsentData(locator);
        OidcDataForConsent result = toOidcDataForConsent(consentData);
        return ok(result);
    }

    @PostConstruct
    @Override
    public void initialize() {
        // Points the inherited tempDir at an oidc subfolder of the configured temp directory; as a
        // @PostConstruct method it runs after injection, so alnovelProperties is already set.
        tempDir = new File(alnovelProperties.getTempDir(), "oidc");
    }

    /**
     * Thrown by the API when authentication fails
     */
    @ExceptionHandler(LoginException.class)
    public ResponseEntity<Object> loginException(LoginException e) {
        PasswordStatus status = e.getPasswordStatus();
        // Either of the two blocked password states counts as blocked.
        boolean blocked = ObjectHelper.isOneOf(status, PasswordStatus.TEMPORARILY_BLOCKED, PasswordStatus.INDEFINITELY_BLOCKED);
        // A missing user status does not count as inactive, so wrong credentials with no user
        // status give 401, while a user whose status is anything but ACTIVE gives 403.
        boolean inactiveUser = e.getUserStatus() != null && e.getUserStatus() != UserStatus.ACTIVE;
        if (blocked || inactiveUser) {
            // The user is blocked
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        } else {
            // Invalid username / password
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
        }
    }

    /**
     * Thrown by the API when the remote address is blocked
     */
    @ExceptionHandler(RemoteAddressBlockedException.class)
    public ResponseEntity<Void> remoteAddressBlockedException() {
        return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
    }

    /**
     * Only available in development mode
     */
    @RequestMapping("/translations.json")
    @ResponseBody
    public Map<String, String> translations() {
        if (!alnovelProperties.isDevelopment()) {
            throw new EntityNotFoundException();
        }
        return getTranslations();
    }

    @ExceptionHandler(ValidationException.class)
    public ResponseEntity<String> validationException(ValidationException e) {
        // Only the first error is sent; with no validation attached the 422 body is null.
        String message = e.getValidation() == null ? null : e.getValidation().getFirstError();
        // The charset is added to the plain-text type so non-ASCII messages are declared as UTF-8.
        return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY).contentType(MediaType.valueOf(MediaType.TEXT_PLAIN_VALUE + "; charset=UTF-8")).body(message);
    }

    @Override
    protected String getAppId() {
        return "consent";
    }

    @Override
    protected Object handleError(Exception error) throws IOException {
        // The error is wrapped by the web-rpc helper with this controller's JSON mapper, so
        // consent errors share the web-rpc error shape.
        Object wrapped = WebRpcContentHandlerImpl.wrapError(error, jsonConverter.getObjectMapper());
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(wrapped);
    }

    @Override
    protected ModelAndView index(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // The locator is whatever follows /consent/ in the request URI; for /consent/ab12 it is
        // ab12.
        String locator = StringHelper.removeStart(request.getRequestURI(), "/consent/");
        // The request is handled as a guest, and the response is marked not cacheable before any
        // consent data is loaded.
        ServletHelper.forceGuest(request);
        ServletHelper.setNoCache(response);

        ConsentData consentData = oidcService.getConsentData(locator);
        OidcDataForConsent dataForConsent = toOidcDataForConsent(consentData);
        // Data and translations are serialized to JSON strings so the view can embed them as they
        // are.
        String dataAsJson = jsonConverter.writeValueAsString(dataForConsent);

        RequestData requestData = ServletHelper.getRequestData();
        Map<String, String> translations = getTranslations();
        String translationsAsJson = jsonConverter.writeValueAsString(translations);

        // rootUrl ends in /consent/, the same prefix stripped from the URI above.
        return new ModelAndView("consent").addObject("rootUrl", requestData.getBaseUrl() + "/consent/").addObject("data", dataAsJson).addObject("cacheKey", consentData.getResourceCacheKey()).addObject("translations", translationsAsJson);
    }

    @Override
    protected boolean useAppStyle() {
        return false;
    }

    private Map<String, String> getTranslations() {
        // Only OIDC consent messages are loaded; keys are returned in their short form, and keys
        // without a translation are left out.
        TranslationsData translationsData = internalTranslationMessageService.getBySubmodules(CollectionHelper.asSet(new Submodule[] { AccessSubmodule.OIDC_CONSENT }));
        Map<String, String> rawTranslations = translationsData.getTranslations();
        // The null filter is needed because Collectors.toMap rejects null values; toMap also
        // throws if two message keys share one short key.
        return TranslationMapping.getBySubmodule(AccessSubmodule.OIDC_CONSENT).stream()
                .filter(k -> rawTranslations.get(k.fullKey()) != null)
                .collect(Collectors.toMap(MessageKey::key, k -> rawTranslations.get(k.fullKey())));
    }

    /**
     * Every successful JSON response here goes through this helper: status 200 with an
     * application/json content type.
     */
    private <T> ResponseEntity<T> ok(T body) {
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON).body(body);
    }

    private OidcClient toOidcClient(OidcClientDTO src) {
        // src is dereferenced, so it must not be null; after newEntity builds the client from it,
        // the remaining details are copied one by one, and the image is converted by the images
        // helper.
        OidcClient dest = apiHelper.newEntity(OidcClient.class, src);
        dest.setDescription(src.getDescription());
        dest.setImage(imagesApiHelper.toImage(src.getImage()));
        dest.setWebsite(src.getWebsite());
        dest.setPrivacyPolicyUrl(src.getPrivacyPolicyUrl());
        dest.setTermsOfServiceUrl(src.getTermsOfServiceUrl());
        return dest;
    }

    private OidcConsentTheme toOidcConsentTheme(ConsentTheme input) {
        // Each color is copied straight across; input must not be null, since it is dereferenced.
        OidcConsentTheme theme = new OidcConsentTheme();
        theme.setTextColor(input.getTextColor());
        theme.setLinkColor(input.getLinkColor());
        theme.setBodyBg(input.getBodyBg());
        theme.setCardBg(input.getCardBg());
        theme.setCardBorder(input.getCardBorder());
        theme.setFieldBg(input.getFieldBg());
        theme.setFieldBorder(input.getFieldBorder());
        theme.setFieldFocusBorder(input.getFieldFocusBorder());
        theme.setButtonBg(input.getButtonBg());
        theme.setButtonHoverBg(input.getButtonHoverBg());
        return theme;
    }

    private OidcDataForConsent toOidcDataForConsent(ConsentData data) {
        OidcDataForConsent result = new OidcDataForConsent();
        // The client and the theme must both be non-null, because both converters dereference
        // their argument.
        result.setClient(toOidcClient(data.getClient()));
        // Scopes are appended as strings to the list the new result already holds, so that list
        // must exist from construction; orEmpty covers a null scope collection.
        CollectionHelper.orEmpty(data.getScopes()).stream().map(Scope::toString).forEach(result.getScopes()::add);
        result.setExpiresAfter(data.getExpiresAfter());
        result.setAccountType(data.getAccountType());
        result.setPaymentTo(data.getPaymentTo());
        result.setPaymentAmount(data.getPaymentAmount());
        result.setSinglePayment(data.isSinglePayment());
        result.setLoginHint(data.getLoginHint());
        result.setCountry(data.getCountry());
        result.setLanguage(data.getLanguage());
        result.setShortcutIcon(imagesApiHelper.toImage(data.getShortcutIcon()));
        result.setApplicationName(data.getApplicationName());
        result.setApplicationLogo(imagesApiHelper.toImage(data.getApplicationLogo()));
        result.setTheme(toOidcConsentTheme(data.getTheme()));
        return result;
    }

}
