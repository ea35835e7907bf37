/*
 * Names the advertisement for which data for a new address is requested, kept under the AD
 * descriptor in the inherited store.
 */
package org.alnovel.model.marketplace.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * Parameters for getting the data for a new address of an advertisement.
 */
public class AdAddressDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Shares its name and type with AdAddressDTO.AD, so an ad read from one can be set into the
     * other.
     */
    public static final BasicProperty<BasicAdVO, AdAddressDataParams> AD =
            new BasicProperty<BasicAdVO, AdAddressDataParams>("ad", BasicAdVO.class, AdAddressDataParams.class);

    public BasicAdVO getAd() {
        return get(AD);
    }

    public void setAd(final BasicAdVO ad) {
        set(AD, ad);
    }
}
