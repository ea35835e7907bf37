/*
 * Builds the content of a map info window that lists the advertisements at one location. For each
 * entry it adds the ad title as a link to the ad's view page, the owner's profile link and the
 * formatted address, with a horizontal rule between entries. Both links close the enclosing
 * CustomInfoWindow in onBeforeExecute, before they navigate. The form is built once in the
 * constructor, so later changes to the passed list are not shown.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.StringHelper;

public class AdAddressInfoWindow extends Composite {
	protected FlowPanel container;
	protected List<LocationInformation<BasicAdVO>> locationsInfo;

	/**
	 * Reassigned on each loop pass, so after construction it holds only the last entry's owner
	 * link.
	 */
	protected ProfileLink profileLink;
	protected CustomInfoWindow parent;

	public AdAddressInfoWindow(List<LocationInformation<BasicAdVO>> locationsInfo, CustomInfoWindow parent) {
		this.locationsInfo = locationsInfo;
		this.parent = parent;
		container = new FlowPanel();
		addFields();
		initWidget(container);
	}

	private void addFields() {
		SimpleForm form = new SimpleForm();
		form.addStyleName("infoWindowForm");
		Widget section = form.startSection(Translation.message(MarketplaceKeys.Advertisements.INFORMATION));
		section.addStyleName("infoWindowSection");

		// The flag puts a rule between entries but not before the first one; for three locations,
		// two rules are added.
		boolean first = true;
		for (LocationInformation<BasicAdVO> location : locationsInfo) {
			if (first) {
				first = false;
			} else {
				form.addWidget(new HorizontalRule(true));
			}
			BasicAdVO ad = location.getValue();

			// The ad name is cut by StringHelper.truncate to at most 50 characters before it is
			// used as link text.
			HyperlinkPanel adTitle = new HyperlinkPanel(StringHelper.truncate(ad.getName(), 50)) {
				@Override
				protected void onBeforeExecute() {
					AdAddressInfoWindow.this.parent.close();
				}
			};
			adTitle.setHistoryToken(Pages.token(AdvertisementsPageAnchor.VIEW, "id", ad.getId()));
			form.addWidget(MarketplaceKeys.Advertisements.NAME, adTitle);

			UserVO user = ad.getOwner();
			profileLink = new ProfileLink(user) {
				@Override
				protected void onBeforeExecute() {
					AdAddressInfoWindow.this.parent.close();
				}
			};
			// The owner's profile popup is not shown on hover inside the info window.
			profileLink.setShowPopupOnHover(false);

			form.addWidget(MarketplaceKeys.Advertisements.OWNER, profileLink);

			Label addressLabel = new Label(ClientFormatter.getInstance().format(ad.getAddress()));
			addressLabel.setStyleName("gm-field");
			form.add(addressLabel);
		}
		container.add(form);
	}
}
