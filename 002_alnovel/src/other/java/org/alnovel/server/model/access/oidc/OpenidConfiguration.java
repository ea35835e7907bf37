/*
 * Holds a provider's OpenID Connect discovery metadata as a plain mutable bean, with one private
 * field per metadata member. Each field has a getter and a setter that only read or assign it.
 * Field and accessor names keep the snake_case member names, so the JavaBeans property names
 * derived from the accessors equal those keys. No method validates, copies or relates fields to
 * each other. Every field is independent and stays null, or false for the four booleans, until its
 * setter is called.
 */
package org.alnovel.server.model.access.oidc;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object writes each list as its runtime class, so that class must
 * itself be Serializable for writeObject to succeed.
 */
public class OpenidConfiguration implements Serializable {

    /**
     * Fixed at 1 so the serialized form keeps the same version tag across recompiles. Adding or
     * removing fields without changing it falls back on Java's default handling of missing or
     * extra fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The provider's issuer identifier, kept as a raw string. Nothing checks that it is a URL or
     * that it matches the endpoints below.
     */
    private String            issuer;
    /**
     * The endpoint locations below (authorization, token, revocation, userinfo, JWKS,
     * registration) are stored as unparsed strings. Any of them is null when it was never set, so
     * callers must check before building a request from it.
     */
    private String            authorization_endpoint;
    private String            token_endpoint;
    private String            revocation_endpoint;
    private String            userinfo_endpoint;
    private String            jwks_uri;
    private String            registration_endpoint;
    /**
     * Each *_supported list holds the string values the provider advertises, in the order given.
     * Null (never set) and an empty list are distinct states here.
     */
    private List<String>      scopes_supported;
    private List<String>      response_types_supported;
    private List<String>      response_modes_supported;
    private List<String>      grant_types_supported;
    private List<String>      acr_values_supported;
    private List<String>      subject_types_supported;

    /**
     * The three ID token lists keep signing algorithms apart from encryption algorithms (alg) and
     * content encryption methods (enc). An encrypted token uses one value from each of the last
     * two.
     */
    private List<String>      id_token_signing_alg_values_supported;
    private List<String>      id_token_encryption_alg_values_supported;
    private List<String>      id_token_encryption_enc_values_supported;

    /**
     * The same signing/alg/enc split as above, applied to userinfo responses.
     */
    private List<String>      userinfo_signing_alg_values_supported;
    private List<String>      userinfo_encryption_alg_values_supported;
    private List<String>      userinfo_encryption_enc_values_supported;

    /**
     * The same split again, for request objects sent by the client to the provider.
     */
    private List<String>      request_object_signing_alg_values_supported;
    private List<String>      request_object_encryption_alg_values_supported;
    private List<String>      request_object_encryption_enc_values_supported;

    /**
     * Client authentication methods accepted at the token endpoint, and the signing algorithms
     * usable with the JWT-based methods among them.
     */
    private List<String>      token_endpoint_auth_methods_supported;
    private List<String>      token_endpoint_auth_signing_alg_values_supported;

    private List<String>      display_values_supported;

    private List<String>      claim_types_supported;
    private List<String>      claims_supported;
    /**
     * A single documentation location, unlike the neighbouring list fields; it is stored without
     * validation.
     */
    private String            service_documentation;
    private List<String>      claims_locales_supported;
    private List<String>      ui_locales_supported;
    /**
     * These four flags are primitives, so an absent value cannot be told apart from an explicit
     * false: both read back as false.
     */
    private boolean           claims_parameter_supported;
    private boolean           request_parameter_supported;
    private boolean           request_uri_parameter_supported;
    private boolean           require_request_uri_registration;
    /**
     * Policy and terms-of-service locations of the provider, kept as plain strings that may be
     * null.
     */
    private String            op_policy_uri;
    private String            op_tos_uri;

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes through it are visible to
     * every later reader of this object.
     */
    public List<String> getAcr_values_supported() {
        return acr_values_supported;
    }

    public String getAuthorization_endpoint() {
        return authorization_endpoint;
    }

    public List<String> getClaim_types_supported() {
        return claim_types_supported;
    }

    public List<String> getClaims_locales_supported() {
        return claims_locales_supported;
    }

    public List<String> getClaims_supported() {
        return claims_supported;
    }

    public List<String> getDisplay_values_supported() {
        return display_values_supported;
    }

    public List<String> getGrant_types_supported() {
        return grant_types_supported;
    }

    public List<String> getId_token_encryption_alg_values_supported() {
        return id_token_encryption_alg_values_supported;
    }

