/*
 * Builds a modal, centered popup whose content and buttons depend on the chosen type: a prompt
 * with an optional label and a text field, a two-button confirmation, an alert with a close
 * button, or a bare label. OK passes the current value to the callback and then reports success.
 * Cancel reports failure with a null argument. Close only hides the popup. Each button hides the
 * popup after any callback has run.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class NotificationPopup extends ContainerPopup {
	public enum NotificationPopupType {
		PROMPT, CONFIRM_OK_CANCEL, CONFIRM_YES_NO, ALERT, CUSTOM
	}

	private NotificationPopupType type;
	private String value;
	private String label;
	private NotificationCallback callback;

	/**
	 * The fields are assigned before the switch because the render helpers read label and value
	 * while building their widgets.
	 */
	public NotificationPopup(final NotificationPopupType type, final String label, final String value, final NotificationCallback callback) {
		this.type = type;
		this.label = label;
		this.value = value;
		this.callback = callback;
		addStyleName("notificationPopup");
		setModal(true);
		switch (this.type) {
			case PROMPT:
				renderPrompt();
				break;
			case CONFIRM_OK_CANCEL:
				renderConfirmation(GeneralKeys.Ui.OK, GeneralKeys.Ui.CANCEL);
				break;
			case CONFIRM_YES_NO:
				renderConfirmation(GeneralKeys.Ui.YES, GeneralKeys.Ui.NO);
				break;
			case ALERT:
				renderAlert();
				break;
			case CUSTOM:
				// CUSTOM adds no actions, so the popup shows only the label.
				setWidget(createLabel());
				break;
		}
		setAlignment(Popup.WidgetAlignment.CENTER);
	}

	/**
	 * Holds the constructor's value until the prompt field reports a change; after that it holds
	 * the field's text.
	 */
	public String getValue() {
		return value;
	}

	private ActionButton createCancelButton(final MessageKey cancelMessageKey) {
		ActionButton close = new ActionButton(Translation.message(cancelMessageKey));
		close.addClickHandler(new ClickHandler() {
			public void onClick(final ClickEvent event) {
				if (callback != null) {
					// Cancel is signalled through onFailure with a null cause rather than an
					// exception.
					callback.onFailure(null);
				}
				setVisible(false);
			}
		});
		return close;
	}

	private ActionButton createCloseButton() {
		ActionButton close = new ActionButton(Translation.message(GeneralKeys.Ui.CLOSE));
		close.addClickHandler(new ClickHandler() {
			public void onClick(final ClickEvent event) {
				setVisible(false);
			}
		});
		return close;
	}

	private Label createLabel() {
		// The label is parsed as HTML, so any markup in it is rendered rather than shown as text.
		HTML labelField = new HTML(label);
		labelField.setStyleName("notificationPopupLabel");
		return labelField;
	}

	private ActionButton createOkButton(final MessageKey okMessageKey) {
		ActionButton ok = new ActionButton(Translation.message(okMessageKey));
		ok.addClickHandler(new ClickHandler() {
			public void onClick(final ClickEvent event) {
				if (callback != null) {
					// setValue runs before onSuccess so the callback already has the value when
					// success arrives; for non-prompt types this is the unchanged constructor
					// value.
					callback.setValue(value);
					callback.onSuccess(null);
				}
				setVisible(false);
			}
		});
		return ok;
	}

	private TextField createText() {
		final TextField text = new TextField();
		text.setSize(FieldSize.FULL);
		text.addChangeHandler(new ChangeHandler() {
			public void onChange(final ChangeEvent event) {
				// Keeps value in step with the field, which the OK handler later reads.
				value = text.getValue();
			}
		});
		text.addStyleName("notificationPopupText");
		// A blank initial value leaves the field empty.
		if (StringHelper.isNotBlank(value)) {
			text.setValue(value);
		}
		return text;
	}

	private void renderAlert() {
		setWidget(createLabel());
		addAction(createCloseButton(), ActionPanel.Position.RIGHT);
	}

	private void renderConfirmation(final MessageKey okMessageKey, final MessageKey cancelMessageKey) {
		setWidget(createLabel());
		addAction(createOkButton(okMessageKey), ActionPanel.Position.RIGHT);
		addAction(createCancelButton(cancelMessageKey), ActionPanel.Position.LEFT);
	}

	private void renderPrompt() {
		FlowPanel container = new FlowPanel();
		// When the label is blank, the label widget is left out and the prompt shows only the text
		// field.
		if (StringHelper.isNotBlank(label)) {
			Label label = createLabel();
			// The dependent name is appended to the primary style, giving
			// "notificationPopupLabel-prompt".
			label.addStyleDependentName("prompt");
			container.add(label);
		}
		container.add(createText());
		setWidget(container);
		addAction(createOkButton(GeneralKeys.Ui.OK), ActionPanel.Position.RIGHT);
		addAction(createCancelButton(GeneralKeys.Ui.CANCEL), ActionPanel.Position.LEFT);
	}
}
