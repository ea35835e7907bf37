package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;

/**
 * Wraps a form or some form's sections into a contained and styled panel
 */
public class FormContainer extends FlowPanel {

	public enum FormContainerStyle {
		/** A container box */
		BOX,
		/** A regular form container */
		REGULAR,
		/** A plain form container */
		PLAIN
	}

	// The current style
	private FormContainerStyle style;

	// Optional expand/collapse link
	private HyperlinkPanel expandCollapseLink;

	// The form, if available
	private FieldsPanel form;

	public FormContainer(IsForm form) {
		this((Widget) form, FormContainerStyle.REGULAR);
	}

	public FormContainer(IsForm form, FormContainerStyle style) {
		this((Widget) form, style);
	}

	/**
	 * Widgets that are not a FieldsPanel can still be wrapped, but the expand/collapse link is
	 * then unavailable.
	 */
	private FormContainer(Widget form, FormContainerStyle style) {
		setStylePrimaryName("formContainer");
		setStyle(style);
		add(form);
		if (form instanceof FieldsPanel) {
			this.form = (FieldsPanel) form;
		}
	}

	/**
	 * If the current form is in edit mode, adds an expand/collapse link which toggles its read-only mode
	 */
	public void addExpandCollapseLink() {
		// The link is only added for an editable FieldsPanel and at most once.
		if (form == null || form.isReadOnly() || expandCollapseLink != null) {
			return;
		}
		expandCollapseLink = new HyperlinkPanel(Translation.message(GeneralKeys.Ui.COLLAPSE));
		expandCollapseLink.setStylePrimaryName("expandCollapseLink");
		expandCollapseLink.addClickHandler(event -> {
			// The label and collapsed style follow the mode before it is toggled: an editable form
			// becomes collapsed and shows the expand text.
			boolean readOnly = form.isReadOnly();
			setStyleDependentName("collapsed", !readOnly);
			expandCollapseLink.setText(Translation.message(readOnly ? GeneralKeys.Ui.COLLAPSE : GeneralKeys.Ui.EXPAND));
			form.setReadOnly(!readOnly);
		});
		add(expandCollapseLink);
	}

	/**
	 * Returns the current container style
	 */
	public FormContainerStyle getStyle() {
		return style;
	}

	/**
	 * Change the container style name
	 */
	public void setStyle(FormContainerStyle style) {
		this.style = style;
		// Exactly one dependent style stays set, so switching style clears the previous one.
		for (FormContainerStyle current : FormContainerStyle.values()) {
			setStyleDependentName(current.name().toLowerCase(), current == style);
		}
	}

}
