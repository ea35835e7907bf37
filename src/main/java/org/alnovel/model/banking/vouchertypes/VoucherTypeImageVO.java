/*
 * An OwnedImageVO for voucher types; CLASS_NAME repeats its fully qualified name, so a move or
 * rename must update it.
 */
package org.alnovel.model.banking.vouchertypes;

import org.alnovel.model.system.images.OwnedImageVO;

/**
 * Value object for voucher type image.
 */
public class VoucherTypeImageVO extends OwnedImageVO {

    private static final long serialVersionUID = 1L;

    public static final String CLASS_NAME = "org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO";
}
