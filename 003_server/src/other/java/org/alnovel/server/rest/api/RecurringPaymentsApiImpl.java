/*
 * Turns recurring-payment REST calls into service actions: the path value and optional
 * confirmation password become an action DTO through a helper, and RecurringPaymentService
 * performs the work. Cancelling returns 204, while processing a failed occurrence returns 201 with
 * the resulting transfer and a location under "transfers".
 */
package org.alnovel.server.rest.api;

import java.net.URI;
import java.util.List;

import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.server.rest.helpers.InstallmentsApiHelper;
import org.alnovel.server.rest.helpers.RecurringPaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransfersApiHelper;
import org.alnovel.server.rest.model.Transfer;
import org.alnovel.services.banking.RecurringPaymentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class RecurringPaymentsApiImpl extends BaseApiImpl {

    @Autowired
    private RecurringPaymentService recurringPaymentService;
    @Autowired
    private RecurringPaymentsApiHelper recurringPaymentsApiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    @Autowired
    private InstallmentsApiHelper installmentsApiHelper;

    /**
     * The key and password go into a single action DTO; the service call must return normally
     * before the 204 is built.
     */
    public ResponseEntity<Void> cancelRecurringPayment(String key, String confirmationPassword) {
        RecurringPaymentActionDTO params =
                recurringPaymentsApiHelper.toRecurringPaymentActionDTO(key, confirmationPassword);
        recurringPaymentService.cancel(params);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Transfer> processFailedRecurringPaymentOccurrence(String id, List<String> fields, String confirmationPassword) {
        InstallmentActionDTO params =
                installmentsApiHelper.toInstallmentActionDTO(id, confirmationPassword);
        TransferVO vo = recurringPaymentService.processFailure(params);
        Transfer transfer = transfersApiHelper.toTransfer(vo);
        // The location points at the new transfer's id, not at the occurrence id from the path.
        URI location = apiHelper.uriFromApi("transfers", transfer.getId());
        // Fields are applied to the transfer after its id has been read for the location, and
        // before it becomes the body.
        apiHelper.applyFields(fields, transfer);
        return ResponseEntity.created(location).body(transfer);
    }

}
