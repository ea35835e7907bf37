package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.IAddress;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.services.users.UserAddressService;

/**
 * Local address operations used by other services, in addition to the public address service.
 */
public interface UserAddressServiceLocal extends UserAddressService, CRUDServiceLocal<UserAddress, UserAddressDTO, UserAddressData, UserAddressDataParams> {

	/**
	 * Appends into the given validator the validations for an address, using a configuration
	 */
	void appendValidations(Validator validator, AddressDTO address, ConfigurationAccessor configuration, boolean nameRequired);

	/**
	 * Cleans disabled fields of an address
	 */
	void cleanDisabledAddressFields(IAddress address, ConfigurationAccessor configuration);

	/**
	 * Loads the addresses of a user
	 */
	List<UserAddressVO> getAddresses(User user, boolean visibleOnly, boolean locatedOnly);

	/**
	 * Returns the default address for a user, or null if it doesn't have one
	 */
	UserAddress getDefaultUserAddress(User user);

	/**
	 * Returns the data needed to display in the search by distance
	 */
	SearchByDistanceData getSearchByDistanceData();

	/**
	 * Returns a validator which uses a given group
	 */
	Validator getValidator(AddressDTO address, Group group, boolean nameRequired);

	/**
	 * Lists all the addresses of a user, the default one first, then by name
	 */
	List<UserAddress> listByUser(User user);

	/**
	 * Checks if user already has the max number of addresses he can have
	 */
	boolean maxAddressesReached(User user);
}
