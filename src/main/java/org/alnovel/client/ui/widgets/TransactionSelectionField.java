/*
 * An autocomplete field that resolves typed text to at most one transaction through the
 * transaction RPC service. Text that is only digits, with an optional sign, is first loaded as an
 * id. If that load fails with EntityNotFoundException, or the text is not numeric, the text is
 * looked up as a transaction number. A not-found result at the number stage is reported as success
 * with null. Other failures go to the caller's callback.
 */
package org.alnovel.client.ui.widgets;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.rpc.banking.TransactionRpcService;

/**
 * Auto complete field for searching a transaction by ID or transaction number
 */
public class TransactionSelectionField extends AbstractAutoCompleteField<TransactionVO> {

    private TransactionRpcService transactionService = TransactionRpcService.get();

    public TransactionSelectionField() {
        super();
    }

    public TransactionSelectionField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    protected void refreshData(final String text, final RpcCallback<List<TransactionVO>> callback) {
        // Matches text such as "42", "-7" or "+15", but not "12a" or "".
        if (text.matches("[-+]?\\d+")) {
            // The text is an integer, try getting it by ID
            transactionService.load(Long.parseLong(text), new RpcCallback<TransactionVO>() {
                @Override
                public void onFailure(final Throwable caught) {
                    try {
                        // Rethrowing lets the catch clauses below dispatch on the type of the
                        // failure.
                        throw caught;
                    } catch (final EntityNotFoundException e) {
                        // Not found by ID. Try getting by transaction number
                        loadByTransactionNumber(text, callback);
                    } catch (final Throwable e) {
                        // Any failure other than not-found is passed on unchanged, with no number
                        // lookup.
                        callback.onFailure(caught);
                    }
                }

                @Override
                public void onSuccess(final TransactionVO result) {
                    // A found transaction is wrapped as a single-element list for the autocomplete
                    // callback.
                    callback.onSuccess(Collections.singletonList(result));
                }
            });
        } else {
            // Not an integer - so try getting it by transaction number
            loadByTransactionNumber(text, callback);
        }
    }

    @Override
    protected String resolveHistoryToken(final TransactionVO value) {
        // A value whose id resolves to null gets no history token.
        if (EntityVO.getId(value) == null) {
            return null;
        }
        // Links to the transaction details page, passing the id as the "id" parameter.
        return Pages.token(TransactionsPageAnchor.DETAILS, "id", value.getId());
    }

    private void loadByTransactionNumber(final String text, final RpcCallback<List<TransactionVO>> callback) {
        transactionService.loadByTransactionNumber(text, new RpcCallback<TransactionVO>() {
            @Override
            public void onFailure(final Throwable caught) {
                try {
                    // Rethrown for type dispatch; a not-found result here ends the search as a
                    // success with null rather than as an error.
                    throw caught;
                } catch (final EntityNotFoundException e) {
                    // Was not found by transaction number also. Simply return "none found".
                    callback.onSuccess(null);
                } catch (final Throwable e) {
                    callback.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(final TransactionVO result) {
                // Wraps the match the same way as the id lookup does.
                callback.onSuccess(Collections.singletonList(result));
            }
        });
    }
}
