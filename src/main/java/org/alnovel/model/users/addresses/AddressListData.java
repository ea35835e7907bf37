/*
 * Carries an owner's addresses for a listing screen, with the maximum address count and whether
 * another address may be created. setAddresses copies the given list into a new ArrayList before
 * storing it, and getAddresses casts the stored list to the element type the caller asks for.
 */
package org.alnovel.model.users.addresses;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * Data for listing the addresses of an owner.
 */
public class AddressListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<GeoLocatedAddressVO, AddressListData> ADDRESSES = new ListProperty<GeoLocatedAddressVO, AddressListData>("addresses",
            GeoLocatedAddressVO.class, AddressListData.class);
    /**
     * The descriptor carries 0 as its extra argument; getMaxAddresses returns the Integer without
     * unboxing.
     */
    public static final BasicProperty<Integer, AddressListData> MAX_ADDRESSES = new BasicProperty<Integer, AddressListData>("maxAddresses", Integer.class,
            AddressListData.class, 0);
    public static final BasicProperty<Boolean, AddressListData> CAN_CREATE_ADDRESS = new BasicProperty<Boolean, AddressListData>("canCreateAddress", Boolean.class,
            AddressListData.class, false);

    /**
     * The addresses, typed as the caller needs, as subclasses hold their own kind of addresses
     */
    @SuppressWarnings("unchecked")
    public <A extends GeoLocatedAddressVO> List<A> getAddresses() {
        // The cast is unchecked: asking for a subtype the stored elements are not makes the
        // failure appear later, where an element is read as that subtype.
        return (List<A>) get(ADDRESSES);
    }

    /**
     * A null list is stored as null; otherwise the copy keeps later changes to the caller's list
     * from reaching the stored one.
     */
    public void setAddresses(final List<? extends GeoLocatedAddressVO> addresses) {
        set(ADDRESSES, addresses == null ? null : new ArrayList<GeoLocatedAddressVO>(addresses));
    }

    public Integer getMaxAddresses() {
        return get(MAX_ADDRESSES);
    }

    public boolean isCanCreateAddress() {
        return get(CAN_CREATE_ADDRESS);
    }

    public void setCanCreateAddress(final boolean canCreateAddress) {
        set(CAN_CREATE_ADDRESS, canCreateAddress);
    }

    public void setMaxAddresses(final Integer maxAddresses) {
        set(MAX_ADDRESSES, maxAddresses);
    }
}
