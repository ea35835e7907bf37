/*
 * Carries out the NFC token operations for NfcApi by converting API inputs into domain objects,
 * calling exactly one TokenService method and mapping the result back into a ResponseEntity. It
 * converts with nfcApiHelper, ModelHelper.voFromString for user and token-type strings, and the
 * inherited apiHelper for ids and send mediums. Action endpoints answer 204 No Content, while data
 * endpoints wrap their mapped result with the base class's ok helpers. The QR code method streams
 * its image straight into the servlet response.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData;
import org.alnovel.model.access.tokens.InitializeNFCTagData;
import org.alnovel.model.access.tokens.InitializeNFCTagResult;
import org.alnovel.model.access.tokens.NFCTagInitializeDTO;
import org.alnovel.model.access.tokens.NFCTagPersonalizeDTO;
import org.alnovel.model.access.tokens.PersonalizeNFCTagData;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.DeviceConfirmationsApiHelper;
import org.alnovel.server.rest.helpers.NfcApiHelper;
import org.alnovel.server.rest.helpers.TokensApiHelper;
import org.alnovel.server.rest.model.DeviceConfirmationView;
import org.alnovel.server.rest.model.NfcDataForInitialize;
import org.alnovel.server.rest.model.NfcDataForPersonalize;
import org.alnovel.server.rest.model.NfcExternalAuthenticateParameter;
import org.alnovel.server.rest.model.NfcExternalAuthenticateResult;
import org.alnovel.server.rest.model.NfcInitializeParameter;
import org.alnovel.server.rest.model.NfcInitializeResult;
import org.alnovel.server.rest.model.NfcPersonalizeDataParameter;
import org.alnovel.server.rest.model.NfcPersonalizeParameter;
import org.alnovel.server.rest.model.NfcTokenParameter;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.TokenDetailed;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.TokenService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class NfcApiImpl extends BaseApiImpl {

	@Autowired private TokenService tokenService;
	@Autowired private NfcApiHelper nfcApiHelper;
	@Autowired private DeviceConfirmationsApiHelper deviceConfirmationsApiHelper;
	@Autowired private TokensApiHelper tokensApiHelper;

	/**
	 * The token parameter becomes a TokenActionDTO before the cancel call; the 204 is only built
	 * after cancelNFCToken returns, so a failing cancel never yields a success status.
	 */
	public ResponseEntity<Void> cancelNfc(NfcTokenParameter params) {
		TokenActionDTO dto = nfcApiHelper.toTokenActionDTO(params);
		
		tokenService.cancelNFCToken(dto);
		
		return ResponseEntity.noContent().build();
	}

	/**
	 * user and type arrive as strings and become UserLocatorVO and TokenPrincipalTypeVO before the
	 * service call. Only the new confirmation's id, converted by ApiHelper.toId, is returned as
	 * the body.
	 */
	public ResponseEntity<String> createDeviceConfirmationForPersonalizeNfc(NfcPersonalizeDataParameter params) {
		DeviceConfirmationVO deviceConfirmation = tokenService.createDeviceConfirmationForPersonalizeNFCTag(
			ModelHelper.voFromString(UserLocatorVO.class, params.getUser()),
			ModelHelper.voFromString(TokenPrincipalTypeVO.class, params.getType())
		);
		
		return ok(ApiHelper.toId(deviceConfirmation.getId()));

	}

	/**
	 * apiHelper is not declared in this class; it comes from BaseApiImpl and turns the path id
	 * string back into the service's id form.
	 */
	public ResponseEntity<Void> deleteDeviceConfirmationForPersonalizeNfc(String id, String user, String type) {
		tokenService.removeDeviceConfirmationForPersonalizeNFCTag(
			ModelHelper.voFromString(UserLocatorVO.class, user),
			ModelHelper.voFromString(TokenPrincipalTypeVO.class, type),
			apiHelper.fromId(id)
		);
		
		return ok();

	}

	/**
	 * Gets the current response through ServletHelper rather than a parameter, because the image
	 * bytes are written directly instead of returned in a ResponseEntity.
	 */
	public ResponseEntity<InputStream> getDeviceConfirmationQrCodeForPersonalizeNfc(NfcApi.GetDeviceConfirmationQrCodeForPersonalizeNfcParams qrCodeParams) throws IOException {
		HttpServletResponse response = ServletHelper.getResponse();

		DeviceConfirmationBarcodeParams params = deviceConfirmationsApiHelper.toDeviceConfirmationBarcodeParams(qrCodeParams.id, qrCodeParams.size);
		
		SerializableInputStream image = tokenService.deviceConfirmationBarcodeForPersonalizeNFCTag(
			ModelHelper.voFromString(UserLocatorVO.class, qrCodeParams.user), 
			ModelHelper.voFromString(TokenPrincipalTypeVO.class, qrCodeParams.type), 
			params
		);
		
		// Content type must be set before the contents are written, since flushBuffer commits the
		// response and headers cannot change afterwards.
		ServletHelper.setContentType(response, ContentType.PNG);
		ServletHelper.writeContents(response, image);
		response.flushBuffer();
			
		// The response is already committed by this point, so null is returned and Spring adds no
		// body of its own.
		return null;

	}

	/**
	 * No input selects the data; fields is only handed to ok together with the mapped result.
	 */
	public ResponseEntity<NfcDataForInitialize> getNfcDataForInitialize(List<String> fields) {
		InitializeNFCTagData data = tokenService.getInitializeNFCTagData();
		
		NfcDataForInitialize result = nfcApiHelper.toNfcDataForInitialize(data);
			
		return ok(result, fields);
	}

	public ResponseEntity<NfcDataForPersonalize> getNfcDataForPersonalize(String tokenType, String user, List<String> fields) {
		PersonalizeNFCTagData data = tokenService.getPersonalizeNFCTagData(ModelHelper.voFromString(TokenPrincipalTypeVO.class, tokenType), ModelHelper.voFromString(UserLocatorVO.class, user));
		
		NfcDataForPersonalize result = nfcApiHelper.toNfcDataForPersonalize(data);
			
		return ok(result, fields);
	}

	/**
	 * Looks up tokens by value and type and uses only the first match if several come back.
	 */
	public ResponseEntity<TokenDetailed> getNfcToken(String tokenType, String value) {
		TokenQuery query = new TokenQuery();
		query.setValue(value);
		query.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, tokenType));
		
		TokenDetailed result = null;
				
		TokenVO tokenVO = (TokenVO) CollectionHelper.first(tokenService.search(query));
		// When nothing is found, result stays null and an empty Optional goes to okOrNoContent
		// instead of a mapped token.
		if(tokenVO != null) {
			result = tokensApiHelper.toTokenDetailed(tokenVO);
		}
			
		return okOrNoContent(Optional.ofNullable(result));
	}

	public ResponseEntity<Void> getOtpForPersonalizeNfc(SendMediumEnum medium, NfcPersonalizeDataParameter params) {
	    // apiHelper.toSendMedium turns the REST enum into the service's medium before the OTP
	    // request; the reply is 204 with no body.
	    tokenService.requestNewOTPForPersonalizeNFCTag(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()), ModelHelper.voFromString(TokenPrincipalTypeVO.class, params.getType()), apiHelper.toSendMedium(medium));

		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<NfcInitializeResult> initializeNfc(NfcInitializeParameter params) {
		NFCTagInitializeDTO dto = nfcApiHelper.toNFCTagInitializeDTO(params);
		
		InitializeNFCTagResult result = tokenService.initializeNFCTag(dto);
		
		return ok(nfcApiHelper.toNfcInitializeResult(result));

	}

	/**
	 * Same convert, call and map sequence as initializeNfc: parameter to DTO, service result to
	 * the REST result type.
	 */
	public ResponseEntity<NfcExternalAuthenticateResult> nfcExternalAuth(NfcExternalAuthenticateParameter params) {
		ExternalNFCTagAuthenticateDTO dto = nfcApiHelper.toExternalNFCTagAuthenticateDTO(params);

		ExternalNFCTagAuthenticateData result = tokenService.requestForExternalAuthenticate(dto);

		return ok(nfcApiHelper.toNfcExternalAuthenticateResult(result));

	}

	/**
	 * The optional header password, which may be null, is merged with the body parameters into one
	 * DTO before personalization.
	 */
	public ResponseEntity<Void> personalizeNfc(NfcPersonalizeParameter params, String confirmationPassword) {
    NFCTagPersonalizeDTO dto = nfcApiHelper.toNFCTagPersonalizeDTO(params, confirmationPassword);
    
		tokenService.personalizeNFCTag(dto);
		
		return ResponseEntity.noContent().build();

	}

	/**
	 * Uses the same user, type and id conversions as the delete method, then maps the returned
	 * confirmation to a DeviceConfirmationView.
	 */
	public ResponseEntity<DeviceConfirmationView> viewDeviceConfirmationForPersonalizeNfc(String id, String user, String type) {
		DeviceConfirmationVO confirmation = tokenService.viewDeviceConfirmationForPersonalizeNFCTag(
			ModelHelper.voFromString(UserLocatorVO.class, user), 
			ModelHelper.voFromString(TokenPrincipalTypeVO.class, type), 
			apiHelper.fromId(id)
		);
		
		return ok(deviceConfirmationsApiHelper.toDeviceConfirmationView(confirmation));
		
	}



}
