package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Internal interface to support identification process by external identification providers
 */
public interface InternalIdentityProviderService extends Service {
    /**
     * Callback to allow the client to inform approve or abort the user identification
     * <p>
     * Returns the identification directly or a redirect to a validation page
     */
    @Transaction(TransactionLevel.READ_WRITE)
    CallbackResult callback(String identityProviderRequestId, RequestInfo requestInfo) throws FrameworkException;

    /**
     * Returns the redirect URL
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String redirect(String identityProviderRequestId, RequestInfo requestInfo) throws FrameworkException;
}
