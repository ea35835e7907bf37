/*
 * Extends the geo-located address with the advertisement it belongs to, kept under the AD
 * descriptor in the inherited store.
 */
package org.alnovel.model.marketplace.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;

/**
 * DTO for the addresses of advertisements.
 */
public class AdAddressDTO extends GeoLocatedAddressDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as BasicAdVO, so the address refers to an ad by its VO rather than embedding a full ad
     * DTO.
     */
    public static final BasicProperty<BasicAdVO, AdAddressDTO> AD = new BasicProperty<BasicAdVO, AdAddressDTO>("ad", BasicAdVO.class, AdAddressDTO.class);

    public BasicAdVO getAd() {
        return get(AD);
    }

    public void setAd(final BasicAdVO ad) {
        set(AD, ad);
    }
}
