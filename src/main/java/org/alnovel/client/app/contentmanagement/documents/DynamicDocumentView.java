/*
 * Shows generated document HTML with a print action under it. The HTML string is stored as well as
 * rendered, so printing always uses the content most recently given to the constructor or to
 * setHtmlContent. The preview takes the first cell and is centred there, while its own text stays
 * left aligned.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.general.GeneralKeys;

/**
 * Panel with the HTML preview of the dynamic document
 */
public class DynamicDocumentView extends FieldsPanel {

	private HTML contentHTML;
	/**
	 * Kept next to the widget because the print handler reads this string, not the widget.
	 */
	private String html;

	public DynamicDocumentView(String htmlContent) {
		super(2);
		this.html = htmlContent;
		this.contentHTML = new HTML(html);
		contentHTML.setStyleName("documentPreview");
		contentHTML.setWidth("80%");
		contentHTML.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		add(contentHTML);
		// Centres the preview, which was the first widget added, inside its cell at row 0, column
		// 0.
		getCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_CENTER);
		addButtons();
	}

	public void setHtmlContent(String htmlResult) {
		this.html = htmlResult;
		// Updating both the field and the widget keeps the printed output in step with what is on
		// screen.
		contentHTML.setHTML(html);
	}

	private void addButtons() {
		rowBreak();
		ActionButton print = new ActionButton(Translation.message(GeneralKeys.Ui.PRINT));
		// The lambda reads the field when clicked, so it prints later content too, not only the
		// constructor's HTML.
		print.addClickHandler(event -> UIHelper.print(html, null));

		this.addAction(print);
		
		getActionPanel().setWidth("93%");
	}
}
