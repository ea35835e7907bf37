/*
 * Payment handling for banking, covering fee and rate previews, performing and receiving payments,
 * accepting payment requests, tickets and external payments, voucher buying and redeeming,
 * imports, webshop order confirmation, easy-invoice barcodes, search and printing. Each public
 * entry point builds a PerformPaymentDTO and passes it to one of two doPerform overloads. The
 * four-argument overload validates the DTO, locates both owners, checks the confirmation password,
 * resets any NFC challenge and notifies the payer. The five-argument overload rounds and validates
 * the amount, fires extension points, then persists the payment and either reserves funds for
 * authorization or inserts its transfer. Authorization handlers registered at startup insert the
 * transfer once a pending payment is authorized.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.InverseTransaction;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QOrderPayment;
import org.alnovel.entities.banking.QPayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.PaymentBarcodeParams;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentEntryVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentQuery;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; the owner-locating, conversion, custom-field and notification helpers it
 * uses come from BaseServiceImpl.
 */
@Service
public class PaymentServiceImpl extends BaseServiceImpl implements PaymentServiceLocal {

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private BarcodeHandler barcodeHandler;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private RateHandler rateHandler;
    /**
     * Passed, together with dRateHandler, into the TransactionTransferWrapper built for printing.
     */
    @Autowired
    private ARateTypeHandler aRateHandler;
    @Autowired
    private DRateTypeHandler dRateHandler;
    /**
     * Creates the accessors that fire PREVIEW and CONFIRM extension point events for a payment
     * type.
     */
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    /**
     * Runs a callback under another invocation context, either the system context or a receiver's
     * session.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    /**
     * Supplies the voucher handlers that the authorization callbacks in initialize run after the
     * payment's own handling.
     */
    @Autowired
    private VoucherServiceLocal voucherService;

    /**
     * Kind of operation that produced a payment; the constructor flag says whether that operation
     * may require a confirmation password.
     */
    public enum PaymentOperation {
        PAYMENT(true),
        EASY_INVOICE(false),
        PAYMENT_REQUEST(true),
        EXTERNAL_PAYMENT(false),
        RECEIVE_PAYMENT(true),
        IMPORT(false),
        VOUCHER_BUYING(false),
        VOUCHER_REDEEMING(false),
        TICKET(false);

        private final boolean useConfirmationPassword;

        private PaymentOperation(final boolean useConfirmationPassword) {
            this.useConfirmationPassword = useConfirmationPassword;
        }

        /**
         * True for the payee-initiated kinds: TICKET, EASY_INVOICE and PAYMENT_REQUEST.
         */
        public boolean isInverse() {
            return this == TICKET || this == EASY_INVOICE || this == PAYMENT_REQUEST;
        }

        /**
         * False only for TICKET and EASY_INVOICE; every other operation needs a payer.
         */
        public boolean isRequirePayer() {
            return this != TICKET && this != EASY_INVOICE;
        }

        /**
         * Read only in the four-argument doPerform, so entry points that call the five-argument
         * overload directly never consult it.
         */
        public boolean isUseConfirmationPassword() {
            return useConfirmationPassword;
        }
    }

    /**
     * Goes straight to the five-argument doPerform with null owners, so there is no DTO
     * validation, no confirmation password and no payer notification.
     */
    @Override
    public Payment acceptExternalPayment(final ExternalPayment externalPayment, final User destinationUser) {
        // The amount reserved for the external payment is released first; the payment then moves
        // the funds for real.
        accountService.dereserveAmount(externalPayment);
        // Flushes so the released reservation is written before the new payment is validated and
        // persisted.
        flush();

        // Call the do perform
        final PerformPaymentDTO parameters = toPerformDTO(externalPayment, destinationUser);
        final Payment payment = new Payment();
        return doPerform(parameters, null, null, payment, PaymentOperation.EXTERNAL_PAYMENT);
    }

    @Override
    public Payment acceptPaymentRequest(final PaymentRequest paymentRequest) throws FrameworkException, TransferException, PasswordException {
        // Passing false makes the request's own status checks apply and copies all of its custom
        // values, not only the visible ones.
        final PerformPaymentDTO parameters = toPerformDTO(paymentRequest, false);
        final Payment payment = new Payment();
        // Reaches the five-argument overload directly, so the confirmation password flag that
        // PAYMENT_REQUEST carries is not checked here.
        return doPerform(parameters, null, null, payment, PaymentOperation.PAYMENT_REQUEST);
    }

