package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.TokenAlreadyInUseException;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.access.TokenService;

/**
 * Local {@link TokenService}
 */
public interface TokenServiceLocal extends TokenService, CRUDServiceLocal<Token, TokenDTO, TokenData, TokenDataParams> {

    /**
     * Cancels this one token only.
     */
    void cancel(Token token);

    /**
     * Cancels every token of the given user, whatever its principal type.
     */
    void cancelAll(BasicUser user);

    /**
     * Searches for tokens that have expired and marks them as expired
     *
     * @return The number of expired tokens
     */
    long expireTokens();

    /**
     * Returns the first token of <strong>active</strong> status which principal type is passed
     * in the user's tokens
     */
    Token firstActive(BasicUser user, TokenPrincipalType tokenPrincipalType);

    /**
     * Creates, for this user, the tokens configured to be generated on registration.
     */
    void generateOnRegistrationTokens(final BasicUser user);

    /**
     * Returns the mask that can be used to transform the token data into the actual token value
     */
    byte[] getKeyMask(final NFCToken token);

    /**
     * When a token is received in the issue/assign token from password page, there should be one text field per token type that the user may
     * send the request to.
     * Get the list of token types that the user may send the request necessary for this page.
     * The user may send tokens if they can be sent <strong>to</strong> the user's group, and the user <strong>doesn't</strong>
     * already have a pending token for the token type
     */
    List<TokenType> getReceiveTokenTypes();

    /**
     * True when the user already holds the maximum number of tokens allowed for this principal
     * type.
     */
    boolean hasReachedMaxTokensPerUser(TokenPrincipalType tokenPrincipalType, BasicUser basicUser, Token token);

    /**
     * Reassigns the given NFC tag with the new value, and also effectively personalizes it
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void personalizeNFCTag(final NFCTagWithChallengeDTO dto, final BasicUser relatedUser) throws FrameworkException, TokenAlreadyInUseException;

    /**
     * Checks the given NFC challenge string.
     */
    void validateNFCChallenge(final String challenge);

}
