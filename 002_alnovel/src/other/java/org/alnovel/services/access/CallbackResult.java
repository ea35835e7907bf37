/*
 * Carries the outcome of an identity provider callback back to its caller: the provider's callback
 * result, a destroyed flag, and an optional redirect URL and callback function name. The
 * constructors set only the result and, in one case, the flag. The redirect URL and callback
 * function start null and can only be filled in through their setters.
 */
package org.alnovel.services.access;

import java.io.Serializable;

import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;

/**
 * Returned after a call to {@link InternalIdentityProviderService#callback} ends
 */
public class CallbackResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private IdentityProviderCallbackResult result;
    private boolean destroyed;
    private String redirectUrl;
    private String callbackFunction;

    /**
     * Leaves every field at its default, a null result and destroyed false, so callers must fill
     * it through the setters.
     */
    public CallbackResult() {
    }

    public CallbackResult(final IdentityProviderCallbackResult result) {
        this.result = result;
    }

    public CallbackResult(final IdentityProviderCallbackResult result, final boolean destroyed) {
        this.result = result;
        this.destroyed = destroyed;
    }

    public String getCallbackFunction() {
        return callbackFunction;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public IdentityProviderCallbackResult getResult() {
        return result;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setCallbackFunction(final String callbackFunction) {
        this.callbackFunction = callbackFunction;
    }

    public void setDestroyed(final boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setResult(final IdentityProviderCallbackResult result) {
        this.result = result;
    }
}
