/*
 * Adds the advertisement to the parameters that identify an operation to run. Its property is
 * named ad, the same name used in RunAdCustomOperationDTO, so copyPropertiesTo in
 * RunCustomOperationDTO can match the two by name.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * Identifies a custom operation to run for an advertisement.
 */
public class RunAdCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicAdVO, RunAdCustomOperationDataParams> AD = new BasicProperty<BasicAdVO, RunAdCustomOperationDataParams>(
            "ad", BasicAdVO.class, RunAdCustomOperationDataParams.class);

    public BasicAdVO getAd() {
        return get(AD);
    }

    public void setAd(final BasicAdVO ad) {
        set(AD, ad);
    }
}
