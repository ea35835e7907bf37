package org.alnovel.rpc;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * Calls the CRUD with confirmation password service from the browser client
 */
public abstract class CRUDWithConfirmationPasswordRpcService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends CRUDRpcService<DTO, D, DP> {

    protected CRUDWithConfirmationPasswordRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the confirmation password input needed to remove the entity with the given id, if any
     */
    public AlnovelRequest getConfirmationPasswordInputForRemove(final Long id, final RpcCallback<? super PasswordInputDTO> callback) {
        // Decoded as PasswordInputDTO; an empty response body reaches the callback as null.
        return invoke("getConfirmationPasswordInputForRemove", PasswordInputDTO.class, null, callback, id);
    }

    /**
     * Removes the entity with the given id, checking the confirmation password
     */
    public AlnovelRequest removeWithConfirmationPassword(final Long id, final String confirmationPassword, final RpcCallback<? super Void> callback) {
        // Parameters are sent in the order id, password; a null password is a trailing null, so
        // only [id] is sent and the server reads the password as null.
        return invoke("removeWithConfirmationPassword", Void.class, null, callback, id, confirmationPassword);
    }

    /**
     * Saves the given DTO, checking the confirmation password, and returns the entity id
     */
    public AlnovelRequest saveWithConfirmationPassword(final DTO dto, final String confirmationPassword, final RpcCallback<? super Long> callback) {
        return invoke("saveWithConfirmationPassword", Long.class, null, callback, dto, confirmationPassword);
    }
}
