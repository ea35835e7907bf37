package org.alnovel.server.spring.pay;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.VersionedVO;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.RemoteAddressBlockedException;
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
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.content.contentmanagement.CSSContentResolver;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.server.rest.api.TicketsApi;
import org.alnovel.server.rest.helpers.TicketsApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.helpers.UIApiHelper;
import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.spring.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.TicketService;
import org.alnovel.services.contentmanagement.InternalUiService;
import org.alnovel.services.contentmanagement.ThemeService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class PayController extends BaseContentController {

    public static final Logger LOG = LoggerFactory.getLogger(PayController.class);

    // Map containing message keys to their translations in the PAY client
    static final Map<String, MessageKey> MESSAGE_KEYS = new HashMap<String, MessageKey>();

    // Set of submodules to include in the messages JSON document
    private static final Set<Submodule> SUBMODULES = new HashSet<Submodule>();

    static {
        register(BankingKeys.Pay.APPROVED_BY_LOGGED);
        register(BankingKeys.Pay.APPROVED);
        register(BankingKeys.Pay.CANCELED_BY_LOGGED);
        register(BankingKeys.Pay.CANCELED);
        register(BankingKeys.Pay.CONTINUE_WITH_APP);
        register(BankingKeys.Pay.CONTINUE_WITH_WEB);
        register(BankingKeys.Pay.CLOSE_WINDOW);
        register(BankingKeys.Pay.EXPIRED);
        register(BankingKeys.Pay.LOGIN);
        register(BankingKeys.Pay.LOGIN_FOR_DETAILS);
        register(BankingKeys.Pay.PROCESSED_DONE);
        register(BankingKeys.Pay.PROCESSED_PENDING_AUTH);
        register(BankingKeys.Pay.SCAN);
        register(BankingKeys.Pay.SCAN_DESCRIPTION);
        register(BankingKeys.Pay.TITLE_BASE);
        register(BankingKeys.Pay.TITLE_CHOOSE_CONTINUE);
        register(BankingKeys.Pay.TITLE_CONFIRM);
        register(BankingKeys.Pay.TITLE_DETAILS);
        register(BankingKeys.Pay.TITLE_FORM);
        register(BankingKeys.Pay.TITLE_LOGIN);
        register(BankingKeys.Pay.TITLE_METHOD);
        register(BankingKeys.Pay.TITLE_SCAN);
        register(BankingKeys.Pay.TITLE_CONFIRMATION_PASSWORD);
        register(GeneralKeys.Ui.CANCEL);
        register(GeneralKeys.Ui.ACCEPT);
        register(GeneralKeys.Ui.CONFIRM);
        register(GeneralKeys.Ui.CLOSE);
        register(GeneralKeys.Ui.NEXT);
        register(GeneralKeys.Ui.BACK);
        register(GeneralKeys.Ui.YES);
        register(GeneralKeys.Ui.NO);
        register(GeneralKeys.Ui.SEND_MEDIUM_EMAIL);
        register(GeneralKeys.Ui.SEND_MEDIUM_SMS);
        register(GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_PASSWORD);
        register(GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD);
        register(GeneralKeys.Ui.ACTION_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD_NOT_ALLOWED_MEDIUMS);
        register(GeneralKeys.Ui.ACTION_CONFIRMATION_NOT_ACTIVE_PASSWORD);
        register(GeneralKeys.Ui.ACTION_CONFIRMATION_NOT_ACTIVE_RENEWABLE_PASSWORD);
        register(GeneralKeys.Ui.ACTION_CONFIRMATION_NOT_ACTIVE_RENEWABLE_PASSWORD_NOT_ALLOWED_MEDIUMS);
        register(GeneralKeys.Ui.NEW_OTP_SENT_BY_EMAIL);
        register(GeneralKeys.Ui.NEW_OTP_SENT_BY_SMS);
        register("error.badRequest", GeneralKeys.Errors.BAD_REQUEST);
        register("error.password.temporarilyBlocked", GeneralKeys.Errors.BLOCKED_PASSWORD);
        register("error.password.indefinitelyBlocked", GeneralKeys.Errors.DISABLED_PASSWORD);
        register("error.password.expired", GeneralKeys.Errors.EXPIRED_PASSWORD);
        register("error.password.reset", GeneralKeys.Errors.RESET_PASSWORD);
        register("error.notFound", GeneralKeys.Errors.NOT_FOUND);
        register("error.entityNotFound", GeneralKeys.Errors.ENTITY_NOT_FOUND);
        register("error.entityNotFoundKey", GeneralKeys.Errors.ENTITY_NOT_FOUND_KEY);
        register("error.general", GeneralKeys.Errors.GENERAL);
        register("error.invalid", GeneralKeys.Errors.INVALID);
        register("error.illegalAction", GeneralKeys.Errors.ILLEGAL_ACTION);
        register("error.network", GeneralKeys.Errors.NETWORK_CONNECTION);
        register("error.permission", GeneralKeys.Errors.PERMISSION_DENIED);
        register("error.required", GeneralKeys.Errors.REQUIRED);
        register("error.sessionExpired", GeneralKeys.Errors.SESSION_EXPIRED);
        register("error.unauthorizedAddress", GeneralKeys.Errors.UNAUTHORIZED_ADDRESS);
        register("error.validation", GeneralKeys.Errors.VALIDATION);
        register(AccessKeys.Login.PASSWORD);
        register(AccessKeys.Login.PRINCIPAL);
        register("error.login", AccessKeys.Login.ERROR_INVALID);
        register("error.login.canNotContinue", AccessKeys.Login.ERROR_CANT_CONTINUE);
        register("error.login.pendingAgreements", AccessKeys.Login.ERROR_USER_WITH_PENDING_AGREEMENTS);
        register("error.login.password.expired", AccessKeys.Login.ERROR_INVALID_EXPIRED);
        register("error.login.password.indefinitelyBlocked", AccessKeys.Login.ERROR_INVALID_INDEFINITELY_BLOCKED);
        register("error.login.password.temporarilyBlocked", AccessKeys.Login.ERROR_INVALID_TEMPORARILY_BLOCKED);
        register("error.login.password.reset", AccessKeys.Login.ERROR_INVALID_RESET);
        register("error.login.password.pending", AccessKeys.Login.ERROR_INVALID_PENDING);
        register("error.login.password.disabled", AccessKeys.Login.ERROR_INVALID_DISABLED);
        register("error.login.password.blocked", AccessKeys.Login.ERROR_INVALID_BLOCKED);
        register(AccessKeys.PasswordTypes.CONFIRMATION_PASSWORD);
        register(AccessKeys.Passwords.NEW_OTP_BY_SMS_ERROR);
        register(BankingKeys.Transactions.AMOUNT);
        register(BankingKeys.Transactions.TOTAL_AMOUNT);
        register(BankingKeys.Transactions.APPLIED_FEES);
        register(BankingKeys.Transactions.FROM);
        register("fromAccount", BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT);
        register(BankingKeys.Transactions.TO);
        register(BankingKeys.Transactions.TYPE);
        register(GeneralKeys.Ui.DESCRIPTION);
        register("error.payment.balance", BankingKeys.Transfers.ERROR_INSUFFICIENT_BALANCE);
        register("error.payment.minTime", BankingKeys.Transfers.ERROR_MIN_TIME_BETWEEN_PAYMENTS_EXCEPTION);
        register("error.payment.day.amount", BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_DAY_EXCEEDED);
        register("error.payment.day.count", BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_DAY_EXCEEDED);
        register("error.payment.week.amount", BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_WEEK_EXCEEDED);
        register("error.payment.week.count", BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_WEEK_EXCEEDED);
        register("error.payment.month.count", BankingKeys.Transfers.ERROR_MAX_PAYMENTS_PER_MONTH_EXCEEDED);
        register("error.payment.month.amount", BankingKeys.Transfers.ERROR_MAX_AMOUNT_PER_MONTH_EXCEEDED);
        register("error.payment.upperCreditLimit", BankingKeys.Transfers.ERROR_UPPER_CREDIT_LIMIT_REACHED);
    }

    private static void register(final MessageKey messageKey) {
        register(messageKey.key(), messageKey);
    }

    private static void register(final String key, final MessageKey messageKey) {
        if (MESSAGE_KEYS.put(key, messageKey) != null) {
            throw new IllegalStateException("The key " + key + " was already registered");
        }
        SUBMODULES.add(messageKey.submodule());
    }

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private InternalUiService internalUiService;
    @Autowired
    private TicketService ticketService;
    @Autowired
    private TicketsApiHelper ticketsApiHelper;
    @Autowired
    private UIApiHelper uiApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private ThemeService themeService;
    private File tempDir;
    @Autowired
    private JsonConverter jsonConverter;

    @PostConstruct
    public void initialize() {
        tempDir = new File(alnovelProperties.getTempDir(), "pay");
    }

    @RequestMapping({"/pay", "/pay/"})
    public ModelAndView root(final HttpServletRequest request, final HttpServletResponse response, @RequestParam(required = false, name = "to") final String to, @RequestParam(required = false, name = "amount") final BigDecimal amount,
                             @RequestParam(required = false, name = "type") final String type, @RequestParam(required = false, name = "currency") final String currency) throws IOException, ServletException {
        if (StringHelper.isNotBlank(to)) {
            TicketsApi.GetDataForEasyInvoiceParams params = new TicketsApi.GetDataForEasyInvoiceParams();
            params.user = to;
            params.amount = amount;
            params.type = type;
            params.currency = currency;
            return easyInvoice(params);
        }
        return ticket(null);
    }

    @RequestMapping({"/*.js", "/*.map"})
    public void script(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        String uri = ServletHelper.getInternalUri(request);
        File originalFile = new File(servletContext.getRealPath(uri));
        ContentType contentType = ContentType.getByFileName(uri);
        new PayStaticContentResolver(tempDir, originalFile, uri, contentType).write(request, response);
    }

    /**
     * Processes requests for the PAY theme stylesheet.
     */
    @RequestMapping("/*.css")
    public void style(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        ThemeVO theme = themeService.getTheme(ThemeType.PAY);

        CSSContentResolver css = new CSSContentResolver(alnovelProperties, themeService, theme, getTempDir("themes"));
        css.write(request, response);
    }

    @RequestMapping("/{ticketNumber}")
    public ModelAndView ticket(@PathVariable final String ticketNumber) throws JsonGenerationException, JsonMappingException {
        ServletHelper.setContentChannel(ServletHelper.getRequest(), BuiltInChannel.TICKET);

        TransactionView ticket = null;
        String error = null;
        try {
            if (ticketNumber != null) {
                TicketData data = ticketService.getData(ModelHelper.voFromString(TicketVO.class, ticketNumber));
                ticket = transactionsApiHelper.toTransactionView(data);
            }
        } catch (Exception e) {
            error = errorMessage(e);
        }
        String ticketAsJson = jsonConverter.writeValueAsString(ticket);
        String errorAsJson = jsonConverter.writeValueAsString(error);

        Map<String, Object> model = new HashMap<>();
        model.put("ticket", ticketAsJson);
        model.put("error", errorAsJson);
        return modelAndView(model);
    }

    @RequestMapping("/translations.json")
    public @ResponseBody
    Map<String, String> translations() {
        return getTranslations();
    }

    private ModelAndView easyInvoice(final TicketsApi.GetDataForEasyInvoiceParams invoiceParams) throws JsonGenerationException, JsonMappingException {
        ServletHelper.setContentChannel(ServletHelper.getRequest(), BuiltInChannel.EASY_INVOICE);

        DataForEasyInvoice easyInvoice;
        String error = null;
        try {
            PrepareEasyInvoiceParams params = ticketsApiHelper.toPrepareEasyInvoiceParams(invoiceParams);
            PrepareEasyInvoiceData data = ticketService.prepareEasyInvoice(params);
            easyInvoice = ticketsApiHelper.toDataForEasyInvoice(data);
        } catch (Exception e) {
            easyInvoice = null;
            error = errorMessage(e);
        }

        String easyInvoiceAsJson = jsonConverter.writeValueAsString(easyInvoice);
        String errorAsJson = jsonConverter.writeValueAsString(error);

        Map<String, Object> model = new HashMap<>();

        model.put("easyInvoice", easyInvoiceAsJson);
        model.put("error", errorAsJson);
        return modelAndView(model);
    }

    private String errorMessage(final Exception e) {
        if (e instanceof EntityNotFoundException) {
            EntityNotFoundException enfe = (EntityNotFoundException) e;
            if (StringHelper.isBlank(enfe.getEntityType())) {
                return message(GeneralKeys.Errors.NOT_FOUND);
            }
            String key = ObjectHelper.defaultValue(StringHelper.trimToNull(enfe.getId()), enfe.getKey());
            if (key == null) {
                return message(GeneralKeys.Errors.ENTITY_NOT_FOUND, enfe.getEntityType());
            } else {
                return message(GeneralKeys.Errors.ENTITY_NOT_FOUND_KEY, enfe.getEntityType(), key);
            }
        } else if (e instanceof RemoteAddressBlockedException) {
            return message(AccessKeys.Login.ERROR_BLOCKED_IP);
        }
        return message(GeneralKeys.Errors.GENERAL);
    }

    private Map<String, String> getTranslations() {
        TranslationsData translationsData = internalTranslationMessageService.getBySubmodules(SUBMODULES);
        final Map<String, String> rawTranslations = translationsData.getTranslations();
        return MESSAGE_KEYS.entrySet().stream().filter(e -> rawTranslations.get(e.getValue().fullKey()) != null)
                .collect(Collectors.toMap(Map.Entry::getKey, e -> rawTranslations.get(e.getValue().fullKey())));
    }

    @ExceptionHandler
    private ModelAndView handleError(final Exception error) throws IOException {
        RequestData requestData = ServletHelper.getRequestData();
        if (alnovelProperties.isDumpAllErrors()) {
            LOG.error("Error requesting URI: " + requestData.getBaseUrl(), error);
        }
        Object wrapError = WebRpcContentHandlerImpl.wrapError(error, jsonConverter.getObjectMapper());
        String errorAsJson = jsonConverter.writeValueAsString(wrapError);
        return new ModelAndView("pay").addObject("rootUrl", requestData.getBaseUrl() + "/pay/").addObject("error", errorAsJson);
    }

    private ModelAndView modelAndView(final Map<String, Object> objects) throws JsonGenerationException, JsonMappingException {
        RequestData requestData = ServletHelper.getRequestData();
        String rootUrl = requestData.getBaseUrl() + "/pay/";

        // Always force the theme data
        GetVersionedDataParams versions = new GetVersionedDataParams();
        versions.setTheme(new VersionedVO(VersionedVO.FORCE, false));
        UiData uiData = internalUiService.getData(ThemeType.PAY, true, versions);
        DataForUi dataForUi = uiApiHelper.toDataForUi(uiData);
        String dataForUiAsJson = jsonConverter.writeValueAsString(dataForUi);
        Map<String, String> translations = getTranslations();
        String translationsAsJson = jsonConverter.writeValueAsString(translations);
        return new ModelAndView("pay").addObject("rootUrl", rootUrl).addObject("cacheKey", dataForUi.getResourceCacheKey()).addObject("dataForUi", dataForUiAsJson).addObject("translations", translationsAsJson).addObject("ticket", "null").addObject("easyInvoice", "null").addObject("to", "null").addAllObjects(objects);
    }

}
