/*
 * Manages which custom fields are linked to the transfer type being edited. The tab renders the
 * related fields held in EditTransferTypeData. When the type is editable, a multi-action add
 * button offers each field that is in the full field list but not yet related, and the remove
 * icons call the relation service. Adding and removing both report through updateCallback. Every
 * onSearch refresh stores the new related list in the shared data and rebuilds the button's
 * choices, so the offered fields stay the difference between all fields and related ones.
 */
package org.alnovel.client.app.banking.transfertypes;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.EditTransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.banking.TransactionCustomFieldRpcService;
import org.alnovel.utils.CollectionHelper;

public class CustomFieldsTab extends ListPageTab<CustomFieldVO> {

    private TransactionCustomFieldRpcService transactionCustomFieldService = TransactionCustomFieldRpcService.get();
    private EditTransferTypeData data;
    /**
     * Stays null when the tab is not editable, which updateAvailableCustomFields checks before
     * doing anything.
     */
    private MultiActionButton addButton;

    public CustomFieldsTab(final EditTransferTypeData data) {
        super("customFields");
        this.data = data;
    }

    @Override
    protected void initialize() {
        boolean editable = data.isEditable();
        if (editable) {
            addButton = new MultiActionButton(message(BankingKeys.TransactionFields.ADD_NEW));
            // Must come after addButton is created, since the method returns at once while the
            // button is null.
            updateAvailableCustomFields();
            addAction(addButton);
        }
        TransferTypeCustomFieldsResults results = new TransferTypeCustomFieldsResults(editable);
        if (editable) {
            results.setRemoveListener(record ->
                    transactionCustomFieldService.removeRelation(new TransferTypeVO(data.getDto().getId()), record, updateCallback)
            );
        }
        results.render(data.getRelatedCustomFields());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldVO>> callback) {
        transactionCustomFieldService.listAllRelated(new TransferTypeVO(data.getDto().getId()), result -> {
            data.setRelatedCustomFields(result);
            // Rebuilding after the related list changes makes a just added field drop out of the
            // add menu and a just removed one come back.
            updateAvailableCustomFields();
            callback.onSuccess(result);
        });
    }

    private void updateAvailableCustomFields() {
        if (addButton == null) {
            return;
        }
        // The id is read once into a final local, and each action lambda builds its TransferTypeVO
        // from it.
        final Long ttId = data.getDto().getId();
        List<CustomFieldVO> fields = new ArrayList<CustomFieldVO>();
        fields.addAll(data.getCustomFields());
        // Relies on CustomFieldVO equality: with all fields A, B, C and related field B, the
        // remaining choices are A and C.
        fields.removeAll(data.getRelatedCustomFields());
        // Cleared first so that repeated refreshes do not pile up duplicate actions.
        addButton.clearActions();
        for (CustomFieldVO field : fields) {
            addButton.addAction(field.getName(), () -> {
                transactionCustomFieldService.addRelation(new TransferTypeVO(ttId), field, updateCallback);
            });
        }
        // With no custom fields at all, only a warning is shown and the button keeps no actions.
        // With exactly one field left, for example A, the label is ADD_NEW formatted with "A". Any
        // other count, including none left, uses the plain label.
        if (CollectionHelper.isEmpty(data.getCustomFields())) {
            // No field exists yet
            Notification.warning(message(BankingKeys.TransferTypes.NO_FIELDS_AVAILABLE));
        } else if (CollectionHelper.isNotEmpty(fields) && fields.size() == 1) {
            // A single field available
            addButton.setText(message(BankingKeys.TransactionFields.ADD_NEW, CollectionHelper.first(fields).getName()));
        } else {
            addButton.setText(message(BankingKeys.TransactionFields.ADD_NEW));
        }
    }

}
