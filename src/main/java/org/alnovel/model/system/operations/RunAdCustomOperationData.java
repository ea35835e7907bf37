/*
 * Run data for an operation on an advertisement. It inherits the operation settings and form
 * parameters from RunCustomOperationData and adds the advertisement as a BasicAdVO property named
 * ad.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * Data for running a custom operation for an advertisement.
 */
public class RunAdCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicAdVO, RunAdCustomOperationData> AD = new BasicProperty<BasicAdVO, RunAdCustomOperationData>(
            "ad", BasicAdVO.class, RunAdCustomOperationData.class);

    public BasicAdVO getAd() {
        return get(AD);
    }

    public void setAd(final BasicAdVO ad) {
        set(AD, ad);
    }
}
