/*
 * Bundles the settings that one user's address section is built from: the address configuration, a
 * maximum count, required, edit and privacy flags, and one UserAddressDTO. It is a plain holder,
 * so an unset instance reads as zero addresses allowed, not required, not editable and privacy not
 * managed. Its configuration and address are null until set.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;

import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressDTO;

/**
 * VO class with the information necessary to build the addresses tab in user profile
 */
public class UserProfileAddressesData implements Serializable {

    private static final long serialVersionUID = 1L;

    private AddressConfigurationData configuration;

    /**
     * No range check is made, so zero, which is also the default, or a negative value is stored as
     * given.
     */
    private int maxAddresses;

    private boolean required;

    private boolean edit;

    private boolean managePrivacy;

    private UserAddressDTO address;

    public UserAddressDTO getAddress() {
        return address;
    }

    public AddressConfigurationData getConfiguration() {
        return configuration;
    }

    public int getMaxAddresses() {
        return maxAddresses;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public boolean isRequired() {
        return required;
    }

    public void setAddress(UserAddressDTO address) {
        this.address = address;
    }

    public void setConfiguration(AddressConfigurationData configuration) {
        this.configuration = configuration;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setManagePrivacy(boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    public void setMaxAddresses(int maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
