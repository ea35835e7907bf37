/*
 * Handles payments sent to someone who is not yet a user and is identified by a principal: an
 * email, a mobile phone or a user custom field value. perform validates the request, stores the
 * payment as PENDING with an expiration date, reserves the amount on the payer's account and tells
 * the payee by mail or SMS. A pending payment then ends through cancel or cancelAll, through
 * expire, or through processExternalPayments, which finds a user whose email, normalized mobile or
 * custom field value matches and schedules one background task per payment. processExternalPayment
 * then turns that payment into a real payment, or marks it FAILED. Each status change is made
 * through transactionService.setStatusAndGetExtensionPoint and ends with fireSaved on the returned
 * accessor.
 */
package org.alnovel.impl.banking;

import com.google.common.collect.Lists;
import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QCustomFieldPrincipalType;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QExternalPayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentEntryVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentQuery;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.Location;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

@Service
public class ExternalPaymentServiceImpl extends BaseServiceImpl implements ExternalPaymentServiceLocal {

    /**
     * Shared Querydsl alias for external payments, used by the queries in cancelAll and
     * getProcessExternalPaymentIterator.
     */
    private static final QExternalPayment $ = QExternalPayment.externalPayment;

    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;
    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private ErrorLogServiceLocal errorLogService;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;

    /**
     * Cancels one payment on request. validateActionAndGet checks that a payment is given and
     * checks the confirmation password. It throws IllegalActionException unless the payment is
     * PENDING, and only then does the private cancel store the given comments.
     */
    @Override
    public void cancel(final ExternalPaymentActionDTO params) {
        ExternalPayment externalPayment = validateActionAndGet(params, ExternalPaymentStatus.PENDING);
        String comments = params.getComments();
        cancel(externalPayment, comments);
    }

    /**
     * Matches payments by the account's type and its owner rather than by the account itself, so
     * it takes every pending payment the user sent from that account type. Each one is cancelled
     * with null comments, so the payee notice carries no comment. The count that processBatch
     * returns is cast to int.
     */
    @Override
    public int cancelAll(final UserAccount account) {
        AccountType type = account.getType();
        User user = account.getUser();
        CloseableIterator<ExternalPayment> externalPayments = from($)
                .where($.type().from().eq(type),
                        $.fromUser().eq(user),
                        $.status.eq(ExternalPaymentStatus.PENDING.name()))
                .iterate($);
        return (int) processBatch(externalPayments, e -> cancel(e, null));
    }

    @Override
    public void expire(final ExternalPayment externalPayment) {
        // Only a pending payment can expire. Any other status throws before any status,
        // reservation or notice is touched.
        if (externalPayment.getStatus() != ExternalPaymentStatus.PENDING) {
            throw new IllegalActionException();
        }
        // The status becomes EXPIRED first. The accessor returned here is fired only at the end,
        // after the reservation is released and every notice is sent.
        ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.EXPIRED);

        // Releases the amount that perform reserved on the payer's account.
        accountService.dereserveAmount(externalPayment);
        PrincipalType toPrincipalType = externalPayment.getToPrincipalType();
        String principalTypeName = toPrincipalType.getName();
        String principalValue = externalPayment.getToPrincipalValue();
        // Payee text built from the principal type name and the value the payment was sent to. The
        // admin and user notices below both receive it.
        String payeeInformation = message(BankingKeys.Transactions.EXTERNAL_PAYMENT_PAYEE_INFO, principalTypeName, principalValue);

        // notify users
        if (externalPayment.isFromUser()) {
            // Only a payer that is a user gets an account notice, while administrators are
            // notified of every expiry.
            notificationHandler.user(externalPayment.getSourceUser())
                    .account()
                    .externalPaymentExpired(externalPayment,
                            externalPayment.getDate(),
                            externalPayment.getCurrencyAmount(),
                            externalPayment.getType(),
                            payeeInformation);
        }
        notificationHandler.admin().externalPaymentExpired(externalPayment, payeeInformation);

