/*
 * Exposes the NFC tag REST operations as Spring MVC handlers: cancel, initialize, personalize,
 * external authentication, token lookup, OTP requests and device confirmations for
 * personalization. Each handler first stores the request, an operation label built from the HTTP
 * method plus its path constant, and an error model class as request attributes. Most handlers
 * then call ServletHelper.denyGuest, and every handler passes its bound values to the injected
 * NfcApiImpl and returns that ResponseEntity unchanged. The class holds no state besides the impl
 * bean, and each path constant serves both as the mapping value and as the label text.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DeviceConfirmationView;
import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.InitializeNfcError;
import org.alnovel.server.rest.model.NfcAuthError;
import org.alnovel.server.rest.model.NfcDataForInitialize;
import org.alnovel.server.rest.model.NfcDataForPersonalize;
import org.alnovel.server.rest.model.NfcExternalAuthenticateParameter;
import org.alnovel.server.rest.model.NfcExternalAuthenticateResult;
import org.alnovel.server.rest.model.NfcInitializeParameter;
import org.alnovel.server.rest.model.NfcInitializeResult;
import org.alnovel.server.rest.model.NfcPersonalizeDataParameter;
import org.alnovel.server.rest.model.NfcPersonalizeParameter;
import org.alnovel.server.rest.model.NfcTokenParameter;
import org.alnovel.server.rest.model.PersonalizeNfcError;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.TokenDetailed;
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

/**
 * The class-level produces is only a default: method-level produces values replace it, which is
 * how the QR code route can return image/png and the create route can return text/plain.
 */
@Controller@RequestMapping(produces="application/json")
public class NfcApi  {

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	//-----------------------------C-O-N-S-T-S----------------------------------
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------

	public static final String CANCEL_NFC = "/nfc/cancel";
	/**
	 * POST on this collection path creates a confirmation and returns its id as text; the {id}
	 * routes below take an id string that the impl converts back with apiHelper.fromId.
	 */
	public static final String CREATE_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC = "/nfc/personalize/device-confirmations";
	/**
	 * DELETE and VIEW use the identical path string, so Spring tells them apart only by HTTP
	 * method (DELETE versus GET); keep both constants in step if the path changes.
	 */
	public static final String DELETE_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC = "/nfc/personalize/device-confirmations/{id}";
	public static final String GET_DEVICE_CONFIRMATION_QR_CODE_FOR_PERSONALIZE_NFC = "/nfc/personalize/device-confirmations/{id}/qr-code";
	public static final String GET_NFC_DATA_FOR_INITIALIZE = "/nfc/data-for-initialize";
	public static final String GET_NFC_DATA_FOR_PERSONALIZE = "/nfc/data-for-personalize";
	/**
	 * Both segments are variables, so any two-segment GET under /nfc binds here; for example GET
	 * /nfc/personalize/otp would give tokenType "personalize" and value "otp", since no other GET
	 * mapping in this class has that shape.
	 */
	public static final String GET_NFC_TOKEN = "/nfc/{tokenType}/{value}";
	public static final String GET_OTP_FOR_PERSONALIZE_NFC = "/nfc/personalize/otp";
	public static final String INITIALIZE_NFC = "/nfc/initialize";
	public static final String NFC_EXTERNAL_AUTH = "/nfc/external-auth";
	public static final String PERSONALIZE_NFC = "/nfc/personalize";
	public static final String VIEW_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC = "/nfc/personalize/device-confirmations/{id}";

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	//------------------------------B-E-A-N-S-----------------------------------
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------

	@Autowired private NfcApiImpl impl;

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	//----------------------------P-U-B-L-I-C-----------------------------------
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------

