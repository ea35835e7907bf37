/*
 * Shows the agreements the current user still has to accept, each with its name and HTML content,
 * followed by one acceptance checkbox and an accept button. The pending list is requested in the
 * constructor rather than in initializeComponents, and the page body is built only when that reply
 * arrives. Clicking accept sends every shown agreement to the service if the box is checked, then
 * reloads the application.
 */
package org.alnovel.client.app.access.agreementlogs;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.HashSet;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.AgreementLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list all pending agreements to be accepted by a user
 */
public class UserAgreementsPage extends Page {

	private AgreementLogRpcService agreementLogService = AgreementLogRpcService.get();
	private ImageCheckBox<Boolean> check;
	private List<AgreementVO> agreements;

	public UserAgreementsPage() {
		// The request fires as soon as the page is constructed. initialize adds all widgets
		// whenever the reply comes.
		agreementLogService.getPendingAgreements(result -> initialize(result));
	}

	@Override
	public Submodule requiredTranslation() {
		return AccessSubmodule.AGREEMENTS;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return null;
	}

	@Override
	protected void initializeComponents() {
		// Do nothing. Wait for the pending agreements
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(GeneralKeys.Ui.AGREEMENTS));
	}

	private void initialize(List<AgreementVO> agreements) {
		// The list is kept so that the click handler sends exactly the agreements that were
		// displayed. With an empty list, only the message, checkbox and button appear.
		this.agreements = agreements;

		// The confirmation text is filled with the application name from the initialization data.
		Label message = new Label(message(GeneralKeys.Ui.AGREEMENT_CONFIRMATION, Alnovel.getInitializationData().getApplicationName()));
		message.setStyleName("emphasis centerAligned");
		add(message);
		TableFlowPanel table = new TableFlowPanel(1);
		table.addStyleName("centerAligned full");
		for (AgreementVO agreement : agreements) {
			PageSection section = new PageSection(agreement.getName());
			section.removeStyleName("pageSection");
			// Each agreement's content is rendered as HTML markup inside a left-aligned panel in
			// its own section.
			HTMLPanel htmlPanel = new HTMLPanel(agreement.getContent());
			htmlPanel.setStyleName("leftAligned");
			section.add(htmlPanel);
			table.add(section);
		}
		// The checkbox starts unchecked, so acceptance always needs an explicit click.
		check = new ImageCheckBox<Boolean>(false, message(GeneralKeys.Ui.ACCEPT_AGREEMENT));
		check.addStyleName("agreementsCheck");
		table.add(check);
		add(table);

		ActionPanel actionPanel = new ActionPanel();
		ActionButton sendButton = new ActionButton(message(GeneralKeys.Ui.ACCEPT));
		sendButton.addClickHandler(new SendClickHandler());
		actionPanel.addRight(sendButton);
		add(actionPanel);
	}

	private class SendClickHandler implements ClickHandler {
		@Override
		public void onClick(ClickEvent event) {
			// check and agreements are set only in initialize, and this button exists only after
			// initialize runs, so neither is null here.
			if (check.isChecked()) {
				// The list is copied into a new HashSet because accept takes a set. On success the
				// application reloads with an empty token.
				agreementLogService.accept(new HashSet<AgreementVO>(agreements), result -> Alnovel.reload(""));
			} else {
				// When the box is unchecked, nothing is sent and only a warning appears.
				Notification.warning(message(GeneralKeys.Ui.CONFIRMATION_NEEDED));
			}
		}
	}
}
