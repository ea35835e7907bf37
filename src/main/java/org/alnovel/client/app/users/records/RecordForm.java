/*
 * Form that lays out a record's custom fields on the type's column grid. For persistent records
 * with additional panels shown, the fields are preceded by the owner, creation and modification
 * info, and custom operation links. The constructor sets the column count and label wrapping, then
 * initializeFields builds everything. A transient record shows only the fields the data lists as
 * editable. A field whose declared size exceeds what its column share allows is widened to full
 * size.
 */
package org.alnovel.client.app.users.records;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;

public class RecordForm extends DTOForm<RecordDTO, RecordData> {
    /**
     * Keys are the rounded percentage of the row a field spans, colspan * 100 / columns. Values
     * are the largest declared size that fits that share. Ratios missing from the map, such as 25
     * for one of four columns, impose no limit.
     */
    private static Map<Integer, CustomFieldSize> MAX_SIZE_PER_RATIO = new HashMap<Integer, CustomFieldSize>();

    static {
        MAX_SIZE_PER_RATIO.put(100, CustomFieldSize.LARGE);
        MAX_SIZE_PER_RATIO.put(67, CustomFieldSize.LARGE);
        MAX_SIZE_PER_RATIO.put(50, CustomFieldSize.MEDIUM);
        MAX_SIZE_PER_RATIO.put(33, CustomFieldSize.SMALL);
    }
    private FlowPanel actions;
    private boolean showAdditionals;

    public RecordForm(RecordData data, boolean showAdditionals) {
        super(data.getDto().getType().getFieldColumns(), data, CustomFieldHelper.hasAnyFieldWithInformation(data.getFields()));
        this.showAdditionals = showAdditionals;
        setNoWrapLabels(data.getDto().getType().isNowrapLabels());
        initializeFields();
    }

    private void addCustomOperations() {
        List<CustomOperationVO> customOperations = data.getCustomOperations();
        // When there are no operations, no Actions section is added at all.
        if (CollectionHelper.isNotEmpty(customOperations)) {
            actions = new FlowPanel();
            actions.addStyleName("bottomSpace-large");

            // Create the operations links
            HyperlinkPanel lastLink = null;
            for (final CustomOperationVO vo : customOperations) {
                HyperlinkPanel link = new HyperlinkPanel();
                link.setStylePrimaryName("itemsPanelLink");
                link.addStyleName("no-wrap leftFloat rightSpace-large");
                link.add(ImageHelper.image(Icon.NEXT));
                link.add(new InlineLabel(vo.getLabel()));
                // Stopping propagation and preventing the default keeps the hyperlink click from
                // doing anything beyond running the custom operation.
                link.addClickHandler(event -> {
                    runCustomOperation(vo);
                    event.stopPropagation();
                    event.preventDefault();
                });
                actions.add(link);
                lastLink = link;
            }

            // The last link loses its right spacing so the row ends flush. lastLink is set here
            // because the list was not empty.
            if (lastLink != null) {
                lastLink.removeStyleName("rightSpace-large");
            }

            startSection(message(UsersKeys.Records.ACTIONS), TableFlowPanel.SectionStyle.NO_BORDER);
            addFull(actions);
            endSection();
        }
    }

