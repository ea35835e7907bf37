/*
 * Carries out the scheduled-payment endpoints. Each method turns the path value and the optional
 * confirmation password into an action DTO through ScheduledPaymentsApiHelper, calls one
 * ScheduledPaymentService operation and builds the HTTP response. Whole-payment actions use
 * ScheduledPaymentActionDTO and installment actions use ScheduledPaymentInstallmentActionDTO. Only
 * installment processing returns data: it loads the resulting transfer, converts it to the REST
 * model and answers 201 with its location, while the other methods answer 204 with no body.
 */
package org.alnovel.server.rest.api;

import java.net.URI;
import java.util.List;

import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.server.rest.helpers.ScheduledPaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransfersApiHelper;
import org.alnovel.server.rest.model.Transfer;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.alnovel.services.banking.TransferService;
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
  private TransferService transferService;

  public ResponseEntity<Void> blockScheduledPayment(String key, String confirmationPassword) {
    ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
    scheduledPaymentService.block(params);
    // Reached only after the service call returns. An exception from block propagates, so a failed
    // action never produces a 204.
    return ResponseEntity.noContent().build();
  }

  public ResponseEntity<Void> cancelScheduledPayment(String key, String confirmationPassword) {
    ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
    scheduledPaymentService.cancel(params);
    return ResponseEntity.noContent().build();
  }

  public ResponseEntity<Transfer> processScheduledPaymentInstallment(
      String id, List<String> fields, String confirmationPassword) {
    ScheduledPaymentInstallmentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentInstallmentActionDTO(id, confirmationPassword);
    // The result of processInstallment goes straight to transferService.load, so the new transfer
    // is read back as a TransferVO before it is converted.
    TransferVO vo = transferService.load(scheduledPaymentService.processInstallment(params));
    Transfer transfer = transfersApiHelper.toTransfer(vo);
    // The location is built under the transfers resource from the converted transfer's id, using
    // the inherited apiHelper field. It is taken before applyFields runs, so it does not depend on
    // which fields the caller kept.
    URI location = apiHelper.uriFromApi("transfers", transfer.getId());
    // The fields are applied after conversion, so filtering works on the REST model's field names.
    apiHelper.applyFields(fields, transfer);
    // Answers 201 Created with the Location header and the field-filtered transfer as the body.
    return ResponseEntity
        .created(location)
        .body(transfer);
  }

  public ResponseEntity<Void> settleScheduledPayment(String key, String confirmationPassword) {
    ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
    scheduledPaymentService.settleRemaining(params);
    return ResponseEntity.noContent().build();
  }

  public ResponseEntity<Void> settleScheduledPaymentInstallment(String id, String confirmationPassword) {
    ScheduledPaymentInstallmentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentInstallmentActionDTO(id, confirmationPassword);
    scheduledPaymentService.settleInstallment(params);
    return ResponseEntity.noContent().build();
  }

  public ResponseEntity<Void> unblockScheduledPayment(String key, String confirmationPassword) {
    ScheduledPaymentActionDTO params = scheduledPaymentsApiHelper.toScheduledPaymentActionDTO(key, confirmationPassword);
    scheduledPaymentService.unblock(params);
    return ResponseEntity.noContent().build();
  }

}
