/*
 * Carries out the easy-invoice requests routed by EasyInvoicesApi by converting REST inputs
 * through the helpers and calling EasyInvoiceService. Data for performing depends on whether the
 * caller is a guest, since guests go through a prepare step while logged users get data built from
 * a payment DTO. The QR code is written directly to the servlet response as PNG, while perform and
 * preview share the payment conversion in PaymentsApiHelper.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transactions.EasyInvoiceBarcodeParams;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.server.rest.helpers.EasyInvoicesApiHelper;
import org.alnovel.server.rest.helpers.PaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.EasyInvoiceService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class EasyInvoicesApiImpl extends BaseApiImpl {

	@Autowired
	private EasyInvoiceService easyInvoiceService;
	@Autowired
	private EasyInvoicesApiHelper easyInvoicesApiHelper;
	@Autowired
	private PaymentsApiHelper paymentsApiHelper;
	@Autowired
	private TransactionsApiHelper transactionsApiHelper;

	public ResponseEntity<DataForEasyInvoice> dataForPerformEasyInvoice(
			EasyInvoicesApi.DataForPerformEasyInvoiceParams params) {
		// Declared as Object because the two branches call different service methods.
		Object data;
		// A guest has no payer, so only the invoice parameters are prepared; otherwise a payment
		// DTO is built for the logged user.
		if (apiHelper.isGuest()) {
			PrepareEasyInvoiceParams prepareParams = easyInvoicesApiHelper.toPrepareEasyInvoiceParams(params);
			data = easyInvoiceService.prepareEasyInvoice(prepareParams);
		} else {
			PerformPaymentDTO payment = easyInvoicesApiHelper.toPerformPaymentDTO(params);
			data = easyInvoiceService.getEasyInvoiceData(payment);
		}
		// The result of either branch is treated as PrepareEasyInvoiceData before being converted
		// to the REST model.
		DataForEasyInvoice result = easyInvoicesApiHelper.toDataForEasyInvoice((PrepareEasyInvoiceData) data);
		return ok(result, params.fields);
	}

	/**
	 * Writes the PNG to the response itself, so it returns no entity.
	 */
	public ResponseEntity<InputStream> getEasyInvoiceQrCode(EasyInvoicesApi.GetEasyInvoiceQrCodeParams params)
			throws IOException {
		EasyInvoiceBarcodeParams barcodeParams = easyInvoicesApiHelper.toEasyInvoiceBarcodeParamsDTO(params);
		SerializableInputStream image = easyInvoiceService.barcode(barcodeParams);
		HttpServletResponse response = ServletHelper.getResponse();
		// The content type is set before the contents are written, and flushBuffer then commits
		// the response.
		ServletHelper.setContentType(response, ContentType.PNG);
		ServletHelper.writeContents(response, image);
		response.flushBuffer();
		return null;
	}

	public ResponseEntity<Transaction> performEasyInvoice(PerformPayment performPayment, List<String> fields,
			String confirmationPassword) {
		// The DTO is built with the literal "self" and the caller's confirmation password, then
		// cast to PerformPaymentDTO.
		PerformPaymentDTO dto = (PerformPaymentDTO) paymentsApiHelper.toPerformDTO("self", confirmationPassword,
				performPayment);
		PaymentVO vo = easyInvoiceService.perform(dto);
		// The performed payment is turned into the transaction response by TransactionsApiHelper.
		return transactionsApiHelper.toResponseTransaction(fields, vo);
	}

	public ResponseEntity<PaymentPreview> previewEasyInvoice(PerformPayment payment, List<String> fields) {
		// Preview converts the same way as perform but passes no confirmation password.
		PerformPaymentDTO dto = (PerformPaymentDTO) paymentsApiHelper.toPerformDTO("self", null, payment);
		PaymentPreviewVO vo = easyInvoiceService.preview(dto);
		// The payment's subject is passed along to shape the preview.
		PaymentPreview preview = paymentsApiHelper.toPaymentPreview(vo, payment.getSubject());
		return ok(preview, fields);
	}
}
