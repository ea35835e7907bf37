/*
 * Converts between the REST models for NFC tags and the server's token DTOs in both directions.
 * Incoming parameters become DTOs for authenticating, initializing and personalizing tags and for
 * challenge-based actions. Server results become response models. The DTOs are built in layers:
 * newTokenActionDTO sets the token type and value, newTokenActionWithUserDTO adds the user
 * locator, and each public method adds its own fields. String identifiers become VOs through
 * ModelHelper.voFromString. Most public converters return null for null input, but
 * toNfcDataForPersonalize and toNFCTagPersonalizeDTO have no such guard.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData;
import org.alnovel.model.access.tokens.InitializeNFCTagData;
import org.alnovel.model.access.tokens.InitializeNFCTagResult;
import org.alnovel.model.access.tokens.NFCTagInitializeDTO;
import org.alnovel.model.access.tokens.NFCTagKey;
import org.alnovel.model.access.tokens.NFCTagPersonalizeDTO;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.access.tokens.PersonalizeNFCTagData;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenActionWithUserDTO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.NfcDataForInitialize;
import org.alnovel.server.rest.model.NfcDataForPersonalize;
import org.alnovel.server.rest.model.NfcExternalAuthenticateParameter;
import org.alnovel.server.rest.model.NfcExternalAuthenticateResult;
import org.alnovel.server.rest.model.NfcInitializeParameter;
import org.alnovel.server.rest.model.NfcInitializeResult;
import org.alnovel.server.rest.model.NfcPersonalizeParameter;
import org.alnovel.server.rest.model.NfcTagKeyEnum;
import org.alnovel.server.rest.model.NfcTokenParameter;
import org.alnovel.server.rest.model.NfcTokenWithChallengeParameter;
import org.alnovel.server.rest.model.NfcTokenWithUserParameter;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NfcApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * The key type falls back to OPERATIONAL_KEY whenever toNFCTagKey returns null, that is, for a
     * missing key or an unlisted one. Boolean.TRUE.equals makes a null asMember count as false.
     * User and group strings are each turned into a VO through ModelHelper.voFromString.
     */
    public ExternalNFCTagAuthenticateDTO toExternalNFCTagAuthenticateDTO(NfcExternalAuthenticateParameter params) {
        if (params == null) {
            return null;
        }
        final ExternalNFCTagAuthenticateDTO result = newTokenActionDTO(ExternalNFCTagAuthenticateDTO.class, params);
        result.setKeyType(ObjectHelper.defaultValue(toNFCTagKey(params.getKey()), NFCTagKey.OPERATIONAL_KEY));
        result.setChallenge(params.getTagChallenge());
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()));
        result.setGroup(ModelHelper.voFromString(UserGroupVO.class, params.getGroup()));
        result.setAsMember(Boolean.TRUE.equals(params.getAsMember()));
        return result;
    }

    /**
     * Both token type lists are turned into references by apiHelper. A null source list gives an
     * empty list instead of an error.
     */
    public NfcDataForInitialize toNfcDataForInitialize(InitializeNFCTagData data) {
        if (data == null) {
            return null;
        }
        final NfcDataForInitialize result = new NfcDataForInitialize();
        CollectionHelper.orEmpty(data.getInitializeTokenTypes()).stream().map(apiHelper::toReference).forEach(result.getInitilizeTypes()::add);
        CollectionHelper.orEmpty(data.getPersonalizeTokenTypes()).stream().map(apiHelper::toReference).forEach(result.getPersonalizeTypes()::add);
        return result;
    }

    /**
     * data must be non-null: there is no null guard, and its token type and password input are
     * read directly.
     */
    public NfcDataForPersonalize toNfcDataForPersonalize(PersonalizeNFCTagData data) {
        final NfcDataForPersonalize result = new NfcDataForPersonalize();
        result.setTokenType(apiHelper.toReference(data.getTokenType()));
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        return result;
    }

    /**
     * Copies the challenge and session key returned by the server-side authentication into the
     * response.
     */
    public NfcExternalAuthenticateResult toNfcExternalAuthenticateResult(ExternalNFCTagAuthenticateData data) {
        if (data == null) {
            return null;
        }
        final NfcExternalAuthenticateResult result = new NfcExternalAuthenticateResult();
        result.setAlnovelChallenge(data.getAlnovelChallenge());
        result.setSessionKey(data.getSessionKey());
        return result;
    }

    /**
     * The names change on the way out: applicationMasterKey becomes applicationKey and
     * piccMasterKey becomes tagKey. The operational key and token label keep their names.
     */
    public NfcInitializeResult toNfcInitializeResult(InitializeNFCTagResult input) {
        if (input == null) {
            return null;
        }
        final NfcInitializeResult result = new NfcInitializeResult();
        result.setApplicationKey(input.getApplicationMasterKey());
        result.setOperationalKey(input.getOperationalKey());
        result.setTagKey(input.getPiccMasterKey());
        result.setTokenLabel(input.getTokenLabel());
        return result;
    }

    /**
     * Token type, token value and user are filled by newTokenActionWithUserDTO. Only the label is
     * specific to initialization.
     */
    public NFCTagInitializeDTO toNFCTagInitializeDTO(NfcInitializeParameter params) {
        if (params == null) {
            return null;
        }
        final NFCTagInitializeDTO dto = newTokenActionWithUserDTO(NFCTagInitializeDTO.class, params);
        dto.setLabel(params.getLabel());
        return dto;
    }

    /**
     * Null or an unlisted key gives null. toExternalNFCTagAuthenticateDTO relies on this to apply
     * its default key.
     */
    public NFCTagKey toNFCTagKey(NfcTagKeyEnum key) {
        if (key != null) {
            switch (key) {
                case PICC_MASTER:
                    return NFCTagKey.PICC_MASTER_KEY;
                case APP_MASTER:
                    return NFCTagKey.APP_MASTER_KEY;
                case OPERATIONAL:
                    return NFCTagKey.OPERATIONAL_KEY;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * params must be non-null. The confirmation password is passed separately and is not read from
     * params.
     */
    public NFCTagPersonalizeDTO toNFCTagPersonalizeDTO(NfcPersonalizeParameter params, String confirmationPassword) {
        final NFCTagPersonalizeDTO dto = newTokenActionWithUserDTO(NFCTagPersonalizeDTO.class, params);
        dto.setAlnovelChallenge(params.getAlnovelChallenge());
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * The parameter's alnovelChallenge is stored in the DTO's challenge field.
     */
    public NFCTagWithChallengeDTO toNFCTagWithChallengeDTO(NfcTokenWithChallengeParameter params) {
        if (params == null) {
            return null;
        }
        final NFCTagWithChallengeDTO dto = newTokenActionDTO(NFCTagWithChallengeDTO.class, params);
        dto.setChallenge(params.getAlnovelChallenge());
        return dto;
    }

    /**
     * Builds a plain TokenActionDTO holding only the token type and value.
     */
    public TokenActionDTO toTokenActionDTO(NfcTokenParameter params) {
        if (params == null) {
            return null;
        }
        return newTokenActionDTO(TokenActionDTO.class, params);
    }

    /* <== Public only above. Private only below ==> */

    private <A extends TokenActionDTO> A newTokenActionDTO(Class<A> type, NfcTokenParameter params) {
        // Instantiates the requested subtype so callers can set their own fields on it afterwards.
        // The type string becomes a TokenPrincipalTypeVO, and the token value is copied unchanged.
        final A result = ClassHelper.instantiate(type);
        result.setTokenType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, params.getType()));
        result.setTokenValue(params.getToken());
        return result;
    }

    /**
     * Reuses newTokenActionDTO for the token fields, then adds the user locator parsed from the
     * user string.
     */
    private <A extends TokenActionWithUserDTO> A newTokenActionWithUserDTO(Class<A> type, NfcTokenWithUserParameter params) {
        final A result = newTokenActionDTO(type, params);
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()));
        return result;
    }
}
