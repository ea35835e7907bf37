package org.alnovel.rpc.access;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the token service from the browser client
 */
public class TokenRpcService extends CRUDRpcService<TokenDTO, TokenData, TokenDataParams> {

    /**
     * Holds the one instance that get() hands out. It stays null until the first call.
     */
    private static TokenRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TokenRpcService get() {
        if (instance == null) {
            // Created once on first use. All later callers share the same object.
            instance = new TokenRpcService("tokenService");
        }
        return instance;
    }

    protected TokenRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Activates the pending
     */
    public AlnovelRequest activatePending(final Long tokenId, final RpcCallback<? super Void> callback) {
        // The boxed token id is the only argument, and the result is Void.
        return invoke("activatePending", Void.class, null, callback, tokenId);
    }

    /**
     * Assigns the token for the given dto
     */
    public AlnovelRequest assign(final TokenActionDTO dto, final UserLocatorVO locator, final RpcCallback<? super Void> callback) {
        // The call passes dto before locator, in the same order as this method's parameters.
        return invoke("assign", Void.class, null, callback, dto, locator);
    }

    /**
     * Blocks the token for the given token id
     */
    public AlnovelRequest block(final Long tokenId, final RpcCallback<? super Void> callback) {
        // This takes a token id, where the access client block takes action params.
        return invoke("block", Void.class, null, callback, tokenId);
    }

    /**
     * Cancels the token for the given token id
     */
    public AlnovelRequest cancel(final Long tokenId, final RpcCallback<? super Void> callback) {
        // The token id is passed alone and no value comes back.
        return invoke("cancel", Void.class, null, callback, tokenId);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final TokenPrincipalTypeVO tokenType, final UserLocatorVO locator, final RpcCallback<? super TokensListData> callback) {
        // tokenType goes first, then locator. Changing the order here changes the call's argument
        // order.
        return invoke("getListData", TokensListData.class, null, callback, tokenType, locator);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final TokenPrincipalTypeVO tokenType, final RpcCallback<? super TokenSearchData> callback) {
        // The token type is the only argument.
        return invoke("getSearchData", TokenSearchData.class, null, callback, tokenType);
    }

    /**
     * Searches the token for the given query
     */
    public AlnovelRequest search(final TokenQuery query, final RpcCallback<? super Page<TokenVO>> callback) {
        // Page is given raw, so TokenVO.class supplies the element type. It must match the
        // callback's Page<TokenVO>.
        return invoke("search", Page.class, TokenVO.class, callback, query);
    }

    /**
     * Unblocks the token for the given token id
     */
    public AlnovelRequest unblock(final Long tokenId, final RpcCallback<? super Void> callback) {
        // Mirrors block: the token id goes alone and the result is Void.
        return invoke("unblock", Void.class, null, callback, tokenId);
    }
}
