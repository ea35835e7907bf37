/*
 * Serves the address endpoints by turning string user locators and ids into model values, calling
 * UserAddressService, and converting the returned model objects into REST types through
 * AddressesApiHelper. Writes go through saveWithConfirmationPassword or
 * removeWithConfirmationPassword, so each change carries the caller's confirmation password to the
 * service. Reads pass the requested field list on to ok or okOrNoContent from BaseApiImpl, while
 * the country listing takes no field list. The apiHelper used for id conversion and URI building
 * is inherited from BaseApiImpl.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.AddressesApiHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.model.Address;
import org.alnovel.server.rest.model.AddressDataForEdit;
import org.alnovel.server.rest.model.AddressDataForNew;
import org.alnovel.server.rest.model.AddressEdit;
import org.alnovel.server.rest.model.AddressNew;
import org.alnovel.server.rest.model.AddressResult;
import org.alnovel.server.rest.model.AddressView;
import org.alnovel.server.rest.model.Country;
import org.alnovel.server.rest.model.UserAddressesListData;
import org.alnovel.services.system.LocalizationService;
import org.alnovel.services.users.UserAddressService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class AddressesApiImpl extends BaseApiImpl {

    @Autowired
    private UserAddressService addressService;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private LocalizationService localizationService;

    /**
     * The user locator string sets the owner of the new address; the id returned by the save is
     * turned into its string form and used both in the location URI under addresses and as the
     * response body.
     */
    public ResponseEntity<String> createAddress(String user, AddressNew address, String confirmationPassword) {
        UserAddressDTO dto = addressesApiHelper.toAddressDTO(address);
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));

        String id = ApiHelper.toId(addressService.saveWithConfirmationPassword(dto, confirmationPassword));
        return created(apiHelper.uriFromApi("addresses", id), id);
    }

    /**
     * Answers 204 with no body after the service call returns.
     */
    public ResponseEntity<Void> deleteAddress(String id, String confirmationPassword) {
        addressService.removeWithConfirmationPassword(apiHelper.fromId(id), confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<AddressDataForEdit> getAddressDataForEdit(String id, List<String> fields) {
        // Any data type other than UserAddressData returned for this id fails with a
        // ClassCastException.
        UserAddressData data = addressService.getData(apiHelper.fromId(id));
        return ok(addressesApiHelper.toDataForEdit(data), fields);
    }

    /**
     * Builds parameters for a blank address form for the given user, with
     * setSuggestAddressName(true) asking for a suggested address name.
     */
    public ResponseEntity<AddressDataForNew> getAddressDataForNew(String user, List<String> fields) {
        UserAddressDataParams params = new UserAddressDataParams();
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        params.setSuggestAddressName(true);

        UserAddressData data = addressService.getDataForNew(params);
        return ok(addressesApiHelper.toDataForNew(data), fields);
    }

    public ResponseEntity<UserAddressesListData> getUserAddressesListData(String user, List<String> fields) {
        UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        UserAddressListData data = addressService.getAddressListData(userVO);
        UserAddressesListData result = addressesApiHelper.toUserAddressesListData(data);
        return ok(result, fields);
    }

    /**
     * Loads the user's full address list and keeps the first entry whose isDefaultAddress is true;
     * each entry is cast to UserAddressVO, and with no default the Optional is empty and goes to
     * okOrNoContent as is.
     */
    public ResponseEntity<Address> getUserPrimaryAddress(String user, List<String> fields) {
        UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        UserAddressListData data = addressService.getAddressListData(userVO);
        Optional<Address> primary = data.getAddresses()
                .stream()
                .filter(a -> ((UserAddressVO) a).isDefaultAddress())
                .map(addressesApiHelper::toAddress)
                .findFirst();
        return okOrNoContent(primary, fields);
    }

    /**
     * Same conversion as getUserAddressesListData, but only the addresses list of the converted
     * result is returned.
     */
    public ResponseEntity<List<AddressResult>> listAddressesByUser(String user, List<String> fields) {
        UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        UserAddressListData data = addressService.getAddressListData(userVO);
        UserAddressesListData result = addressesApiHelper.toUserAddressesListData(data);
        return ok(result.getAddresses(), fields);
    }

    /**
     * Takes no field selection, unlike the other reads; the service result passes through
     * CollectionHelper.orEmpty and each country is mapped in the order the service lists them.
     */
    public ResponseEntity<List<Country>> listCountries() {
        List<Country> countries = CollectionHelper.orEmpty(localizationService.listCountries()).stream()
                .map(addressesApiHelper::toCountry)
                .collect(Collectors.toList());
        return ok(countries);
    }

    /**
     * Unlike createAddress, the DTO carries the path id instead of a user locator before it is
     * saved; the answer is 204 with no body.
     */
    public ResponseEntity<Void> updateAddress(String id, AddressEdit address, String confirmationPassword) {
        UserAddressDTO dto = addressesApiHelper.toAddressDTO(address);
        dto.setId(apiHelper.fromId(id));
        addressService.saveWithConfirmationPassword(dto, confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<AddressView> viewAddress(String id, List<String> fields) {
        UserAddressDTO address = addressService.load(apiHelper.fromId(id));
        return ok(addressesApiHelper.toAddressView(address), fields);
    }

}
