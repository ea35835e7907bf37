/*
 * Turns the text typed into this autocomplete field into at most one transfer by asking the
 * transfer RPC service asynchronously. Text made only of digits, with an optional leading sign, is
 * first looked up as an id. If that lookup reports EntityNotFoundException, the text is looked up
 * again as a transaction number. Text that is not a number goes straight to the transaction-number
 * lookup. The caller's callback receives a one-element list, null when nothing matched, or the
 * original failure for any other error.
 */
package org.alnovel.client.ui.widgets;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.rpc.banking.TransferRpcService;

/**
 * Autocomplete field for selecting a transfer
 */
public class TransferSelectionField extends AbstractAutoCompleteField<TransferVO> {

    /**
     * Shared by both lookups; obtained once when the field is created.
     */
    private TransferRpcService transferService = TransferRpcService.get();

    public TransferSelectionField() {
    }

    public TransferSelectionField(String label) {
        this();
        setLabel(label);
    }

    @Override
    protected void refreshData(final String text, final RpcCallback<List<TransferVO>> callback) {
        // For example, "42" and "-42" match and try the id first, while "TX42" skips straight to
        // the transaction-number lookup.
        if (text.matches("[-+]?\\d+")) {
            // A number - first look by id
            transferService.load(Long.parseLong(text), new RpcCallback<TransferVO>() {
                @Override
                public void onFailure(Throwable caught) {
                    try {
                        // Rethrowing lets the catch clauses below branch on the exception's type.
                        throw caught;
                    } catch (EntityNotFoundException e) {
                        // It may be the transaction number
                        loadByTransactionNumber(text, callback);
                    } catch (Throwable e) {
                        // Any error other than not-found is passed on unchanged, with no fallback
                        // lookup.
                        callback.onFailure(caught);
                    }
                }

                @Override
                public void onSuccess(TransferVO result) {
                    callback.onSuccess(Collections.singletonList(result));
                }
            });
        } else {
            loadByTransactionNumber(text, callback);
        }
    }

    @Override
    protected String resolveHistoryToken(TransferVO value) {
        // A value without an id cannot be linked, so no history token is produced.
        if (EntityVO.getId(value) == null) {
            return null;
        }
        // Points to the transfers details page, passing the transfer id as the "id" parameter.
        return Pages.token(TransfersPageAnchor.DETAILS, "id", value.getId());
    }

    private void loadByTransactionNumber(String text, final RpcCallback<List<TransferVO>> callback) {
        // The last lookup step, so a not-found result here ends the search.
        transferService.loadByTransactionNumber(text, new RpcCallback<TransferVO>() {
            @Override
            public void onFailure(Throwable caught) {
                try {
                    throw caught;
                } catch (EntityNotFoundException e) {
                    // We really haven't found a matching transfer
                    callback.onSuccess(null);
                } catch (Throwable e) {
                    callback.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(TransferVO result) {
                // Wrapped in a list because the autocomplete expects a list of matches.
                callback.onSuccess(Collections.singletonList(result));
            }
        });
    }
}
