/*
 * Exposes the scheduled payment service to browser code through one shared client named
 * scheduledPaymentService. It computes installments from a CalculateInstallmentsDTO and previews,
 * performs or receives a PerformScheduledPaymentDTO. It acts on a whole payment through
 * ScheduledPaymentActionDTO (block, unblock, cancel, settleRemaining) and on one installment
 * through ScheduledPaymentInstallmentActionDTO (processInstallment, settleInstallment). It also
 * runs paged searches. Each method passes its argument to invoke and returns the resulting
 * AlnovelRequest.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the scheduled payment service from the browser client
 */
public class ScheduledPaymentRpcService extends RpcService {

    /**
     * Null until get() is first called; only get() assigns it.
     */
    private static ScheduledPaymentRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ScheduledPaymentRpcService get() {
        if (instance == null) {
            // Built once with the name scheduledPaymentService and handed to every later caller.
            instance = new ScheduledPaymentRpcService("scheduledPaymentService");
        }
        return instance;
    }

    protected ScheduledPaymentRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Blocks the scheduled payment for the given dto
     */
    public AlnovelRequest block(final ScheduledPaymentActionDTO dto, final RpcCallback<? super Void> callback) {
        // block, cancel, settleRemaining and unblock all send the same ScheduledPaymentActionDTO
        // type with a Void result, so only the method name string selects the action.
        return invoke("block", Void.class, null, callback, dto);
    }

    /**
     * Calculates the installments
     */
    public AlnovelRequest calculateInstallments(final CalculateInstallmentsDTO params, final RpcCallback<? super List<ScheduledPaymentInstallmentDTO>> callback) {
        // Returns a plain List, not a Page, of ScheduledPaymentInstallmentDTO; the element class
        // must be given because List.class carries no element type.
        return invoke("calculateInstallments", List.class, ScheduledPaymentInstallmentDTO.class, callback, params);
    }

    /**
     * Calculates the installments receive
     */
    public AlnovelRequest calculateInstallmentsReceive(final CalculateInstallmentsDTO params, final RpcCallback<? super List<ScheduledPaymentInstallmentDTO>> callback) {
        // Same input and List result as calculateInstallments; only the remote method name
        // differs.
        return invoke("calculateInstallmentsReceive", List.class, ScheduledPaymentInstallmentDTO.class, callback, params);
    }

    /**
     * Cancels the scheduled payment for the given dto
     */
    public AlnovelRequest cancel(final ScheduledPaymentActionDTO dto, final RpcCallback<? super Void> callback) {
        return invoke("cancel", Void.class, null, callback, dto);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super ScheduledPaymentData> callback) {
        // The id is the only argument, and the result is a single ScheduledPaymentData, so no
        // element class is given.
        return invoke("getData", ScheduledPaymentData.class, null, callback, id);
    }

    /**
     * Performs the scheduled payment for the given dto
     */
    public AlnovelRequest perform(final PerformScheduledPaymentDTO dto, final RpcCallback<? super ScheduledPaymentVO> callback) {
        return invoke("perform", ScheduledPaymentVO.class, null, callback, dto);
    }

    /**
     * Previews the scheduled payment for the given dto
     */
    public AlnovelRequest preview(final PerformScheduledPaymentDTO dto, final RpcCallback<? super ScheduledPaymentPreviewVO> callback) {
        // Shares its DTO with perform and previewReceive; both preview calls expect the same
        // ScheduledPaymentPreviewVO result.
        return invoke("preview", ScheduledPaymentPreviewVO.class, null, callback, dto);
    }

    /**
     * Previews the receive
     */
    public AlnovelRequest previewReceive(final PerformScheduledPaymentDTO dto, final RpcCallback<? super ScheduledPaymentPreviewVO> callback) {
        return invoke("previewReceive", ScheduledPaymentPreviewVO.class, null, callback, dto);
    }

    /**
     * Processes the installment
     */
    public AlnovelRequest processInstallment(final ScheduledPaymentInstallmentActionDTO dto, final RpcCallback<? super Long> callback) {
        // Takes an installment action DTO and expects a Long result, unlike settleInstallment,
        // which takes the same DTO type and returns Void.
        return invoke("processInstallment", Long.class, null, callback, dto);
    }

    /**
     * Receives the scheduled payment for the given dto
     */
    public AlnovelRequest receive(final PerformScheduledPaymentDTO dto, final RpcCallback<? super ScheduledPaymentVO> callback) {
        return invoke("receive", ScheduledPaymentVO.class, null, callback, dto);
    }

    /**
     * Searches the scheduled payment for the given params
     */
    public AlnovelRequest search(final ScheduledPaymentQuery params, final RpcCallback<? super Page<ScheduledPaymentEntryVO>> callback) {
        // These pages hold ScheduledPaymentEntryVO for whole payments, while searchInstallments
        // returns installment entries instead.
        return invoke("search", Page.class, ScheduledPaymentEntryVO.class, callback, params);
    }

    /**
     * Searches the installments
     */
    public AlnovelRequest searchInstallments(final ScheduledPaymentInstallmentQuery params, final RpcCallback<? super Page<ScheduledPaymentInstallmentEntryVO>> callback) {
        // Page.class with ScheduledPaymentInstallmentEntryVO.class describes the paged result.
        return invoke("searchInstallments", Page.class, ScheduledPaymentInstallmentEntryVO.class, callback, params);
    }

    /**
     * Settles the installment
     */
    public AlnovelRequest settleInstallment(final ScheduledPaymentInstallmentActionDTO dto, final RpcCallback<? super Void> callback) {
        return invoke("settleInstallment", Void.class, null, callback, dto);
    }

    /**
     * Settles the remaining
     */
    public AlnovelRequest settleRemaining(final ScheduledPaymentActionDTO dto, final RpcCallback<? super Void> callback) {
        // Takes the whole-payment ScheduledPaymentActionDTO, not the installment DTO that
        // settleInstallment uses.
        return invoke("settleRemaining", Void.class, null, callback, dto);
    }

    /**
     * Unblocks the scheduled payment for the given dto
     */
    public AlnovelRequest unblock(final ScheduledPaymentActionDTO dto, final RpcCallback<? super Void> callback) {
        // Sends the same DTO type as block; the two differ only in the remote method name.
        return invoke("unblock", Void.class, null, callback, dto);
    }
}
