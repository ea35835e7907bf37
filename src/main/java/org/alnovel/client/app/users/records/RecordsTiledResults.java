/*
 * Renders records as a vertical run of label and value blocks, one block per record, with a
 * horizontal rule between blocks. The constructor walks the data's results and builds each block
 * in order: audit info first, then each custom field that has something to show, then an optional
 * row of edit, view and remove buttons. The remove button asks for confirmation and then hands the
 * record to the listener set through setRemoveRecordListener. That listener is read only at
 * confirmation time, so it can be set after construction.
 */
package org.alnovel.client.app.users.records;

import com.google.gwt.user.client.ui.SimplePanel;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Simple tiled layout for displaying record details
 */
public class RecordsTiledResults extends SimpleForm {

    /**
     * Kept after construction because the button row for each record reads its editable, removable
     * and view-page flags.
     */
    private TiledRecordsData data;
    /**
     * Read only when a removal is confirmed; if it is still null, confirming does nothing.
     */
    private Consumer<RecordVO> removeRecordListener;

    public RecordsTiledResults(TiledRecordsData data) {
        super();
        this.data = data;
        List<RecordVO> results = data.getResults();
        List<RecordCustomFieldDetailedVO> fields = data.getFields();
        // An empty result list adds nothing, so the form stays blank.
        if (CollectionHelper.isNotEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                RecordVO record = results.get(i);
                // The rule goes before every record except the first, so three records give
                // record, rule, record, rule, record.
                if (i > 0) {
                    add(new HorizontalRule());
                }
                add(record, fields);
            }
        }
    }

    public void setRemoveRecordListener(Consumer<RecordVO> removeRecordListener) {
        this.removeRecordListener = removeRecordListener;
    }

    private void add(final RecordVO record, List<RecordCustomFieldDetailedVO> fields) {
        addValue(message(UsersKeys.Records.CREATION_DATE), record.getCreationDate());
        addWidget(message(UsersKeys.Records.CREATED_BY), new ProfileLink(record.getCreatedBy()));
        // The modification date and modifier are shown only once a modifier is set; a record never
        // modified shows only its creation info.
        if (record.getModifiedBy() != null) {
            addValue(message(UsersKeys.Records.LAST_MODIFIED_DATE), record.getLastModifiedDate());
            addWidget(message(UsersKeys.Records.MODIFIED_BY), new ProfileLink(record.getModifiedBy()));
        }
        // Fields come from the shared list rather than the record, so every record shows its
        // fields in the same order, with its own value looked up for each field.
        for (CustomFieldDetailedVO field : fields) {
            final CustomFieldValueVO fieldValue = CustomFieldHelper.findValue(field, record.getCustomValues());
            final SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(fieldValue);
            // A field whose view panel has no inner widget is skipped rather than shown as a label
            // with nothing beside it.
            if (viewWidget.getWidget() != null) {
                addWidget(field.getName(), viewWidget);
            }
        }
        ActionPanel actions = new ActionPanel();
        // Tracks whether any button was added, so a record with no permitted actions gets no empty
        // action panel.
        boolean hasActions = false;
        if (data.isEditable()) {
            ActionButton edit = new ActionButton(message(GeneralKeys.Ui.EDIT));
            // The record is captured for each iteration, so each button navigates with its own
            // record's id.
            edit.addClickHandler(event -> Navigation.push(RecordsPageAnchor.DETAILS, "id", record.getId()));
            hasActions = true;
            actions.addRight(edit);
        }
        if (data.getDto().getType().isUseViewPage()) {
            ActionButton view = new ActionButton(message(GeneralKeys.Ui.VIEW));
            view.addClickHandler(event -> Navigation.push(RecordsPageAnchor.VIEW, "id", record.getId()));
            hasActions = true;
            actions.addRight(view);
        }
        if (data.isCanRemove()) {
            final ActionButton remove = new ActionButton(message(GeneralKeys.Ui.REMOVE));

            // Runs only after the user accepts the confirmation prompt.
            final NotificationCallback confirmCallback = new NotificationCallback() {

                @Override
                public void onSuccess(Void result) {
                    if (removeRecordListener != null) {
                        removeRecordListener.accept(record);
                    }
                }
            };
            remove.addClickHandler(event -> Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION, confirmCallback));
            hasActions = true;
            // Remove is placed on the left, while edit and view go on the right.
            actions.addLeft(remove);
        }
        if (hasActions) {
            add(actions);
        }
    }

}
