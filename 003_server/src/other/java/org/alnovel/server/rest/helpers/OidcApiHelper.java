/*
 * Converts OIDC data between the REST layer's parameter and result objects and the business
 * layer's authorize, token and revoke requests and responses. Incoming REST parameters are copied
 * field by field into AuthorizeRequest, TokenRequest or RevokeRequest; the latter two share
 * newClientRequest to set the client id and secret. Business responses go the other way: authorize
 * responses become either a redirect URL or form-post data, token responses are copied into
 * OidcTokenResult, and client value objects become REST clients whose image goes through the
 * images helper. Beyond its two injected helpers the class keeps no state.
 */
package org.alnovel.server.rest.helpers;

import java.util.Map;

import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.access.oidcclients.ResponseMode;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ClientRequest;
import org.alnovel.server.model.access.oidc.RevokeRequest;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.server.rest.api.OidcApi;
import org.alnovel.server.rest.model.OidcAuthorizeResult;
import org.alnovel.server.rest.model.OidcClient;
import org.alnovel.server.rest.model.OidcTokenResult;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class to convert between REST and business API
 */
@Component
public class OidcApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private ImagesApiHelper imagesApiHelper;

    public AuthorizeRequest toAuthorizationRequest(final OidcApi.OidcAuthorizeParams params) {
        final AuthorizeRequest request = new AuthorizeRequest();
        request.setScope(params.scope);
        request.setResponseType(params.responseType);
        request.setClientId(params.clientId);
        request.setRedirectUri(params.redirectUri);
        request.setState(params.state);
        request.setResponseMode(params.responseMode);
        request.setNonce(params.nonce);
        request.setDisplay(params.display);
        request.setPrompt(params.prompt);
        request.setLoginHint(params.loginHint);
        return request;
    }

    public OidcAuthorizeResult toOidcAuthorizeResult(final AuthorizeResponse response) {
        final OidcAuthorizeResult result = new OidcAuthorizeResult();
        // For form post the parameters are not put in the URL; the caller gets the bare URL plus
        // the parameter map to submit.
        if (response.getResponseMode() == ResponseMode.FORM_POST) {
            result.setUrl(response.getUrl());
            result.setPostData(response.getParameters());
        } else {
            // Any mode other than FORM_POST or FRAGMENT falls through to the query-string case.
            final boolean fragment = response.getResponseMode() == ResponseMode.FRAGMENT;
            final StringBuilder url = new StringBuilder(response.getUrl());
            final Map<String, String> params = response.getParameters();
            if (CollectionHelper.isNotEmpty(params)) {
                // The separator depends on the mode and the existing URL: "/cb?x=1" in query mode
                // gets "&" then the encoded parameters, "/cb" gets "?", and fragment mode always
                // gets "#". An empty or null parameter map leaves the URL untouched.
                url.append(fragment ? '#' : response.getUrl().contains("?") ? '&' : '?')
                        .append(StringHelper.urlEncode(params));
            }
            result.setUrl(url.toString());
            // Null post data marks this result as a plain redirect rather than a form post.
            result.setPostData(null);
        }
        return result;
    }

    public OidcClient toOidcClient(final OidcClientVO vo) {
        // A missing value object maps to a missing REST client instead of failing.
        if (vo == null) {
            return null;
        }
        final OidcClient client = apiHelper.newEntity(OidcClient.class, vo);
        // The image is converted separately after the entity is built from the value object.
        client.setImage(imagesApiHelper.toImage(vo.getImage()));
        return client;
    }

    public OidcTokenResult toOidcTokenResult(final TokenResponse response) {
        final OidcTokenResult result = new OidcTokenResult();
        result.setTokenType(response.getTokenType());
        result.setAccessToken(response.getAccessToken());
        result.setIdToken(response.getIdToken());
        result.setState(response.getState());
        result.setExpiresIn(response.getExpiresIn());
        result.setRefreshToken(response.getRefreshToken());
        return result;
    }

    public RevokeRequest toRevokeRequest(final String clientId, final String clientSecret, final String token) {
        final RevokeRequest request = newClientRequest(RevokeRequest.class, clientId, clientSecret);
        request.setToken(token);
        return request;
    }

    public TokenRequest toTokenRequest(final OidcApi.OidcTokenParams params) {
        final TokenRequest request = newClientRequest(TokenRequest.class, params.clientId, params.clientSecret);
        request.setGrantType(params.grantType);
        request.setCode(params.code);
        request.setRedirectUri(params.redirectUri);
        request.setRefreshToken(params.refreshToken);
        return request;
    }

    /**
     * Creates the request through ClassHelper, so type must be instantiable there; null
     * credentials are passed on unchanged.
     */
    private <R extends ClientRequest> R newClientRequest(final Class<R> type, final String clientId, final String clientSecret) {
        final R request = ClassHelper.instantiate(type);
        request.setClientId(clientId);
        request.setClientSecret(clientSecret);
        return request;
    }

}
