/*
 * Converts between the REST layer's ticket and easy-invoice types and the banking model's DTOs and
 * value objects, in both directions. Inbound methods turn path keys, query parameters and request
 * bodies into DTOs, building references from raw strings with ModelHelper.voFromString. Outbound
 * methods turn ticket and invoice results into REST entities, passing users, accounts,
 * transactions and payment previews to the injected sibling helpers. The class keeps no per-call
 * state, so its methods can be called in any order. The last two methods map ticket statuses
 * between the REST and model enums.
 */
package org.alnovel.server.rest.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.EasyInvoiceData;
import org.alnovel.model.banking.transactions.PaymentBarcodeParams;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.rest.api.TicketsApi;
import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.TicketApprovalResult;
import org.alnovel.server.rest.model.TicketNew;
import org.alnovel.server.rest.model.TicketPreview;
import org.alnovel.server.rest.model.TicketProcessResult;
import org.alnovel.server.rest.model.TicketStatusEnum;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Spring component whose collaborators are all field-injected, so it only works when taken from
 * the application context, not when built with new.
 */
@Component
public class TicketsApiHelper {

    // @formatter:off
    private static final List<String> EASY_INVOICE_FIXED_PARAMETERS = Arrays.asList("user", "amount", "type", "currency", "description", "size");
    // @formatter:on

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private PaymentsApiHelper paymentsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * The key becomes a ticket reference through voFromString; the confirmation password is passed
     * through unchanged.
     */
    public ApproveTicketDTO toApproveTicketDTO(final String key, final String confirmationPassword) {
        final ApproveTicketDTO dto = new ApproveTicketDTO();
        dto.setConfirmationPassword(confirmationPassword);
        dto.setTicket(ModelHelper.voFromString(TicketVO.class, key));
        return dto;
    }

