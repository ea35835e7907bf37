/*
 * Builds the shared details view for a transfer or a transaction. initialize takes the loaded
 * ITransData and sets the breadcrumb and menu from the transfer, or from the transaction when
 * there is no transfer. It then adds status log and authorization tabs, the details form with its
 * action panel, and sections for parent and child transfers. Subclasses contribute their own
 * buttons through addActions and may swap the form through createForm. Actions for status change,
 * chargeback and custom operations are offered only when a transfer is present, and a successful
 * status change or chargeback calls reset.
 */
package org.alnovel.client.app.banking.transfers;

import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.banking.authorizations.AuthorizationHistoryTab;
import org.alnovel.client.app.banking.transactions.StatusLogTab;
import org.alnovel.client.app.banking.transactions.TransDetailsForm;
import org.alnovel.client.app.banking.transactions.TransactionActionHelper;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PrintButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transfers.ChargebackTransferVO;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.banking.ChargebackRpcService;
import org.alnovel.rpc.banking.TransferStatusRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public abstract class AbstractTransferDetailsPage extends AbstractMutableFormPage {
    private ChargebackRpcService chargebackService = ChargebackRpcService.get();
    private TransferStatusRpcService transferStatusService = TransferStatusRpcService.get();
    /**
     * Kept across calls to initialize, so that a later call refreshes the existing authorization
     * tab instead of adding a second one.
     */
    private AuthorizationHistoryTab authHistoryTab;
    /**
     * Both fields are set at the start of initialize; either may be null, and the code below
     * always checks transfer before using it.
     */
    private TransactionDetailedVO transaction;
    private TransferDetailedVO transfer;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS, BankingSubmodule.RATES, UsersSubmodule.CONTACTS);
    }

    /**
     * Called after the form is built, with the panel that later receives the other buttons.
     * Buttons added here therefore come before those added by this class.
     */
    protected abstract void addActions(ActionPanel panel);

    protected TransDetailsForm createForm(ITransData data) {
        return new TransDetailsForm(data);
    }

    protected void initialize(ITransData data) {
        transaction = data.getTransaction();
        transfer = data.getTransfer();
        // The transfer's number takes priority. For example, data with only a transaction uses the
        // transaction's number, and with neither the breadcrumb is left unchanged.
        String transactionNumber = transfer != null ? transfer.getTransactionNumber() : transaction != null ? transaction.getTransactionNumber() : null;
        if (transactionNumber != null) {
            setBreadCrumbDetails(transactionNumber);
        }
        if (transfer != null) {
            setMenuTokenFromAnchor(TransfersPageAnchor.resolveMenuAnchor(transfer));
        } else {
            setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(transaction));
        }

        // The status log tab is added only when there are log entries; an empty or null log adds
        // no tab.
        if (CollectionHelper.isNotEmpty(data.getStatusLog())) {
            addTab(message(BankingKeys.Transfers.TAB_STATUS_LOG), new StatusLogTab(data));
        }

        if (CollectionHelper.isNotEmpty(data.getAuthorizations())) {
            if (authHistoryTab == null) {
                authHistoryTab = new AuthorizationHistoryTab(data.getAuthorizations());
                addTab(message(BankingKeys.Authorizations.HEADING_TRANSACTION), authHistoryTab);
            } else {
                authHistoryTab.refresh(data.getAuthorizations());
            }
        }

        // Goes through createForm so that subclasses can supply a different form. The form's from
        // and to are read later for the add-to-contacts buttons.
        TransDetailsForm form = createForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");

        ActionPanel actions = new ActionPanel();
        addActions(actions);
        form.add(actions);

        // A non-blank "payment" parameter holds a token for making a new payment. Only when it is
        // present are the new-payment and add-to-contacts buttons shown.
        String newPaymentToken = getParameters().getString("payment");
        if (StringHelper.isNotBlank(newPaymentToken)) {
            ActionButton newPayment = new ActionButton(message(BankingKeys.Transactions.PAYMENT_NEW));
            newPayment.addClickHandler(event -> Navigation.go(newPaymentToken));
            actions.addLeft(newPayment);
            for (ActionButton button : TransactionActionHelper.addToContactsButtons(data.getUsersWhichCanAddToContacts(), form.getFrom(), form.getTo())) {
                actions.addLeft(button);
            }
        }

        // The payment or chargeback link, status change, chargeback and custom operations all need
        // a transfer, so a bare transaction gets none of them.
        if (transfer != null) {
            Widget link = createPaymentOrChargebackLink(transfer);
            if (link != null) {
                actions.addLeft(link);
            }

            Widget changeStatus = createChangeStatusAction(data);
            if (changeStatus != null) {
                actions.addLeft(changeStatus);
            }

            // The action helper asks for the confirmation password when the data requires one. The
            // handler sends it with the transfer and reloads the page on success.
            if (data.isCanChargeback()) {
                TransactionActionHelper.ActionWidgets widgets = TransactionActionHelper.createAction(BankingKeys.Transactions.ACTION_CHARGEBACK,
                        data.getConfirmationPasswordInput(), BankingKeys.Transactions.ACTION_CHARGEBACK_MESSAGE,
                        BankingKeys.Transactions.ACTION_CHARGEBACK_HEADING);
                widgets.setActionHandler(() -> {
                    TransferActionDTO action = new TransferActionDTO();
                    action.setTransfer(transfer);
                    action.setConfirmationPassword(widgets.getConfirmationPassword());
                    chargebackService.chargeback(action, chargebackId -> {
                        reload(BankingKeys.Transactions.ACTION_CHARGEBACK_DONE);
                    });
                });

                actions.addLeft(widgets.getButton());
            }

            // Only operations scoped to TRANSFER are shown here, and a null list is treated as
            // empty.
            CollectionHelper.orEmpty(data.getCustomOperations()).stream().filter(op -> op.getScope() == CustomOperationScope.TRANSFER)
                    .forEach(op -> {
                        ActionButton runOperation = new ActionButton(op.getLabel());
                        runOperation.addClickHandler(event -> runCustomOperation(op));
                        actions.addLeft(runOperation);
                    });
        }

        // The print button downloads the transfer PDF when a transfer exists, otherwise the
        // payment PDF when the transaction is a payment. Any other transaction downloads nothing.
        actions.addRight(new PrintButton() {
            @Override
            protected void getPdf() {
                if (transfer != null) {
                    ContentHelper.download("transfer/print", "id", transfer.getId());
                } else if ((Object) transaction instanceof PaymentVO) {
                    ContentHelper.download("payment/print", "id", transaction.getId());
                }
            }
        });

        add(form);

        // A parent transfer gets its own read-only section below the main form.
        TransferDetailedVO parent = transfer == null ? null : transfer.getParent();
        if (parent != null) {
            addTransferSection(parent, BankingKeys.Transfers.PARENT_DETAILS);
        }
        List<TransferVO> children = CollectionHelper.orEmpty(transfer == null ? null : transfer.getChildren());
        // Exactly one child is shown as a full details section, several are listed in a table, and
        // none adds nothing.
        if (children.size() == 1) {
            addTransferSection(children.get(0), BankingKeys.Transfers.CHILD_DETAILS);
        } else if (!children.isEmpty()) {
            PageSection childrenSection = new PageSection(message(BankingKeys.Transfers.CHILDREN_DETAILS));
            ChildTransfersResults childrenResults = new ChildTransfersResults();
            childrenResults.render(children);
            childrenSection.add(childrenResults);
            add(childrenSection);
        }
    }

    /**
     * Adds a read-only details section with a button that opens the full transfer page, and
     * returns the section after adding it to the page.
     */
    private PageSection addTransferSection(TransferVO vo, MessageKey sectionKey) {
        TransferDetailedVO transfer;
        // Child transfers may come as plain TransferVO, so their properties are copied into a new
        // TransferDetailedVO that the details form can take.
        if (vo instanceof TransferDetailedVO) {
            transfer = (TransferDetailedVO) vo;
        } else {
            transfer = new TransferDetailedVO();
            vo.copyPropertiesTo(transfer);
        }
        PageSection section = new PageSection(message(sectionKey));

        TransferData transferData = new TransferData();
        transferData.setTransfer(transfer);
        TransDetailsForm form = new TransDetailsForm(transferData);
        form.initialize();
        section.add(form);

        ActionButton view = new ActionButton(message(BankingKeys.Transfers.VIEW_DETAILS));
        // push opens the transfer's own details page.
        view.addClickHandler(e -> Navigation.push(TransfersPageAnchor.DETAILS, "id", transfer.getId()));

        ActionPanel actions = new ActionPanel();
        actions.setShowTopBorder(true);
        actions.addLeft(view);
        section.add(actions);
        add(section);
        return section;
    }

    /**
     * Returns a action which changes the status of this transfer, if so configured
     */
    private MultiActionButton createChangeStatusAction(ITransData data) {
        List<TransferStatusFlowWithStatusesVO> flows = data.getManagedStatusFlows();
        if (CollectionHelper.isEmpty(flows)) {
            return null;
        }
        MultiActionButton button = new MultiActionButton(message(BankingKeys.Transfers.ACTION_CHANGE_STATUS));
        for (TransferStatusFlowWithStatusesVO flow : flows) {
            // Flows without target statuses are skipped, since there is nothing to choose in their
            // popup.
            if (CollectionHelper.isNotEmpty(flow.getStatuses())) {
                button.addAction(flow.getName(), () -> showChangeStatusPopup(data, flow));
            }
        }
        // Returns null when every flow was skipped, so the caller adds no button.
        return button.hasActions() ? button : null;
    }

    /**
     * Creates a widget which links to either the original payment the current transfer is a chargeback, or the chargeback, if the payment has been charged back
     */
    private Widget createPaymentOrChargebackLink(TransferDetailedVO transfer) {
        TransferVO chargebackOf = null;
        // The cast through Object allows the instanceof check on the declared TransferDetailedVO
        // type; only chargeback transfers carry chargebackOf.
        if ((Object) transfer instanceof ChargebackTransferVO) {
            chargebackOf = ((ChargebackTransferVO) (Object) transfer).getChargebackOf();
        }
        boolean isChargeback = chargebackOf != null;
        TransferVO chargedBackBy = transfer.getChargedBackBy();
        boolean hasBeenChargedBack = chargedBackBy != null;

        // A chargeback links back to its original payment first. Only a transfer that is not
        // itself a chargeback links to the chargeback made against it.
        if (isChargeback) {
            HyperlinkPanel link = new HyperlinkPanel(message(BankingKeys.Transactions.VIEW_ORIGINAL_PAYMENT));
            link.setPage(TransfersPageAnchor.DETAILS, "id", chargebackOf.getId());
            return link;
        } else if (hasBeenChargedBack) {
            HyperlinkPanel link = new HyperlinkPanel(message(BankingKeys.Transactions.TRANSFER_WITH_CHARGEBACK));
            link.setPage(TransfersPageAnchor.DETAILS, "id", chargedBackBy.getId());
            return link;
        }
        return null;
    }

    /**
     * reset reloads the page, and the message is then shown as an information notification.
     */
    private void reload(MessageKey key) {
        reset();
        Notification.information(message(key));
    }

    private void runCustomOperation(CustomOperationVO vo) {
        // Only reachable from buttons added when transfer is not null, so transfer.getId() has a
        // value here.
        RunCustomOperationPage.run(vo, OperationsPageAnchor.RUN_TRANSFER, new Parameters("transferId", transfer.getId()));
    }

    /**
     * Opens a modal popup for one flow. The form writes the chosen status and comments into the
     * DTO that the confirm button sends.
     */
    private void showChangeStatusPopup(ITransData data, TransferStatusFlowWithStatusesVO flow) {
        ContainerPopup popup = new ContainerPopup();
        popup.setHeading(message(BankingKeys.Transfers.ACTION_CHANGE_STATUS_HEADING));
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        popup.setGlassStyle(Popup.GlassStyle.NONE);
        popup.setModal(true);
        ChangeTransferStatusDTO dto = new ChangeTransferStatusDTO();
        dto.setTransfer(data.getTransfer());
        ChangeTransferStatusForm form = new ChangeTransferStatusForm(flow, data.getTransfer(), dto);
        popup.add(form);

        // Cancel only hides the popup; the close handler below then clears the current form.
        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);

        ActionButton confirm = new ActionButton(Translation.message(GeneralKeys.Ui.CONFIRM));
        confirm.addClickHandler(event -> {
            // The button is disabled while the request runs so the same change cannot be sent
            // twice. On failure it is enabled again before the default failure handling runs.
            confirm.setEnabled(false);
            transferStatusService.changeStatus(dto, RpcCallback.callback(result -> {
                popup.setVisible(false);
                reset();
            }, caught -> {
                confirm.setEnabled(true);
                RpcCallback.defaultFailureAction(caught);
            }));
        });
        popup.addAction(confirm, ActionPanel.Position.RIGHT);

        // The popup form becomes the page's current form only while the popup is shown, and is
        // cleared again when it closes.
        popup.addPopupShownHandler(event -> {
            form.focusFirstField();
            setCurrentForm(form);
        });
        popup.addCloseHandler(event -> {
            setCurrentForm(null);
        });

        popup.setVisible(true);
    }
}
