/*
 * Builds a read-only form for one agreement log. Its fields come partly from the log itself and
 * partly from the agreement and agreement content the log references.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;

public class AgreementLogForm extends Form<AgreementLogVO> {

	private LabelField version;
	private TextField name;
	private LabelField date;
	private TextField remoteAddress;
	private RichTextField contents;
	private ProfileLinkField by;

	public AgreementLogForm(AgreementLogVO model) {
		super(model);
		// Version is a label filled once from the referenced content at construction, not a bound
		// field.
		version = new LabelField(AccessKeys.Agreements.VERSION, model.getAgreementContent().getAgreementVersion());
		add(version);
		name = new TextField(message(GeneralKeys.Ui.NAME));
		// Name is bound to the referenced agreement rather than to the form's own log model.
		name.bind(model.getAgreement(), AgreementVO.NAME);
		name.setSize(FieldSize.LARGE);
		add(name);
		date = new LabelField(message(AccessKeys.AgreementLogs.DATE));
		date.setValue(ClientFormatter.getInstance().format(model.getDate()));
		add(date);
		// The profile link is created and added only when the log records who acted. When getBy is
		// null, the by field stays null and nothing is shown.
		if(model.getBy() != null) {
			by = new ProfileLinkField(message(AccessKeys.AgreementLogs.BY), model.getBy());
			add(by);
		}
		// Remote address is the only field bound through the form's own bind, against the log
		// itself.
		remoteAddress = bind(AgreementLogVO.REMOTE_ADDRESS, new TextField(message(AccessKeys.AgreementLogs.REMOTE_ADDRESS)));
		add(remoteAddress);
		contents = new RichTextField(message(AccessKeys.Agreements.CONTENT));
		contents.bind(model.getAgreementContent(), AgreementContentVO.CONTENT);
		add(contents);
		// The form is marked read-only after every field is added. The details page also calls
		// setEditable(false) on it.
		setReadOnly(true);
	}
}
