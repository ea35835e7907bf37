/*
 * Autocomplete field for finding the user who will pay: the typed text becomes a principal under
 * the chosen principal type, the transaction service returns the receive data for that user, and
 * the single result is handed to the field as a one-item list. Point-of-sale rejections show an
 * error, a user that is not found yields null, and other failures go to the default handling.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractAutoCompleteField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.PosPayerNotInChannelException;
import org.alnovel.model.banking.PosPayerNotOperativeException;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.StringHelper;

public class ReceiveFromUserField extends AbstractAutoCompleteField<ReceivePaymentFromUserData> {

    private TransactionRpcService transactionService = TransactionRpcService.get();
    /**
     * Principal type put into every lookup; it is passed on as is, even when unset.
     */
    private String principalType;

    public ReceiveFromUserField() {
        // The label is the payer's name trimmed, so a blank name shows as no label rather than
        // empty text.
        setLabelResolver(data -> {
            if (data == null) {
                return null;
            }
            return StringHelper.trimToNull(data.getFrom());
        });
    }

    public ReceiveFromUserField(String label) {
        this();
        setLabel(label);
    }

    public String getPrincipalType() {
        return principalType;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    @Override
    protected void refreshData(String text, final RpcCallback<List<ReceivePaymentFromUserData>> callback) {
        UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipalType(principalType);
        locator.setPrincipal(text);
        transactionService.getReceivePaymentFromUserData(locator, null, RpcCallback.callback(result -> callback.onSuccess(Collections.singletonList(result)), caught -> {
            // Rethrowing lets the catch clauses pick a handler by exception type; the specific
            // types must come before Throwable. The two point-of-sale cases only notify and never
            // call the callback.
            try {
                throw caught;
            } catch (PosPayerNotInChannelException e) {
                Notification.error(Translation.message(BankingKeys.Transactions.PAYMENT_USER_NOT_IN_POS_CHANNEL));
            } catch (PosPayerNotOperativeException e) {
                Notification.error(message(BankingKeys.Transactions.PAYMENT_PAYER_NOT_OPERATIVE));
            } catch (EntityNotFoundException e) {
                // Return null for entity not found
                callback.onSuccess(null);
            } catch (Throwable e) {
                RpcCallback.defaultFailureAction(caught);
            }
        }));

    }

    @Override
    protected String resolveHistoryToken(ReceivePaymentFromUserData value) {
        // No history token, so a chosen payer is not recorded in browser history.
        return null;
    }
}
