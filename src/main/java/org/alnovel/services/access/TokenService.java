package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.MaxTokenActivationAttemptsException;
import org.alnovel.model.access.TokenAlreadyInUseException;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData;
import org.alnovel.model.access.tokens.InitializeNFCTagData;
import org.alnovel.model.access.tokens.InitializeNFCTagResult;
import org.alnovel.model.access.tokens.NFCTagInitializeDTO;
import org.alnovel.model.access.tokens.NFCTagPersonalizeDTO;
import org.alnovel.model.access.tokens.PersonalizeNFCTagData;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for token operations
 */
public interface TokenService extends CRUDService<TokenDTO, TokenData, TokenDataParams> {

    /**
     * Activates the pending
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void activatePending(Long tokenId);

    /**
     * Assigns the token for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void assign(TokenActionDTO dto, UserLocatorVO locator) throws MaxTokenActivationAttemptsException, InvalidTokenException;

    /**
     * Returns a barcode for the token for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream barcode(TokenBarcodeParams params) throws FrameworkException;

    /**
     * Blocks the token for the given token id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void block(Long tokenId);

    /**
     * Cancels the token for the given token id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(Long tokenId);

    /**
     * Cancels the NFC token
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancelNFCToken(TokenActionDTO dto);

    /**
     * Exports the token to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportToCSV(TokenQuery query) throws FrameworkException;

    /**
     * Returns the initialize NFC tag data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InitializeNFCTagData getInitializeNFCTagData() throws FrameworkException;

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TokensListData getListData(TokenPrincipalTypeVO tokenType, UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the personalize NFC tag data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PersonalizeNFCTagData getPersonalizeNFCTagData(TokenPrincipalTypeVO tokenTypeVO, UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TokenSearchData getSearchData(TokenPrincipalTypeVO tokenType) throws FrameworkException;

    /**
     * Initializes the NFC tag
     */
    @Transaction(TransactionLevel.READ_WRITE)
    InitializeNFCTagResult initializeNFCTag(NFCTagInitializeDTO dto) throws FrameworkException, TokenAlreadyInUseException;

    /**
     * Personalizes the NFC tag
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void personalizeNFCTag(NFCTagPersonalizeDTO dto) throws FrameworkException, TokenAlreadyInUseException;

    /**
     * Requests the token for external authenticate
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ExternalNFCTagAuthenticateData requestForExternalAuthenticate(ExternalNFCTagAuthenticateDTO dto) throws FrameworkException;

    /**
     * Requests new OTP for personalize NFC tag
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void requestNewOTPForPersonalizeNFCTag(UserLocatorVO locator, TokenPrincipalTypeVO tokenTypeVO, SendMedium medium) throws FrameworkException, SmsSendingException;

    /**
     * Searches the token for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TokenVO> search(TokenQuery query) throws FrameworkException, QueryParseException;

    /**
     * Unblocks the token for the given token id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(Long tokenId);
}
