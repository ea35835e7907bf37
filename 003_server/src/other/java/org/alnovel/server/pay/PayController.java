/*
 * Serves the pay web app: the page, its stylesheet and its translation map. A request to the root
 * or index either prepares an easy invoice, when a non-blank to parameter is present, or loads a
 * ticket by the text after the last /pay/ in the URI. Each path catches any failure into an error
 * string, turns both the result and the error into JSON, and hands them to modelAndView, which
 * adds UI data, translations and URLs for the pay view. MESSAGE_KEYS and SUBMODULES are filled
 * once when the class is initialized and are only read after that; both the translations endpoint
 * and the page use them.
 */
package org.alnovel.server.pay;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.VersionedVO;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.content.contentmanagement.CSSContentResolver;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.server.rest.api.EasyInvoicesApi;
import org.alnovel.server.rest.helpers.EasyInvoicesApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.helpers.UiApiHelper;
import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.spring.AngularAppController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.EasyInvoiceService;
import org.alnovel.services.banking.TicketService;
import org.alnovel.services.contentmanagement.InternalUiService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class PayController extends AngularAppController {

    /**
     * Maps the key the pay app uses for a message to its MessageKey. Most entries use the
     * MessageKey's own key(), and the rest use a short alias such as error.login. Keys are unique,
     * which register enforces.
     */
    static final Map<String, MessageKey> MESSAGE_KEYS = new HashMap<String, MessageKey>();
    /**
     * Holds the submodule of every registered MessageKey, so getTranslations can load only the
     * translations those keys can need.
     */
    private static final Set<Submodule> SUBMODULES = new HashSet<Submodule>();

    static {
        // Order only matters for error messages. Registering the same key twice throws while the
        // class is initialized, so the controller cannot load at all.
        register(BankingKeys.Pay.APPROVED_BY_LOGGED);
        register(BankingKeys.Pay.APPROVED);
        register(BankingKeys.Pay.CANCELED_BY_LOGGED);
        register(BankingKeys.Pay.CANCELED);
        register(BankingKeys.Pay.CONTINUE_WITH_APP);
        register(BankingKeys.Pay.CONTINUE_WITH_WEB);
        register(BankingKeys.Pay.INSTALL_MOBILE_APP);
        register(BankingKeys.Pay.INSTALL_MOBILE_APP_TEXT);
        register(BankingKeys.Pay.CLOSE_WINDOW);
        register(BankingKeys.Pay.EXPIRED);
        register(BankingKeys.Pay.LOGIN);
        register(BankingKeys.Pay.LOGIN_FOR_DETAILS);
        register(BankingKeys.Pay.PROCESSED_DONE);
        register(BankingKeys.Pay.PROCESSED_PENDING_AUTH);
        register(BankingKeys.Pay.SCAN);
        register(BankingKeys.Pay.SCAN_DESCRIPTION);
        register(BankingKeys.Pay.SCAN_DESCRIPTION_MOBILE_ONLY);
        register(BankingKeys.Pay.TITLE_BASE);
        register(BankingKeys.Pay.TITLE_CHOOSE_CONTINUE);
        register(BankingKeys.Pay.TITLE_CHOOSE_CONTINUE_MOBILE_ONLY);
        register(BankingKeys.Pay.TITLE_CONFIRM);
        register(BankingKeys.Pay.TITLE_DETAILS);
        register(BankingKeys.Pay.TITLE_FORM);
        register(BankingKeys.Pay.TITLE_LOGIN);
        register(BankingKeys.Pay.TITLE_METHOD);
        register(BankingKeys.Pay.TITLE_SCAN);
        register(BankingKeys.Pay.TITLE_CONFIRMATION_PASSWORD);
        register(org.alnovel.model.general.GeneralKeys.Ui.CANCEL);
        register(org.alnovel.model.general.GeneralKeys.Ui.ACCEPT);
        register(org.alnovel.model.general.GeneralKeys.Ui.CONFIRM);
        register(org.alnovel.model.general.GeneralKeys.Ui.CLOSE);
        register(org.alnovel.model.general.GeneralKeys.Ui.NEXT);
        register(org.alnovel.model.general.GeneralKeys.Ui.BACK);
        register(org.alnovel.model.general.GeneralKeys.Ui.YES);
        register(org.alnovel.model.general.GeneralKeys.Ui.NO);
        register(org.alnovel.model.general.GeneralKeys.Ui.SEND_MEDIUM_EMAIL);
        register(org.alnovel.model.general.GeneralKeys.Ui.SEND_MEDIUM_SMS);
        register(org.alnovel.model.general.GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_PASSWORD);
        register(org.alnovel.model.general.GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD);
        register(org.alnovel.model.general.GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD_NOT_ALLOWED_MEDIUMS);
        register(org.alnovel.model.general.GeneralKeys.Ui.ACTION_CONFIRMATION_NOT_ACTIVE_PASSWORD);
        register(org.alnovel.model.general.GeneralKeys.Ui.ACTION_CONFIRMATION_NOT_ACTIVE_RENEWABLE_PASSWORD);
        register(org.alnovel.model.general.GeneralKeys.Ui.ACTION_CONFIRMATION_NOT_ACTIVE_RENEWABLE_PASSWORD_NOT_ALLOWED_MEDIUMS);
        register(org.alnovel.model.general.GeneralKeys.Ui.NEW_OTP_SENT_BY_EMAIL);
        register(org.alnovel.model.general.GeneralKeys.Ui.NEW_OTP_SENT_BY_SMS);
        register("error.badRequest", org.alnovel.model.general.GeneralKeys.Errors.BAD_REQUEST);
        register("error.password.temporarilyBlocked", org.alnovel.model.general.GeneralKeys.Errors.BLOCKED_PASSWORD);
        register("error.password.indefinitelyBlocked", org.alnovel.model.general.GeneralKeys.Errors.DISABLED_PASSWORD);
        register("error.password.expired", org.alnovel.model.general.GeneralKeys.Errors.EXPIRED_PASSWORD);
        register("error.password.reset", org.alnovel.model.general.GeneralKeys.Errors.RESET_PASSWORD);
        register("error.notFound", org.alnovel.model.general.GeneralKeys.Errors.NOT_FOUND);
        register("error.entityNotFound", org.alnovel.model.general.GeneralKeys.Errors.ENTITY_NOT_FOUND);
        register("error.entityNotFoundKey", org.alnovel.model.general.GeneralKeys.Errors.ENTITY_NOT_FOUND_KEY);
        register("error.general", org.alnovel.model.general.GeneralKeys.Errors.GENERAL);
        register("error.invalid", org.alnovel.model.general.GeneralKeys.Errors.INVALID);
        register("error.illegalAction", org.alnovel.model.general.GeneralKeys.Errors.ILLEGAL_ACTION);
        register("error.network", org.alnovel.model.general.GeneralKeys.Errors.NETWORK_CONNECTION);
        register("error.permission", org.alnovel.model.general.GeneralKeys.Errors.PERMISSION_DENIED);
        register("error.required", org.alnovel.model.general.GeneralKeys.Errors.REQUIRED);
        register("error.sessionExpired", org.alnovel.model.general.GeneralKeys.Errors.SESSION_EXPIRED);
        register("error.unauthorizedAddress", org.alnovel.model.general.GeneralKeys.Errors.UNAUTHORIZED_ADDRESS);
        register("error.validation", org.alnovel.model.general.GeneralKeys.Errors.VALIDATION);
        register(AccessKeys.Login.PASSWORD);
        register(AccessKeys.Login.PRINCIPAL);
        register("error.login", AccessKeys.Login.ERROR_INVALID);
        register("error.login.pendingAgreements", AccessKeys.Login.ERROR_USER_WITH_PENDING_AGREEMENTS);
        register("error.login.password.expired", AccessKeys.Login.ERROR_PASSWORD_EXPIRED);
        register("error.login.password.indefinitelyBlocked", AccessKeys.Login.ERROR_PASSWORD_INDEFINITELY_BLOCKED);
        register("error.login.password.temporarilyBlocked", AccessKeys.Login.ERROR_PASSWORD_TEMPORARILY_BLOCKED);
        register("error.login.password.reset", AccessKeys.Login.ERROR_PASSWORD_RESET);
        register(AccessKeys.PasswordTypes.CONFIRMATION_PASSWORD);
        register("error.canNot.send.sms", org.alnovel.model.general.GeneralKeys.Errors.CAN_NOT_SEND_SMS);
        register(BankingKeys.Transactions.AMOUNT);
        register(BankingKeys.Transactions.TOTAL_AMOUNT);
        register(BankingKeys.Transactions.APPLIED_FEES);
        register(BankingKeys.Accounts.FROM);
        register("fromAccount", BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT);
        register(BankingKeys.Accounts.TO);
        register(BankingKeys.Transactions.TYPE);
        register(org.alnovel.model.general.GeneralKeys.Ui.DESCRIPTION);
        // Payment errors
        register("error.payment.balance", BankingKeys.Transfers.ERROR_INSUFFICIENT_BALANCE);
        register("error.payment.minTime", BankingKeys.Transfers.ERROR_MIN_TIME_BETWEEN_PAYMENTS_EXCEPTION);
        register("error.payment.max.amount", BankingKeys.Transfers.ERROR_MAX_AMOUNT_EXCEEDED);
        register("error.payment.day.amount", BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_DAY_EXCEEDED);
        register("error.payment.day.count", BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_DAY_EXCEEDED);
        register("error.payment.week.amount", BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_WEEK_EXCEEDED);
        register("error.payment.week.count", BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_WEEK_EXCEEDED);
        register("error.payment.month.amount", BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_MONTH_EXCEEDED);
        register("error.payment.month.count", BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_MONTH_EXCEEDED);
        register("error.payment.upperCreditLimit", BankingKeys.Transfers.ERROR_UPPER_CREDIT_LIMIT_REACHED);
    }

    /**
     * Registers a message under its own key, so the app looks it up by that same key.
     */
    private static void register(MessageKey messageKey) {
        register(messageKey.key(), messageKey);
    }

    private static void register(String key, MessageKey messageKey) {
        // put returns the previous value, so a non-null result means the key was already taken.
        // The check runs before the submodule is recorded.
        if (MESSAGE_KEYS.put(key, messageKey) != null) {
            throw new IllegalStateException("The key " + key + " was already registered");
        }
        SUBMODULES.add(messageKey.submodule());
    }

    @Autowired
    private InternalUiService internalUiService;
    @Autowired
    private TicketService ticketService;
    @Autowired
    private EasyInvoiceService easyInvoiceService;
    @Autowired
    private EasyInvoicesApiHelper easyInvoicesApiHelper;
    @Autowired
    private UiApiHelper uiApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;

    /**
     * Handles the bare /pay path. A non-blank to selects an easy invoice, and everything else
     * renders the page with no ticket loaded.
     */
    @RequestMapping({ "/pay", "/pay/" })
    public ModelAndView root(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam(name = "to", required = false) final String to,
            @RequestParam(name = "amount", required = false) final BigDecimal amount,
            @RequestParam(name = "type", required = false) final String type,
            @RequestParam(name = "currency", required = false) final String currency) throws IOException, ServletException {
        // amount arrives already converted to BigDecimal by Spring. When to is blank, type, amount
        // and currency are ignored.
        if (StringHelper.isNotBlank(to)) {
            // EasyInvoice
            final EasyInvoicesApi.DataForPerformEasyInvoiceParams params = new EasyInvoicesApi.DataForPerformEasyInvoiceParams();
            params.to = to;
            params.amount = amount;
            params.type = type;
            params.currency = currency;
            return easyInvoice(params);
        } else {
            // Ticket
            return ticket(null);
        }
    }

    @Override
    @RequestMapping("/*.css")
    public void style(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        // A new resolver is built on each request from the PAY theme, so a theme change is picked
        // up on the next stylesheet request.
        final ThemeVO theme = themeService.getTheme(ThemeType.PAY);
        final CSSContentResolver css = new CSSContentResolver(alnovelProperties, themeService, theme, getTempDir("themes"));
        css.write(request, response);
    }

    @RequestMapping("/translations.json")
    @ResponseBody
    public Map<String, String> translations() {
        // Uses the same map as the one embedded in the page by modelAndView.
        return getTranslations();
    }

    @Override
    protected String getAppId() {
        return "pay";
    }

    @Override
    protected ModelAndView index(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        // Check if it's a ticket
        final String uri = request.getRequestURI();
        // substringAfterLast returns an empty string when /pay/ is absent or ends the URI. For
        // /pay/ABC123 it yields ABC123 and goes to ticket; for /pay/ or /pay it yields an empty
        // string and falls back to root.
        final String ticketNumber = StringUtils.substringAfterLast(uri, "/pay/");
        if (StringHelper.isBlank(ticketNumber)) {
            // Maybe it's an easyInvoice
            return root(request, response, request.getParameter("to"), CoercionHelper.coerce(BigDecimal.class, request.getParameter("amount")), request.getParameter("type"),
                    request.getParameter("currency"));
        }
        return ticket(ticketNumber);
    }

    @Override
    protected String styleUrl(final RequestData requestData) {
        // The resource cache key in the query changes the URL whenever that key changes, so
        // browsers fetch the stylesheet again instead of using a stale copy.
        return "styles.css?_k" + initializationService.getResourceCacheKey();
    }

    private ModelAndView easyInvoice(final EasyInvoicesApi.DataForPerformEasyInvoiceParams easyInvoiceParams) throws JsonGenerationException, JsonMappingException {
        // Tags the current request with the easy-invoice channel before the service is called.
        ServletHelper.setContentChannel(ServletHelper.getRequest(), BuiltInChannel.EASY_INVOICE);
        DataForEasyInvoice easyInvoice;
        String error = null;
        // Any exception from converting, preparing or mapping is caught. The page is then rendered
        // with easyInvoice as null and error set, never with both set.
        try {
            final PrepareEasyInvoiceParams params = easyInvoicesApiHelper.toPrepareEasyInvoiceParams(easyInvoiceParams);
            final PrepareEasyInvoiceData data = easyInvoiceService.prepareEasyInvoice(params);
            easyInvoice = easyInvoicesApiHelper.toDataForEasyInvoice(data);
        } catch (final Exception e) {
            easyInvoice = null;
            error = errorMessage(e);
        }
        // Both values are written as JSON text, so a null easyInvoice or error becomes the literal
        // null in the model.
        final String easyInvoiceAsJson = jsonConverter.writeValueAsString(easyInvoice);
        final String errorAsJson = jsonConverter.writeValueAsString(error);
        final Map<String, Object> model = new HashMap<String, Object>();
        model.put("easyInvoice", easyInvoiceAsJson);
        model.put("error", errorAsJson);
        return modelAndView(model);
    }

    private Map<String, String> getTranslations() {
        // Loads translations only for the submodules that registered keys belong to. The raw map
        // is keyed by each MessageKey's fullKey().
        final TranslationsData translationsData = internalTranslationMessageService.getBySubmodules(SUBMODULES);
        final Map<String, String> rawTranslations = translationsData.getTranslations();
        // Keys without a translation are left out.
        return MESSAGE_KEYS.entrySet()
                .stream()
                .filter(e -> rawTranslations.get(e.getValue().fullKey()) != null)
                .collect(Collectors.toMap(Map.Entry::getKey, e -> rawTranslations.get(e.getValue().fullKey())));
    }

    private ModelAndView modelAndView(final Map<String, Object> objects) throws JsonGenerationException, JsonMappingException {
        final RequestData requestData = ServletHelper.getRequestData();

        final GetVersionedDataParams versions = new GetVersionedDataParams();
        // Asks for the theme version with the FORCE marker, passed to internalUiService.getData
        // below.
        versions.setTheme(new VersionedVO(VersionedVO.FORCE, false));

        final UiData uiData = internalUiService.getData(ThemeType.PAY, true, null, null, versions);
        final DataForUi dataForUi = uiApiHelper.toDataForUi(uiData);

        // dataForUi and the translations are embedded as JSON strings. The view receives text, not
        // objects.
        final String dataForUiAsJson = jsonConverter.writeValueAsString(dataForUi);
        final Map<String, String> translations = getTranslations();
        final String translationsAsJson = jsonConverter.writeValueAsString(translations);
        // ticket, easyInvoice and to default to the JSON literal null. addAllObjects runs last, so
        // the caller's entries replace these defaults; reversing the order would overwrite real
        // data with null.
        return new ModelAndView("pay").addObject("rootUrl", rootUrl(requestData)).addObject("styleUrl", styleUrl(requestData))
                .addObject("cacheKey", dataForUi.getResourceCacheKey()).addObject("dataForUi", dataForUiAsJson).addObject("translations", translationsAsJson)
                .addObject("ticket", "null").addObject("easyInvoice", "null").addObject("to", "null").addAllObjects(objects);
    }

    private ModelAndView ticket(final String ticketNumber) throws JsonGenerationException, JsonMappingException {
        // Tags the current request with the ticket channel before any ticket lookup.
        ServletHelper.setContentChannel(ServletHelper.getRequest(), BuiltInChannel.TICKET);
        TransactionView ticket = null;
        String error = null;
        try {
            // A null number means no ticket was asked for. It is not an error, so both ticket and
            // error stay null.
            if (ticketNumber != null) {
                // The ticket number is converted to a TicketVO by ModelHelper.voFromString. A
                // failure in that conversion, the lookup or the mapping is caught below and turned
                // into an error message.
                final TicketData data = ticketService.getData(ModelHelper.voFromString(TicketVO.class, ticketNumber));
                ticket = transactionsApiHelper.toTransactionView(data);
            }
        } catch (final Exception e) {
            error = errorMessage(e);
        }
        final String ticketAsJson = jsonConverter.writeValueAsString(ticket);
        final String errorAsJson = jsonConverter.writeValueAsString(error);
        final Map<String, Object> model = new HashMap<String, Object>();
        model.put("ticket", ticketAsJson);
        model.put("error", errorAsJson);
        return modelAndView(model);
    }
}