	@RequestMapping(value = NfcApi.CANCEL_NFC, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<Void> cancelNfc(@RequestBody(required = true) NfcTokenParameter nfcTokenParameter, HttpServletRequest request) throws Exception {
		// These attributes must be set before any other step so that anything reading the request
		// later sees them even when denyGuest or the impl throws; errorType names the model class
		// for this operation's error body.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + CANCEL_NFC);
		request.setAttribute("errorType", Error.class);

		// The guest check runs before delegation, so no token service work starts for a request it
		// stops.
		ServletHelper.denyGuest(request);
		return impl.cancelNfc(nfcTokenParameter);
	}

	/**
	 * Unlike most handlers in this class, this one and the QR code handler make no denyGuest call
	 * before delegating. The text/plain output matches the impl's bare id string body.
	 */
	@RequestMapping(value = NfcApi.CREATE_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC, produces = {"text/plain", "application/json"}, consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<String> createDeviceConfirmationForPersonalizeNfc(@RequestBody(required = true) NfcPersonalizeDataParameter nfcPersonalizeDataParameter, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + CREATE_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC);
		request.setAttribute("errorType", Error.class);

		return impl.createDeviceConfirmationForPersonalizeNfc(nfcPersonalizeDataParameter);
	}

	/**
	 * user and type are required query parameters, so Spring rejects a request missing either one
	 * before this method runs; id comes from the path.
	 */
	@RequestMapping(value = NfcApi.DELETE_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC, produces = "application/json", method = RequestMethod.DELETE)
	public ResponseEntity<Void> deleteDeviceConfirmationForPersonalizeNfc(
			@PathVariable(value = "id") String id,
			@RequestParam(value = "user", required = true) String user,
			@RequestParam(value = "type", required = true) String type,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE " + DELETE_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.deleteDeviceConfirmationForPersonalizeNfc(id, user, type);
	}

	/**
	 * Bundles the four QR code inputs into one object for the impl; each string constant holds the
	 * matching request parameter name. size may be null because its parameter is optional.
	 */
	public static class GetDeviceConfirmationQrCodeForPersonalizeNfcParams {
		public String id;
		public static final String ID = "id";
		public String user;
		public static final String USER = "user";
		public String type;
		public static final String TYPE = "type";
		public ImageSizeEnum size;
		public static final String SIZE = "size";
	}

	/**
	 * The impl writes the PNG straight to the servlet response, so the application/json
	 * alternative only matters if an error body is produced instead.
	 */
	@RequestMapping(value = NfcApi.GET_DEVICE_CONFIRMATION_QR_CODE_FOR_PERSONALIZE_NFC, produces = {"image/png", "application/json"}, method = RequestMethod.GET)
	public ResponseEntity<InputStream> getDeviceConfirmationQrCodeForPersonalizeNfc(
			@PathVariable(value = "id") String id,
			@RequestParam(value = "user", required = true) String user,
			@RequestParam(value = "type", required = true) String type,
			@RequestParam(value = "size", required = false) ImageSizeEnum size,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_DEVICE_CONFIRMATION_QR_CODE_FOR_PERSONALIZE_NFC);
		request.setAttribute("errorType", Error.class);

		// All four values are copied as received; a missing size stays null and is handed to the
		// impl as is.
		GetDeviceConfirmationQrCodeForPersonalizeNfcParams qrCodeParams = new GetDeviceConfirmationQrCodeForPersonalizeNfcParams();
		qrCodeParams.id = id;
		qrCodeParams.user = user;
		qrCodeParams.type = type;
		qrCodeParams.size = size;

		return impl.getDeviceConfirmationQrCodeForPersonalizeNfc(qrCodeParams);
	}

	/**
	 * fields is optional and null when absent; a comma-separated value such as fields=a,b binds as
	 * a two-element list.
	 */
	@RequestMapping(value = NfcApi.GET_NFC_DATA_FOR_INITIALIZE, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<NfcDataForInitialize> getNfcDataForInitialize(
			@RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_NFC_DATA_FOR_INITIALIZE);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.getNfcDataForInitialize(fields);
	}