    public List<String> getId_token_encryption_enc_values_supported() {
        return id_token_encryption_enc_values_supported;
    }

    public List<String> getId_token_signing_alg_values_supported() {
        return id_token_signing_alg_values_supported;
    }

    /**
     * Returns exactly what setIssuer stored, which is null before any call.
     */
    public String getIssuer() {
        return issuer;
    }

    public String getJwks_uri() {
        return jwks_uri;
    }

    public String getOp_policy_uri() {
        return op_policy_uri;
    }

    public String getOp_tos_uri() {
        return op_tos_uri;
    }

    public String getRegistration_endpoint() {
        return registration_endpoint;
    }

    public List<String> getRequest_object_encryption_alg_values_supported() {
        return request_object_encryption_alg_values_supported;
    }

    public List<String> getRequest_object_encryption_enc_values_supported() {
        return request_object_encryption_enc_values_supported;
    }

    public List<String> getRequest_object_signing_alg_values_supported() {
        return request_object_signing_alg_values_supported;
    }

    public List<String> getResponse_modes_supported() {
        return response_modes_supported;
    }

    public List<String> getResponse_types_supported() {
        return response_types_supported;
    }

    public String getRevocation_endpoint() {
        return revocation_endpoint;
    }

    public List<String> getScopes_supported() {
        return scopes_supported;
    }

    public String getService_documentation() {
        return service_documentation;
    }

    public List<String> getSubject_types_supported() {
        return subject_types_supported;
    }

    /**
     * Returned as stored. Combine it with getToken_endpoint_auth_methods_supported to choose how
     * the client authenticates there.
     */
    public String getToken_endpoint() {
        return token_endpoint;
    }

    public List<String> getToken_endpoint_auth_methods_supported() {
        return token_endpoint_auth_methods_supported;
    }

    public List<String> getToken_endpoint_auth_signing_alg_values_supported() {
        return token_endpoint_auth_signing_alg_values_supported;
    }

    public List<String> getUi_locales_supported() {
        return ui_locales_supported;
    }

    public List<String> getUserinfo_encryption_alg_values_supported() {
        return userinfo_encryption_alg_values_supported;
    }

    public List<String> getUserinfo_encryption_enc_values_supported() {
        return userinfo_encryption_enc_values_supported;
    }

    public String getUserinfo_endpoint() {
        return userinfo_endpoint;
    }

    public List<String> getUserinfo_signing_alg_values_supported() {
        return userinfo_signing_alg_values_supported;
    }

    /**
     * Boolean accessors use the is prefix, so their JavaBeans property names are
     * claims_parameter_supported and so on, matching the field names.
     */
    public boolean isClaims_parameter_supported() {
        return claims_parameter_supported;
    }

    public boolean isRequest_parameter_supported() {
        return request_parameter_supported;
    }

    public boolean isRequest_uri_parameter_supported() {
        return request_uri_parameter_supported;
    }

    public boolean isRequire_request_uri_registration() {
        return require_request_uri_registration;
    }

    /**
     * Setters store the argument reference as is. Passing null clears the field, and a list the
     * caller keeps changing stays shared with this object.
     */
    public void setAcr_values_supported(final List<String> acr_values_supported) {
        this.acr_values_supported = acr_values_supported;
    }

    public void setAuthorization_endpoint(final String authorization_endpoint) {
        this.authorization_endpoint = authorization_endpoint;
    }

    public void setClaim_types_supported(final List<String> claim_types_supported) {
        this.claim_types_supported = claim_types_supported;
    }

    public void setClaims_locales_supported(final List<String> claims_locales_supported) {
        this.claims_locales_supported = claims_locales_supported;
    }

    /**
     * Takes a primitive, so this flag can be reset to false but never back to an unknown state.
     */
    public void setClaims_parameter_supported(final boolean claims_parameter_supported) {
        this.claims_parameter_supported = claims_parameter_supported;
    }

    public void setClaims_supported(final List<String> claims_supported) {
        this.claims_supported = claims_supported;
    }

    public void setDisplay_values_supported(final List<String> display_values_supported) {
        this.display_values_supported = display_values_supported;
    }

    public void setGrant_types_supported(final List<String> grant_types_supported) {
        this.grant_types_supported = grant_types_supported;
    }

    public void setId_token_encryption_alg_values_supported(final List<String> id_token_encryption_alg_values_supported) {
        this.id_token_encryption_alg_values_supported = id_token_encryption_alg_values_supported;
    }

