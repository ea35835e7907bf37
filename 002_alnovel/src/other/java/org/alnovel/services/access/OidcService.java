package org.alnovel.services.access;

import com.nimbusds.jose.jwk.JWKSet;

import java.util.Map;

import javax.validation.constraints.NotNull;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ConsentData;
import org.alnovel.server.model.access.oidc.ConsentParams;
import org.alnovel.server.model.access.oidc.OpenidConfiguration;
import org.alnovel.server.model.access.oidc.RevokeRequest;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.services.Service;

/**
 * Service for Open ID Connect
 */
public interface OidcService extends Service {

    /**
     * Allows the user to approve the scopes and authorize the client access
     */
    @Transaction(TransactionLevel.READ_WRITE)
    AuthorizeResponse approve(@NotNull ConsentParams data) throws FrameworkException;

    /**
     * Authorize endpoint
     */
    @Transaction(TransactionLevel.READ_WRITE)
    AuthorizeResponse authorize(@NotNull AuthorizeRequest request) throws FrameworkException, OidcException;

    /**
     * The user deny the client access request
     */
    @Transaction(TransactionLevel.READ_WRITE)
    AuthorizeResponse deny(@NotNull String requestId) throws FrameworkException;

    /**
     * Returns the data relative to the user and client consent. Used to allow the user approve or
     * deny the client requested scopes
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ConsentData getConsentData(@NotNull String requestId) throws FrameworkException;

    /**
     * Returns the openid-configuration data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OpenidConfiguration getOpenidConfiguration() throws FrameworkException;

    /**
     * Returns the available public keys
     */
    @Transaction(TransactionLevel.READ_ONLY)
    JWKSet getPublicKeys() throws FrameworkException;

    /**
     * Revoke tokens
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void revoke(@NotNull RevokeRequest request);

    /**
     * Token endpoint
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TokenResponse token(@NotNull TokenRequest request) throws FrameworkException, OidcException;

    /**
     * Userinfo endpoint
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Map<String, Object> userInfo() throws FrameworkException;

}
