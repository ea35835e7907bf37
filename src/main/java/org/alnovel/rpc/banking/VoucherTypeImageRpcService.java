package org.alnovel.rpc.banking;

import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;

/**
 * Calls the voucher type image service from the browser client
 */
public class VoucherTypeImageRpcService extends BaseOwnedImageRpcService<VoucherTypeImageVO> {

    /**
     * Null until the first get(); every later caller shares that one instance.
     */
    private static VoucherTypeImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static VoucherTypeImageRpcService get() {
        if (instance == null) {
            // Created only here, so the service name is fixed in one place.
            instance = new VoucherTypeImageRpcService("voucherTypeImageService");
        }
        return instance;
    }

    protected VoucherTypeImageRpcService(final String serviceName) {
        super(serviceName);
    }
}
