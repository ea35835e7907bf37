/*
 * Carries out the NFC operations for the controller by converting between REST models and
 * TokenService types. Each method converts its input with NFCApiHelper, or with
 * ModelHelper.voFromString for plain string references. It then makes one TokenService call and
 * wraps the result in a ResponseEntity. That wrapping uses ok or okOrNoContent inherited from
 * BaseApiImpl, or an empty 204. The class keeps no state beyond its injected collaborators.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Optional;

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
import org.alnovel.server.rest.helpers.NFCApiHelper;
import org.alnovel.server.rest.helpers.TokensApiHelper;
import org.alnovel.server.rest.model.NfcDataForInitialize;
import org.alnovel.server.rest.model.NfcDataForPersonalize;
import org.alnovel.server.rest.model.NfcExternalAuthenticateParameter;
import org.alnovel.server.rest.model.NfcExternalAuthenticateResult;
import org.alnovel.server.rest.model.NfcInitializeParameter;
import org.alnovel.server.rest.model.NfcInitializeResult;
import org.alnovel.server.rest.model.NfcPersonalizeOtpParameter;
import org.alnovel.server.rest.model.NfcPersonalizeParameter;
import org.alnovel.server.rest.model.NfcTokenParameter;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.TokenDetailed;
import org.alnovel.services.access.TokenService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Implementation of the NFC API operations
 */
@Component
public class NFCApiImpl extends BaseApiImpl {


    /**
     * Every operation here makes exactly one call on this service.
     */
    @Autowired
    private TokenService tokenService;

    /**
     * NFCApiHelper converts request models into service DTOs and service results back into
     * response models.
     */
    @Autowired
    private NFCApiHelper nfcApiHelper;

    /**
     * Used only by getNfcToken, to build TokenDetailed from a TokenVO.
     */
    @Autowired
    private TokensApiHelper tokensApiHelper;

    /**
     * The service is called only for its side effect. The method then returns 204 with no body.
     */
    public ResponseEntity<Void> cancelNfc(NfcTokenParameter params) {
        final TokenActionDTO dto = nfcApiHelper.toTokenActionDTO(params);
        tokenService.cancelNFCToken(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * The service call takes no arguments. fields is used only when the response is built.
     */
    public ResponseEntity<NfcDataForInitialize> getNfcDataForInitialize(List<String> fields) {
        final InitializeNFCTagData data = tokenService.getInitializeNFCTagData();
        final NfcDataForInitialize result = nfcApiHelper.toNfcDataForInitialize(data);
        // fields goes to ok for field selection, and it is null when the client sent none.
        return ok(result, fields);
    }

    public ResponseEntity<NfcDataForPersonalize> getNfcDataForPersonalize(String tokenType, String user, List<String> fields) {
        // Both string references are converted with voFromString before the service call, the
        // token type first and then the user.
        final PersonalizeNFCTagData data = tokenService.getPersonalizeNFCTagData(ModelHelper.voFromString(TokenPrincipalTypeVO.class, tokenType), ModelHelper.voFromString(UserLocatorVO.class, user));
        final NfcDataForPersonalize result = nfcApiHelper.toNfcDataForPersonalize(data);
        return ok(result, fields);
    }

    public ResponseEntity<TokenDetailed> getNfcToken(String tokenType, String value) {
        // The query filters by exact token value and token type, which come from the two path
        // segments.
        final TokenQuery query = new TokenQuery();
        query.setValue(value);
        query.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, tokenType));
        TokenDetailed result = null;
        // Only the first search result is used. result stays null unless that first element is
        // non-null.
        final TokenVO tokenVO = CollectionHelper.first(tokenService.search(query));
        if (tokenVO != null) {
            result = tokensApiHelper.toTokenDetailed(tokenVO);
        }
        // An empty Optional is passed when nothing matched, so okOrNoContent receives the no-token
        // case explicitly.
        return okOrNoContent(Optional.ofNullable(result));
    }

    public ResponseEntity<Void> getOtpForPersonalizeNfc(SendMediumEnum medium, NfcPersonalizeOtpParameter params) {
        // Arguments go in the order user, then token type, then medium. The medium is converted by
        // apiHelper, which is inherited from BaseApiImpl.
        tokenService.requestNewOTPForPersonalizeNFCTag(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()), ModelHelper.voFromString(TokenPrincipalTypeVO.class, params.getType())
        , apiHelper.toSendMedium(medium));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<NfcInitializeResult> initializeNfc(NfcInitializeParameter params) {
        final NFCTagInitializeDTO dto = nfcApiHelper.toNFCTagInitializeDTO(params);
        // The service result holds the plain keys. It is converted once and returned with status
        // 200, with no field selection.
        final InitializeNFCTagResult result = tokenService.initializeNFCTag(dto);
        return ok(nfcApiHelper.toNfcInitializeResult(result));
    }

    public ResponseEntity<NfcExternalAuthenticateResult> nfcExternalAuth(NfcExternalAuthenticateParameter params) {
        final ExternalNFCTagAuthenticateDTO dto = nfcApiHelper.toExternalNFCTagAuthenticateDTO(params);
        // The new challenge from the service becomes the response body with status 200.
        final ExternalNFCTagAuthenticateData result = tokenService.requestForExternalAuthenticate(dto);
        return ok(nfcApiHelper.toNfcExternalAuthenticateResult(result));
    }

    public ResponseEntity<Void> personalizeNfc(NfcPersonalizeParameter params, String confirmationPassword) {
        // The password, which may be null, is put into the DTO together with the body. The service
        // then gets everything it needs in a single call.
        final NFCTagPersonalizeDTO dto = nfcApiHelper.toNFCTagPersonalizeDTO(params, confirmationPassword);
        tokenService.personalizeNFCTag(dto);
        return ResponseEntity.noContent().build();
    }

}
