/*
 * Converts geo-located addresses, both user addresses and ad addresses, into address value
 * objects. After the usual fill it finds the owning user, the user itself for a user address or
 * the ad's owner for an ad address, and lets the address service clean the value object using that
 * user's configuration accessor. Sources that are not GeoLocatedAddress are left unfilled.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.marketplace.AdAddress;
import org.alnovel.entities.users.GeoLocatedAddress;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.users.addresses.AddressVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AddressVOConverter extends EntityVOConverter<AddressVO> {

	@Autowired
	UserAddressServiceLocal addressService;

	public AddressVOConverter() {
		super(AddressVO.class);
	}

	@Override
	protected void fill(final Object source, final AddressVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
		if (source instanceof GeoLocatedAddress) {
			super.fill(source, vo, excludingProperties, context);
			User user = null;
			if (source instanceof UserAddress) {
				final UserAddress address = (UserAddress) source;
				user = address.getUser();
			} else if (source instanceof AdAddress) {
				final AdAddress address = (AdAddress) source;
				user = address.getAd().getOwner();
			}
			// Another kind of GeoLocatedAddress has no user, so it keeps every field from the
			// plain fill.
			if (user != null) {
				final ConfigurationAccessor accessor = configurationHandler.getAccessor(user);
				addressService.cleanDisabledAddressFields(vo, accessor);
			}
		}
	}

}
