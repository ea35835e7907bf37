package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

/**
 * The parameters to run a custom operation for an advertisement.
 */
public class RunAdCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Named "ad" to match RunAdCustomOperationDataParams.AD. copyPropertiesTo pairs properties by
     * name only, so renaming either one silently stops the ad from being carried over.
     */
    public static final BasicProperty<BasicAdVO, RunAdCustomOperationDTO> AD = new BasicProperty<BasicAdVO, RunAdCustomOperationDTO>(
            "ad", BasicAdVO.class, RunAdCustomOperationDTO.class);

    public RunAdCustomOperationDTO() {
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> RunAdCustomOperationDTO(final Property<T, ? super RunAdCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public BasicAdVO getAd() {
        return get(AD);
    }

    public void setAd(final BasicAdVO ad) {
        set(AD, ad);
    }
}
