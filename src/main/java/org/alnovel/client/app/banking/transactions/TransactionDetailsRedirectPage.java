/*
 * Page with no heading or form that loads a transaction by its required "id" parameter and then
 * replaces the current navigation with that transaction's details anchor.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.Submodule;

/**
 * A page used to redirect to the details page of the transaction with the given id
 */
public class TransactionDetailsRedirectPage extends Page {

    private TransactionRpcService transactionService = TransactionRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return null;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        // getRequiredLong takes the id from the page parameters; this step depends on it being
        // present.
        final Long id = parameters.getRequiredLong("id");
        transactionService.load(id, (TransactionVO result) -> {
            // The target anchor is built from the loaded transaction, and the same id is passed
            // along as a parameter.
            Navigation.replace(TransactionsPageAnchor.details(result), "id", id);
        });
    }

    @Override
    protected void initializeHeading() {
    }

}