	/**
	 * tokenType and user are both required here, while fields is optional and passed through,
	 * possibly null, for the impl to shape the reply.
	 */
	@RequestMapping(value = NfcApi.GET_NFC_DATA_FOR_PERSONALIZE, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<NfcDataForPersonalize> getNfcDataForPersonalize(
			@RequestParam(value = "tokenType", required = true) String tokenType,
			@RequestParam(value = "user", required = true) String user,
			@RequestParam(value = "fields", required = false) List<String> fields,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_NFC_DATA_FOR_PERSONALIZE);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.getNfcDataForPersonalize(tokenType, user, fields);
	}

	/**
	 * For GET /nfc/X/Y, tokenType is "X" and value is "Y"; both are passed on as raw strings.
	 */
	@RequestMapping(value = NfcApi.GET_NFC_TOKEN, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<TokenDetailed> getNfcToken(
			@PathVariable(value = "tokenType") String tokenType,
			@PathVariable(value = "value") String value,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_NFC_TOKEN);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.getNfcToken(tokenType, value);
	}

	/**
	 * medium is bound to SendMediumEnum, so a value that matches no constant fails conversion
	 * before the body runs; the personalization data comes from the JSON body.
	 */
	@RequestMapping(value = NfcApi.GET_OTP_FOR_PERSONALIZE_NFC, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<Void> getOtpForPersonalizeNfc(
			@RequestParam(value = "medium", required = true) SendMediumEnum medium,
			@RequestBody(required = true) NfcPersonalizeDataParameter nfcPersonalizeDataParameter,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + GET_OTP_FOR_PERSONALIZE_NFC);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.getOtpForPersonalizeNfc(medium, nfcPersonalizeDataParameter);
	}

	@RequestMapping(value = NfcApi.INITIALIZE_NFC, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<NfcInitializeResult> initializeNfc(@RequestBody(required = true) NfcInitializeParameter nfcInitializeParameter, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + INITIALIZE_NFC);
		// This route, external auth and personalize each record their own error class
		// (InitializeNfcError, NfcAuthError, PersonalizeNfcError); the other routes record the
		// generic Error.
		request.setAttribute("errorType", InitializeNfcError.class);

		ServletHelper.denyGuest(request);
		return impl.initializeNfc(nfcInitializeParameter);
	}

	@RequestMapping(value = NfcApi.NFC_EXTERNAL_AUTH, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<NfcExternalAuthenticateResult> nfcExternalAuth(@RequestBody(required = true) NfcExternalAuthenticateParameter nfcExternalAuthenticateParameter, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + NFC_EXTERNAL_AUTH);
		request.setAttribute("errorType", NfcAuthError.class);

		ServletHelper.denyGuest(request);
		return impl.nfcExternalAuth(nfcExternalAuthenticateParameter);
	}

	/**
	 * confirmationPassword is read from a request header, not the body, and is null when the
	 * header is absent; the impl folds it into the personalization DTO.
	 */
	@RequestMapping(value = NfcApi.PERSONALIZE_NFC, produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
	public ResponseEntity<Void> personalizeNfc(
			@RequestBody(required = true) NfcPersonalizeParameter nfcPersonalizeParameter,
			@RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + PERSONALIZE_NFC);
		request.setAttribute("errorType", PersonalizeNfcError.class);

		ServletHelper.denyGuest(request);
		return impl.personalizeNfc(nfcPersonalizeParameter, confirmationPassword);
	}

	/**
	 * Shares its path with the DELETE route and takes the same id, user and type inputs, but
	 * returns the confirmation view instead of removing it.
	 */
	@RequestMapping(value = NfcApi.VIEW_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<DeviceConfirmationView> viewDeviceConfirmationForPersonalizeNfc(
			@PathVariable(value = "id") String id,
			@RequestParam(value = "user", required = true) String user,
			@RequestParam(value = "type", required = true) String type,
			HttpServletRequest request
	) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + VIEW_DEVICE_CONFIRMATION_FOR_PERSONALIZE_NFC);
		request.setAttribute("errorType", Error.class);

		ServletHelper.denyGuest(request);
		return impl.viewDeviceConfirmationForPersonalizeNfc(id, user, type);
	}
}
