/*
 * Carries out the two recurring payment actions for the REST controller. Each call turns the raw
 * path value and password into an action DTO via RecurringPaymentsApiHelper and passes it to
 * RecurringPaymentService. Cancelling yields an empty 204 response. Reprocessing loads the
 * resulting transfer through TransferService, converts it to the REST model, and answers 201 with
 * its location.
 */
package org.alnovel.server.rest.api;

import java.net.URI;
import java.util.List;

import org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.server.rest.helpers.RecurringPaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransfersApiHelper;
import org.alnovel.server.rest.model.Transfer;
import org.alnovel.services.banking.RecurringPaymentService;
import org.alnovel.services.banking.TransferService;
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
    private TransferService transferService;

    public ResponseEntity<Void> cancelRecurringPayment(String key, String confirmationPassword) {
        // Key and password are combined into one DTO before the service call.
        RecurringPaymentActionDTO params = recurringPaymentsApiHelper.toRecurringPaymentActionDTO(key, confirmationPassword);
        recurringPaymentService.cancel(params);
        // Builds a 204 response with no body.
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Transfer> processFailedRecurringPaymentOccurrence(String id, List<String> fields,
                                                                            String confirmationPassword) {
        FailedOccurrenceActionDTO params = recurringPaymentsApiHelper.toFailedOccurrenceActionDTO(id, confirmationPassword);
        // The value returned by processFailure goes straight into load, so the transfer is read
        // back after processing.
        TransferVO vo = transferService.load(recurringPaymentService.processFailure(params));
        Transfer transfer = transfersApiHelper.toTransfer(vo);
        // The location is built before applyFields runs, so it already holds the transfer id
        // whatever fields the caller selects.
        URI location = apiHelper.uriFromApi("transfers", transfer.getId());
        apiHelper.applyFields(fields, transfer);
        // Responds 201 with the Location header and the transfer filtered by the requested fields.
        return ResponseEntity.created(location)
                .body(transfer);
    }
}
