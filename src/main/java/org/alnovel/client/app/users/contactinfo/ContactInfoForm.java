/*
 * Builds the edit form for a contact info, binding each field to a DTO property and adding them in
 * display order. The landline number and its extension sit side by side in one composite field,
 * whose read-only view joins them into a single text. Address options come from the data's address
 * list, and custom fields are appended by a helper. An image field is added only for records
 * already saved. The page can then attach a remove-image callback through setRemoveImageHandler.
 */
package org.alnovel.client.app.users.contactinfo;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.SingleImageField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.utils.StringHelper;

public class ContactInfoForm extends DTOForm<ContactInfoDTO, ContactInfoData> {

	/**
	 * Stays null for records that are not yet persistent, which is why setRemoveImageHandler
	 * checks it.
	 */
	private SingleImageField<ContactInfoImageVO> image;

	public ContactInfoForm(ContactInfoData data) {
		super(data);
		ContactInfoDTO contactInfo = data.getDto();

		// Add name
		TextField name = bind(ContactInfoDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
		name.setRequired(true);
		add(name);

		// hidden
		BooleanField hidden = bind(ContactInfoDTO.HIDDEN, new BooleanField(message(UsersKeys.ContactInfos.HIDDEN)));
		hidden.setTitle(message(UsersKeys.ContactInfos.PRIVATE_TOOL_TIP));
		add(hidden);

		// Add email
		TextField email = bind(ContactInfoDTO.EMAIL, new TextField(message(UsersKeys.ContactInfos.EMAIL)));
		email.setSize(FieldSize.MEDIUM);
		add(email);

		// Add mobile phone
		TextField mobilePhone = bind(ContactInfoDTO.MOBILE_PHONE,
				new TextField(message(UsersKeys.ContactInfos.MOBILE_PHONE)));
		mobilePhone.setSize(FieldSize.MEDIUM);
		// The placeholder shows a sample number from the phone configuration, so the user sees the
		// expected format.
		mobilePhone.setPlaceholder(data.getPhoneConfiguration().getMobileExample());
		add(mobilePhone);

		// Add landline phone
		TextField landLinePhone = bind(ContactInfoDTO.LAND_LINE_PHONE,
				new TextField(message(UsersKeys.ContactInfos.LAND_LINE_PHONE)));
		landLinePhone.setSize(FieldSize.MEDIUM);
		landLinePhone.setPlaceholder(data.getPhoneConfiguration().getLandLineExample());
		TextField landLineExtension = bind(ContactInfoDTO.LAND_LINE_EXTENSION,
				new TextField(message(UsersKeys.ContactInfos.LAND_LINE_EXTENSION)));
		// The extension accepts at most 6 characters and is drawn tiny so it fits on the same line
		// as the number.
		landLineExtension.setMaxLength(6);
		landLineExtension.setSize(FieldSize.TINY);
		FlowPanel landLineContainer = new FlowPanel();
		landLineContainer.add(landLinePhone);
		landLineContainer.add(new Space());
		landLineContainer.add(new InlineLabel(message(UsersKeys.Phones.EXTENSION)));
		landLineContainer.add(new Space());
		landLineContainer.add(landLineExtension);
		// The composite field reuses the landline field's label, uses the container as its edit
		// widget and a plain Label as its view widget.
		WidgetField landline = new WidgetField(landLinePhone.getLabel(), landLineContainer) {
			@Override
			protected Widget initViewWidget() {
				return new Label();
			}

			@Override
			protected void updateViewWidget(Widget viewWidget, Object value) {
				// The view text is built from the model, not the passed value. A phone P with
				// extension E shows "P", the lower-cased extension label, then "E". A phone with a
				// blank extension shows just "P". When the phone is blank, no text is written and
				// the extension is never shown alone.
				ContactInfoDTO dto = getModel();
				String text = "";
				if (StringHelper.isNotBlank(dto.getLandLinePhone())) {
					text = dto.getLandLinePhone();
					if (StringHelper.isNotBlank(dto.getLandLineExtension())) {
						text += " " + message(UsersKeys.Phones.EXTENSION).toLowerCase() + " "
								+ dto.getLandLineExtension();
					}
					setViewWidgetText(viewWidget, text);
				}
			}
		};
		add(landline);

		// Add the address
		SingleSelectionField<UserAddressVO> address = bind(ContactInfoDTO.ADDRESS,
				new SingleSelectionField<UserAddressVO>(message(UsersKeys.ContactInfos.ADDRESS)));
		// Allowing empty means a contact info need not be linked to any address.
		address.setAllowEmpty(true);
		address.setOptions(data.getAddresses());
		add(address);

		// Add custom fields
		WebCustomFieldHelper.addFieldsToForm(data.getCustomFields(), this);

		// Add image
		if (contactInfo.isPersistent()) {
			image = new SingleImageField<ContactInfoImageVO>(message(UsersKeys.ContactInfos.IMAGE),
					ContactInfoImageVO.class,
					data.isEditable() ? "/images/contactInfo/" + contactInfo.getId() : null);
			image.bind(data, ContactInfoData.IMAGE);
			add(image);
		}
	}

	/**
	 * Does nothing when there is no image field, as for new records, so callers may call it
	 * unconditionally.
	 */
	public void setRemoveImageHandler(Consumer<ContactInfoImageVO> removeImageCallback) {
		if (image != null) {
			image.setRemoveCallback(removeImageCallback);
		}
	}
}
