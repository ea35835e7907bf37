/*
 * Pairs a voucher with an image size for its barcode, each held as a typed Bean property.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

/**
 * Parameters for voucher barcode.
 */
public class VoucherBarcodeParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The size is stored as given; nothing in this class picks a value when none is set.
     */
    public static final BasicProperty<ImageSize, VoucherBarcodeParams> SIZE = new BasicProperty<ImageSize, VoucherBarcodeParams>("size", ImageSize.class, VoucherBarcodeParams.class);
    /**
     * Uses VoucherVO, the same voucher reference type as the expiration-change DTO and
     * VoucherData.
     */
    public static final BasicProperty<VoucherVO, VoucherBarcodeParams> VOUCHER = new BasicProperty<VoucherVO, VoucherBarcodeParams>("voucher", VoucherVO.class, VoucherBarcodeParams.class);

    public ImageSize getSize() {
        return get(SIZE);
    }

    public void setSize(final ImageSize size) {
        set(SIZE, size);
    }

    public VoucherVO getVoucher() {
        return get(VOUCHER);
    }

    public void setVoucher(final VoucherVO voucher) {
        set(VOUCHER, voucher);
    }
}
