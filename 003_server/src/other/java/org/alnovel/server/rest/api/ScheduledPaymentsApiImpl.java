/*
 * Performs the scheduled payment actions by turning each request's key or installment id, plus the
 * confirmation password, into an action DTO and calling the matching ScheduledPaymentService
 * method. Payment-level actions build the DTO with ScheduledPaymentsApiHelper and installment
 * actions with InstallmentsApiHelper. TransfersApiHelper converts the transfer produced by
 * processing an installment. Every action except processing replies 204 No Content; processing
 * replies 201 Created with the transfer and its Location.
 */
package org.alnovel.server.rest.api;

import java.net.URI;
import java.util.List;

import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.server.rest.helpers.InstallmentsApiHelper;
import org.alnovel.server.rest.helpers.ScheduledPaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransfersApiHelper;
import org.alnovel.server.rest.model.Transfer;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ScheduledPaymentsApiImpl extends BaseApiImpl {

    @Autowired
    private ScheduledPaymentService scheduledPaymentService;

    @Autowired
    private ScheduledPaymentsApiHelper scheduledPaymentsApiHelper;

    @Autowired
    private TransfersApiHelper transfersApiHelper;

    @Autowired
    private InstallmentsApiHelper installmentsApiHelper;

    /**
     * The helper builds the DTO from the key and password. The service call's outcome is not read,
     * and a normal return ends in 204.
     */
    public ResponseEntity<Void> blockScheduledPayment(final String key, final String confirmationPassword) {
        ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
        scheduledPaymentService.block(params);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> cancelScheduledPayment(final String key, final String confirmationPassword) {
        ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
        scheduledPaymentService.cancel(params);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Transfer> processScheduledPaymentInstallment(final String installment, final List<String> fields, final String confirmationPassword) {
        InstallmentActionDTO params = installmentsApiHelper.toInstallmentActionDTO(installment, confirmationPassword);
        // The service produces the transfer for this installment, and it is converted first so the
        // Location can be built from the converted transfer's id under transfers.
        TransferVO vo = scheduledPaymentService.processInstallment(params);
        Transfer transfer = transfersApiHelper.toTransfer(vo);
        URI location = this.apiHelper.uriFromApi("transfers", transfer.getId());
        // Fields are trimmed on the Transfer itself before it becomes the body, so the Location id
        // is read before trimming.
        apiHelper.applyFields(fields, transfer);
        // The reply is 201 Created, with the new transfer's Location and the field-trimmed
        // transfer as body.
        return ResponseEntity.created(location).body(transfer);
    }

    public ResponseEntity<Void> settleScheduledPayment(final String key, final String confirmationPassword) {
        ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
        scheduledPaymentService.settleRemaining(params);
        return ResponseEntity.noContent().build();
    }

    /**
     * Builds an InstallmentActionDTO just as processing does, but any result of settleInstallment
     * is ignored and the reply is 204.
     */
    public ResponseEntity<Void> settleScheduledPaymentInstallment(final String id, final String confirmationPassword) {
        InstallmentActionDTO params = installmentsApiHelper.toInstallmentActionDTO(id, confirmationPassword);
        scheduledPaymentService.settleInstallment(params);
        return ResponseEntity.noContent().build();
    }

    /**
     * Same DTO building as the other payment-level actions, passed to unblock; the reply is 204
     * once it returns.
     */
    public ResponseEntity<Void> unblockScheduledPayment(final String key, final String confirmationPassword) {
        ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
        scheduledPaymentService.unblock(params);
        return ResponseEntity.noContent().build();
    }
}
