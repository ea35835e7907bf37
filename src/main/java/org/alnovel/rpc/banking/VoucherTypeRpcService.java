/*
 * Gives browser code one shared client for the remote voucher type service, adding two read calls
 * to the calls inherited from CRUDRpcService. Each method forwards to invoke with the remote
 * method name as a string, the expected result class, an element class or null, and the caller's
 * callback, and returns the AlnovelRequest that invoke gives back.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeListData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the voucher type service from the browser client
 */
public class VoucherTypeRpcService extends CRUDRpcService<VoucherTypeDTO, VoucherTypeData, ConfigurationVO> {

    private static VoucherTypeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static VoucherTypeRpcService get() {
        // The instance is created on the first call only; every later call returns the same
        // object.
        if (instance == null) {
            instance = new VoucherTypeRpcService("voucherTypeService");
        }
        return instance;
    }

    protected VoucherTypeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final RpcCallback<? super VoucherTypeListData> callback) {
        return invoke("getListData", VoucherTypeListData.class, null, callback);
    }

    /**
     * Lists the voucher type entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<VoucherTypeVO>> callback) {
        return invoke("list", List.class, VoucherTypeVO.class, callback);
    }
}
