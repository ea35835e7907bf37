/*
 * Serves the OpenID Connect endpoints: authorize, the public key set, token, revoke and user info.
 * Each endpoint turns REST parameters into a service request through OidcApiHelper, calls
 * OidcService, and maps the result back into an HTTP response. Authorization outcomes become a 302
 * redirect, an auto-submitting HTML form, or a 400 form-encoded body. Token failures become a JSON
 * OidcError. Revoke and token call ServletHelper.forceGuest and then read the Authorization
 * header; when that header is present it must be Basic, and its credentials replace the client id
 * and secret given as parameters.
 */
package org.alnovel.server.rest.api;

import com.nimbusds.jose.jwk.JWKSet;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.text.StringEscapeUtils;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.oidcclients.ResponseMode;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.RevokeRequest;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.server.rest.helpers.OidcApiHelper;
import org.alnovel.server.rest.model.OidcAuthorizeResult;
import org.alnovel.server.rest.model.OidcError;
import org.alnovel.server.rest.model.OidcTokenResult;
import org.alnovel.server.utils.RequestHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.OidcException;
import org.alnovel.services.access.OidcService;
import org.alnovel.services.contentmanagement.InternalTranslationMessageService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class OidcApiImpl extends BaseApiImpl {

    @Autowired
    private OidcService oidcService;
    @Autowired
    private OidcApiHelper oidcApiHelper;

    @Autowired
    protected InternalTranslationMessageService internalTranslationMessageService;

    /**
     * Exceptions never leave this method, so every outcome, including failures, goes through
     * toResponseEntity. An OidcException already carries the response to send.
     */
    public ResponseEntity<?> oidcAuthorize(final OidcApi.OidcAuthorizeParams params) {
        final AuthorizeRequest request = oidcApiHelper.toAuthorizationRequest(params);
        AuthorizeResponse response;
        try {
            response = oidcService.authorize(request);
        } catch (final Exception e) {
            if (e instanceof OidcException) {
                response = ((OidcException) e).getResponse();
            } else {
                // Any other exception becomes a server_error response built with a null url and
                // the request's response mode.
                final Map<String, String> data = new HashMap<String, String>();
                // Echoes the request's state so the client can match this error to its own
                // authorization request.
                data.put("state", request.getState());
                data.put("error", "server_error");
                // error_description is added only when the exception message is not blank, so a
                // message-less exception yields just state and error.
                if (StringHelper.isNotBlank(e.getMessage())) {
                    data.put("error_description", e.getMessage());
                }
                response = new AuthorizeResponse(null, ResponseMode.of(request.getResponseMode()), data);
            }
        }
        return toResponseEntity(response);
    }

    public ResponseEntity<?> oidcJwks() {
        final JWKSet jwks = oidcService.getPublicKeys();
        // The key set is serialized to a JSON string here and sent with an application/json
        // content type.
        return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(jwks.toJSONObject().toJSONString());
    }

    public ResponseEntity<Void> oidcRevoke(String token, String clientId, String clientSecret) {
        final HttpServletRequest request = ServletHelper.getRequest();
        ServletHelper.forceGuest(request);
        final AuthorizationData authorization = RequestHelper.getAuthorization(request);
        // Basic credentials in the header take precedence over the clientId and clientSecret
        // arguments. Any other header scheme is rejected with LoginException before the service is
        // called.
        if (authorization != null) {
            if (!authorization.isBasic()) {
                throw new LoginException();
            }
            clientId = authorization.getPrincipal();
            clientSecret = authorization.getPassword();
        }
        final RevokeRequest revoke = oidcApiHelper.toRevokeRequest(clientId, clientSecret, token);
        oidcService.revoke(revoke);
        // Answers 200 with an empty body once revoke returns; an exception from revoke is not
        // caught here.
        return ResponseEntity.ok().build();
    }

    public ResponseEntity<?> oidcToken(final OidcApi.OidcTokenParams tokenParams) {
        final HttpServletResponse response = ServletHelper.getResponse();
        // The no-store and no-cache headers are set on the servlet response first, so they
        // accompany both the success and the error responses below.
        response.setHeader("Cache-Control", "no-store");
        response.setHeader("Pragma", "no-cache");

        final HttpServletRequest request = ServletHelper.getRequest();
        ServletHelper.forceGuest(request);
        final AuthorizationData authorization = RequestHelper.getAuthorization(request);
        if (authorization != null) {
            if (!authorization.isBasic()) {
                throw new LoginException();
            }
            // Overwrites the bound parameter object, so toTokenRequest sees the header credentials
            // rather than any form values.
            tokenParams.clientId = authorization.getPrincipal();
            tokenParams.clientSecret = authorization.getPassword();
        }

        final TokenRequest tokenRequest = oidcApiHelper.toTokenRequest(tokenParams);
        try {
            final TokenResponse token = oidcService.token(tokenRequest);
            final OidcTokenResult result = oidcApiHelper.toOidcTokenResult(token);
            return ok(result);
        } catch (final Exception e) {
            final OidcError error = new OidcError();
            HttpStatus status;
            if (e instanceof OidcException) {
                // An OidcException supplies its own error and error_description parameters and is
                // answered with 400.
                final Map<String, String> params = ((OidcException) e).getResponse().getParameters();
                error.setError(params.get("error"));
                error.setErrorDescription(params.get("error_description"));
                status = HttpStatus.BAD_REQUEST;
            } else {
                // Any other failure is answered with server_error and 500, plus the exception
                // message when it is not blank.
                error.setError("server_error");
                if (StringHelper.isNotBlank(e.getMessage())) {
                    error.setErrorDescription(e.getMessage());
                }
                status = HttpStatus.INTERNAL_SERVER_ERROR;
            }
            return ResponseEntity.status(status).contentType(MediaType.APPLICATION_JSON).body(error);
        }
    }

    public ResponseEntity<Object> oidcUserInfoGet() {
        final Map<String, Object> claims = oidcService.userInfo();
        return ok(claims);
    }

    public ResponseEntity<Object> oidcUserInfoPost() {
        // POST delegates to GET, so both methods return the same claims map.
        return oidcUserInfoGet();
    }

    protected ResponseEntity<?> toResponseEntity(final AuthorizeResponse response) {
        // A blank url means there is nowhere to send the user, so the parameters are returned
        // directly as a 400 form-urlencoded body.
        if (StringHelper.isBlank(response.getUrl())) {
            return ResponseEntity.badRequest().contentType(MediaType.APPLICATION_FORM_URLENCODED).body(StringHelper.urlEncode(response.getParameters()));
        }

        // A response without a mode is treated as QUERY.
        final ResponseMode mode = ObjectHelper.defaultValue(response.getResponseMode(), ResponseMode.QUERY);
        final OidcAuthorizeResult result = oidcApiHelper.toOidcAuthorizeResult(response);
        if (mode == ResponseMode.FORM_POST) {
            return formPost(result.getUrl(), result.getPostData());
        }
        // Any mode other than FORM_POST is answered with a 302 whose Location is the url produced
        // by toOidcAuthorizeResult.
        return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(result.getUrl())).build();
    }

    /**
     * Builds an HTML page holding a POST form that targets url and carries each data entry as a
     * hidden input. The url, every name and every value are XML 1.1 escaped because they are
     * placed inside single-quoted attributes.
     */
    private ResponseEntity<?> formPost(final String url, final Map<String, String> data) {
        final StringBuilder html = new StringBuilder("<!DOCTYPE html>\n")
                .append("<html><head>\n")
                .append("<meta charset='utf-8'>\n")
                .append("<body><form id='form-post' method='POST' enctype='application/x-www-form-urlencoded' action='").append(StringEscapeUtils.escapeXml11(url)).append("'>\n");

        if (CollectionHelper.isNotEmpty(data)) {
            data.forEach((name, value) -> {
                html.append("<input type='hidden' name='").append(StringEscapeUtils.escapeXml11(name)).append("' value='").append(StringEscapeUtils.escapeXml11(value)).append("'>\n");
            });
        }
        // When scripting is off, a translated explanation and a continue button let the user
        // submit the form by hand.
        html.append("<noscript><div>");
        html.append(internalTranslationMessageService.message(AccessKeys.OidcConsent.FORM_POST_NO_SCRIPT));
        html.append("</div>\n<button type='submit'>");
        html.append(internalTranslationMessageService.message(AccessKeys.OidcConsent.FORM_POST_CONTINUE));
        html.append("</button></noscript>\n");
        // The script follows the form's opening tag, so getElementById can find the form and
        // submit it as soon as the page loads.
        html.append("<script>document.getElementById('form-post').submit();</script>\n");
        html.append("</form></body></html>");

        return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_HTML).body(html.toString());
    }
}
