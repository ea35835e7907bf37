/*
 * Builds the absolute URLs the application gives to users for invoices, tickets, validation and
 * password keys, location redirects and mobile links. Each public method assembles a relative URL
 * part and a map of named values, then passes both to runLinkGenerationScript. That method runs
 * the link generation script of the user's configuration, or of the current one when there is no
 * user. A non-blank script result is returned as the link. Otherwise the part is joined to root,
 * which prefers the current request's base URL when the link targets the session's own
 * configuration, so the client's host name is kept.
 */
package org.alnovel.impl.utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.system.LinkGenerationConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LinkGeneratorHandlerImpl extends BaseNetworkedHandlerImpl implements LinkGeneratorHandler {

    /**
     * Scheme of the links built by mobile when the script gives no result.
     */
    private static final Object MOBILE_URL_SCHEME = "alnovel";
    /**
     * Prefix of location links; the location name follows it.
     */
    private static String REDIRECT = "/redirect/";
    /**
     * Prefix of mobileRedirect links; the URL part follows it without its leading slash.
     */
    private static String MOBILE_REDIRECT = "/redirect/mobile/";
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Override
    public String customOperationExternalRedirect(final ExternalRedirectExecution ere) {
        // Entity ids in URLs go through the application's id mask, so the callback path is
        // /external-redirect-callback/, then the masked id, a slash and the verification token.
        final IdMask idMask = applicationHandler.getIdMask();
        final String url = new StringBuilder()
                .append("/external-redirect-callback/")
                .append(idMask.apply(ere.getId()))
                .append("/")
                .append(ere.getVerificationToken())
                .toString();
        // The script sees the execution as externalRedirectExecution, beside the type, user and
        // urlFilePart bindings.
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("externalRedirectExecution", ere);
        return doGenerateLink(LinkType.EXTERNAL_REDIRECT, ere.getUser(), url, bindings);
    }

    @Override
    public String easyInvoice(final LocateUserResult payee, final BigDecimal amount, final String description,
            final Currency currency, final PaymentTransferType paymentType, final Map<TransactionCustomField, String> customValues) {

        final IdMask idMask = applicationHandler.getIdMask();
        final StringBuilder url = new StringBuilder("/pay");

        // The query string starts with the payee principal and every later parameter is appended
        // with '&', so 'to' must stay first; principal p and amount 10.50 give
        // /pay?to=p&amount=10.50.
        url.append("?to=").append(payee.getPrincipal());

        if (amount != null) {
            // toPlainString avoids exponent notation, so an amount of 1E+3 is written as 1000.
            url.append("&amount=").append(amount.toPlainString());
        }

        if (currency != null) {
            // ObjectHelper.defaultValue chooses between the currency's qualified internal name and
            // its masked id; the payment type below is handled the same way.
            url.append("&currency=")
                    .append(ObjectHelper.defaultValue(entityManagerHandler.getQualifiedInternalName(currency), idMask.apply(currency.getId())));
        }
        if (paymentType != null) {
            url.append("&type=").append(
                    ObjectHelper.defaultValue(entityManagerHandler.getQualifiedInternalName(paymentType), idMask.apply(paymentType.getId())));
        }
        // Blank descriptions are left out; others are URI encoded because they may contain spaces
        // or '&'.
        if (StringHelper.isNotBlank(description)) {
            url.append("&description=").append(StringHelper.encodeURIComponent(description));
        }
        if (CollectionHelper.isNotEmpty(customValues)) {
            // Each custom value becomes a parameter named after the field's internal name, with
            // its value URI encoded, in the map's iteration order.
            customValues
                    .forEach((field, value) -> url.append('&').append(field.getInternalName()).append('=').append(StringHelper.encodeURIComponent(value)));
        }
        // Every input is bound, null ones included, so a script can build its own invoice link
        // from the raw values.
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("paymentTo", payee);
        bindings.put("paymentAmount", amount);
        bindings.put("paymentCurrency", currency);
        bindings.put("paymentType", paymentType);
        bindings.put("paymentDescription", description);
        bindings.put("paymentCustomValues", customValues);
        // The payee's user selects the configuration used for both the script and the root URL.
        return doGenerateLink(LinkType.EASY_INVOICE, payee.getUser(), url.toString(), bindings);
    }

    @Override
    public String emailChange(final String key, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("validationKey", key);
        return doGenerateLink(LinkType.EMAIL_CHANGE, user, new StringBuilder("/content/users/validateEmailChange?key=").append(key)
                .toString(), bindings);
    }

    @Override
    public String forgotPassword(final String key, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("validationKey", key);
        // The key is placed after '#' as a fragment instead of in a server path; doGenerateLink
        // still prefixes the root.
        return doGenerateLink(LinkType.FORGOT_PASSWORD, user,
                new StringBuilder("#access.passwords.forgot!key=").append(key).toString(), bindings);
    }

    @Override
    public String location(final Location location, final BasicUser user) {
        // Delegates with no entity id, so the link carries no query string.
        return location(location, null, user);
    }

    @Override
    public String location(final Location location, final Long entityId, final BasicUser user) {
        // The entity id is sent under the parameter name 'id'.
        return location(location, "id", entityId, user);
    }

    @Override
    public String location(final Location location, final String idParamName, final Long entityId, final BasicUser user) {
        final Map<String, Object> binding = new HashMap<String, Object>();
        binding.put("location", location);
        binding.put("entityId", entityId);
        binding.put("entityIdParam", idParamName);

        final StringBuilder url = new StringBuilder();
        // Location X with entity id 5 and parameter 'id' gives /redirect/X?id= followed by the
        // masked form of 5, which is just 5 with NoOpIdMask.
        url.append(REDIRECT);
        url.append(location.name());
        if (entityId != null) {
            url.append('?').append(idParamName).append('=').append(applicationHandler.getIdMask().apply(entityId));
        }

        // Location links are offered to the script as NOTIFICATION links.
        final String result = runLinkGenerationScript(LinkType.NOTIFICATION, user, url.toString(), binding);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        // When the script result is blank, the root is prepended to the built URL exactly as root
        // returns it.
        url.insert(0, root(user));
        return url.toString();
    }

    @Override
    public String login(final ConfigurationAccessor configuration) {
        // Login links have no user and no bindings, so the current configuration supplies both the
        // script and the root.
        return doGenerateLink(LinkType.LOGIN, null, "#login", null);
    }

    @Override
    public String mobile(final String urlPart) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("mobileUrlFilePart", urlPart);

        // Run the script
        final String result = runLinkGenerationScript(LinkType.MOBILE, null, urlPart, bindings);
        // No user is passed, so the current configuration's script decides, and it receives the
        // unchanged urlPart.
        if (StringHelper.isNotBlank(result)) {
            return result;
        }

        final StringBuilder url = new StringBuilder();
        return url.append(MOBILE_URL_SCHEME).append("://").append(StringUtils.removeStart(urlPart, "/")).toString();
    }

    @Override
    public String mobileRedirect(final String urlPart, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("mobileUrlFilePart", urlPart);

        // A part of /a/b gives /redirect/mobile/a/b; with no script result, the root without its
        // trailing slash is prefixed.
        final String url = new StringBuilder()
                .append(MOBILE_REDIRECT)
                .append(StringHelper.removeStart(urlPart, "/"))
                .toString();
        final String result = runLinkGenerationScript(LinkType.MOBILE_REDIRECT, user, url, bindings);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        return new StringBuilder()
                .append(StringHelper.removeEnd(root(user), "/"))
                .append(url)
                .toString();
    }

    @Override
    public String registrationValidation(final String key, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("validationKey", key);
        return doGenerateLink(LinkType.REGISTRATION_VALIDATION, user, new StringBuilder("/content/users/validateRegistration?key=")
                .append(key).toString(), bindings);
    }

    @Override
    public String ticket(final Ticket ticket) {
        // The ticket is addressed by its number, and its from-user selects the configuration.
        final String url = new StringBuilder("/pay/").append(ticket.getTicketNumber()).toString();

        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("ticket", ticket);
        return doGenerateLink(LinkType.TICKET, ticket.getFromUser(), url.toString(), bindings);
    }

    /**
     * The result is the script's value when it is not blank; otherwise it is the root without its
     * trailing slash, then '/', then the part without its leading slash. Root base/ and part
     * /pay?to=p give base/pay?to=p, with exactly one slash between them.
     */
    private String doGenerateLink(final LinkType type, final BasicUser user, final String urlFilePart, final Map<String, Object> bindings) {
        final String result = runLinkGenerationScript(type, user, urlFilePart, bindings);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        return new StringBuilder()
                .append(StringHelper.removeEnd(root(user), "/"))
                .append('/')
                .append(StringUtils.removeStart(urlFilePart, "/"))
                .toString();
    }

    /**
     * Root for links aimed at the configuration the user belongs to.
     */
    private String root(final BasicUser user) {
        return root(configurationHandler.getAccessor(user));
    }

    private String root(final ConfigurationAccessor configuration) {
        final SessionData sessionData = getSessionData();
        String url = null;
        // If generating a link to the same configuration, get the root URL from the session, so we can retain the host name (the client host)
        if (configuration == null || configuration == sessionData.getConfiguration()) {
            // This compares by reference, so only the very accessor held by the session counts as
            // the same configuration.
            url = sessionData.getRequestData().getBaseUrl();
        }
        // The configured full URL is used when the session gives no base URL or the target
        // differs; with a null configuration and a blank session URL the result is null.
        if (StringHelper.isBlank(url) && configuration != null) {
            url = configuration.getFullUrl();
        }
        return url;
    }

    private String runLinkGenerationScript(final LinkType type, final BasicUser user, final String urlFilePart, final Map<String, Object> bindings) {
        // Without a user the current configuration supplies the script; otherwise the user's own
        // configuration does.
        final ConfigurationAccessor configuration = user == null ? getConfiguration() : configurationHandler.getAccessor(user);
        final LinkGenerationConfiguration linkGenerationConfiguration = configuration.getLinkGenerationConfiguration();
        // A missing link generation configuration or script yields null, which callers treat like
        // a blank result and fall back to the default URL.
        if (linkGenerationConfiguration != null && linkGenerationConfiguration.getScript() != null) {
            final String scriptParameters = linkGenerationConfiguration.getScriptParameters();
            // The script gets type, user and urlFilePart plus every entry of the caller's
            // bindings, and its result is read as a String.
            return customScriptService.newAccessor(linkGenerationConfiguration.getScript(), scriptParameters)
                    .bind("type", type)
                    .bind("user", user)
                    .bind("urlFilePart", urlFilePart)
                    .bindAll(bindings)
                    .run(String.class);
        } else {
            return null;
        }
    }

}
