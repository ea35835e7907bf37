/*
 * Spring MVC controller for the easy-invoice endpoints: data needed to perform one, a QR code
 * image, and the preview and perform POSTs. Each handler records the servlet request itself, an
 * operation label and the error model class as request attributes, then hands its arguments to
 * EasyInvoicesApiImpl. The GET handlers pack their query parameters into a params holder class
 * first, while the POST handlers pass them directly. Only the POST handlers call denyGuest.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class EasyInvoicesApi {

	/**
	 * Route templates as strings; the GET mappings below use regex-extended forms of the first
	 * two.
	 */
	public static final String DATA_FOR_PERFORM_EASY_INVOICE = "/easy-invoices/data-for-perform/{to}";
	public static final String GET_EASY_INVOICE_QR_CODE = "/easy-invoices/qr-code/{to}";
	public static final String PERFORM_EASY_INVOICE = "/easy-invoices";
	public static final String PREVIEW_EASY_INVOICE = "/easy-invoices/preview";

	/**
	 * Mutable holder for the data-for-perform inputs; each field has a constant naming its query
	 * parameter.
	 */
	public static class DataForPerformEasyInvoiceParams {
		public String to;
		public static final String TO = "to";
		public List<String> fields;
		public static final String FIELDS = "fields";
		public BigDecimal amount;
		public static final String AMOUNT = "amount";
		public String type;
		public static final String TYPE = "type";
		public String currency;
		public static final String CURRENCY = "currency";
		public List<String> customFields;
		public static final String CUSTOM_FIELDS = "customFields";
	}

	/**
	 * All real work is delegated to this implementation bean.
	 */
	@Autowired
	private EasyInvoicesApiImpl impl;

	/**
	 * The {to:.*} pattern binds the whole last segment, so a value containing dots is not cut at
	 * its last dot.
	 */
	@RequestMapping(value = "/easy-invoices/data-for-perform/{to:.*}", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<DataForEasyInvoice> dataForPerformEasyInvoice(
			@PathVariable("to") String to, //
			@RequestParam(value = DataForPerformEasyInvoiceParams.FIELDS, required = false) List<String> fields, //
			@RequestParam(value = DataForPerformEasyInvoiceParams.AMOUNT, required = false) BigDecimal amount, //
			@RequestParam(value = DataForPerformEasyInvoiceParams.TYPE, required = false) String type, //
			@RequestParam(value = DataForPerformEasyInvoiceParams.CURRENCY, required = false) String currency, //
			@RequestParam(value = DataForPerformEasyInvoiceParams.CUSTOM_FIELDS, required = false) List<String> customFields,
			HttpServletRequest request) throws Exception {
		// Storing the request as an attribute lets later code reach it through the current
		// request, as DocumentsApiImpl's resolvers do.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /easy-invoices/data-for-perform/{to}");
		// The error model class recorded here tells error handling which type to report.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// The holder gets every argument, including fields, which the implementation uses to trim
		// the output.
		DataForPerformEasyInvoiceParams params = new DataForPerformEasyInvoiceParams();
		params.to = to;
		params.fields = fields;
		params.amount = amount;
		params.type = type;
		params.currency = currency;
		params.customFields = customFields;
		return impl.dataForPerformEasyInvoice(params);
	}

	/**
	 * Holder for QR code inputs; size selects the image size through ImageSizeEnum.
	 */
	public static class GetEasyInvoiceQrCodeParams {
		public String to;
		public static final String TO = "to";
		public BigDecimal amount;
		public static final String AMOUNT = "amount";
		public String currency;
		public static final String CURRENCY = "currency";
		public String description;
		public static final String DESCRIPTION = "description";
		public String type;
		public static final String TYPE = "type";
		public List<String> customFields;
		public static final String CUSTOM_FIELDS = "customFields";
		public ImageSizeEnum size;
		public static final String SIZE = "size";
	}

	/**
	 * Declares both PNG and JSON: the image on success and a JSON error otherwise.
	 */
	@RequestMapping(value = "/easy-invoices/qr-code/{to:.*}", produces = {
			"image/png",
			"application/json" }, method = RequestMethod.GET)
	public ResponseEntity<InputStream> getEasyInvoiceQrCode(
			@PathVariable("to") String to, //
			@RequestParam(value = GetEasyInvoiceQrCodeParams.AMOUNT, required = false) BigDecimal amount, //
			@RequestParam(value = GetEasyInvoiceQrCodeParams.CURRENCY, required = false) String currency, //
			@RequestParam(value = GetEasyInvoiceQrCodeParams.DESCRIPTION, required = false) String description, //
			@RequestParam(value = GetEasyInvoiceQrCodeParams.TYPE, required = false) String type, //
			@RequestParam(value = GetEasyInvoiceQrCodeParams.CUSTOM_FIELDS, required = false) List<String> customFields, //
			@RequestParam(value = GetEasyInvoiceQrCodeParams.SIZE, required = false) ImageSizeEnum size,
			HttpServletRequest request) throws Exception {
		// Same request attributes as the other handlers, with this operation's label.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /easy-invoices/qr-code/{to}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		GetEasyInvoiceQrCodeParams params = new GetEasyInvoiceQrCodeParams();
		params.to = to;
		params.amount = amount;
		params.currency = currency;
		params.description = description;
		params.type = type;
		params.customFields = customFields;
		params.size = size;
		return impl.getEasyInvoiceQrCode(params);
	}

	/**
	 * Performs the payment; the optional confirmationPassword header is passed through to the DTO
	 * conversion.
	 */
	@RequestMapping(value = PERFORM_EASY_INVOICE, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<Transaction> performEasyInvoice(
			@RequestBody(required = true) PerformPayment performPayment, //
			@RequestParam(value = "fields", required = false) List<String> fields, //
			@RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
			HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /easy-invoices");
		// Unlike the other endpoints, failures here are described with PaymentError.
		request.setAttribute("errorType", PaymentError.class);
		// Guest callers are refused before anything is performed.
		ServletHelper.denyGuest(request);
		return impl.performEasyInvoice(performPayment, fields, confirmationPassword);
	}

	/**
	 * Uses the same PerformPayment body as performEasyInvoice but takes no confirmation password.
	 */
	@RequestMapping(value = PREVIEW_EASY_INVOICE, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<PaymentPreview> previewEasyInvoice(
			@RequestBody(required = true) PerformPayment performPayment, //
			@RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /easy-invoices/preview");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guests are denied here too, while the two GET endpoints stay open to them.
		ServletHelper.denyGuest(request);
		return impl.previewEasyInvoice(performPayment, fields);
	}
}
