/*
 * Exposes the OpenID Connect endpoints (authorize, token, revoke, JWKS and userinfo over GET and
 * POST) and delegates each one to OidcApiImpl. Before delegating, each handler stores the request
 * in itself with an operation label. Authorize and token gather their parameters into holder
 * objects, while revoke passes its three values directly. The token handler and both userinfo
 * handlers set OidcError as the error model, and only the userinfo handlers reject guests.
 */
package org.alnovel.server.rest.api;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.JWKSResponse;
import org.alnovel.server.rest.model.OidcError;
import org.alnovel.server.rest.model.OidcTokenResult;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class OidcApi{
	@Autowired private OidcApiImpl impl;

	public static final String OIDC_AUTHORIZE = "/oidc/authorize";
    /**
     * Holder fields use camel case while the query parameters use the snake_case OpenID Connect
     * names, for example response_type fills responseType; the constants hold the Java names.
     */
    public static class OidcAuthorizeParams {
			public String scope;
    public static final String SCOPE = "scope";
			public String responseType;
    public static final String RESPONSE_TYPE = "responseType";
			public String clientId;
    public static final String CLIENT_ID = "clientId";
			public String redirectUri;
    public static final String REDIRECT_URI = "redirectUri";
			public String state;
    public static final String STATE = "state";
			public String responseMode;
    public static final String RESPONSE_MODE = "responseMode";
			public String nonce;
    public static final String NONCE = "nonce";
			public String display;
    public static final String DISPLAY = "display";
			public String prompt;
    public static final String PROMPT = "prompt";
			public String loginHint;
    public static final String LOGIN_HINT = "loginHint";

  }
  
  
	/**
	 * Spring enforces only scope, response_type, client_id and redirect_uri as required; the
	 * mapping declares form-urlencoded output, which overrides the class-level JSON setting.
	 */
	@RequestMapping(value = OIDC_AUTHORIZE, produces = "application/x-www-form-urlencoded", method = RequestMethod.GET)
	    public ResponseEntity<Void> oidcAuthorize(
	    		@RequestParam(value = "scope", required = true) String scope, 
		  		@RequestParam(value = "response_type", required = true) String responseType, 
		  		@RequestParam(value = "client_id", required = true) String clientId, 
		  		@RequestParam(value = "redirect_uri", required = true) String redirectUri, 
		  		@RequestParam(value = "state", required = false) String state, 
		  		@RequestParam(value = "response_mode", required = false) String responseMode, 
		  		@RequestParam(value = "nonce", required = false) String nonce, 
		  		@RequestParam(value = "display", required = false) String display, 
		  		@RequestParam(value = "prompt", required = false) String prompt, 
		  		@RequestParam(value = "login_hint", required = false) String loginHint, HttpServletRequest request) throws Exception {
			
	    request.setAttribute("request", request);
	    request.setAttribute("restOperation", "GET /oidc/authorize");
	    // Optional parameters that are absent stay null in the holder.
	    final OidcAuthorizeParams params = new OidcAuthorizeParams();
	    params.scope = scope;
	    params.responseType = responseType;
	    params.clientId = clientId;
	    params.redirectUri = redirectUri;
	    params.state = state;
	    params.responseMode = responseMode;
	    params.nonce = nonce;
	    params.display = display;
	    params.prompt = prompt;
	    params.loginHint = loginHint;
	    // The cast to ResponseEntity<Void> cannot check the generic argument at runtime, so the
	    // body type the implementation supplies is not verified here.
	    return (ResponseEntity<Void>) impl.oidcAuthorize(params);
	  }
	public static final String OIDC_JWKS = "/oidc/jwks";
/**
 * JWKS sets no errorType and has no guest check, so any caller reaches the implementation.
 */
@RequestMapping(value = OIDC_JWKS, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<JWKSResponse> oidcJwks(HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /oidc/jwks");
    return (ResponseEntity<JWKSResponse>) impl.oidcJwks();
  }
	public static final String OIDC_REVOKE = "/oidc/revoke";
/**
 * Revoke consumes a form body; client_id and client_secret are optional and are passed on as null
 * when absent.
 */
@RequestMapping(value = OIDC_REVOKE, consumes = "application/x-www-form-urlencoded", method = RequestMethod.POST)
    public ResponseEntity<Void> oidcRevoke(@RequestParam(value = "token", required = true) String token, @RequestParam(value = "client_id", required = false) String clientId, @RequestParam(value = "client_secret", required = false) String clientSecret, HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /oidc/revoke");
    return impl.oidcRevoke(token, clientId, clientSecret);
  }
	public static final String OIDC_TOKEN = "/oidc/token";
    /**
     * Like the authorize holder, it pairs camel-case fields with snake_case form names, e.g.
     * grant_type fills grantType.
     */
    public static class OidcTokenParams {
			public String grantType;
    public static final String GRANT_TYPE = "grantType";
			public String clientId;
    public static final String CLIENT_ID = "clientId";
			public String clientSecret;
    public static final String CLIENT_SECRET = "clientSecret";
			public String code;
    public static final String CODE = "code";
			public String redirectUri;
    public static final String REDIRECT_URI = "redirectUri";
			public String refreshToken;
    public static final String REFRESH_TOKEN = "refreshToken";

  }
  
  
	/**
	 * Only grant_type is required; code, redirect_uri and refresh_token belong to different OAuth
	 * grant types, and this handler does not check which of them are present.
	 */
	@RequestMapping(value = OIDC_TOKEN, produces = "application/json", consumes = "application/x-www-form-urlencoded", method = RequestMethod.POST)
	    public ResponseEntity<OidcTokenResult> oidcToken(
	    		@RequestParam(value = "grant_type", required = true) String grantType, 
		  		@RequestParam(value = "client_id", required = false) String clientId, 
		  		@RequestParam(value = "client_secret", required = false) String clientSecret, 
		  		@RequestParam(value = "code", required = false) String code, 
		  		@RequestParam(value = "redirect_uri", required = false) String redirectUri, 
		  		@RequestParam(value = "refresh_token", required = false) String refreshToken, HttpServletRequest request) throws Exception {
			
	    request.setAttribute("request", request);
	    request.setAttribute("restOperation", "POST /oidc/token");
	    // OidcError is set so that failures here use the OIDC error model rather than the general
	    // Error class that the notification endpoints use.
	    request.setAttribute("errorType", OidcError.class);
	    final OidcTokenParams params = new OidcTokenParams();
	    params.grantType = grantType;
	    params.clientId = clientId;
	    params.clientSecret = clientSecret;
	    params.code = code;
	    params.redirectUri = redirectUri;
	    params.refreshToken = refreshToken;
	    return (ResponseEntity<OidcTokenResult>) impl.oidcToken(params);
	  }
	/**
	 * OIDC_USER_INFO_GET and OIDC_USER_INFO_POST share one path and differ only by HTTP method.
	 */
	public static final String OIDC_USER_INFO_GET = "/oidc/userinfo";
@RequestMapping(value = OIDC_USER_INFO_GET, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<Object> oidcUserInfoGet(HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "GET /oidc/userinfo");
    request.setAttribute("errorType", OidcError.class);
 	// Prevent guest access
    ServletHelper.denyGuest(request);
    return impl.oidcUserInfoGet();
  }
	public static final String OIDC_USER_INFO_POST = "/oidc/userinfo";
/**
 * The POST variant repeats the GET handler's steps, including the guest check and OidcError, but
 * delegates to its own implementation method.
 */
@RequestMapping(value = OIDC_USER_INFO_POST, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Object> oidcUserInfoPost(HttpServletRequest request) throws Exception {
		
    request.setAttribute("request", request);
    request.setAttribute("restOperation", "POST /oidc/userinfo");
    request.setAttribute("errorType", OidcError.class);
 	// Prevent guest access
    ServletHelper.denyGuest(request);
    return impl.oidcUserInfoPost();
  }

}