    /**
     * Payer, currency and type strings become references through voFromString, while ApiHelper
     * converts the custom values and the expiration interval; note that the REST property
     * successWebhook is stored as successWebhookUrl.
     */
    public CreateTicketDTO toCreateTicketDTO(final TicketNew ticket) {
        final CreateTicketDTO dto = new CreateTicketDTO();

        dto.setPayer(ModelHelper.voFromString(UserLocatorVO.class, ticket.getPayer()));
        dto.setAmount(ticket.getAmount());
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, ticket.getCurrency()));
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(ticket.getCustomValues()));
        dto.setDescription(ticket.getDescription());
        dto.setType(ModelHelper.voFromString(TransferTypeVO.class, ticket.getType()));

        final TimeIntervalDTO interval = apiHelper.toTimeIntervalDTO(ticket.getExpiresAfter());
        dto.setExpiresAfter(interval);

        dto.setCancelUrl(ticket.getCancelUrl());
        dto.setSuccessUrl(ticket.getSuccessUrl());
        dto.setSuccessWebhookUrl(ticket.getSuccessWebhook());
        dto.setOrderId(ticket.getOrderId());
        return dto;
    }

    /**
     * The data may be a plain PrepareEasyInvoiceData or the EasyInvoiceData subtype, and only the
     * subtype supplies payment type data, payment types and custom values, so for the plain type
     * those stay unset; amount and currency are filled only when an amount is present.
     */
    public DataForEasyInvoice toDataForEasyInvoice(final PrepareEasyInvoiceData data) {
        final DataForEasyInvoice result = new DataForEasyInvoice();
        result.setTo(usersApiHelper.toUser(data.getTo()));

        if (data.getAmount() != null) {
            result.setAmount(data.getAmount().getAmount());
            result.setCurrency(accountsApiHelper.toCurrency(data.getAmount()));
        }

        if (data instanceof EasyInvoiceData) {
            final EasyInvoiceData ei = (EasyInvoiceData) data;
            result.setPaymentTypeData(transactionsApiHelper.toTransactionTypeData(ei.getPaymentTypeData()));
            // orEmpty makes a null payment type collection add nothing; each converted type is
            // appended to the list returned by result.getPaymentTypes().
            CollectionHelper.orEmpty(ei.getPaymentTypes()).stream()
                    .map(item -> accountsApiHelper.toTransferTypeWithCurrency(item))
                    .forEach(item -> result.getPaymentTypes().add(item));
            result.setCustomValues(apiHelper.toCustomFieldValuesList(ei.getCustomValues()));
        }
        // Empty collections are replaced by null, so a plain PrepareEasyInvoiceData, or an
        // EasyInvoiceData with no payment types, leaves paymentTypes null in the response instead
        // of an empty list.
        if (CollectionHelper.isEmpty(result.getPaymentTypes())) {
            result.setPaymentTypes(null);
        }
        if (CollectionHelper.isEmpty(result.getCustomValues())) {
            result.setCustomValues(null);
        }
        return result;
    }

    /**
     * Builds the parameters for a QR code image encoding an easy-invoice payment, and returns null
     * when in is null; the payment starts with an empty custom values list that the loop below
     * fills.
     */
    public PaymentBarcodeParams toPaymentBarcodeParamsDTO(final TicketsApi.GetEasyInvoiceQrCodeParams in, final HttpServletRequest request) {
        if (in == null) {
            return null;
        }

        final PerformPaymentDTO payment = new PerformPaymentDTO();
        payment.setTo(ModelHelper.voFromString(UserLocatorVO.class, in.user));
        payment.setAmount(in.amount);
        payment.setDescription(in.description);
        payment.setCurrency(ModelHelper.voFromString(CurrencyVO.class, in.currency));
        payment.setType(ModelHelper.voFromString(TransferTypeVO.class, in.type));
        payment.setCustomValues(new ArrayList<CustomFieldValueDTO>());

        // Every request parameter that is not a fixed one is a custom field value
        final Map<String, String[]> parameters = request.getParameterMap();
        // Multiple values of one parameter are joined with CustomFieldHelper.VALUE_SEPARATOR, so
        // for example color=red&color=blue gives a reference to a custom field named color with
        // the two values joined; fixed names such as amount or size are skipped because they were
        // already read from in.
        parameters.forEach((name, values) -> {
            if (!EASY_INVOICE_FIXED_PARAMETERS.contains(name)) {
                final CustomFieldValueDTO fv = new CustomFieldValueDTO();
                fv.setField(ModelHelper.voFromString(CustomFieldVO.class, name));
                fv.setReferenceValue(StringHelper.join(values, CustomFieldHelper.VALUE_SEPARATOR));
                payment.getCustomValues().add(fv);
            }
        });

        final PaymentBarcodeParams out = new PaymentBarcodeParams();
        out.setSize(apiHelper.toImageSize(in.size));
        out.setPerformPayment(payment);
        return out;
    }

    /**
     * Unlike toPrepareEasyInvoiceParams, this sets custom values from params.customFields and
     * leaves the user's principal type as given.
     */
    public PerformPaymentDTO toPerformPaymentDTO(final TicketsApi.GetDataForEasyInvoiceParams params) {
        final PerformPaymentDTO result = new PerformPaymentDTO();
        result.setTo(ModelHelper.voFromString(UserLocatorVO.class, params.user));
        result.setAmount(params.amount);
        result.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        result.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        result.setCustomValues(apiHelper.toCustomFieldValuesDTO(params.customFields));
        return result;
    }

    public PrepareEasyInvoiceParams toPrepareEasyInvoiceParams(final TicketsApi.GetDataForEasyInvoiceParams params) {
        final PrepareEasyInvoiceParams result = new PrepareEasyInvoiceParams();
        final UserLocatorVO to = ModelHelper.voFromString(UserLocatorVO.class, params.user);
        // A principal given without a principal type gets the type "*"; when the principal itself
        // is blank the locator is left as parsed, and since to is dereferenced here voFromString
        // must return a non-null locator.
        if (StringHelper.isBlank(to.getPrincipalType()) && StringHelper.isNotBlank(to.getPrincipal())) {
            to.setPrincipalType("*");
        }
        result.setTo(to);
        result.setAmount(params.amount);
        result.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        result.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        return result;
    }

    /**
     * The key becomes a ticket reference and the order id is passed through as given.
     */
    public ProcessTicketDTO toProcessTicketDTO(final String key, final String orderId) {
        final ProcessTicketDTO dto = new ProcessTicketDTO();
        dto.setOrderId(orderId);
        dto.setTicket(ModelHelper.voFromString(TicketVO.class, key));
        return dto;
    }

    /**
     * Answers 201 Created, with a Location URI built from the "tickets" path and the ticket
     * number, after passing the fields list to applyFields on the converted transaction.
     */
    public ResponseEntity<Transaction> toResponseTransaction(final List<String> fields, final TicketVO vo) {
        final Transaction result = transactionsApiHelper.toTransaction(vo);
        apiHelper.applyFields(fields, result);
        return ResponseEntity.created(apiHelper.uriFromApi("tickets", vo.getTicketNumber())).body(result);
    }

    /**
     * The status goes through toTicketStatusEnum, whose switch throws NullPointerException for a
     * null status, so the ticket must carry one.
     */
    public TicketApprovalResult toTicketApprovalResult(final TicketVO vo) {
        final TicketApprovalResult result = apiHelper.newEntity(TicketApprovalResult.class, vo);
        result.setTicketNumber(vo.getTicketNumber());
        result.setTicketStatus(toTicketStatusEnum(vo.getStatus()));
        result.setCancelUrl(vo.getCancelUrl());
        result.setSuccessUrl(vo.getSuccessUrl());
        result.setTransaction(transactionsApiHelper.toTransaction(vo.getPayment()));
        return result;
    }

    public TicketBarcodeParams toTicketBarcodeParams(final String id, final ImageSizeEnum size) {
        final TicketBarcodeParams params = new TicketBarcodeParams();
        params.setTicket(ModelHelper.voFromString(TicketVO.class, id));
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    /**
     * The subject identifies the owner of the payment preview's destination account; the ticket's
     * cancel and success URLs are then copied onto the converted preview.
     */
    public TicketPreview toTicketPreview(final ApproveTicketPreviewVO previewAccept) {
        final String subject = accountsApiHelper.identifier(previewAccept.getPaymentPreview().getToAccount().getOwner());
        final TicketPreview preview = paymentsApiHelper.toPreview(TicketPreview.class, previewAccept.getPaymentPreview(), subject);
        preview.setCancelUrl(previewAccept.getTicket().getCancelUrl());
        preview.setSuccessUrl(previewAccept.getTicket().getSuccessUrl());
        return preview;
    }

    /**
     * The REST result is created from the ticket held inside the model result, and
     * actuallyProcessed is copied from the model result itself.
     */
    public TicketProcessResult toTicketProcessResult(final List<String> fields, final org.alnovel.model.banking.transactions.TicketProcessResult result) {
        final TicketVO vo = result.getTicket();
        final TicketProcessResult ret = apiHelper.newEntity(TicketProcessResult.class, vo);
        ret.setTicketNumber(vo.getTicketNumber());
        ret.setTransaction(transactionsApiHelper.toTransaction(vo.getPayment()));
        ret.setActuallyProcessed(result.isActuallyProcessed());
        return ret;
    }

    /**
     * Switching on a null status throws NullPointerException; any constant not listed falls to
     * default and yields null.
     */
    public TicketStatus toTicketStatus(final TicketStatusEnum status) {
        switch (status) {
            case APPROVED:
                return TicketStatus.APPROVED;
            case CANCELED:
                return TicketStatus.CANCELED;
            case EXPIRED:
                return TicketStatus.EXPIRED;
            case OPEN:
                return TicketStatus.OPEN;
            case PROCESSED:
                return TicketStatus.PROCESSED;
            default:
                return null;
        }
    }

    /**
     * Reverse of toTicketStatus, with the same null behaviour: a null status throws and an
     * unlisted one yields null.
     */
    public TicketStatusEnum toTicketStatusEnum(final TicketStatus status) {
        switch (status) {
            case OPEN:
                return TicketStatusEnum.OPEN;
            case APPROVED:
                return TicketStatusEnum.APPROVED;
            case PROCESSED:
                return TicketStatusEnum.PROCESSED;
            case CANCELED:
                return TicketStatusEnum.CANCELED;
            case EXPIRED:
                return TicketStatusEnum.EXPIRED;
            default:
                return null;
        }
    }

}
