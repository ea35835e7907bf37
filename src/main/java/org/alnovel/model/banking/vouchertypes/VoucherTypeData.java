/*
 * Holds the data that accompanies a voucher type beyond the VoucherTypeDTO, which is bound as the
 * EntityData type parameter. That data is two flags, one for generating vouchers and one for
 * having multiple accessible configurations, plus the type's image and a list of user groups. Each
 * is stored behind a static property descriptor used by its getter and setter.
 */
package org.alnovel.model.banking.vouchertypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for voucher type.
 */
public class VoucherTypeData extends EntityData<VoucherTypeDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Both boolean properties pass a trailing false to their constructor, and their getters unbox
     * the stored Boolean to a primitive.
     */
    public static final BasicProperty<Boolean, VoucherTypeData> CAN_GENERATE_VOUCHERS = new BasicProperty<Boolean, VoucherTypeData>("canGenerateVouchers", Boolean.class, VoucherTypeData.class, false);
    public static final BasicProperty<Boolean, VoucherTypeData> HAS_MULTIPLE_ACCESSIBLE_CONFIGURATIONS = new BasicProperty<Boolean, VoucherTypeData>("hasMultipleAccessibleConfigurations", Boolean.class, VoucherTypeData.class, false);
    /**
     * The image is a VoucherTypeImageVO, the same type that VoucherTypeVO uses for its IMAGE
     * property.
     */
    public static final BasicProperty<VoucherTypeImageVO, VoucherTypeData> IMAGE = new BasicProperty<VoucherTypeImageVO, VoucherTypeData>("image", VoucherTypeImageVO.class, VoucherTypeData.class);
    /**
     * User groups are held as a List, unlike the group Sets in VoucherTypeDTO.
     */
    public static final ListProperty<BasicGroupVO, VoucherTypeData> USER_GROUPS = new ListProperty<BasicGroupVO, VoucherTypeData>("userGroups", BasicGroupVO.class, VoucherTypeData.class);

    public boolean isCanGenerateVouchers() {
        return get(CAN_GENERATE_VOUCHERS);
    }

    public void setCanGenerateVouchers(final boolean canGenerateVouchers) {
        set(CAN_GENERATE_VOUCHERS, canGenerateVouchers);
    }

    public boolean isHasMultipleAccessibleConfigurations() {
        return get(HAS_MULTIPLE_ACCESSIBLE_CONFIGURATIONS);
    }

    public void setHasMultipleAccessibleConfigurations(final boolean hasMultipleAccessibleConfigurations) {
        set(HAS_MULTIPLE_ACCESSIBLE_CONFIGURATIONS, hasMultipleAccessibleConfigurations);
    }

    public VoucherTypeImageVO getImage() {
        return get(IMAGE);
    }

    public void setImage(final VoucherTypeImageVO image) {
        set(IMAGE, image);
    }

    public List<BasicGroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }
}
