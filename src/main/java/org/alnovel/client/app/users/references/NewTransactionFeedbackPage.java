package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to create a transaction feedback.
 * It searches for an existing feedback for the given id. If one was found it is opened on the details page.
 * If none was found the details page is opened for the transaction
 */
public class NewTransactionFeedbackPage extends Page {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();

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
        // Looks up an existing feedback for the transaction given by the "id" parameter before
        // deciding where to go.
        transactionFeedbackService.getTransactionFeedback(getParameters().getLong("id"), new RpcCallback<TransactionFeedbackVO>() {

            @Override
            public void onSuccess(TransactionFeedbackVO transactionFeedback) {
                String parameter = "transactionId";
                Long id = getParameters().getLong("id");
                // With an existing feedback the details page opens it by its own id; without one
                // it opens a new feedback for the transaction id.
                if (transactionFeedback != null) {
                    parameter = "id";
                    id = transactionFeedback.getId();
                }
                // Replace rather than push, so going back does not return to this redirect page
                // and trigger it again.
                Navigation.replace(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_DETAILS, parameter, id);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        // Nothing
    }

}