        // The payee is reached only through the principal used: mail for the built-in email type,
        // SMS for the mobile phone type, and nothing for a custom-field principal.
        if (principalIsEmail(toPrincipalType)) {
            sendMailToExternalUser(externalPayment, GeneralKeys.Emails.EXTERNAL_PAYMENT_EXPIRED_SUBJECT, GeneralKeys.Emails.EXTERNAL_PAYMENT_EXPIRED_BODY);
        } else if (principalIsMobile(toPrincipalType)) {
            sendSMSToExternalUser(externalPayment, BankingKeys.Transactions.EXTERNAL_PAYMENT_SMS_EXPIRED);
        }
        extensionPoints.fireSaved();
    }

    @Override
    public ExternalPaymentData getData(final Long id) {
        ExternalPayment externalPayment = find(ExternalPayment.class, id);
        ExternalPaymentData data = new ExternalPaymentData();
        transactionService.fill(externalPayment, data);
        // canCancel mirrors the check in cancel: only a PENDING payment can be cancelled.
        data.setCanCancel(externalPayment.getStatus() == ExternalPaymentStatus.PENDING);
        return data;
    }

    /**
     * Builds the form data for a new external payment. The payer is resolved first. The possible
     * payment types then decide which of the payer's accounts are offered, and the channel
     * configuration decides which principal types the payee can be identified by.
     */
    @Override
    public PerformExternalPaymentData getExternalPaymentData(InternalAccountOwner from) {
        SessionData sessionData = getSessionData();
        PerformExternalPaymentData data = new PerformExternalPaymentData();

        // from is reassigned to the resolved internal owner, so every later lookup works on that
        // owner and not on the raw argument.
        LocateAccountOwnerResult fromLocator = accountHandler.locateOrCurrent(from);
        from = fromLocator.getInternalAccountOwner();

        // A null transfer type makes getExternalPaymentTypeData fall back to the first possible
        // payment type.
        data.setExternalPaymentTypeData(getExternalPaymentTypeData(from, null));
        data.setFrom(accountHandler.toAccountOwnerVO(from));
        data.setFromPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, fromLocator.getPrincipalType()));

        List<PaymentTransferType> possiblePaymentTypes = listPossiblePaymentTypesToPerformExternalPayment(from);
        data.setPaymentTypes(conversionHandler.convertList(TransferTypeWithCurrencyVO.class, possiblePaymentTypes));

        // The source account types of all possible payment types. For example, if the types go
        // from account types A and B and the payer holds accounts of types A and C, only the A
        // account is listed below.
        Set<AccountType> availableFromAccountTypes = new HashSet<AccountType>();
        for (PaymentTransferType tt : possiblePaymentTypes) {
            availableFromAccountTypes.add(tt.getFrom());
        }

        ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();
        List<PrincipalType> principalTypes = new ArrayList<PrincipalType>(channelConfiguration.getPaymentPrincipalTypes());
        PrincipalType defaultPrincipalType = channelConfiguration.getDefaultPaymentPrincipalType();

        // Remove the ones not used for external payment
        principalTypes.removeIf(principalType -> !principalType.isUsedExternalPayment());
        // Also remove the default one if not used for external payment
        if (defaultPrincipalType != null && !defaultPrincipalType.isUsedExternalPayment()) {
            defaultPrincipalType = null;
        }
        principalTypeService.sort(principalTypes);
        data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, principalTypes));
        // defaultPrincipalType may be null here, either when the channel has none or after the
        // step above.
        data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
        List<AccountWithStatusVO> accountWithStatusVOs = new ArrayList<AccountWithStatusVO>();
        List<Account> accounts = accountService.list(from);
        for (Account account : accounts) {
            if (availableFromAccountTypes.contains(account.getType())) {
                accountWithStatusVOs.add(accountService.toAccountWithStatus(account, null, null, false));
            }
        }
        data.setAccounts(accountWithStatusVOs);

        return data;
    }

    /**
     * Returns the type-specific form data. When no type is given, or it converts to null, the
     * first possible payment type for the payer is used. When there is no possible type, an empty
     * data object is returned.
     */
    @Override
    public PerformExternalPaymentTypeData getExternalPaymentTypeData(final InternalAccountOwner from, final TransferTypeVO transferTypeVO) throws FrameworkException {
        PerformExternalPaymentTypeData data = new PerformExternalPaymentTypeData();
        PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
        if (tt == null) {
            List<PaymentTransferType> possible = listPossiblePaymentTypesToPerformExternalPayment(from);
            if (!possible.isEmpty()) {
                tt = CollectionHelper.first(possible);
            }
        }
        if (tt != null) {
            // The receiver is always the external owner, since the payee has no account yet.
            transactionService.fill(data, accountHandler.locateOrCurrent(from), LocateAccountOwnerResult.external(), tt);
        }
        return data;
    }

    /**
     * Chooses the product-allowed payment types from the context. A system owner gets the
     * system-to-user types. A user manager acting for another user gets the types allowed when
     * acting as that user. A user acting for itself gets its own types. Any other case gets an
     * empty list.
     */
    @Override
    public List<PaymentTransferType> listPossiblePaymentTypesToPerformExternalPayment(InternalAccountOwner from) {
        // Get the payment types used for external payment, based on the context information
        if (from instanceof SystemAccountOwner) {
            return getProducts().admin().getSystemToUserExternalPayments();
        } else if (isUserManager() && !((User) from).equals(getLoggedUser())) {
            return getProducts().userManagement().getExternalPaymentsAsUser();
        } else if (((User) from).equals(getLoggedUser())) {
            return getProducts().member().getMyExternalPaymentTypes();
        } else {
            return Lists.newArrayList();
        }
    }

    /**
     * Performs an external payment. It validates, checks the confirmation password, fires CONFIRM
     * validated, fills and persists a PENDING payment, reserves its amount, notifies the payee and
     * fires saved. The returned VO is converted before the notices are sent.
     */
    @Override
    public ExternalPaymentVO perform(final PerformExternalPaymentDTO parameters) throws FrameworkException, TransferException, PasswordException {
        LocateAccountOwnerResult fromOwner = accountHandler.locateOrCurrent(parameters.getFrom());
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
        // The DTO's from is replaced by the located owner, so validate and the fills below see the
        // resolved owner.
        parameters.setFrom(fromOwner.getInternalAccountOwner());

        // Do a thorough validation
        validate(parameters);

        // The amount is rounded to the currency's precision. With precision 2, an amount given
        // with three decimals is stored, checked and reserved with two.
        BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());

        // Check the confirmation password if needed ...
        if (transactionService.isCheckConfirmationPassword(paymentType, fromOwner.getInternalAccountOwner(), amount, DateHelper.now())) {
            passwordHandler.checkConfirmationPassword(parameters.getConfirmationPassword());
        }

        // Extensions get the DTO, both owners and the payment type. fireValidated runs before
        // anything is persisted, so an extension can stop the payment before any reservation. The
        // transaction attribute is added only after persist.
        ExtensionPointAccessor extensionPoints = extensionPointService
                .newAccessor(TransactionExtensionPointEvent.CONFIRM, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("fromOwner", fromOwner.getAccountOwner())
                .attribute("fromOwnerResult", fromOwner)
                .attribute("toOwner", ExternalAccountOwner.instance())
                .attribute("toOwnerResult", LocateAccountOwnerResult.instance(ExternalAccountOwner.instance()))
                .attribute("paymentType", paymentType);

        // ... and fire validated
        extensionPoints.fireValidated();

        // Fill the transaction information
        ExternalPayment externalPayment = new ExternalPayment();
        // Fills the common transaction fields with the external owner as receiver. The description
        // and custom values come straight from the DTO.
        transactionService.fill(externalPayment, paymentType, null, fromOwner, LocateAccountOwnerResult.external(), null, null, amount, parameters.getDescription(), parameters.getCustomValues());

        // Fill the to principal type and value
        PrincipalType toPrincipalType = conversionHandler.convert(PrincipalType.class, parameters.getToPrincipalType());
        externalPayment.setToPrincipalType(toPrincipalType);
        String toPrincipalValue = parameters.getToPrincipalValue();
        // For a string custom-field principal, the field's mask is stripped so that the stored
        // value holds only the entered characters.
        if (toPrincipalType instanceof CustomFieldPrincipalType) {
            // Remove the format if any
            UserCustomField field = ((CustomFieldPrincipalType) toPrincipalType).getCustomField();
            CustomFieldType type = field.getType();
            if (type == CustomFieldType.STRING) {
                String format = field.getPattern();
                toPrincipalValue = MaskHelper.removeMask(format, toPrincipalValue);
            }
        }
        externalPayment.setToPrincipalValue(toPrincipalValue);
        // Mobile values are stored normalized, because getProcessExternalPaymentIterator matches
        // them against users' normalized mobile numbers.
        if (principalIsMobile(toPrincipalType)) {
            String normalizedNumber = phoneService.normalizeNumber(getConfiguration(), toPrincipalValue);
            externalPayment.setToPrincipalValue(normalizedNumber);
        }

        // The expiration date is now plus the configured number of days (see getExpirationDate).
        externalPayment.setStatus(ExternalPaymentStatus.PENDING);
        externalPayment.setExpirationDate(getExpirationDate());
        // Persist comes before reserveAmount, so the reservation refers to a stored payment.
        transactionService.persist(externalPayment);
        accountService.reserveAmount(externalPayment);

        ExternalPaymentVO vo = conversionHandler.convert(ExternalPaymentVO.class, externalPayment);

        if (principalIsEmail(toPrincipalType)) {
            sendMailToExternalUser(externalPayment, GeneralKeys.Emails.EXTERNAL_PAYMENT_RECEIVED_SUBJECT, GeneralKeys.Emails.EXTERNAL_PAYMENT_RECEIVED_BODY);
        } else if (principalIsMobile(toPrincipalType)) {
            sendSMSToExternalUser(externalPayment, BankingKeys.Transactions.EXTERNAL_PAYMENT_SMS_RECEIVED);
        }

        // The saved event receives the persisted payment as its transaction attribute.
        extensionPoints.attribute("transaction", externalPayment).fireSaved();

        return vo;
    }

    /**
     * Computes a preview without storing anything: fees and the main amount come from
     * transferFeeService, plus the confirmation message and, when required, the confirmation
     * password input. PREVIEW extension points may change the DTO, and the final DTO is placed on
     * the preview.
     */
    @Override
    public ExternalPaymentPreviewVO preview(PerformExternalPaymentDTO parameters) {
        LocateAccountOwnerResult fromOwnerResult = accountHandler.locateOrCurrent(parameters.getFrom());
        InternalAccountOwner fromOwner = fromOwnerResult.getInternalAccountOwner();
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        // Validate
        validate(parameters);

        // Set the fixed amount if needed
        BigDecimal originalAmount = parameters.getAmount();
        // Applies only when no amount was typed. For example, with a fixed amount of 10 and a null
        // input, both the preview and the DTO use 10.
        if (originalAmount == null && paymentType.isUseFixedAmount()) {
            originalAmount = paymentType.getFixedAmount();
            // Change the amount on the DTO, so, when creating the payment objects, it will have set the amount
            parameters.setAmount(originalAmount);
        }

        // Resolve custom values, so the parameters.customValues field will be of the right type
        customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());

        ExternalPaymentPreviewVO preview = preview(parameters, paymentType, fromOwner, originalAmount);

        // A zero or negative main amount, after fees, is rejected even when the input amount
        // passed validation.
        if (!BigDecimalHelper.isPositive(preview.getMainAmount().getAmount())) {
            throw new ValidationException(message(BankingKeys.Transfers.ERROR_INVALID_AMOUNT));
        }

        preview.setConfirmationMessage(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.confirmationMessage));

        // This uses the DTO amount, which holds the fixed amount when none was typed. Unlike
        // perform, it is not rounded first.
        if (transactionService.isCheckConfirmationPassword(paymentType, fromOwner, parameters.getAmount(), DateHelper.now())) {
            preview.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        }

        // When there's an extension point, it's possible to alter the target user. So, we need the to owner before
        // the payment extension point
        LocateAccountOwnerResult toOwnerResult = LocateAccountOwnerResult.external();

        // Same attributes as in perform, plus the preview itself, so extensions can change the
        // preview before fireValidated returns.
        ExtensionPointAccessor extensionPoints = extensionPointService
                .newAccessor(TransactionExtensionPointEvent.PREVIEW, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("paymentType", paymentType)
                .attribute("fromOwner", fromOwner)
                .attribute("fromOwnerResult", fromOwnerResult)
                .attribute("toOwner", ExternalAccountOwner.instance())
                .attribute("toOwnerResult", toOwnerResult)
                .attribute("preview", preview);
        extensionPoints.fireValidated();

        // After external modifications, set the original ones to the DTO, so it will be created with the correct values
        transactionService.updatePerformAfterPreview(parameters, fromOwnerResult, toOwnerResult, paymentType);

        // It's possible that the extension point has set new fields on the parameters. Set the preview so it can be serialized
        preview.setPayment(parameters);

        // Fired after the DTO is set on the preview, so extensions see the final version.
        extensionPoints.fireSaved();

        return preview;
    }

    /**
     * Turns a pending external payment into a real payment to toUser. A first transaction, run as
     * system, only reads data. A second transaction, run as the payer, accepts the payment. If any
     * Throwable escapes it, a third transaction marks the payment FAILED, stores a reason in
     * comments, releases the reservation if needed and notifies.
     */
    @Override
    public void processExternalPayment(final Long externalPaymentId, final Long toUserId) {
        // Filled inside the first transaction and then reused to build the payer's session data.
        final RequestData requestData = new RequestData();
        ExternalPayment externalPayment;
        externalPayment = invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE,
                status -> {
                    ExternalPayment ep = find(ExternalPayment.class, externalPaymentId);
                    // Do not perform updates on read write calls, just store details on the request data to be used on
                    // the session data below
                    BasicUser by = ep.getActualBy();
                    // Results are discarded. The getters are only touched inside the transaction,
                    // and the same getters are read again after it ends to build the session.
                    ep.getChannel();
                    ep.getPrincipalType();
                    // The configuration comes from the user who actually performed the payment,
                    // and the network from the payment itself.
                    requestData.setConfigurationId(configurationHandler.getAccessor(by).getConfiguration().getId());
                    requestData.setNetworkId(ep.getNetwork().getId());
                    requestData.setProcessedIds(true);
                    return ep;
                });

        // The session acts as the payer, through the payment's channel and principal type, with
        // every UrgentSituation value enabled.
        final SessionData bySessionData = new DirectUserSessionData(externalPayment.getChannel().getInternalName(), externalPayment.getActualBy(),
                externalPayment.getPrincipalType(), requestData, EnumSet.allOf(UrgentSituation.class));

        try {
            invokerHandler.runAsInTransaction(bySessionData, TransactionLevel.READ_WRITE, new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(org.springframework.transaction.TransactionStatus status) {
                    // The payment is read again inside this transaction rather than reusing the
                    // instance loaded by the first one.
                    ExternalPayment externalPayment = rawEntityManagerHandler.find(ExternalPayment.class, externalPaymentId);
                    ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.PROCESSED);
                    // The status event is taken for PROCESSED, but the status is put back to
                    // PENDING while acceptExternalPayment runs. PROCESSED is set for real only
                    // after a payment has been created.
                    externalPayment.setStatus(ExternalPaymentStatus.PENDING);

                    User toUser = rawEntityManagerHandler.find(User.class, toUserId);
                    // Creates the actual payment from the reserved external payment to the matched
                    // user.
                    Payment payment = paymentService.acceptExternalPayment(externalPayment, toUser);

                    externalPayment.setPayment(payment);
                    externalPayment.setStatus(ExternalPaymentStatus.PROCESSED);
                    extensionPoints.fireSaved();
                }
            });
        } catch (final Throwable e) {
            // Runs in a new transaction as the same payer, and reads the payment and user again by
            // id.
            invokerHandler.runAsInTransaction(bySessionData, TransactionLevel.READ_WRITE, new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(org.springframework.transaction.TransactionStatus status) {
                    ExternalPayment externalPayment = rawEntityManagerHandler.find(ExternalPayment.class, externalPaymentId);
                    ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.FAILED);

                    User toUser = rawEntityManagerHandler.find(User.class, toUserId);

                    // The comments explain the failure. A transfer error is translated, a
                    // validation error gives its first error, and anything else is written to the
                    // error log with its stack trace while the payment gets a generic
                    // unknown-error message.
                    if (e instanceof TransferException) {
                        TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException((TransferException) e);
                        externalPayment.setComments(message(translation.getKey(), translation.getArguments()));
                    } else if (e instanceof ValidationException) {
                        externalPayment.setComments(((ValidationException) e).getValidation().getFirstError());
                    } else {
                        final StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        String stackTrace = sw.toString();
                        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
                        errorLogService.create(methodName, stackTrace, null, null);
                        externalPayment.setComments(message(BankingKeys.Transactions.EXTERNAL_PAYMENT_ERROR_UNKNOWN));
                    }
                    // If was not dereserved, do so
                    if (externalPayment.getAmountDereservation() == null) {
                        // Skipped when a dereservation is already recorded, so the amount is not
                        // released twice.
                        accountService.dereserveAmount(externalPayment);
                    }
                    extensionPoints.fireSaved();
                    // Sent after fireSaved. It tells the payer, or the admins for a system payer,
                    // and the matched user.
                    sendFailedPaymentNotification(toUser, externalPayment);
                }
            });
        }
    }

    /**
     * Looks for pending payments addressed to this user's identifiers and queues each one for
     * processing. Users that are PENDING or REMOVED are skipped entirely.
     */
    @Override
    public void processExternalPayments(final User user) {
        if (ObjectHelper.isOneOf(user.getStatus(), UserStatus.PENDING, UserStatus.REMOVED)) {
            return;
        }
        List<Long> externalPayments = getProcessExternalPaymentIterator(user);
        // null means the user has no email, no normalized mobile and no string or integer custom
        // value to match on.
        if (externalPayments == null) {
            return;
        }

        for (Long externalPaymentId : externalPayments) {
            // Task context is "paymentId,userId". For example, payment 42 and user 7 give "42,7".
            String context = externalPaymentId + "," + user.getId();
            backgroundTaskHandler.schedule(ExternalPaymentBackgroundTask.class, context);
        }
    }

    /**
     * Searches external payments for an owner and converts each row to an entry. Mobile phone
     * principals are reformatted for display.
     */
    @Override
    public Page<ExternalPaymentEntryVO> search(final ExternalPaymentQuery params) throws FrameworkException {
        QExternalPayment ep = QExternalPayment.externalPayment;

        DBQuery<?> query = this.createQuery(params, ep);
        final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();

        Page<ExternalPayment> page = query.page(params, ep);
        Function<ExternalPayment, ExternalPaymentEntryVO> toEntry = externalPayment -> {
            // The cast relies on toEntry returning an ExternalPaymentEntryVO for an external
            // payment.
            ExternalPaymentEntryVO entry = (ExternalPaymentEntryVO) transactionService.toEntry(owner, externalPayment);
            if (entry.getToPrincipalType().getInternalName().equals(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName())) {
                String toPrincipalValue = entry.getToPrincipalValue();
                // Stored mobile values are normalized (see perform). Only the display form is
                // changed here.
                toPrincipalValue = PhoneNumberHelper.formatNormalized(toPrincipalValue, configurationHandler.getDefaultAccessor());
                entry.setToPrincipalValue(toPrincipalValue);
            }
            return entry;
        };
        return PageImpl.transformed(page, toEntry);
    }

    /**
     * Starts from the generic transaction query for external payments. For a system owner it
     * narrows to payments whose source account type is a system type. The status filter is applied
     * last.
     */
    protected DBQuery<?> createQuery(ExternalPaymentQuery params, QExternalPayment ep) {
        DBQuery<?> query = transactionService.createQuery(TransactionNature.EXTERNAL_PAYMENT, ep._super, params);
        if (params.getOwner() instanceof SystemAccountOwner) {
            query.where(ep.type().from().nature.eq(AccountTypeNature.SYSTEM));
        }
        return transactionService.applyStatusesFilter(TransactionNature.EXTERNAL_PAYMENT, ep._super, params.getStatuses(), query);
    }

    /**
     * Returns the ids of PENDING payments whose principal matches this user: the email when it is
     * not blank, any normalized mobile number, or any non-blank string or integer custom value.
     * Returns null when none of these can be built. The left join to the principal type lets the
     * conditions compare internal names.
     */
    protected List<Long> getProcessExternalPaymentIterator(User user) {
        // Match the user by email
        QPrincipalType pt = QPrincipalType.principalType;

        DBQuery<?> query = from($)
                .leftJoin(pt).on($.toPrincipalType().eq(pt))
                .where($.status.eq(ExternalPaymentStatus.PENDING.name()));
        String email = user.getEmail();
        BooleanExpression emailCondition = null;
        // A blank email adds no condition, so blank payees never match.
        if (StringHelper.isNotBlank(email)) {
            emailCondition = pt.internalName.eq(ExistingBuiltInPrincipalType.EMAIL.getInternalName()).and($.toPrincipalValue.eq(email));
        }

        BooleanExpression phoneCondition = null;

        PhoneListData phoneListData = phoneService.getPhoneListData(user);
        List<String> normPhones = new ArrayList<String>();
        // Only MOBILE phones that have a normalized number take part. Values stored by perform are
        // normalized the same way.
        for (PhoneVO phone : phoneListData.getPhones()) {
            if (phone.getNature().equals(PhoneNature.MOBILE)) {
                String normalizedNumber = phone.getNormalizedNumber();
                if (normalizedNumber != null) {
                    normPhones.add(normalizedNumber);
                }
            }
        }
        if (CollectionHelper.isNotEmpty(normPhones)) {
            phoneCondition = pt.internalName.eq(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName()).and($.toPrincipalValue.in(normPhones));
        }

        // Match by other custom fields. Using exists to prevent multiple person results
        BooleanExpression fieldsCondition = null;
        QCustomFieldPrincipalType cfpt = QCustomFieldPrincipalType.customFieldPrincipalType;
        // Custom-field matches go through an exists subquery over custom-field principal types, so
        // one payment yields at most one row.
        DBQuery<?> subQuery = subQuery(cfpt);

        for (UserCustomFieldValue cfv : user.getCustomValues()) {
            final boolean fieldOfTypeString = cfv.getField().getType() == CustomFieldType.STRING;
            final boolean fieldOfTypeInteger = cfv.getField().getType() == CustomFieldType.INTEGER;
            // Only string and integer fields with a value are used. Integer values are compared as
            // their decimal string.
            if ((fieldOfTypeString && StringHelper.isNotBlank(cfv.getStringValue()))
                    || (fieldOfTypeInteger && StringHelper.isNotBlank(cfv.getIntegerValue()))) {
                final String value;
                if (fieldOfTypeString) {
                    value = cfv.getStringValue();
                } else if (fieldOfTypeInteger){
                    value = cfv.getIntegerValue().toString();
                } else {
                    throw new IllegalStateException();
                }

                // Condition matching payments sent to this custom field with the user's value
                BooleanExpression currentCondition = cfpt.customField().eq(cfv.getField()).and($.toPrincipalValue.eq(value));
                if (fieldsCondition == null) {
                    // First condition
                    fieldsCondition = currentCondition;
                } else {
                    // Subsequent conditions
                    fieldsCondition = fieldsCondition.or(currentCondition);
                }
            }
        }
        if (fieldsCondition != null) {
            // Ties the subquery's principal type to the joined one and replaces the OR chain by
            // its exists test.
            subQuery.where(cfpt.eq(pt).and(fieldsCondition));
            fieldsCondition = subQuery.exists();
        }

        // If none of the methods match (email, phone, custom field), it makes no sense to proceed.
        if (emailCondition == null && phoneCondition == null && fieldsCondition == null) {
            // Returning null lets the caller skip the search, since there would be nothing to
            // match.
            return null;
        }

        // Applying all conditions set
        if (emailCondition != null) {
            // The OR chain starts from the first condition that is present: email, then phone,
            // then custom fields.
            query.where(emailCondition.or(phoneCondition).or(fieldsCondition));
        } else if (phoneCondition != null) {
            query.where(phoneCondition.or(fieldsCondition));
        } else {
            query.where(fieldsCondition);
        }
        // Only ids are returned. Each payment is loaded again later in its own background task.
        return query.list($.id);
    }

    /**
     * Compares by internal name with the built-in EMAIL type, so a renamed display name still
     * matches.
     */
    protected boolean principalIsEmail(PrincipalType toPrincipalType) {
        return toPrincipalType.getInternalName().equals(ExistingBuiltInPrincipalType.EMAIL.getInternalName());
    }

    /**
     * Same comparison as principalIsEmail, against the built-in MOBILE_PHONE type.
     */
    protected boolean principalIsMobile(PrincipalType toPrincipalType) {
        return toPrincipalType.getInternalName().equals(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName());
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // External payments are tied to a network through the source account type's currency.
        networkPathRegistry.register(QExternalPayment.externalPayment.type().from().currency().network(), true);
    }

    /**
     * A payment from a system account notifies only the administrators. A payment from a user
     * notifies both the payer, as performed-failed, and the matched destination user, as
     * received-failed.
     */
    protected void sendFailedPaymentNotification(final User externalPaymentDestinationUser, final ExternalPayment externalPayment) {
        PrincipalType toPrincipalType = externalPayment.getToPrincipalType();
        String toPrincipalTypeName = toPrincipalType.getName();
        String toPrincipalValue = externalPayment.getToPrincipalValue();
        String payeeInformation = message(BankingKeys.Transactions.EXTERNAL_PAYMENT_PAYEE_INFO, toPrincipalTypeName, toPrincipalValue);
        if (externalPayment.getType().isFromSystem()) {
            notificationHandler.admin().externalPaymentPerformedFailed(externalPayment, payeeInformation);
        } else {
            notificationHandler.user(externalPayment.getSourceUser())
                    .account()
                    .externalPaymentPerformedFailed(externalPayment,
                            externalPayment.getDate(),
                            externalPayment.getCurrencyAmount(),
                            externalPayment.getType(),
                            payeeInformation);
            notificationHandler.user(externalPaymentDestinationUser)
                    .account()
                    .externalPaymentReceivedFailed(externalPayment,
                            externalPayment.getDate(),
                            externalPayment.getFromOwner(),
                            externalPayment.getCurrencyAmount(),
                            externalPayment.getType());
        }
    }

    protected void sendMailToExternalUser(ExternalPayment externalPayment, MessageKey subject, MessageKey body) {
        // Description and comments are passed as null when blank, so the mail template gets no
        // empty sections.
        String description = StringHelper.isNotBlank(externalPayment.getDescription()) ? message(MessageFormat.HTML, GeneralKeys.Emails.EXTERNAL_PAYMENT_DESCRIPTION, externalPayment.getDescription()) : null;
        String comments = StringHelper.isNotBlank(externalPayment.getComments()) ? message(MessageFormat.HTML, GeneralKeys.Emails.EXTERNAL_PAYMENT_COMMENTS, externalPayment.getComments()) : null;
        String email = externalPayment.getToPrincipalValue();
        // Link to public user registration that carries the payment id.
        String link = linkGeneratorHandler.location(Location.PUBLIC_USER_REGISTRATION, "externalPaymentId", externalPayment.getId(), getLoggedUser());

        // The recipient is the payment's principal value, which is the email address for this
        // principal type.
        mailHandler.send(null, null, null, email,
                message(subject),
                message(MessageFormat.HTML, body,
                        getFormatter().format(externalPayment.getDate()),
                        getFormatter().format(externalPayment.getFromOwner()),
                        getFormatter().format(externalPayment.getCurrencyAmount()),
                        getFormatter().format(externalPayment.getExpirationDate()),
                        description,
                        link,
                        comments));
    }

    /**
     * Sends the given text to the payment's principal value as a notification SMS. The
     * configuration used belongs to the user who actually performed the payment.
     */
    protected void sendSMSToExternalUser(ExternalPayment externalPayment, MessageKey text) {
        ConfigurationAccessor configuration = configurationHandler.getAccessor(externalPayment.getActualBy());
        String smsText = message(text,
                getFormatter().format(externalPayment.getDate()),
                getFormatter().format(externalPayment.getFromOwner()),
                getFormatter().format(externalPayment.getCurrencyAmount()),
                getFormatter().format(externalPayment.getExpirationDate()));
        OutboundSmsType smsType = OutboundSmsType.NOTIFICATION;
        // With no outbound SMS configuration, nothing is sent and no error is raised.
        if (configuration.getOutboundSmsConfiguration() != null) {
            Integer maxMessagesToUnregistered = configuration.getOutboundSmsConfiguration().getMaxMessagesToUnregistered();
            // The configured per-recipient limit for unregistered numbers is passed along.
            outboundSmsHandler.sendToUnregistered(configuration, externalPayment.getToPrincipalValue(), smsText, smsType, maxMessagesToUnregistered);
        }
    }

    /**
     * Shared by cancel and cancelAll. It rejects non-pending payments, sets CANCELED, stores the
     * comments, releases the reservation, notifies the payee through its principal and fires
     * saved.
     */
    private void cancel(ExternalPayment externalPayment, String comments) {
        if (externalPayment.getStatus() != ExternalPaymentStatus.PENDING) {
            throw new IllegalActionException();
        }
        ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.CANCELED);

        // Comments are set before the mail is built, because sendMailToExternalUser reads them
        // from the payment.
        externalPayment.setComments(comments);
        PrincipalType toPrincipalType = externalPayment.getToPrincipalType();

        accountService.dereserveAmount(externalPayment);

        if (principalIsEmail(toPrincipalType)) {
            sendMailToExternalUser(externalPayment, GeneralKeys.Emails.EXTERNAL_PAYMENT_CANCELED_SUBJECT, GeneralKeys.Emails.EXTERNAL_PAYMENT_CANCELED_BODY);
        } else if (principalIsMobile(toPrincipalType)) {
            sendSMSToExternalUser(externalPayment, BankingKeys.Transactions.EXTERNAL_PAYMENT_SMS_CANCELED);
        }
        extensionPoints.fireSaved();
    }

    /**
     * Now plus the configured number of days. For example, with 30 days, a payment made now
     * expires 30 days from now.
     */
    private Date getExpirationDate() {
        int days = alnovelProperties.getExpireExternalPaymentsDays();
        return DateHelper.add(DateHelper.now(), TimeField.DAYS, days);
    }

    /**
     * Creates the preview VO
     */
    private ExternalPaymentPreviewVO preview(PerformExternalPaymentDTO performDTO, PaymentTransferType paymentType, InternalAccountOwner fromOwner, BigDecimal originalAmount) {
        // The fee preview gets a null to-owner because the payee has no account.
        return conversionHandler.convert(ExternalPaymentPreviewVO.class, transferFeeService.preview(performDTO, paymentType, fromOwner, null, originalAmount));
    }

    /**
     * Validates data to perform an external payment
     */
    private void validate(final PerformExternalPaymentDTO dto) {
        // Runs the shared transaction validation with custom fields, amount and channel checks,
        // but without the confirmation password or NFC challenge. It then adds the principal
        // rules: the type must be one of the channel's payment principal types, and the value is
        // required and must not already belong to a user.
        LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getFrom());
        LocateAccountOwnerResult to = LocateAccountOwnerResult.external();

        // The payment type must be given (no searching), and fields hidden in forms are excluded
        // from custom field validation.
        PrepareValidationParameter parameter = new PrepareValidationParameter
                .Builder(dto, from, to, PaymentServiceImpl.PaymentOperation.EXTERNAL_PAYMENT)
                .validateCustomFields(true)
                .ignoreChannelForPaymentType(false)
                .allowSearchingTTWhenNoneIsGiven(false)
                .validateConfirmationPassword(false)
                .excludeHideInForm(true)
                .validateNFCChallenge(false)
                .validateAmount(true)
                .build();
        TransactionValidationData result = transactionService.prepareValidation(parameter);
        Validator validator = result.getValidator();
        PrincipalType toPrincipalType = conversionHandler.convert(PrincipalType.class, dto.getToPrincipalType());
        if (toPrincipalType != null) {
            // The DTO's principal type is replaced by the converted entity's VO, so anyOf below
            // compares values of the same kind.
            dto.setToPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, toPrincipalType));
        }
        String toPrincipalValue = dto.getToPrincipalValue();
        Set<PrincipalType> paymentPrincipalTypes = getChannelConfiguration().getPaymentPrincipalTypes();
        Set<PrincipalTypeVO> ppTypes = conversionHandler.convertSet(PrincipalTypeVO.class, paymentPrincipalTypes);
        validator.property(PerformExternalPaymentDTO.TO_PRINCIPAL_TYPE, BankingKeys.Transactions.TO_PRINCIPAL_TYPE).required().anyOf(ppTypes);
        // To principal
        Property principalValue = validator.property(PerformExternalPaymentDTO.TO_PRINCIPAL_VALUE, BankingKeys.Transactions.TO_PRINCIPAL_VALUE);
        principalValue.required();
        // The extra checks run only when both a type and a non-blank value are present. Otherwise
        // the required rules above report the problem.
        if (toPrincipalType != null && StringHelper.isNotBlank(toPrincipalValue)) {
            boolean existsUser = false;
            // A principal type not enabled for external payments, or one that is neither email,
            // mobile nor custom field, throws IllegalArgumentException rather than adding a
            // validation error.
            if (!toPrincipalType.isUsedExternalPayment()) {
                throw new IllegalArgumentException();
            }
            if (principalIsEmail(toPrincipalType)) {
                principalValue.email();
                existsUser = userService.existsUserWithEmail(dto.getToPrincipalValue());
            } else if (principalIsMobile(toPrincipalType)) {
                principalValue.phoneNumber(getConfiguration().getCountry(), PhoneNature.MOBILE);
                String mobilePhone = dto.getToPrincipalValue();
                // The mobile is normalized before the user lookup. A number that does not
                // normalize skips the lookup, and the phone number rule reports it.
                mobilePhone = phoneService.normalizeNumber(getConfiguration(), mobilePhone);
                if (mobilePhone != null) {
                    existsUser = userService.existsUserWithMobilePhone(mobilePhone);
                }
            } else if (toPrincipalType.getNature() == PrincipalTypeNature.CUSTOM_FIELD) {
                CustomFieldPrincipalType cfpt = (CustomFieldPrincipalType) toPrincipalType;
                UserCustomField customField = cfpt.getCustomField();
                principalTypeService.getCustomField(customField);
                existsUser = userCustomFieldService.existsUser(customField, dto.getToPrincipalValue());
            } else {
                throw new IllegalArgumentException();
            }
            // An existing user with this principal must be paid directly, so the external payment
            // is refused with a ValidationException naming the principal type.
            if (existsUser) {
                throw new ValidationException(
                        message(BankingKeys.Transactions.EXTERNAL_PAYMENT_ERROR_INVALID_PRINCIPAL_VALUE, toPrincipalType.getName()));
            }
        }
        // Reports all collected validation errors at once.
        validate(validator, dto);
    }

    /**
     * Requires the payment reference. It also requires the confirmation password when a
     * confirmation password type is configured, and then checks that password.
     */
    private void validateAction(final ExternalPayment ExternalPayment, final ExternalPaymentActionDTO params) {
        Validator validator = new Validator();
        validator.property(ExternalPaymentActionDTO.EXTERNAL_PAYMENT, BankingKeys.Transactions.TRANSACTION).required();
        // Check the confirmation password if needed
        PasswordType confirmationPasswordType = passwordHandler.getConfirmationPasswordType();
        if (confirmationPasswordType != null) {
            validator.property(ExternalPaymentActionDTO.CONFIRMATION_PASSWORD, confirmationPasswordType).required();
        }
        validate(validator, params);
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
    }

    private ExternalPayment validateActionAndGet(final ExternalPaymentActionDTO params, final ExternalPaymentStatus expectedStatus) {
        // Converts the reference, validates the action, and throws IllegalActionException when the
        // payment is not in the expected status.
        ExternalPayment externalPayment = conversionHandler.convert(ExternalPayment.class, params.getExternalPayment());
        validateAction(externalPayment, params);
        if (externalPayment.getStatus() != expectedStatus) {
            throw new IllegalActionException();
        }
        return externalPayment;
    }
}
