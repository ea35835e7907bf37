/*
 * Singleton factory that creates a new page object for each references anchor. REFERENCES_SEARCH
 * and MY_REFERENCES_SEARCH share one page class, which tells them apart by its anchor. Both
 * transaction feedback search anchors likewise map to a single class.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class ReferencesPageInstantiator extends BasePageInstantiator<ReferencesPageAnchor> {
    /**
     * Created eagerly; the private constructor leaves instance() as the only way to obtain it.
     */
    private static final ReferencesPageInstantiator INSTANCE = new ReferencesPageInstantiator();

    public static ReferencesPageInstantiator instance() {
        return INSTANCE;
    }

    private ReferencesPageInstantiator() {
        super(UsersSubmodule.REFERENCES, ReferencesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ReferencesPageAnchor pageAnchor) {
        // Returns a new page on every call, so no page state carries over from one visit to the
        // next.
        switch (pageAnchor) {
            case REFERENCES_SEARCH:
            case MY_REFERENCES_SEARCH:
                return new GeneralReferencesSearchPage();
            case REFERENCE_DETAILS:
                return new GeneralReferenceDetailsPage();
            case MY_TRANSACTION_FEEDBACK_SEARCH:
            case USER_TRANSACTION_FEEDBACK_SEARCH:
                return new TransactionFeedbacksSearchPage();
            case TRANSACTION_FEEDBACK_IGNORED_USERS_LIST:
                return new TransactionFeedbackIgnoredUsersListPage();
            case TRANSACTION_AWAITING_FEEDBACK_LIST:
                return new TransactionsAwaitingFeedbackListPage();
            case TRANSACTION_AWAITING_FEEDBACK_DETAILS:
                return new TransactionFeedbackDetailsPage();
            case NEW_TRANSACTION_AWAITING_FEEDBACK:
                return new NewTransactionFeedbackPage();
            default:
                // No current constant reaches this, since all nine have a case; an unknown anchor
                // yields null rather than an exception.
                return null;
        }
    }
}
