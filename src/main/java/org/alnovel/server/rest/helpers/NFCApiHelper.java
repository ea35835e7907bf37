/*
 * Translates NFC tag operations between the REST model and the internal token DTOs and data
 * objects, in both directions. Incoming parameters become token-action DTOs through
 * newTokenActionDTO, which sets token type and value. newTokenActionWithUserDTO builds on it to
 * add the user, and each public converter then fills the fields of its own operation. Outgoing
 * data and results are copied field by field into REST objects, with token types turned into
 * references by ApiHelper.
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
public class NFCApiHelper {
	/**
	 * Shared converter for references and value objects; every token type reference in this class
	 * goes through it.
	 */
	@Autowired
	private ApiHelper apiHelper;
	/**
	 * Used only for the confirmation password input in toNfcDataForPersonalize.
	 */
	@Autowired
	private AuthApiHelper authApiHelper;

	/**
	 * Converts a {@link NfcExternalAuthenticateParameter} to {@link ExternalNFCTagAuthenticateDTO}
	 */
	public ExternalNFCTagAuthenticateDTO toExternalNFCTagAuthenticateDTO(final NfcExternalAuthenticateParameter params) {
		if (params == null) {
			return null;
		}
		ExternalNFCTagAuthenticateDTO result = newTokenActionDTO(ExternalNFCTagAuthenticateDTO.class, params);
		// toNFCTagKey returns null for a null key, so a missing key falls back to the operational
		// key: key PICC_MASTER gives PICC_MASTER_KEY, while key null gives OPERATIONAL_KEY.
		result.setKeyType(ObjectHelper.defaultValue(toNFCTagKey(params.getKey()), NFCTagKey.OPERATIONAL_KEY));
		// The tag-side challenge goes here, while toNFCTagWithChallengeDTO fills the same field
		// from the Alnovel challenge.
		result.setChallenge(params.getTagChallenge());
		return result;
	}

	/**
	 * Converts a {@link InitializeNFCTagData} to {@link NfcDataForInitialize}
	 */
	public NfcDataForInitialize toNfcDataForInitialize(final InitializeNFCTagData data) {
		if (data == null) {
			return null;
		}

		NfcDataForInitialize result = new NfcDataForInitialize();
		// Null lists are read as empty, so the result lists then stay empty. Each token type is
		// added as a reference in input order: first the types that can be initialized, then those
		// that can be personalized.
		CollectionHelper.orEmpty(data.getInitializeTokenTypes()).stream()
				.map(tokenType -> apiHelper.toReference(tokenType))
				.forEach(reference -> result.getInitilizeTypes().add(reference));
		CollectionHelper.orEmpty(data.getPersonalizeTokenTypes()).stream()
				.map(tokenType -> apiHelper.toReference(tokenType))
				.forEach(reference -> result.getPersonalizeTypes().add(reference));
		return result;
	}

	/**
	 * Converts a {@link PersonalizeNFCTagData} to {@link NfcDataForPersonalize}
	 */
	public NfcDataForPersonalize toNfcDataForPersonalize(final PersonalizeNFCTagData data) {
		NfcDataForPersonalize result = new NfcDataForPersonalize();
		// Only the token type and the confirmation password input are copied, and data is read
		// directly, so it must not be null here.
		result.setTokenType(apiHelper.toReference(data.getTokenType()));
		result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
		return result;
	}

	/**
	 * Converts a {@link ExternalNFCTagAuthenticateData} to {@link NfcExternalAuthenticateResult}
	 */
	public NfcExternalAuthenticateResult toNfcExternalAuthenticateResult(final ExternalNFCTagAuthenticateData data) {
		if (data == null) {
			return null;
		}
		NfcExternalAuthenticateResult result = new NfcExternalAuthenticateResult();
		result.setAlnovelChallenge(data.getAlnovelChallenge());
		result.setSessionKey(data.getSessionKey());
		return result;
	}

	/**
	 * Converts a {@link InitializeNFCTagResult} to {@link NfcInitializeResult}
	 */
	public NfcInitializeResult toNfcInitializeResult(final InitializeNFCTagResult input) {
		if (input == null) {
			return null;
		}
		NfcInitializeResult result = new NfcInitializeResult();
		// Key names differ between the two models: the application master key becomes
		// applicationKey and the PICC master key becomes tagKey.
		result.setApplicationKey(input.getApplicationMasterKey());
		result.setOperationalKey(input.getOperationalKey());
		result.setTagKey(input.getPiccMasterKey());
		result.setTokenLabel(input.getTokenLabel());
		return result;
	}

	/**
	 * Converts a {@link NfcInitializeParameter} to {@link NFCTagInitializeDTO}
	 */
	public NFCTagInitializeDTO toNFCTagInitializeDTO(final NfcInitializeParameter params) {
		if (params == null) {
			return null;
		}
		// Token type, token value and user are already set by newTokenActionWithUserDTO; only the
		// label belongs to initialization.
		NFCTagInitializeDTO dto = newTokenActionWithUserDTO(NFCTagInitializeDTO.class, params);
		dto.setLabel(params.getLabel());
		return dto;
	}

	/**
	 * Converts a {@link NfcTagKeyEnum} to {@link NFCTagKey}
	 */
	public NFCTagKey toNFCTagKey(final NfcTagKeyEnum key) {
		// Each REST key maps to the internal key of the same role. Null, or any value without a
		// case, yields null, which toExternalNFCTagAuthenticateDTO replaces with a default.
		if (key != null) {
			switch (key) {
				case APP_MASTER:
					return NFCTagKey.APP_MASTER_KEY;
				case OPERATIONAL:
					return NFCTagKey.OPERATIONAL_KEY;
				case PICC_MASTER:
					return NFCTagKey.PICC_MASTER_KEY;
			}
		}
		return null;
	}

	/**
	 * Converts a {@link NfcPersonalizeParameter} to {@link NFCTagPersonalizeDTO}
	 */
	public NFCTagPersonalizeDTO toNFCTagPersonalizeDTO(final NfcPersonalizeParameter params, final String confirmationPassword) {
		// The confirmation password comes as its own argument rather than from params, and params
		// is read directly, so it must not be null.
		NFCTagPersonalizeDTO dto = newTokenActionWithUserDTO(NFCTagPersonalizeDTO.class, params);
		dto.setAlnovelChallenge(params.getAlnovelChallenge());
		dto.setConfirmationPassword(confirmationPassword);
		return dto;
	}

	/**
	 * Converts a {@link NfcTokenWithChallengeParameter} to {@link NFCTagWithChallengeDTO}
	 */
	public NFCTagWithChallengeDTO toNFCTagWithChallengeDTO(final NfcTokenWithChallengeParameter params) {
		if (params == null) {
			return null;
		}
		NFCTagWithChallengeDTO dto = newTokenActionDTO(NFCTagWithChallengeDTO.class, params);
		dto.setChallenge(params.getAlnovelChallenge());
		return dto;
	}

	/**
	 * Builds a plain token action holding only token type and value, the same base fields every
	 * other DTO here gets through newTokenActionDTO.
	 */
	public TokenActionDTO toTokenActionDTO(final NfcTokenParameter params) {
		if (params == null) {
			return null;
		}
		return newTokenActionDTO(TokenActionDTO.class, params);
	}

	/**
	 * Creates an empty instance of the requested DTO class through ClassHelper and fills the
	 * fields shared by all token actions. The type string becomes a TokenPrincipalTypeVO through
	 * ModelHelper.
	 */
	private <A extends TokenActionDTO> A newTokenActionDTO(final Class<A> type, final NfcTokenParameter params) {
		A result = ClassHelper.instantiate(type);
		result.setTokenType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, params.getType()));
		result.setTokenValue(params.getToken());
		return result;
	}

	/**
	 * Delegates to newTokenActionDTO first, so the token fields are filled before the user string
	 * is turned into a UserLocatorVO.
	 */
	private <A extends TokenActionWithUserDTO> A newTokenActionWithUserDTO(final Class<A> type, final NfcTokenWithUserParameter params) {
		A result = newTokenActionDTO(type, params);
		result.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.getUser()));
		return result;
	}
}