    /**
     * Validates an easy-invoice DTO, builds its link and renders that link as a barcode image.
     */
    @Override
    public SerializableInputStream barcode(final PaymentBarcodeParams params) throws FrameworkException {
        // Falls back to ImageSize.SMALL when no size is given.
        final ImageSize size = ObjectHelper.defaultValue(params.getSize(), ImageSize.SMALL);
        final PerformPaymentDTO dto = params.getPerformPayment();
        final InternalAccountOwner toVO = dto.getTo();
        // The payee is located under the system context, and locateOrCurrent falls back to the
        // current owner when no payee is given.
        final LocateAccountOwnerResult payee = invokerHandler.runAs(InvocationContext.system(), () -> accountHandler.locateOrCurrent(toVO));
        // The amount is optional in an easy invoice; it is validated only when present.
        final boolean validateAmount = dto.getAmount() != null;
        // An empty payer result and fromRequired(false) reflect that an easy invoice has no payer
        // yet; validation uses the easy-invoice channel.
        final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, LocateAccountOwnerResult.empty(), payee, PaymentOperation.EASY_INVOICE).validateCustomFields(true)
                .channel(channelService.getEasyInvoice())
                .allowSearchingTTWhenNoneIsGiven(false)
                .validateConfirmationPassword(false)
                .excludeHideInForm(true)
                .validateNFCChallenge(false)
                .validateAmount(validateAmount)
                .fromRequired(false)
                .build();
        final TransactionValidationData result = transactionService.prepareValidation(parameter);
        final Validator validator = result.getValidator();
        // The type goes into the link only when the caller named one, even if validation settled
        // on a type.
        final PaymentTransferType paymentType = dto.getType() == null ? null : result.getPaymentType();
        final Currency currency = conversionHandler.convert(Currency.class, dto.getCurrency());
        validate(validator, dto);
        // Each custom value is resolved against its field and stored as its reference string,
        // keyed by field, for the link.
        final Map<TransactionCustomField, String> customValues = new HashMap<>();
        if (CollectionHelper.isNotEmpty(dto.getCustomValues())) {
            dto.getCustomValues().forEach(fv -> {
                final TransactionCustomField field = conversionHandler.convert(TransactionCustomField.class, fv.getField());
                final Object value = customFieldValueHandler.getValue(field, fv, true);
                customValues.put(field, customFieldValueHandler.toReference(field, value));
            });
        }
        final String url = linkGeneratorHandler.easyInvoice(payee.getLocateUserResult(), dto.getAmount(), dto.getDescription(), currency, paymentType, customValues);
        return barcodeHandler.generate(url, size);
    }

    /**
     * Pays a webshop order from buyer to seller for the order total and links the payment to the
     * order.
     */
    @Override
    public OrderPayment confirmOrder(final Order order) throws TransferException, PasswordException {
        final QOrderPayment op = QOrderPayment.orderPayment;
        // An existing OrderPayment for this order means the amount is already reserved, so a
        // second confirmation is rejected.
        if (from(op).where(op.order().eq(order)).hasResults()) {
            throw new ValidationException(message(MarketplaceKeys.WebshopOrders.AMOUNT_ALREADY_RESERVED));
        }
        final PaymentTransferType paymentType = order.getPaymentType();
        // The order must carry a payment type; the DTO's type is built from its id.
        if (paymentType == null) {
            throw new ValidationException(message(MarketplaceKeys.WebshopOrders.ERROR_NO_TRANSFER_TYPE));
        }
        final PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setFrom(order.getBuyer());
        parameters.setTo(order.getSeller());
        parameters.setAmount(order.getTotal());
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        // The description is a localized message filled with the order number.
        parameters.setDescription(message(MarketplaceKeys.Advertisements.PAYMENT_DESCRIPTION, order.getNumber()));
        final OrderPayment payment = new OrderPayment();
        payment.setOrder(order);
        // Null owners make the five-argument overload locate the buyer with locateOrCurrent and
        // the seller with locateForPayment.
        return doPerform(parameters, null, null, payment, PaymentOperation.PAYMENT);
    }

    /**
     * The buyer pays the system account using the buy transfer type from the voucher type's
     * configuration.
     */
    @Override
    public Payment createForVoucherBuying(final VoucherType type, final User buyer, final BigDecimal amount, final List<CustomFieldValueDTO> customValues) throws FrameworkException, TransferException {
        final PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setFrom(buyer);
        parameters.setTo(SystemAccountOwner.instance());
        parameters.setAmount(amount);
        parameters.setType(new TransferTypeVO(type.getConfiguration().getBuyType().getId()));
        parameters.setCustomValues(customValues);
        // Custom fields are validated, and VOUCHER_BUYING never asks for a confirmation password.
        return doPerform(parameters, true, PaymentServiceImpl.PaymentOperation.VOUCHER_BUYING, null);
    }

    /**
     * The system account pays the user the voucher pack's amount through the configured redeem
     * type.
     */
    @Override
    public Payment createForVoucherRedeeming(final Voucher voucher, final User user, final List<CustomFieldValueDTO> customValues) {
        final PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setFrom(SystemAccountOwner.instance());
        parameters.setTo(user);
        parameters.setAmount(voucher.getPack().getAmount());
        parameters.setType(new TransferTypeVO(voucher.getType().getConfiguration().getRedeemType().getId()));
        parameters.setCustomValues(customValues);
        return doPerform(parameters, true, PaymentServiceImpl.PaymentOperation.VOUCHER_REDEEMING, null);
    }

    /**
     * Builds the preview shown before confirming a payment; when receiverSessionData is set, the
     * payee is collecting the payment in person.
     */
    @Override
    public PaymentPreviewVO doPreview(final PerformPaymentDTO parameters, final boolean validateCustomFields, final boolean runExtensionPoints, final SessionData receiverSessionData) {
        // Check the validation
        validate(parameters, receiverSessionData, validateCustomFields, false, true, false);

        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        // In a receive flow the payee is located with plain locate, and the payer is located under
        // the receiver's session through locateForReceiving.
        final LocateAccountOwnerResult toOwnerResult = receiverSessionData == null ? transactionService.locateForPayment(parameters.getTo()) : accountHandler.locate(parameters.getTo());
        LocateAccountOwnerResult fromOwnerResult;
        if (receiverSessionData == null) {
            fromOwnerResult = accountHandler.locate(parameters.getFrom());
        } else {
            fromOwnerResult = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(parameters.getFrom()));
        }

        final InternalAccountOwner fromOwner = fromOwnerResult.getInternalAccountOwner();
        final InternalAccountOwner toOwner = toOwnerResult.getInternalAccountOwner();

        // Get the fixed amount if the type uses it
        BigDecimal originalAmount = parameters.getAmount();
        // With no amount and a fixed-amount type, the fixed amount is used. For example, a fixed
        // amount of 10 and a null amount gives 10, written back so later steps and the returned
        // payment carry it.
        if (originalAmount == null && paymentType.isUseFixedAmount()) {
            originalAmount = paymentType.getFixedAmount();
            parameters.setAmount(originalAmount);
        }

        customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());

        // Generate the preview
        final PaymentPreviewVO preview = preview(parameters, paymentType, fromOwner, toOwner, originalAmount);

        // The main amount after fees must be positive, so a zero or negative result is rejected.
        final BigDecimal mainAmount = preview.getMainAmount().getAmount();
        if (!BigDecimalHelper.isPositive(mainAmount)) {
            throw new ValidationException(message(BankingKeys.Transfers.ERROR_INVALID_AMOUNT));
        }

        // check if the payment will be pending authorization
        final AuthorizationLevel authLevel = transactionAuthorizationService.firstAuthorizationLevel(paymentType);
        preview.setAttribute(AuthorizationLevel.class.getSimpleName(), authLevel);
        preview.setPendingAuthorization(authLevel != null);

        // Set the localized confirmation message within the preview
        preview.setConfirmationMessage(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.confirmationMessage));

        // Initialize the confirmation password input, if required
        if (transactionService.isCheckConfirmationPassword(paymentType, fromOwner, parameters.getAmount(), DateHelper.now())) {
            preview.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        }

        // Run the extension points
        ExtensionPointAccessor extensionPoints = null;
        // Listeners get the DTO and the preview; fireValidated runs before
        // updatePerformAfterPreview, so changes they make to the DTO are kept.
        if (runExtensionPoints) {
            extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.PREVIEW, new ExtensionPointFilter(paymentType)).attribute("performTransaction", parameters)
                    .attribute("paymentType", paymentType)
                    .attribute("fromOwner", fromOwner)
                    .attribute("fromOwnerResult", fromOwnerResult)
                    .attribute("toOwner", toOwner)
                    .attribute("toOwnerResult", toOwnerResult)
                    .attribute("preview", preview)
                    .attribute("authorizationLevel", authLevel);
            extensionPoints.fireValidated();
        }

        // Applies final adjustments to the DTO using the located owners and the type.
        transactionService.updatePerformAfterPreview(parameters, fromOwnerResult, toOwnerResult, paymentType);

        // Fill the performTransaction (maybe modified by extension points)
        preview.setPayment(parameters);

        // fireSaved runs only after the DTO has been attached to the preview.
        if (extensionPoints != null) {
            extensionPoints.fireSaved();
        }

        return preview;
    }

    /**
     * Payment details come from the payment itself until a transfer exists, and from the transfer
     * afterwards.
     */
    @Override
    public PaymentData getData(final Long id) throws FrameworkException {
        // Load the payment
        final Payment payment = find(Payment.class, id);

        final PaymentTransfer transfer = payment.getTransfer();
        if (transfer == null) {
            final PaymentData data = new PaymentData();
            transactionService.fill(payment, data);
            // For a payment still pending authorization, the fees it would incur are previewed
            // from its stored amount, owners and type.
            if (payment.getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
                final PaymentTransferType paymentType = (PaymentTransferType) payment.getType();
                final PerformPaymentDTO perform = new PerformPaymentDTO();
                perform.setAmount(payment.getAmount());
                perform.setFrom(payment.getFromOwner());
                perform.setTo(payment.getToOwner());
                perform.setType(new TransferTypeVO(payment.getType().getId()));

                data.setFeesOnAuthorization(transferFeeService.preview(perform, paymentType, payment.getFromOwner(), payment.getToOwner(), payment.getAmount()));
            }
            return data;
        } else {
            // Get the processed data
            final TransferData transferData = transferService.getData(transfer);
            // Once the transfer exists, its processed data is converted into PaymentData.
            return conversionHandler.convert(PaymentData.class, transferData);
        }
    }

    @Override
    public Payment importPayment(final PerformPaymentDTO parameters) throws FrameworkException {
        // IMPORT carries no confirmation password flag, so only validation and the amount checks
        // apply.
        return doPerform(parameters, true, PaymentServiceImpl.PaymentOperation.IMPORT, null);
    }

    /**
     * Runs once after injection and registers how Payment reacts to authorization outcomes.
     */
    @PostConstruct
    public void initialize() {
        // Handler for authorized transactions
        transactionAuthorizationService.registerHandler(AuthorizationAction.AUTHORIZED, Payment.class, payment -> {
            // On authorization the transfer is inserted first, then the voucher handler runs with
            // the payment.
            transferService.insertPaymentTransfer(payment);
            voucherService.getTransactionAuthorizationHandler(AuthorizationAction.AUTHORIZED)
                    .accept(payment);
        });

        // Handler for denied transactions
        transactionAuthorizationService.registerHandler(AuthorizationAction.DENIED, Payment.class, payment -> {
            // Denied and canceled payments run only the matching voucher handler; no transfer is
            // inserted.
            voucherService.getTransactionAuthorizationHandler(AuthorizationAction.DENIED)
                    .accept(payment);
        });

        // Handler for canceled transactions
        transactionAuthorizationService.registerHandler(AuthorizationAction.CANCELED, Payment.class, payment -> {
            voucherService.getTransactionAuthorizationHandler(AuthorizationAction.CANCELED)
                    .accept(payment);
        });
    }

    @Override
    public PaymentVO perform(final PerformPaymentDTO parameters) throws TransferException, ValidationException, PasswordException {
        // A regular payment: custom fields are validated, there is no receiver session, and the
        // confirmation password may be required.
        final Payment payment = doPerform(parameters, true, PaymentOperation.PAYMENT, null);
        return conversionHandler.convert(PaymentVO.class, payment);
    }

    @Override
    public PaymentPreviewVO preview(final PerformPaymentDTO parameters) throws ValidationException {
        return doPreview(parameters, true, true, null);
    }

    @Override
    public PaymentPreviewVO previewAcceptPaymentRequest(final PaymentRequest paymentRequest) {
        final PerformPaymentDTO parameters = toPerformDTO(paymentRequest, true);
        // Previews of a payment request or ticket show only the custom values visible to the payer
        // and skip custom-field validation.
        return doPreview(parameters, false, true, null);
    }

    @Override
    public PaymentPreviewVO previewApproveTicket(final Ticket ticket) {
        final PerformPaymentDTO parameters = toPerformDTO(ticket, true);
        return doPreview(parameters, false, true, null);
    }

    @Override
    public PaymentPreviewVO previewReceive(final PerformPaymentDTO parameters) throws FrameworkException, TransferException {
        // The current session is taken before receive runs the callback, and doPreview uses it to
        // locate the payer as seen by the receiver.
        final SessionData receiverSessionData = getSessionData();
        return transactionService.receive(parameters.getFrom(), () -> doPreview(parameters, true, true, receiverSessionData));
    }

    @Override
    public SerializableInputStream print(final Long id) throws FrameworkException, ReportExecutionException {
        // Load the transaction
        final Payment payment = find(Payment.class, id);

        // Generate the printed contents
        return transferService.print(BankingKeys.Transactions.DETAILS_HEADING, new TransactionTransferWrapper(accountHandler, accountService, transferService, aRateHandler, dRateHandler, payment));
    }

    @Override
    public Payment processTicket(final Ticket ticket) {
        // With false, the ticket must be APPROVED, or OPEN with a blank success URL; all of its
        // custom values are copied.
        final PerformPaymentDTO parameters = toPerformDTO(ticket, false);
        final Payment payment = new Payment();
        return doPerform(parameters, null, null, payment, PaymentOperation.TICKET);
    }

    @Override
    public PaymentVO receive(final PerformPaymentDTO parameters) throws FrameworkException, TransferException {
        // The receiver's session is captured here and passed to doPerform, which marks the payment
        // as received and records the receiving operator.
        final SessionData receiverSessionData = getSessionData();
        final Payment payment = transactionService.receive(parameters.getFrom(), () -> doPerform(parameters, true, PaymentOperation.RECEIVE_PAYMENT, receiverSessionData));
        return conversionHandler.convert(PaymentVO.class, payment);
    }

    @Override
    public Page<PaymentEntryVO> search(final PaymentQuery params) throws FrameworkException {
        final QPayment p = QPayment.payment;
        // The base transaction query is built on the QPayment path four supertypes up and limited
        // to the PAYMENT nature.
        final DBQuery<?> query = transactionService.createQuery(TransactionNature.PAYMENT, p._super._super._super._super, params);
        // Entries are shaped relative to the queried owner; for example, direction and amount sign
        // depend on that owner.
        final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
        final Page<Payment> page = query.page(params, p);
        return PageImpl.transformed(page, payment -> transactionService.toEntry(owner, payment));
    }

    public String toId(final Long id) {
        return id == null ? null : id.toString();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Validates and performs a payment started by a user, then notifies the payer.
     */
    private Payment doPerform(final PerformPaymentDTO parameters, final boolean validateCustomFields, final PaymentOperation paymentOperation, final SessionData receiverSessionData) {
        // The NFC challenge is checked here, but the confirmation password is not; that password
        // is checked separately below.
        validate(parameters, receiverSessionData, validateCustomFields, false, false, true);
        // The session taken here supplies the NFC token and the channel used for the payer
        // notification.
        final SessionData sessionData = getSessionData();

        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        final LocateAccountOwnerResult from;
        if (receiverSessionData == null) {
            from = accountHandler.locate(parameters.getFrom());
        } else {
            from = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(parameters.getFrom()));
        }
        // A confirmation password is required only when the operation allows one and the type,
        // payer, amount and current time call for it.
        if (paymentOperation.isUseConfirmationPassword() && transactionService.isCheckConfirmationPassword(paymentType, from.getInternalAccountOwner(), parameters.getAmount(), DateHelper.now())) {
            // Check the confirmation password
            passwordHandler.checkConfirmationPassword(parameters.getConfirmationPassword());
        }

        // reset the NFC challenge
        final Token token = sessionData.getToken();
        // Once validation has used the NFC challenge it is reset, so the challenge is not reused.
        if (token instanceof NFCToken) {
            ((NFCToken) token).resetChallenge();
        }

        // Get the payee
        final LocateAccountOwnerResult to = paymentOperation == PaymentOperation.RECEIVE_PAYMENT ? accountHandler.locate(parameters.getTo()) : transactionService.locateForPayment(parameters.getTo());

        transactionService.checkPaymentParameters(from, to, paymentOperation, paymentType);

        // A fresh Payment is always created here; received payments record which operator took
        // them.
        final Payment payment = new Payment();
        payment.setReceived(paymentOperation == PaymentOperation.RECEIVE_PAYMENT);
        if (receiverSessionData != null) {
            payment.setReceivedBy(receiverSessionData.getLoggedOperator());
        }

        // Do the actual perform
        doPerform(parameters, from, to, payment, paymentOperation);

        // Only payments from a user that are not pending authorization notify the payer. The SMS
        // channel gets the SMS notification alone, and other channels get every non-SMS
        // notification.
        if (!payment.isPendingAuthorization() && payment.isFromUser()) {
            if (sessionData.getChannel().isSms()) {
                // Only send the sms notification
                notificationHandler.user(payment.getSourceUser()).account().smsPerformedPayment(payment,
                        payment.getCurrencyAmount(), payment.getToOwner(), notificationHandler.withDescription(payment), payment.getTransactionNumber());
            } else {
                notificationHandler.user(payment.getSourceUser()).account().allNonSmsPerformedPayments(payment,
                        payment.getCurrencyAmount(), payment.getToOwner(), notificationHandler.withDescription(payment), payment.getTransactionNumber());
            }
        }
        return payment;
    }

    /**
     * Generic so that callers can pass a subtype such as OrderPayment; owners left null are
     * located here.
     */
    private <P extends Payment> P doPerform(final PerformPaymentDTO parameters, LocateAccountOwnerResult from, LocateAccountOwnerResult to, final P payment, final PaymentOperation paymentOperation) {

        // Get the payer and/or payee, if not completely specified
        if (from == null) {
            from = accountHandler.locateOrCurrent(parameters.getFrom());
        }
        if (to == null) {
            to = transactionService.locateForPayment(parameters.getTo());
        }

        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        BigDecimal amount = parameters.getAmount();
        // The amount is rounded to the precision of the type's currency before any check. For
        // example, with precision 2 it keeps two decimals.
        amount = BigDecimalHelper.round(amount, paymentType.getCurrency().getPrecision());
        transactionService.validatePaymentAmount(from, to, paymentType, amount, null);

        // Callers can skip the minimum-interval check by setting the ignoreMinTimeBetweenPayments
        // attribute to Boolean.TRUE on the DTO.
        if (!Boolean.TRUE.equals(parameters.getAttribute("ignoreMinTimeBetweenPayments"))) {
            transactionService.validateMinTimeBetweenPayments(from, paymentType);
        }

        // Notify pre-confirm extension points
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.CONFIRM, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("fromOwner", from.getAccountOwner())
                .attribute("fromOwnerResult", from)
                .attribute("toOwner", to.getAccountOwner())
                .attribute("toOwnerResult", to)
                .attribute("paymentType", paymentType);
        extensionPoints.fireValidated();

        // Prepare the transaction
        transactionService.fill(payment, paymentType, paymentOperation, from, to, parameters.getFromName(), parameters.getToName(), amount, parameters.getDescription(), parameters.getCustomValues());

        // Persist the payment
        transactionService.persist(payment);

        // Check if the payment is pending authorization
        if (payment.isPendingAuthorization()) {
            // Reserve the amount
            accountService.reserveAmountForAuthorization(payment);

            // Check for first automatic authorization
            transactionAuthorizationService.authorizeFirstLevelIfNeeded(payment);

            // Pending authorization
            transactionAuthorizationService.notifyPendingAuthorization(payment);
        } else {
            // A transfer is inserted only when the payment has none yet.
            if (payment.getTransfer() == null) {
                // Transfer the payment
                transferService.insertPaymentTransfer(payment);
            }

            notificationHandler.admin().paymentPerformed(payment);

            // Notify the transaction feedback
            transactionFeedbackService.notifyTransactionFeedback(paymentType);
        }
        if (!payment.isPendingAuthorization()) {
            // Notify the transaction feedback
            transactionFeedbackService.notifyTransactionFeedback(paymentType);
        }

        // fireSaved runs last, with the stored payment and its next authorization level added to
        // the accessor.
        extensionPoints.attribute("transaction", payment)
                .attribute("authorizationLevel", payment.getNextAuthorizationLevel())
                .fireSaved();

        return payment;
    }

    /**
     * Builds the fee preview, adds rate data based on the total amount, and attaches both account
     * views.
     */
    private PaymentPreviewVO preview(final PerformPaymentDTO performPayment, final PaymentTransferType paymentType, final InternalAccountOwner fromOwner, final InternalAccountOwner toOwner, final BigDecimal originalAmount) {
        // Accounts are loaded using the account types configured on the transfer type's from and
        // to sides.
        final Account fromAccount = accountService.load(fromOwner, paymentType.getFrom());
        final Account toAccount = accountService.load(toOwner, paymentType.getTo());
        final TransferFeesPreviewVO feePreview = transferFeeService.preview(performPayment, paymentType, fromOwner, toOwner, originalAmount);
        final PaymentPreviewVO preview = conversionHandler.convert(PaymentPreviewVO.class, feePreview);

        // Rates come from the payer's account for the total amount including fees.
        final FromRatesData rates = rateHandler.getFromRates(fromAccount, paymentType, preview.getTotalAmount().getAmount(), null, RateVisibility.PARAM);
        rateHandler.copy(rates, preview);

        // When the rates report an enforced zero D rate, the previous and transfer D values are
        // also set on the preview.
        if (rates.isEnforcedZeroDRate()) {
            preview.setPreviousDRate(rates.getPreviousD());
            preview.setTransferDRate(rates.getTransferD());
        }

        preview.setFromAccount(conversionHandler.convert(AccountVO.class, fromAccount));
        preview.setToAccount(conversionHandler.convert(AccountVO.class, toAccount));

        return preview;
    }

    /**
     * Copies an external payment into a DTO that pays the destination user.
     */
    private PerformPaymentDTO toPerformDTO(final ExternalPayment externalPayment, final User destinationUser) {
        final PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setFrom(externalPayment.getFromOwner());
        parameters.setTo(destinationUser);
        parameters.setAmount(externalPayment.getAmount());
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, externalPayment.getType()));
        parameters.setDescription(externalPayment.getDescription());
        customFieldValueHandler.cloneCustomValuesData((ModelWithCustomValues) parameters, externalPayment.getCustomValues());
        // Ids on the copied custom values are cleared so that they carry no identifiers of the
        // source values.
        ModelHelper.clearIds(parameters.getCustomValues());
        return parameters;
    }

    /**
     * Turns a payee-initiated transaction into a DTO that swaps the sides: its to-owner and
     * to-name become the payer, and its from-owner and from-name become the payee.
     */
    private PerformPaymentDTO toPerformDTO(final InverseTransaction inverseTransaction, final boolean isOnlyVisibleCustomFields) {
        InternalAccountOwner toOwner = inverseTransaction.getToOwner();
        // When an open ticket is accepted, the logged user becomes the payer in place of the
        // ticket's to-owner.
        if (inverseTransaction instanceof Ticket && ((Ticket) inverseTransaction).getStatus() == TicketStatus.OPEN) {
            // When accepting an open ticket, the logged user is the payer
            toOwner = getLoggedUser();
        }
        final PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setFrom(toOwner);
        parameters.setFromName(inverseTransaction.getToName());
        parameters.setTo(inverseTransaction.getFromOwner());
        parameters.setToName(inverseTransaction.getFromName());
        parameters.setAmount(inverseTransaction.getAmount());
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, inverseTransaction.getType()));
        parameters.setDescription(inverseTransaction.getDescription());
        final Set<TransactionCustomFieldValue> allCustomValues = inverseTransaction.getCustomValues();
        Set<TransactionCustomFieldValue> visibleCustomValues = new HashSet<>();
        // For previews only values whose field is visible to the payer are kept and converted to
        // DTOs; otherwise every value is cloned. With no values at all, a preview gets an empty
        // set.
        if (isOnlyVisibleCustomFields && CollectionHelper.isNotEmpty(allCustomValues)) {
            final List<TransactionCustomField> visibleCustomFields = transactionCustomFieldService.listVisible(toOwner);
            for (final TransactionCustomFieldValue tcfv : allCustomValues) {
                if (visibleCustomFields.contains(tcfv.getField())) {
                    visibleCustomValues.add(tcfv);
                }
            }
        } else if (!isOnlyVisibleCustomFields) {
            visibleCustomValues = allCustomValues;
        }
        if (isOnlyVisibleCustomFields) {
            parameters.setCustomValues(conversionHandler.convertList(CustomFieldValueDTO.class, visibleCustomValues));
        } else {
            customFieldValueHandler.cloneCustomValuesData((ModelWithCustomValues) parameters, visibleCustomValues);
        }
        ModelHelper.clearIds(parameters.getCustomValues());
        return parameters;
    }

    private PerformPaymentDTO toPerformDTO(final PaymentRequest paymentRequest, final boolean isOnlyVisibleCustomFields) {
        final PaymentRequestStatus status = paymentRequest.getStatus();
        // Rejected when the request itself is scheduled or its status is neither OPEN nor
        // SCHEDULED. For example, status SCHEDULED with isScheduled false passes, while
        // isScheduled true always fails.
        if (paymentRequest.isScheduled() || status != PaymentRequestStatus.OPEN && status != PaymentRequestStatus.SCHEDULED) {
            throw new IllegalActionException();
        }
        return toPerformDTO((InverseTransaction) paymentRequest, isOnlyVisibleCustomFields);
    }

    private PerformPaymentDTO toPerformDTO(final Ticket ticket, final boolean isOnlyVisibleCustomFields) {
        // Check the current status
        if ((isOnlyVisibleCustomFields && ticket.getStatus() != TicketStatus.OPEN) || (!isOnlyVisibleCustomFields && ticket.getStatus() != TicketStatus.APPROVED && (ticket.getStatus() != TicketStatus.OPEN || StringHelper.isNotBlank(ticket.getSuccessUrl())))) {
            throw new IllegalActionException();
        }
        return toPerformDTO((InverseTransaction) ticket, isOnlyVisibleCustomFields);
    }

    /**
     * Shared validation for preview and perform; owners are located the normal way whether or not
     * a receiver session is given.
     */
    private void validate(final PerformPaymentDTO dto, final SessionData receiverSessionData, final boolean validateCustomFields, final boolean validateConfirmationPassword, final boolean excludeHideInForm, final boolean validateNFCChallenge) {
        final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getFrom());
        final LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getTo());

        // Validation always runs as PAYMENT, with the channel checked for the type, the type
        // searched when none is given, and the amount validated.
        final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, from, to, receiverSessionData, PaymentOperation.PAYMENT).validateCustomFields(validateCustomFields)
                .ignoreChannelForPaymentType(false)
                .allowSearchingTTWhenNoneIsGiven(true)
                .validateConfirmationPassword(validateConfirmationPassword)
                .excludeHideInForm(excludeHideInForm)
                .validateNFCChallenge(validateNFCChallenge)
                .validateAmount(true)
                .build();
        final TransactionValidationData result = transactionService.prepareValidation(parameter);
        final Validator validator = result.getValidator();
        // Runs the prepared validator against the DTO.
        validate(validator, dto);
    }
}
