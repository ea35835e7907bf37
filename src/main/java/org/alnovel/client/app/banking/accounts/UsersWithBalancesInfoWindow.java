/*
 * Builds the body of a map info window for the users at one location. Each entry shows a profile
 * link, the balance in the window's currency and a one-line address, with a horizontal rule
 * between entries. Following a profile link closes the parent CustomInfoWindow first.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.CustomInfoWindow;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.LocationInformation;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.StringHelper;

public class UsersWithBalancesInfoWindow extends Composite {

	protected CurrencyVO currency;
	protected FlowPanel container;
	protected List<LocationInformation<UserWithBalanceVO>> locationsInfo;
	
	/**
	 * Overwritten on each loop pass, so after addFields it holds the link of the last user.
	 */
	protected ProfileLink profileLink;
	
	protected CustomInfoWindow parent;
	
	public UsersWithBalancesInfoWindow(CurrencyVO currency, List<LocationInformation<UserWithBalanceVO>> locationsInfo, CustomInfoWindow parent) {
		super();
		
		this.currency = currency;
		this.locationsInfo = locationsInfo;
		this.parent = parent;
		
		container = new FlowPanel();
		addFields();
		
		initWidget(container);
	}
	
	private void addFields() {
				
		SimpleForm form = new SimpleForm();
		
		form.addStyleName("infoWindowForm");
		
		Widget section = form.startSection(Translation.message(UsersKeys.Users.INFORMATION));
		section.addStyleName("infoWindowSection");

		
		// Puts the rule between entries, not before the first. For example, three users give two
		// rules.
		boolean first = true;
		
		for (LocationInformation<UserWithBalanceVO> location : locationsInfo) {
			
			if (first) {
				first = false;
			} else {
				form.addWidget(new HorizontalRule(true));
			}
			

			UserWithBalanceVO user = location.getValue();

			UserAddressVO address = user.getAddress();

			
			profileLink = new ProfileLink(user) {
                @Override
                protected void onBeforeExecute() {
                    // Closes the popup before the link navigates, so it does not stay open over
                    // the profile page.
                    UsersWithBalancesInfoWindow.this.parent.close();
                }
            };
            profileLink.setShowPopupOnHover(false);			
            form.addWidget(UsersKeys.Users.NAME, profileLink);
        		        		
			// The balance is a bare number and is paired with the window's currency here for
			// display.
			CurrencyAmountDTO balance = ModelHelper.currencyAmount(this.currency, user.getBalance());
			
			form.addValue(BankingKeys.Accounts.BALANCE, balance);

			
			// Uses addressLine1, plus ", " and addressLine2 when that is not blank. Otherwise it
			// uses the street, plus " " and the building number when that is not blank. If neither
			// is set, the label is empty. For example, street "Main" with building "5" gives "Main
			// 5".
			StringBuilder addressText = new StringBuilder();
	
			if (address.getAddressLine1() != null) {
				addressText.append(address.getAddressLine1());
				if (StringHelper.isNotBlank(address.getAddressLine2())) {
					addressText.append(", ");
					addressText.append(address.getAddressLine2());
				}
			} else if (address.getStreet() != null) {
				addressText.append(address.getStreet());
				if (StringHelper.isNotBlank(address.getBuildingNumber())) {
					addressText.append(" ");
					addressText.append(address.getBuildingNumber());
				}
			}
			form.addWidget(new Label(addressText.toString()));

		}

		// The form is added to the container once, after all entries are built.
		container.add(form);		
	}	
	
}
