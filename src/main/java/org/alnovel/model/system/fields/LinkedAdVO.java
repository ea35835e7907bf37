/*
 * Holds an advertisement linked by a custom field value: the full ad sits under the AD property,
 * beside the id, name and internal name kept by LinkedEntityVO.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * An advertisement linked by a custom field value.
 */
public class LinkedAdVO extends LinkedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed key through which getAd and setAd store the ad.
     */
    public static final BasicProperty<BasicAdVO, LinkedAdVO> AD = new BasicProperty<BasicAdVO, LinkedAdVO>("ad", BasicAdVO.class, LinkedAdVO.class);

    public LinkedAdVO() {
    }

    public LinkedAdVO(final Long id) {
        super(id);
    }

    public BasicAdVO getAd() {
        return get(AD);
    }

    public void setAd(final BasicAdVO ad) {
        set(AD, ad);
    }
}
