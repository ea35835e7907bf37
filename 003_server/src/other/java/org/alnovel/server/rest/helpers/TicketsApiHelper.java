/*
 * Converts between the REST ticket models and the internal ticket DTOs and VOs. Request values
 * such as ticket keys, owner, payer, currency and transfer type are parsed from strings into VOs
 * for the approval, creation, processing and barcode requests. Internal ticket data is turned into
 * approval, preview and process results, with transactions from transactionsApiHelper and previews
 * from paymentsApiHelper. The two status methods are mirror mappings between the REST and internal
 * status enums.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;

import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.TicketApprovalResult;
import org.alnovel.server.rest.model.TicketNew;
import org.alnovel.server.rest.model.TicketPreview;
import org.alnovel.server.rest.model.TicketProcessResult;
import org.alnovel.server.rest.model.TicketStatusEnum;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TicketsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private PaymentsApiHelper paymentsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * The key string is parsed into the ticket reference, and the confirmation password is kept
     * unchanged.
     */
    public ApproveTicketDTO toApproveTicketDTO(String key, String confirmationPassword) {
        ApproveTicketDTO dto = new ApproveTicketDTO();
        dto.setConfirmationPassword(confirmationPassword);
        dto.setTicket(ModelHelper.voFromString(TicketVO.class, key));
        return dto;
    }

    /**
     * ticket must not be null. The user string becomes the owner and the payer string the payer.
     * Custom values and the expiration interval are converted through apiHelper, and the URLs and
     * order id are copied, with successWebhook stored as the success webhook URL.
     */
    public CreateTicketDTO toCreateTicketDTO(String user, TicketNew ticket) {
        CreateTicketDTO dto = new CreateTicketDTO();
        dto.setOwner(ModelHelper.voFromString(UserLocatorVO.class, user));
        dto.setPayer(ModelHelper.voFromString(UserLocatorVO.class, ticket.getPayer()));
        dto.setAmount(ticket.getAmount());
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, ticket.getCurrency()));
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(ticket.getCustomValues()));
        dto.setDescription(ticket.getDescription());
        dto.setType(ModelHelper.voFromString(TransferTypeVO.class, ticket.getType()));
        TimeIntervalDTO interval = apiHelper.toTimeIntervalDTO(ticket.getExpiresAfter());
        dto.setExpiresAfter(interval);
        dto.setCancelUrl(ticket.getCancelUrl());
        dto.setSuccessUrl(ticket.getSuccessUrl());
        dto.setSuccessWebhookUrl(ticket.getSuccessWebhook());
        dto.setOrderId(ticket.getOrderId());
        return dto;
    }

    public ProcessTicketDTO toProcessTicketDTO(String key, String orderId) {
        ProcessTicketDTO dto = new ProcessTicketDTO();
        dto.setOrderId(orderId);
        dto.setTicket(ModelHelper.voFromString(TicketVO.class, key));
        return dto;
    }

    /**
     * vo is read directly, so it must not be null. newEntity fills the base entity fields, the
     * status is mapped to the REST enum, and the ticket's payment becomes the transaction.
     */
    public TicketApprovalResult toTicketApprovalResult(TicketVO vo) {
        TicketApprovalResult result = apiHelper.newEntity(TicketApprovalResult.class, vo);
        result.setTicketNumber(vo.getTicketNumber());
        result.setTicketStatus(toTicketStatusEnum(vo.getStatus()));
        result.setCancelUrl(vo.getCancelUrl());
        result.setSuccessUrl(vo.getSuccessUrl());
        result.setTransaction(transactionsApiHelper.toTransaction(vo.getPayment()));
        return result;
    }

    /**
     * The id string is parsed as the ticket reference, and the REST image size is converted
     * through apiHelper.toImageSize.
     */
    public TicketBarcodeParams toTicketBarcodeParams(String id, ImageSizeEnum size) {
        TicketBarcodeParams params = new TicketBarcodeParams();
        params.setTicket(ModelHelper.voFromString(TicketVO.class, id));
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    /**
     * The preview subject is the identifier of the owner of the account the payment goes to. The
     * cancel and success URLs come from the ticket, not from the payment preview.
     */
    public TicketPreview toTicketPreview(ApproveTicketPreviewVO previewAccept) {
        String subject = accountsApiHelper.identifier(previewAccept.getPaymentPreview().getToAccount().getOwner());
        TicketPreview preview = paymentsApiHelper.toPreview(TicketPreview.class, previewAccept.getPaymentPreview(), subject);
        preview.setCancelUrl(previewAccept.getTicket().getCancelUrl());
        preview.setSuccessUrl(previewAccept.getTicket().getSuccessUrl());
        return preview;
    }

    /**
     * Unlike toTicketApprovalResult, this sets no status or URLs. It adds actuallyProcessed from
     * the internal result.
     */
    public TicketProcessResult toTicketProcessResult(List<String> fields, org.alnovel.model.banking.transactions.TicketProcessResult processResult) {
        TicketVO vo = processResult.getTicket();
        TicketProcessResult result = apiHelper.newEntity(TicketProcessResult.class, vo);
        result.setTicketNumber(vo.getTicketNumber());
        result.setTransaction(transactionsApiHelper.toTransaction(vo.getPayment()));
        result.setActuallyProcessed(processResult.isActuallyProcessed());
        return result;
    }

    /**
     * Maps each constant to the one with the same name. A null status throws NullPointerException
     * at the switch, and a constant not listed falls through to null.
     */
    public TicketStatus toTicketStatus(TicketStatusEnum status) {
        switch (status) {
            case CANCELED:
                return TicketStatus.CANCELED;
            case EXPIRED:
                return TicketStatus.EXPIRED;
            case OPEN:
                return TicketStatus.OPEN;
            case PROCESSED:
                return TicketStatus.PROCESSED;
            case APPROVED:
                return TicketStatus.APPROVED;
        }
        return null;
    }

    /**
     * Reverse of toTicketStatus with the same rules: null throws at the switch, and an unlisted
     * constant gives null.
     */
    public TicketStatusEnum toTicketStatusEnum(TicketStatus status) {
        switch (status) {
            case CANCELED:
                return TicketStatusEnum.CANCELED;
            case EXPIRED:
                return TicketStatusEnum.EXPIRED;
            case OPEN:
                return TicketStatusEnum.OPEN;
            case PROCESSED:
                return TicketStatusEnum.PROCESSED;
            case APPROVED:
                return TicketStatusEnum.APPROVED;
        }
        return null;
    }
}
