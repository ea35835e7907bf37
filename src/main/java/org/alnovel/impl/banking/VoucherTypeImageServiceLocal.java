/*
 * Local contract for voucher type images, joining the public image service with the generic
 * owned-image contract typed by voucher type.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.banking.VoucherTypeImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.services.banking.VoucherTypeImageService;

public interface VoucherTypeImageServiceLocal extends   VoucherTypeImageService, BaseOwnedImageServiceLocal<VoucherType, VoucherTypeImage, VoucherTypeImageVO> {

}
