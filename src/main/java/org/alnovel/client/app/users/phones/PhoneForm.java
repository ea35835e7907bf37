/*
 * Base form for editing a phone, shared by the landline and mobile forms. initialize fixes the
 * build order: initializeForm creates and binds the fields, addCommonFields adds them, the
 * subclass's addFormElements adds its extras, and setReadOnlyFields applies the permissions last.
 * Subclasses that override initializeForm call super first, because name, phoneType and
 * numberField are created there and used afterwards.
 */
package org.alnovel.client.app.users.phones;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PhoneNumberField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.StringHelper;

public abstract class PhoneForm extends DTOForm<PhoneDTO, PhoneData> {

	protected PhoneNumberField numberField;
	protected LabelField phoneType;
	protected TextField name;
	protected BooleanField hidden;

	public PhoneForm(PhoneData data) {
		super(data);
	}
	public void initialize() {
		initializeForm();
		addCommonFields();
		addFormElements();
		setReadOnlyFields();
	}

	protected abstract void addFormElements();

	protected void initializeForm() {
		name = bind(PhoneDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
		name.setRequired(true);
		phoneType = new LabelField(message(UsersKeys.Phones.TYPE));

		String example;
		// The placeholder example is chosen by DTO type, and a blank example leaves the field
		// without a placeholder.
		if (data.getDto() instanceof MobilePhoneDTO) {
			example = data.getConfiguration().getMobileExample();
		} else {
			example = data.getConfiguration().getLandLineExample();
		}
		numberField = new PhoneNumberField(message(UsersKeys.Phones.NUMBER), data);
		if (StringHelper.isNotBlank(example)) {
			numberField.getTextField().setPlaceholder(example);
		}
		numberField.setRequired(true);

		BasicUserVO user = getModel().getUser();
		// Operators get no hidden checkbox, so hidden stays null and each later use checks for
		// null.
		if (!(user instanceof OperatorVO)) {
			hidden = bind(PhoneDTO.HIDDEN, new BooleanField(message(UsersKeys.Phones.HIDE_PHONE)));
			hidden.setTitle(message(UsersKeys.Phones.PRIVATE_TOOL_TIP));
		}
	}

	/**
	 * Makes the fields read-only when only the privacy may be changed, and enables the hidden field according to the privacy permission
	 */
	protected void setReadOnlyFields() {
		setReadonlyProperty(name);
		setReadonlyProperty(numberField);
		if (hidden != null) {
			setReadonlyProperty(hidden);		
			hidden.setEnabled(data.isCanManagePrivacy());
		}
	}

	protected void setReadonlyProperty(Field<?> field) {
		// A null field is ignored here, and hidden is never made read-only by this method. Its
		// editability therefore depends only on the privacy permission passed to setEnabled.
		if (field != null && data.isCanOnlySetPrivate() && !field.equals(hidden)) {
			field.setReadOnly(true);
		}
	}

	private void addCommonFields() {
		add(name);
		add(phoneType);
		add(numberField);
		if (hidden != null) {			
			add(hidden);
		}
	}

}
