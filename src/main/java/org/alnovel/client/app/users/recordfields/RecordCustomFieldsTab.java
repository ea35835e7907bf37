/*
 * Lists a record type's custom fields grouped under section header rows, and wires the table's
 * actions to the record custom field RPC service. initialize builds the table from the fields
 * already held in RecordTypeData. onSearch reloads the fields from the service and stores them
 * back into that same data object. In both paths the link-shared menu is then rebuilt from the
 * table's current records. The New and link-shared actions exist only for editable types. Any
 * reorder saves the full field order, and a remove either unlinks a shared field or deletes one of
 * the type's own fields.
 */
package org.alnovel.client.app.users.recordfields;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordfields.RecordCustomFieldVO;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordCustomFieldRpcService;
import org.alnovel.utils.CollectionHelper;

public class RecordCustomFieldsTab extends ListPageTab<RecordSectionOrFieldVO> {

    private RecordCustomFieldRpcService recordCustomFieldService = RecordCustomFieldRpcService.get();
    private RecordTypeData data;
    private Long typeId;
    private MultiActionButton linkSharedButton;
    private RecordCustomFieldsResults customFieldResults;

    public RecordCustomFieldsTab(final RecordTypeData data) {
        super("fields");
        this.data = data;
        typeId = data.getDto().getId();
    }

    @Override
    protected void initialize() {
        Parameters params = new Parameters();
        params.setLong("recordTypeId", typeId);

        if (data.isEditable()) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
               // Passes recordTypeId so that RecordCustomFieldDetailsPage can attach the new field
               // to this type.
               Navigation.push(RecordFieldsPageAnchor.DETAILS, "recordTypeId", typeId); 
            });
            // The link-shared button is created only when shared fields exist.
            // updateSharedCustomFields does nothing while the button is null.
            if (CollectionHelper.isNotEmpty(data.getAllSharedCustomFields())) {
                linkSharedButton = new MultiActionButton(message(UsersKeys.RecordFields.SHARED_LINK));
                addAction(linkSharedButton);
            }
        }

        customFieldResults = new RecordCustomFieldsResults(data);
        customFieldResults.setRecordSelectedListener(new NavigateOnRecordSelected<RecordSectionOrFieldVO>() {
            @Override
            protected String resolveHistoryToken(final RecordSectionOrFieldVO row) {
                RecordCustomFieldVO field = row.getField();
                // Section rows carry no field and produce a null history token.
                if (field == null) {
                    return null;
                }
                return Pages.token(RecordFieldsPageAnchor.DETAILS, "id", ((CustomFieldVO) field).getId());
            }
        });
        // Both positions are ignored. saveOrder always sends the complete order of the field rows.
        customFieldResults.addOrderListener((object, oldPosition, newPosition) -> saveOrder(object, newPosition));
        customFieldResults.setRemoveListener(row -> {
            RecordCustomFieldVO field = row.getField();
            if (field == null) {
                return;
            }
            // Fields found in the shared list are unlinked from this type only; any other field is
            // removed by its id. Both paths report through updateCallback.
            if (data.getAllSharedCustomFields().contains(field)) {
                recordCustomFieldService.unlinkShared(new RecordTypeVO(typeId), new CustomFieldVO(((CustomFieldVO) field).getId()), updateCallback);
            } else {
                recordCustomFieldService.remove(((CustomFieldVO) field).getId(), updateCallback);
            }
        });
        // The first rows come from the preloaded data, with no RPC round trip.
        customFieldResults.render(buildSectionsOrFields(data.getCustomFields()));
        initResults(customFieldResults);

        // Must run after the results are rendered, because it reads the table's records to find
        // which shared fields are already present.
        updateSharedCustomFields();
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<RecordSectionOrFieldVO>> callback) {
        recordCustomFieldService.list(new RecordTypeVO(typeId), fields -> {
            data.setCustomFields(fields);
            callback.onSuccess(buildSectionsOrFields(fields));
            // The shared menu is rebuilt only after the callback has received the reloaded rows.
            updateSharedCustomFields();
        });
    }

    @SuppressWarnings("unchecked")
    protected void saveOrder(final RecordSectionOrFieldVO row, final int newPosition) {
        List<CustomFieldVO> fields = (List<CustomFieldVO>) (List<?>) RecordSectionOrFieldVO.getFields(customFieldResults.getRecords());
        recordCustomFieldService.saveOrderOnType(new RecordTypeVO(typeId), fields, SilentAsyncCallback.instance());
    }

    /**
     * Builds the table rows, inserting a section row before the first field of each section
     */
    private List<RecordSectionOrFieldVO> buildSectionsOrFields(final List<RecordCustomFieldVO> fields) {
        List<RecordSectionOrFieldVO> result = new ArrayList<>();
        RecordSectionVO lastSection = null;
        for (RecordCustomFieldVO field : fields) {
            RecordSectionVO section = field.getSection();
            if (section != null) {
                // A header is added each time the section differs from the previous field's
                // section, so the input must already be grouped by section. For example, [f1(A),
                // f2(A), f3(none), f4(B)] gives [A, f1, f2, f3, B, f4], while an order A, B, A
                // would show A twice.
                if (!section.equals(lastSection)) {
                    result.add(new RecordSectionOrFieldVO(section));
                }
            }
            result.add(new RecordSectionOrFieldVO(field));
            // After a field with no section this becomes null, so the next sectioned field always
            // gets a header.
            lastSection = section;
        }
        return result;
    }

    /**
     * Rebuilds the link-shared menu from scratch, adding one action for each shared field not yet
     * in the table. The button is hidden when none remain, and its label names the field when
     * exactly one is left. For example, shared [X, Y] with X already present gives one action and
     * a label naming Y.
     */
    private void updateSharedCustomFields() {
        if (linkSharedButton == null) {
            return;
        }
        // Clearing first keeps repeated refreshes from piling up duplicate actions.
        linkSharedButton.clearActions();

        final List<CustomFieldVO> sharedFields = data.getAllSharedCustomFields();
        List<CustomFieldVO> possibileSharedFields = new ArrayList<>();
        List<RecordCustomFieldVO> currentFields = RecordSectionOrFieldVO.getFields(customFieldResults.getRecords());
        for (final CustomFieldVO field : sharedFields) {
            if (!currentFields.contains(field)) {
                possibileSharedFields.add(field);
                linkSharedButton.addAction(field.getName(), () -> recordCustomFieldService.linkShared(new RecordTypeVO(typeId), new CustomFieldVO(field.getId()), updateCallback));
            }
        }
        linkSharedButton.setVisible(possibileSharedFields.size() > 0);
        if (possibileSharedFields.size() == 1) {
            linkSharedButton.setText(message(UsersKeys.RecordFields.SHARED_LINK, CollectionHelper.first(possibileSharedFields).getName()));
        } else {
            linkSharedButton.setText(message(UsersKeys.RecordFields.SHARED_LINK));
        }

    }
}
