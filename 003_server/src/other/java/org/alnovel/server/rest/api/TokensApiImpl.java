/*
 * Carries out the token endpoints by turning raw REST inputs into model values, calling
 * TokenService or PrincipalTypeService, and wrapping the outcome in a ResponseEntity. String ids
 * go through apiHelper.fromId, and token type and user strings go through
 * ModelHelper.voFromString. Request and result models are converted by TokensApiHelper.
 * State-changing calls answer 204 with no body and creation answers through created. Reads pass
 * the optional fields list to the inherited ok or pageResponse builders, and the QR code is
 * written straight to the servlet response.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.TokensApiHelper;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.TokenDataForNew;
import org.alnovel.server.rest.model.TokenDataForSearch;
import org.alnovel.server.rest.model.TokenNew;
import org.alnovel.server.rest.model.TokenPermissions;
import org.alnovel.server.rest.model.TokenResult;
import org.alnovel.server.rest.model.TokenView;
import org.alnovel.server.rest.model.UserTokensListData;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.PrincipalTypeService;
import org.alnovel.services.access.TokenService;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Spring component injected into TokensApi. Its own fields are only injected collaborators, so its
 * methods keep no request state between calls.
 */
@Component
public class TokensApiImpl extends BaseApiImpl {

	@Autowired
	private TokensApiHelper tokensApiHelper;
	@Autowired
	private ApiHelper apiHelper;
	@Autowired
	private TokenService tokenService;
	@Autowired
	private PrincipalTypeService principalTypeService;

	/**
	 * fromId converts the path string before the service call. Any exception from the conversion
	 * or the service propagates, and no 204 is built.
	 */
	public ResponseEntity<Void> activatePendingToken(String id) {
		tokenService.activatePending(apiHelper.fromId(id));
		return ResponseEntity.noContent().build();
	}

	/**
	 * The action carries the token type and the trimmed body, so an empty or whitespace-only body
	 * gives a null token value.
	 */
	public ResponseEntity<String> activateToken(String user, String type, String body) {
		TokenActionDTO dto = new TokenActionDTO();
		dto.setTokenType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, type));
		dto.setTokenValue(StringHelper.trimToNull(body));
		// The user locator is passed separately from the action. The service returns the id of the
		// activated token, which toId turns back into its string form.
		Long id = tokenService.activate(dto, ModelHelper.voFromString(UserLocatorVO.class, user));
		// The content type is forced to text/plain so the id is sent as bare text even though the
		// mapping also allows JSON.
		return ResponseEntity.ok().contentType(MediaType.TEXT_PLAIN).body(ApiHelper.toId(id));
	}

	public ResponseEntity<Void> assignToken(String id, String user) {
		tokenService.assign(apiHelper.fromId(id), ModelHelper.voFromString(UserLocatorVO.class, user));
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<Void> blockToken(String id) {
		tokenService.block(apiHelper.fromId(id));
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<Void> cancelToken(String id) {
		tokenService.cancel(apiHelper.fromId(id));
		return ResponseEntity.noContent().build();
	}

	/**
	 * The helper builds the DTO from the path type and the JSON body. The id returned by save is
	 * converted once and used for both the link and the body.
	 */
	public ResponseEntity<String> createToken(String type, TokenNew tokenNew) {
		TokenDTO dto = tokensApiHelper.toTokenDTO(type, tokenNew);
		// Save it
		String id = ApiHelper.toId(tokenService.save(dto));
		// Return 201 with the link to the created token
		return created(apiHelper.uriFromApi("tokens", id), id);
	}

	/**
	 * Resolves the token type value object, asks the service for its search data and converts that
	 * to the REST model before fields is applied.
	 */
	public ResponseEntity<TokenDataForSearch> getGeneralTokensDataForSearch(String type, List<String> fields) {
		TokenPrincipalTypeVO tokenType = ModelHelper.voFromString(TokenPrincipalTypeVO.class, type);
		TokenSearchData data = tokenService.getSearchData(tokenType);
		TokenDataForSearch dataForSearch = tokensApiHelper.toTokenDataForSearch(data);
		return ok(dataForSearch, fields);
	}

	/**
	 * The optional user is handed to toTokenDataParams as is, including when it is null.
	 */
	public ResponseEntity<TokenDataForNew> getTokenDataForNew(String type, List<String> fields, String user) {
		TokenDataParams params = tokensApiHelper.toTokenDataParams(type, user);
		TokenData data = tokenService.getDataForNew(params);
		TokenDataForNew dataForNew = tokensApiHelper.toTokenDataForNew(data);
		return ok(dataForNew, fields);
	}

	public ResponseEntity<InputStream> getTokenQrCode(String id, ImageSizeEnum size) throws IOException {
		// Order matters: the content type is set before writing, because once the response is
		// committed its headers can no longer change. flushBuffer then commits the image before
		// the null return.
		HttpServletResponse response = ServletHelper.getResponse();
		TokenBarcodeParams params = tokensApiHelper.toTokenBarcodeParams(id, size);
		SerializableInputStream barcode = tokenService.barcode(params);
		ServletHelper.setContentType(response, ContentType.PNG);
		ServletHelper.writeContents(response, barcode);
		response.flushBuffer();
		// The image is written directly to the response
		return null;
	}

	/**
	 * Converts both path strings to value objects, then loads the list data the service builds for
	 * that user and type.
	 */
	public ResponseEntity<UserTokensListData> getUserTokens(String user, String type, List<String> fields) {
		TokenPrincipalTypeVO tokenType = ModelHelper.voFromString(TokenPrincipalTypeVO.class, type);
		UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
		TokensListData data = tokenService.getListData(tokenType, userVO);
		UserTokensListData listData = tokensApiHelper.toUserTokensListData(data);
		return ok(listData, fields);
	}

	public ResponseEntity<List<TokenPermissions>> listUserTokenTypes(String user, List<String> fields) {
		UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
		List<TokenPermissionsVO> permissions = principalTypeService.listUserTokenPermissions(userVO);
		// Each permission is mapped in service order, so an empty list from the service yields an
		// empty JSON array.
		List<TokenPermissions> permissionsList = permissions.stream().map(tokensApiHelper::toTokenPermissions).collect(Collectors.toList());
		return ok(permissionsList, fields);
	}

	/**
	 * The holder filled by TokensApi becomes a TokenQuery. pageResponse receives the page, a
	 * per-item converter and the fields list.
	 */
	public ResponseEntity<List<TokenResult>> searchGeneralTokens(TokensApi.SearchGeneralTokensParams params) {
		TokenQuery query = tokensApiHelper.toTokenQuery(params);
		Page<TokenVO> tokens = tokenService.search(query);
		return pageResponse(tokens, tokensApiHelper::toTokenResult, params.fields);
	}

	/**
	 * date may be null and is passed through unchanged.
	 */
	public ResponseEntity<Void> setTokenActivationDeadline(String id, DateTime date) {
		tokenService.setActivationDeadline(apiHelper.fromId(id), date);
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<Void> setTokenExpiryDate(String id, DateTime date) {
		tokenService.setExpiryDate(apiHelper.fromId(id), date);
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<Void> unblockToken(String id) {
		tokenService.unblock(apiHelper.fromId(id));
		return ResponseEntity.noContent().build();
	}

	/**
	 * Loads the full token data by id and converts it to the view model before fields is applied.
	 */
	public ResponseEntity<TokenView> viewToken(String id, List<String> fields) {
		TokenData tokenData = tokenService.getData(apiHelper.fromId(id));
		TokenView tokenView = tokensApiHelper.toTokenView(tokenData);
		return ok(tokenView, fields);
	}

}
