/*
 * Builds the parameter form a user fills in before a dynamic document is generated. The
 * constructor shows the document description, then one editor per form field, then a submit
 * button. Each editor's bound value object is collected into a list, and that list is what the
 * page reads when submit is clicked. The submit button exists only after construction, so the
 * click handler can only be attached afterwards through setSubmitClickHandler.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Panel for dynamic document parameters
 */
public class DynamicDocumentParameters extends FieldsPanel {

	private ProcessDynamicDocumentData data;
	/**
	 * Holds one entry per form field editor, in the iteration order of the editor map; the list is
	 * empty when there are no form fields.
	 */
	private List<CustomFieldValueDTO> customValues;
	private ActionButton submit;

	public DynamicDocumentParameters(ProcessDynamicDocumentData data) {
		this.data = data;
		initComponents();
	}

	/**
	 * Returns the bound value objects themselves, not copies, so whatever the editors hold is what
	 * the caller receives.
	 */
	public List<CustomFieldValueDTO> getCustomValues() {
		return customValues;
	}

	/**
	 * Each call appends another preview widget below the form; nothing is replaced.
	 */
	public void setHTMLContent(String content) {
		HTML documentPreview = new HTML(content);
		documentPreview.setStyleName("documentPreview");
		documentPreview.setWidth("80%");
		this.add(documentPreview);
	}

	public void setSubmitClickHandler(ClickHandler handler) {
		submit.addClickHandler(handler);
	}

	private void initComponents() {
		// The details column is shown only when at least one form field has extra information to
		// show.
		setShowDetailsColumn(CustomFieldHelper.hasAnyFieldWithInformation(data.getFormFields()));

		// Document description
		add(new LabelField(GeneralKeys.Ui.DESCRIPTION, data.getDescription()));

		// Dynamic documents custom fields
		this.customValues = new ArrayList<CustomFieldValueDTO>();
		Map<CustomFieldDetailedVO, CustomValueField> editors = WebCustomFieldHelper.createEditors(data.getFormFields(), null);
		// Both the value list and the form take editors from the same loop, so positions in
		// getCustomValues match the order the editors appear in.
		for (CustomValueField editor : editors.values()) {
			this.customValues.add(editor.getBoundValue());
			add(editor);
		}

		// Action
		submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
		// The field is assigned here, so setSubmitClickHandler must be called after the
		// constructor has finished.
		addAction(submit);
	}
}
