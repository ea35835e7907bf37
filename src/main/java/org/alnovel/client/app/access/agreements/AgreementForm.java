/*
 * Edits an agreement's name and rich-text content and lets the user browse earlier versions of
 * that content. The constructor reads the DTO and content history from the data, binds the content
 * field and builds the version selector. When history exists, picking a version reloads name and
 * content from the DTO or from the matching history entry, and locks both fields for past
 * versions. Without history, only a version label is shown.
 */
package org.alnovel.client.app.access.agreements;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.utils.CollectionHelper;

public class AgreementForm extends ConfigurationEntityDTOForm<AgreementDTO, AgreementData> {

    private RichTextField contents;
    private SingleSelectionField<Integer> versions;
    private List<AgreementContentVO> contentHistory;
    private AgreementDTO agreement;

    public AgreementForm(final AgreementData data) {
        super(data);
        contentHistory = data.getContentHistory();
        agreement = data.getDto();
        versions = new SingleSelectionField<Integer>(message(AccessKeys.Agreements.VERSION));
        versions.setAllowEmpty(false);
        // The selector only chooses which version to display and is not bound to a DTO property,
        // so it is left out of monitoring.
        excludeFromMonitor(versions);

        contents = bind(AgreementDTO.CONTENT, new RichTextField(message(AccessKeys.Agreements.CONTENT)));
        contents.setRequired(true);

        setContentHistoryOptions();	
        add(contents);
    }

    public boolean isCurrentVersion() {
        Integer selectedVersion = versions.getValue();
        // Uses equals on the boxed Integer, so versions are compared by value rather than by
        // identity.
        return selectedVersion.equals(getModel().getCurrentVersion());
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if(versions != null) {
            // The version selector stays usable even in a read-only form, so history can still be
            // browsed; the null check covers calls that arrive before the constructor has assigned
            // versions.
            setReadOnly(versions, false);
        }
    }


    public void setVersionsChangeHandler(ChangeHandler handler) {
        versions.addChangeHandler(handler);
    }

    private void loadContentHistory() {
        boolean isCurrentVersion = isCurrentVersion();
        
        // Only for an editable form: a past version makes name and content read-only and not
        // required, while returning to the current version restores them as required and editable.
        if(isEditable()) {
            boolean disable = !isCurrentVersion;
            name.setRequired(!disable);
            contents.setRequired(!disable);
            setReadOnly(name, disable);
            setReadOnly(contents, disable);
        }
        
        if(isCurrentVersion) {
            name.setValue(agreement.getName());
            contents.setValue(agreement.getContent());
        } else {
            // Option 0 is the current version and history entries follow in list order, so cursor
            // n maps to history index n-1; e.g. options [5, 4, 3] with cursor 2 load
            // contentHistory.get(1), version 3.
            AgreementContentVO ac = contentHistory.get(versions.getCursor() - 1);
            name.setValue(ac.getName());
            contents.setValue(ac.getContent());
        }
    }

    private void setContentHistoryOptions() {
        if(!CollectionHelper.isEmpty(contentHistory)) {
            versions.addChangeHandler(event -> loadContentHistory());

            List<Integer> values = new ArrayList<Integer>();
            // The current version goes first and history versions follow in contentHistory order;
            // loadContentHistory depends on this order when it maps the cursor to a history entry.
            values.add(agreement.getCurrentVersion());
            for(AgreementContentVO ac : contentHistory) {
                values.add(ac.getAgreementVersion());
            }

            versions.addOptions(values);
            add(versions);
        } else {
            // With no history there is nothing to choose, so the version is shown as a plain label
            // and no change handler is registered.
            LabelField label = new LabelField(AccessKeys.Agreements.VERSION, getModel().getCurrentVersion());
            add(label);
        }
    }

}
