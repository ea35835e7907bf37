/*
 * Shows one ticket. initializeComponents fetches TicketData by the required "id" page parameter,
 * and only when that call succeeds does the private initialize build the breadcrumb, the menu
 * token, the details form and an optional cancel button. onActivate calls reset(), and a
 * successful cancel calls reset() too, after showing a notification. The data and ticket fields
 * stay null until the fetch succeeds, and everything that reads them runs after that.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.rpc.banking.TicketRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Ticket details
 */
public class TicketDetailsPage extends AbstractMutableFormPage {

    private TicketRpcService ticketService = TicketRpcService.get();
    /**
     * Assigned only inside the getData success callback; the private initialize and the cancel
     * handler read it afterwards.
     */
    private TicketData data;
    private TicketVO ticket;

    @Override
    public void onActivate() {
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS);
    }

    @Override
    protected void initializeComponents() {
        Long id = getParameters().getRequiredLong("id");
        // A TicketVO holding only the id serves as the lookup key for the ticket data.
        ticketService.getData(new TicketVO(id), new RpcCallback<TicketData>() {
            @Override
            public void onSuccess(TicketData result) {
                data = result;
                // This calls the private initialize below, not a base-class method, and only after
                // data has been assigned.
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    private void initialize() {
        ticket = (TicketVO) data.getTransaction();
        // The breadcrumb detail is set only when the transaction number is not blank; otherwise it
        // is left as the base page had it.
        if (StringHelper.isNotBlank(ticket.getTransactionNumber())) {
            setBreadCrumbDetails(ticket.getTransactionNumber());
        }
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(ticket));

        TicketDetailsForm form = new TicketDetailsForm(data);
        // The form is initialized before the action panel is added, so the actions come after all
        // form fields.
        form.initialize();
        form.addStyleName("formContainer-regular");
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        add(form);

        // The cancel button is shown only when the fetched data reports isCanCancel().
        if (data.isCanCancel()) {
            ActionButton cancel = new ActionButton(message(BankingKeys.Transactions.ACTION_CANCEL_TICKET));
            cancel.addClickHandler(new ClickHandler() {
                public void onClick(ClickEvent event) {
                    // Sends the ticket loaded for this page; nothing on the page changes until the
                    // call succeeds.
                    ticketService.cancel(ticket, new RpcCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            Notification.information(message(BankingKeys.Transactions.ACTION_CANCEL_TICKET_SUCCEEDED));
                            reset();
                        }
                    });
                }
            });
            actions.addLeft(cancel);
        }
    }
}
