/*
 * Represents a voucher type as a configuration entity value object with its configuration and
 * image, each stored through a property descriptor. VoucherTypeDetailedVO extends it with a title
 * and description.
 */
package org.alnovel.model.banking.vouchertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * Value object for voucher type.
 */
public class VoucherTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The configuration is a VoucherConfigurationVO, the same type that VoucherTypeDTO stores.
     */
    public static final BasicProperty<VoucherConfigurationVO, VoucherTypeVO> CONFIGURATION = new BasicProperty<VoucherConfigurationVO, VoucherTypeVO>("configuration", VoucherConfigurationVO.class, VoucherTypeVO.class);
    public static final BasicProperty<VoucherTypeImageVO, VoucherTypeVO> IMAGE = new BasicProperty<VoucherTypeImageVO, VoucherTypeVO>("image", VoucherTypeImageVO.class, VoucherTypeVO.class);

    public VoucherTypeVO() {
    }

    /**
     * Builds a voucher type that carries only its id, passed to ConfigurationEntityVO.
     */
    public VoucherTypeVO(final Long id) {
        super(id);
    }

    public VoucherConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public VoucherTypeImageVO getImage() {
        return get(IMAGE);
    }

    public void setImage(final VoucherTypeImageVO image) {
        set(IMAGE, image);
    }
}
