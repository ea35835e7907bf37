/*
 * Serves the address endpoints by turning REST inputs into the service layer's address objects and
 * back. Each method parses string identifiers, either a user locator or an address id, into model
 * values and calls UserAddressService. It then maps the result through AddressesApiHelper and
 * hands it to the inherited response builders. Writes and deletes pass the confirmation password
 * on to the service unchanged. Creation and update share one save call, told apart by whether the
 * DTO carries a user or an id. The class holds no state beyond its injected collaborators.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.AddressesApiHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.AuthApiHelper;
import org.alnovel.server.rest.model.Address;
import org.alnovel.server.rest.model.AddressDataForEdit;
import org.alnovel.server.rest.model.AddressDataForNew;
import org.alnovel.server.rest.model.AddressEdit;
import org.alnovel.server.rest.model.AddressNew;
import org.alnovel.server.rest.model.AddressResult;
import org.alnovel.server.rest.model.AddressView;
import org.alnovel.server.rest.model.Country;
import org.alnovel.server.rest.model.PasswordInput;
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
    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * The DTO gets only the owning user here and no id, which is what separates this from
     * updateAddress on the shared save call. The value the service returns is turned into a string
     * id, used both in the Location URI under "addresses" and as the response body.
     */
    public ResponseEntity<String> createAddress(final String user,
                                                final AddressNew address,
                                                final String confirmationPassword) {
        final UserAddressDTO dto = addressesApiHelper.toAddressDTO(address);
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        final String id = ApiHelper.toId(addressService.saveWithConfirmationPassword(dto, confirmationPassword));
        return created(apiHelper.uriFromApi("addresses", id), id);
    }

    /**
     * Answers 204 with no body once the service call returns; the confirmation password goes to
     * the service unchanged.
     */
    public ResponseEntity<Void> deleteAddress(final String id, final String confirmationPassword) {
        addressService.removeWithConfirmationPassword(apiHelper.fromId(id), confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<AddressDataForEdit> getAddressDataForEdit(final String id, final List<String> fields) {
        final UserAddressData data = addressService.getData(apiHelper.fromId(id));
        return ok(addressesApiHelper.toDataForEdit(data), fields);
    }

    /**
     * Starts from an empty parameter object and sets only the user and the name-suggestion flag,
     * so the new-address form data is built for that user with a suggested address name requested.
     */
    public ResponseEntity<AddressDataForNew> getAddressDataForNew(final String user, final List<String> fields) {
        final UserAddressDataParams params = new UserAddressDataParams();
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        params.setSuggestAddressName(true);
        final UserAddressData data = addressService.getDataForNew(params);
        return ok(addressesApiHelper.toDataForNew(data), fields);
    }

    /**
     * Fetches the password prompt tied to removing this address and converts it with AuthApiHelper
     * rather than the address helper.
     */
    public ResponseEntity<PasswordInput> getPasswordInputForRemoveAddress(final String id, final List<String> fields) {
        final PasswordInputDTO dto = addressService.getConfirmationPasswordInputForRemove(apiHelper.fromId(id));
        final PasswordInput passwordInput = authApiHelper.toPasswordInput(dto);
        return ok(passwordInput, fields);
    }

    /**
     * Same lookup and conversion as listAddressesByUser, but returns the whole list data object
     * instead of only its addresses.
     */
    public ResponseEntity<UserAddressesListData> getUserAddressesListData(final String user, final List<String> fields) {
        final UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        final UserAddressListData data = addressService.getAddressListData(userVO);
        final UserAddressesListData result = addressesApiHelper.toUserAddressesListData(userVO, data);
        return ok(result, fields);
    }

    public ResponseEntity<Address> getUserPrimaryAddress(final String user, final List<String> fields) {
        final UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        final UserAddressListData data = addressService.getAddressListData(userVO);
        // Each entry is cast to UserAddressVO to read the default flag, so the list must hold only
        // that type. The first default entry wins, and when none is default the empty Optional
        // goes to okOrNoContent. Example: for entries [home, default=false] and [work,
        // default=true], the result is work.
        final Optional<Address> primary = data.getAddresses().stream()
                .filter(a -> ((UserAddressVO) a).isDefaultAddress())
                .map(addressesApiHelper::toAddress)
                .findFirst();
        return okOrNoContent(primary, fields);
    }

    public ResponseEntity<List<AddressResult>> listAddressesByUser(final String user, final List<String> fields) {
        final UserLocatorVO userVO = ModelHelper.voFromString(UserLocatorVO.class, user);
        final UserAddressListData data = addressService.getAddressListData(userVO);
        final UserAddressesListData result = addressesApiHelper.toUserAddressesListData(userVO, data);
        // Builds the same UserAddressesListData as getUserAddressesListData and returns only its
        // address list.
        return ok(result.getAddresses(), fields);
    }

    public ResponseEntity<List<Country>> listCountries() {
        // A null country list from the service becomes an empty one, so the response is an empty
        // list instead of failing. No fields list is passed on here.
        final List<Country> countries = CollectionHelper.orEmpty(localizationService.listCountries())
                .stream()
                .map(addressesApiHelper::toCountry)
                .collect(Collectors.toList());
        return ok(countries);
    }

    public ResponseEntity<Void> updateAddress(final String id,
                                              final AddressEdit address,
                                              final String confirmationPassword) {
        // Unlike createAddress, the DTO gets the path id and no user, so the same save call
        // targets an existing address. The saved result is discarded and the answer is 204.
        final UserAddressDTO dto = addressesApiHelper.toAddressDTO(address);
        dto.setId(apiHelper.fromId(id));
        addressService.saveWithConfirmationPassword(dto, confirmationPassword);
        return ResponseEntity.noContent().build();
    }

    /**
     * Loads the same data as getAddressDataForEdit but maps it to the read-only view shape.
     */
    public ResponseEntity<AddressView> viewAddress(final String id, final List<String> fields) {
        final UserAddressData data = addressService.getData(apiHelper.fromId(id));
        return ok(addressesApiHelper.toAddressView(data), fields);
    }

}
