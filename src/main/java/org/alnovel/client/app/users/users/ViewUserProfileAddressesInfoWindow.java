/*
 * Builds the map info window content for a user's profile addresses: for each address, its name in
 * emphasis and, when any exist, a list of the contact infos that use it. Addresses follow in the
 * order given, separated by a horizontal rule, and the caller supplies the function that finds
 * each address's contact infos.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.CustomInfoWindow;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.LocationInformation;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.utils.CollectionHelper;

public class ViewUserProfileAddressesInfoWindow extends Composite {

	private FlowPanel container;
	private List<UserAddressVO> addresses;

	/**
	 * Called once per address; an empty or null result skips the contact section for that address.
	 */
	private Function<UserAddressVO, List<ContactInfoVO>> contactInfosResolver;

	public ViewUserProfileAddressesInfoWindow(List<LocationInformation<UserAddressVO>> locations, CustomInfoWindow parent,
			Function<UserAddressVO, List<ContactInfoVO>> contactInfosResolver) {
		// Only the addresses are kept; the parent window is not used.
		this.addresses = locations.stream().map(LocationInformation::getValue).collect(Collectors.toList());
		this.contactInfosResolver = contactInfosResolver;
		container = new FlowPanel();
		addFields();
		initWidget(container);
	}

	private void addFields() {
		SimpleForm form = new SimpleForm();
		form.addStyleName("infoWindowForm");
		boolean first = true;
		for (UserAddressVO address : addresses) {
			// The rule goes before each address but the first, so it only separates entries.
			if (!first) {
				container.add(new HorizontalRule());
			}
			Label name = new Label(address.getName());
			name.setStyleName("emphasis");
			container.add(name);
			// Add contact infos in this address
			List<ContactInfoVO> contacts = contactInfosResolver.apply(address);
			if (CollectionHelper.isNotEmpty(contacts)) {
				container.add(new Label(Translation.message(UsersKeys.Addresses.USED_BY_CONTACT_INFOS)));
				ListPanel contactsContainer = new ListPanel();
				for (ContactInfoVO contact : contacts) {
					contactsContainer.add(new Label(contact.getName()));
				}
				container.add(contactsContainer);
			}
			first = false;
		}
		container.add(form);
	}
}