    public void setId_token_encryption_enc_values_supported(final List<String> id_token_encryption_enc_values_supported) {
        this.id_token_encryption_enc_values_supported = id_token_encryption_enc_values_supported;
    }

    public void setId_token_signing_alg_values_supported(final List<String> id_token_signing_alg_values_supported) {
        this.id_token_signing_alg_values_supported = id_token_signing_alg_values_supported;
    }

    /**
     * No normalisation is done: a trailing slash or a difference in case is kept exactly as given.
     */
    public void setIssuer(final String issuer) {
        this.issuer = issuer;
    }

    /**
     * Only the location of the key set is kept. Fetching or caching the keys does not happen in
     * this bean.
     */
    public void setJwks_uri(final String jwks_uri) {
        this.jwks_uri = jwks_uri;
    }

    public void setOp_policy_uri(final String op_policy_uri) {
        this.op_policy_uri = op_policy_uri;
    }

    public void setOp_tos_uri(final String op_tos_uri) {
        this.op_tos_uri = op_tos_uri;
    }

    public void setRegistration_endpoint(final String registration_endpoint) {
        this.registration_endpoint = registration_endpoint;
    }

    public void setRequest_object_encryption_alg_values_supported(final List<String> request_object_encryption_alg_values_supported) {
        this.request_object_encryption_alg_values_supported = request_object_encryption_alg_values_supported;
    }

    public void setRequest_object_encryption_enc_values_supported(final List<String> request_object_encryption_enc_values_supported) {
        this.request_object_encryption_enc_values_supported = request_object_encryption_enc_values_supported;
    }

    public void setRequest_object_signing_alg_values_supported(final List<String> request_object_signing_alg_values_supported) {
        this.request_object_signing_alg_values_supported = request_object_signing_alg_values_supported;
    }

    public void setRequest_parameter_supported(final boolean request_parameter_supported) {
        this.request_parameter_supported = request_parameter_supported;
    }

    public void setRequest_uri_parameter_supported(final boolean request_uri_parameter_supported) {
        this.request_uri_parameter_supported = request_uri_parameter_supported;
    }

    public void setRequire_request_uri_registration(final boolean require_request_uri_registration) {
        this.require_request_uri_registration = require_request_uri_registration;
    }

    public void setResponse_modes_supported(final List<String> response_modes_supported) {
        this.response_modes_supported = response_modes_supported;
    }

    public void setResponse_types_supported(final List<String> response_types_supported) {
        this.response_types_supported = response_types_supported;
    }

    public void setRevocation_endpoint(final String revocation_endpoint) {
        this.revocation_endpoint = revocation_endpoint;
    }

    public void setScopes_supported(final List<String> scopes_supported) {
        this.scopes_supported = scopes_supported;
    }

    public void setService_documentation(final String service_documentation) {
        this.service_documentation = service_documentation;
    }

    public void setSubject_types_supported(final List<String> subject_types_supported) {
        this.subject_types_supported = subject_types_supported;
    }

    public void setToken_endpoint(final String token_endpoint) {
        this.token_endpoint = token_endpoint;
    }

    public void setToken_endpoint_auth_methods_supported(final List<String> token_endpoint_auth_methods_supported) {
        this.token_endpoint_auth_methods_supported = token_endpoint_auth_methods_supported;
    }

    public void setToken_endpoint_auth_signing_alg_values_supported(final List<String> token_endpoint_auth_signing_alg_values_supported) {
        this.token_endpoint_auth_signing_alg_values_supported = token_endpoint_auth_signing_alg_values_supported;
    }

    public void setUi_locales_supported(final List<String> ui_locales_supported) {
        this.ui_locales_supported = ui_locales_supported;
    }

    public void setUserinfo_encryption_alg_values_supported(final List<String> userinfo_encryption_alg_values_supported) {
        this.userinfo_encryption_alg_values_supported = userinfo_encryption_alg_values_supported;
    }

    public void setUserinfo_encryption_enc_values_supported(final List<String> userinfo_encryption_enc_values_supported) {
        this.userinfo_encryption_enc_values_supported = userinfo_encryption_enc_values_supported;
    }

    public void setUserinfo_endpoint(final String userinfo_endpoint) {
        this.userinfo_endpoint = userinfo_endpoint;
    }

    /**
     * Like every other setter, this one changes only its own field, so setters may be called in
     * any order.
     */
    public void setUserinfo_signing_alg_values_supported(final List<String> userinfo_signing_alg_values_supported) {
        this.userinfo_signing_alg_values_supported = userinfo_signing_alg_values_supported;
    }

}