    /**
     * Initialize the fields
     */
    private void initializeFields() {
        RecordDTO record = getModel();
        int fieldColumns = record.getType().getFieldColumns();
        setDefaultDetailsWidth("32px");
        if (fieldColumns > 1) {
            // Each column holds a label and a field, so the row splits into twice as many parts.
            // With 3 columns, each field gets 100 / 6, written as 16.666666666666668%.
            String width = new StringBuilder(String.valueOf(100.0d / (2 * fieldColumns))).append("%").toString();
            setDefaultFieldWidth(width);
            setDefaultFieldWidth(width);
        }

        if (record.isPersistent() && showAdditionals) {
            if (record instanceof UserRecordDTO) {
                UserRecordDTO dto = (UserRecordDTO) record;
                addFull(new ProfileLinkField(message(UsersKeys.Records.USER), dto.getUser()));
            }
            // With several columns, the creation date and creator share one row, the creator
            // spanning the remaining fieldColumns - 1 columns. Otherwise each present value gets a
            // full row.
            if (record.getCreatedBy() != null && record.getCreationDate() != null && fieldColumns > 1) {
                add(new LabelField(UsersKeys.Records.CREATION_DATE, record.getCreationDate()));
                add(new ProfileLinkField(message(UsersKeys.Records.CREATED_BY), record.getCreatedBy()), fieldColumns - 1);
            } else {
                if (record.getCreationDate() != null) {
                    addFull(new LabelField(UsersKeys.Records.CREATION_DATE, record.getCreationDate()));
                }
                if (record.getCreatedBy() != null) {
                    addFull(new ProfileLinkField(message(UsersKeys.Records.CREATED_BY), record.getCreatedBy()));
                }
            }
            if (record.getModifiedBy() != null && record.getLastModifiedDate() != null && fieldColumns > 1) {
                add(new LabelField(UsersKeys.Records.LAST_MODIFIED_DATE, record.getLastModifiedDate()));
                add(new ProfileLinkField(Translation.message(UsersKeys.Records.MODIFIED_BY), record.getModifiedBy()), fieldColumns - 1);
            } else {
                if (record.getModifiedBy() != null) {
                    addFull(new ProfileLinkField(Translation.message(UsersKeys.Records.MODIFIED_BY), record.getModifiedBy()));
                }
                if (record.getLastModifiedDate() != null) {
                    addFull(new LabelField(UsersKeys.Records.LAST_MODIFIED_DATE, ClientFormatter.getInstance().format(record.getLastModifiedDate())));
                }
            }
            addCustomOperations();
        }
        // The lists are copied so that filtering never alters the list held by data.
        List<RecordCustomFieldDetailedVO> fields = new ArrayList<>(data.getFields());
        List<RecordCustomFieldDetailedVO> editableFields = new ArrayList<>(fields);
        // editableFields keeps only the fields whose ids the data reports as editable, and it
        // later sets each editor's read-only state.
        editableFields.removeIf(f -> !data.getEditableFieldIds().contains(f.getId()));
        // A new record shows only editable fields, while a saved one shows all of them with the
        // rest locked.
        if (record.isTransient()) {
            fields = editableFields;
        }
        Map<CustomFieldDetailedVO, CustomValueField> editors = WebCustomFieldHelper.createEditors(fields, record);
        RecordCustomFieldDetailedVO firstField = CollectionHelper.first(fields);
        // Only the first field is checked: if it has no section, a generic Fields section is
        // opened to hold the leading sectionless fields.
        boolean hasTopLevelFields = firstField != null && firstField.getSection() == null;
        if (hasTopLevelFields) {
            startSection(message(UsersKeys.Records.FIELDS));
        }
        RecordSectionVO lastSection = null;
        for (RecordCustomFieldDetailedVO field : fields) {
            RecordSectionVO section = field.getSection();
            // A section starts whenever it differs from the previous field's, so a sectionless
            // field after a sectioned one stays in that section.
            if (section != null && !section.equals(lastSection)) {
                startSection(section.getName());
            }
            CustomValueField editor = editors.get(field);
            int colspan = field.getColspan();

            if (field.getSize() != null) {
                // See if it does not allow for this field to be big enough
                int ratio = (int) Math.round(colspan * 100.0 / fieldColumns);
                CustomFieldSize maxSize = MAX_SIZE_PER_RATIO.get(ratio);
                if (maxSize != null && maxSize.compareTo(field.getSize()) < 0) {
                    editor.setSize(FieldSize.FULL);
                }
            }
            add(editor, colspan);
            // Read-only state comes from the editable list, not the shown list, so saved records
            // still display non-editable fields, locked.
            setReadOnly(editor, !editableFields.contains(field));
            lastSection = section;
        }
    }

    private void runCustomOperation(CustomOperationVO vo) {
        // The record id is passed as recordId, so the operation runs against this record.
        RunCustomOperationPage.run(vo, OperationsPageAnchor.RUN_RECORD, new Parameters("recordId", getModel().getId()));
    }

}
