/*
 * Renders a read-only list of a user's contact infos. Each entry gets a section with its name and
 * hidden marker, then email, mobile, landline and any custom field values. When the data allows
 * management, each section gets Remove and Edit buttons. Remove hands the entry to the listener
 * set through setRemoveListener, and Edit navigates to the details page with the entry's id. An
 * empty or missing list instead shows one section titled with a "no contact infos" message.
 */
package org.alnovel.client.app.users.contactinfo;

import com.google.gwt.user.client.ui.SimplePanel;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.utils.CollectionHelper;

public class ContactInfoResults extends SimpleForm {

	/**
	 * Receives the entry whose Remove button was clicked; it is read at click time, so it must be
	 * set before any click. This class never changes the list itself.
	 */
	private Consumer<ContactInfoVO> removeListener;
	private ContactInfoListData data;

	public ContactInfoResults(ContactInfoListData data) {
		this.data = data;

		setWidth("100%");

		if (!CollectionHelper.isEmpty(this.data.getContactInfos())) {
			add(new HorizontalRule());
		}

		render();
	}

	public void setRemoveListener(Consumer<ContactInfoVO> removeListener) {
		this.removeListener = removeListener;
	}

	private void render() {
		clear();
		List<ContactInfoVO> contactInfos = data.getContactInfos();
		if (CollectionHelper.isEmpty(contactInfos)) {
			FieldsPanel panel = new FieldsPanel();
			String label = Translation.message(UsersKeys.ContactInfos.NO_CONTACT_INFOS);
			panel.startSection(label);
			add(panel);
		} else {
			showContactInfos();
		}
	}

	private void showContactInfos() {
		clear();

		List<ContactInfoVO> contactInfos = data.getContactInfos();
		for (final ContactInfoVO contactInfo : contactInfos) {

			// The subtitle starts with a space and gets the hidden marker appended only for hidden
			// entries, so visible entries get just " ".
			StringBuilder nameStr = new StringBuilder(" ");
			if (contactInfo.isHidden()) {
				nameStr.append(Translation.message(UsersKeys.ContactInfos.IS_HIDDEN));
			}
			String label = contactInfo.getName();
			startSection(label, nameStr.toString());

			addValue(UsersKeys.ContactInfos.EMAIL, contactInfo.getEmail());
			addValue(UsersKeys.ContactInfos.MOBILE_PHONE, contactInfo.getMobilePhone());
			addValue(UsersKeys.ContactInfos.LAND_LINE_PHONE, contactInfo.getLandLinePhone());

			// Show custom fields
			if (CollectionHelper.isNotEmpty(contactInfo.getCustomValues())) {
				for (CustomFieldValueVO fieldValue : contactInfo.getCustomValues()) {
					SimplePanel widget = WebCustomFieldHelper.getViewWidget(fieldValue);
					// Custom values whose view widget, or its inner widget, is null are skipped,
					// so empty values produce no label.
					if (widget != null && widget.getWidget() != null) {
						addWidget(fieldValue.getField().getName(), widget);
					}
				}
			}

			FieldsPanel bottomPanel = new FieldsPanel();
			if (data.isCanManage()) {
				ActionButton delete = new ActionButton(Translation.message(GeneralKeys.Ui.REMOVE));
				// Each lambda captures its own loop entry, so every button acts on the contact
				// info of its own section.
				delete.addClickHandler(event -> removeListener.accept(contactInfo));
				bottomPanel.addAction(delete, ActionPanel.Position.RIGHT);

				ActionButton edit = new ActionButton(Translation.message(GeneralKeys.Ui.EDIT));
				// The details page receives the entry id under the "id" parameter.
				edit.addClickHandler(event -> Navigation.push(ContactInfosPageAnchor.DETAILS, "id", contactInfo.getId()));
				bottomPanel.addAction(edit, ActionPanel.Position.RIGHT);
			}
			add(bottomPanel);
		}
		// Float clearing runs once, after all sections are added.
		clearFloats();
	}
}
