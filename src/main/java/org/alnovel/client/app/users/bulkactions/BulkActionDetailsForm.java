/*
 * Read-only form describing an existing bulk action: its nature, dates, creator, number of
 * affected users, a count for each user status, the overall status and, while running, a progress
 * bar. The constructor builds every field once from BulkActionDetailsData. setStatus then
 * refreshes those same fields in place from a newer BulkActionStatusVO. It updates only the
 * per-status fields the constructor created, and drops the progress field once the action is no
 * longer running.
 */
package org.alnovel.client.app.users.bulkactions;

import java.util.EnumMap;
import java.util.Map;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.ProgressBar;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.model.EntityData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionDetailsData;
import org.alnovel.model.users.bulkactions.BulkActionStatus;
import org.alnovel.model.users.bulkactions.BulkActionStatusVO;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.users.bulkactions.CustomOperationBulkActionDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;

public class BulkActionDetailsForm extends DTOForm<BulkActionDTO, BulkActionData> {

    private ProgressBar progressBar;
    private WidgetField progressField;
    private LabelField statusField;
    /**
     * Holds only the per-status count fields actually shown, so setStatus refreshes exactly those
     * and adds none; the EnumMap keeps enum order.
     */
    private Map<BulkActionUserStatus, LabelField> fieldsByStatus = new EnumMap<BulkActionUserStatus, LabelField>(BulkActionUserStatus.class);

    public BulkActionDetailsForm(BulkActionDetailsData data) {
        super(data);
        setNoWrapLabels(true);
        BulkActionStatusVO status = data.getStatus();
        BulkActionDTO bulkAction = data.getDto();
        BulkActionStatus bulkActionStatus = bulkAction.getStatus();

        LabelField nature = new LabelField(message(UsersKeys.BulkActions.NATURE));
        // A custom-operation action shows the operation itself as its nature, while every other
        // kind shows the translated nature message.
        if (bulkAction instanceof CustomOperationBulkActionDTO) {
            CustomOperationBulkActionDTO co = (CustomOperationBulkActionDTO) bulkAction;
            nature.setValue(co.getCustomOperation());
        } else {
            nature.setValue(message(data.getNature().getMessageKey()));
        }
        add(nature);

        add(new LabelField(UsersKeys.BulkActions.CREATION_DATE, bulkAction.getCreationDate()));
        add(new LabelField(UsersKeys.BulkActions.FINISH_DATE, bulkAction.getFinishDate()));
        add(new ProfileLinkField(message(UsersKeys.BulkActions.BY), bulkAction.getBy()));
        add(new LabelField(UsersKeys.BulkActions.AFFECTED_USERS, status.getTotalUsers()));

        Map<BulkActionUserStatus, Integer> usersByStatus = CollectionHelper.orEmpty(status.getUsersByStatus());
        for (BulkActionUserStatus userStatus : BulkActionUserStatus.values()) {
            // A status missing from the map is shown as 0.
            int count = ObjectHelper.defaultValue(usersByStatus.get(userStatus), 0);
            // Because && binds tighter than ||, this reads PENDING || (CANCELED && action not
            // canceled). PENDING is always skipped, and CANCELED is shown only for a canceled
            // action; for a RUNNING action both are skipped.
            if (userStatus == BulkActionUserStatus.PENDING || userStatus == BulkActionUserStatus.CANCELED
                    && bulkActionStatus != BulkActionStatus.CANCELED) {
                // Don't show pending, nor canceled if the process wasn't canceled
                continue;
            }

            // The label for each count comes from the affected-users resolver for that user
            // status.
            MessageKey key = BulkActionUserStatus.resolverForAffectedUsers().resolveKey(userStatus);
            LabelField field = new LabelField(key, count);
            fieldsByStatus.put(userStatus, field);
            add(field);
        }

        statusField = new LabelField(message(UsersKeys.BulkActions.STATUS));
        statusField.setValue(bulkActionStatus);
        add(statusField);

        // The bar exists only if the action is running when the form is built, so setStatus never
        // adds one for an action that starts running later.
        if (bulkActionStatus == BulkActionStatus.RUNNING) {
            progressBar = new ProgressBar(status.getProgress());
            progressField = new WidgetField(message(UsersKeys.BulkActions.PROGRESS), progressBar);
            add(progressField);
        }
    }

    public void setStatus(BulkActionStatusVO status) {
        // The overall status comes from the fresh status object, but which per-status fields exist
        // was fixed by the constructor.
        BulkActionStatus bulkActionStatus = status.getStatus();
        statusField.setValue(bulkActionStatus);

        Map<BulkActionUserStatus, Integer> usersByStatus = CollectionHelper.orEmpty(status.getUsersByStatus());
        for (Map.Entry<BulkActionUserStatus, LabelField> entry : fieldsByStatus.entrySet()) {
            BulkActionUserStatus userStatus = entry.getKey();
            LabelField field = entry.getValue();
            int count = ObjectHelper.defaultValue(usersByStatus.get(userStatus), 0);
            field.setValue(count);
        }

        // Once the status leaves RUNNING, the field is hidden and both references are cleared, so
        // later calls skip this block entirely.
        if (progressBar != null) {
            if (bulkActionStatus == BulkActionStatus.RUNNING) {
                progressBar.setValue(status.getProgress());
            } else {
                setVisible(progressField, false);
                progressBar = null;
                progressField = null;
            }
        }
    }

}
