/*
 * Wraps the remote voucher configuration service for the browser client. It extends CRUDRpcService
 * with VoucherConfigurationDTO, VoucherConfigurationData and CurrencyVO, and adds two
 * argument-free calls. get hands out one shared instance.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the voucher configuration service from the browser client
 */
public class VoucherConfigurationRpcService extends CRUDRpcService<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

    /**
     * Null until get first runs, then reused.
     */
    private static VoucherConfigurationRpcService instance;

    /**
     * Returns the shared instance
     */
    public static VoucherConfigurationRpcService get() {
        // Created lazily under the "voucherConfigurationService" name.
        if (instance == null) {
            instance = new VoucherConfigurationRpcService("voucherConfigurationService");
        }
        return instance;
    }

    protected VoucherConfigurationRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final RpcCallback<? super VoucherConfigurationListData> callback) {
        // A single-object result, so the element class is null.
        return invoke("getListData", VoucherConfigurationListData.class, null, callback);
    }

    /**
     * Lists the voucher configuration entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<VoucherConfigurationDetailedVO>> callback) {
        // A List result, so VoucherConfigurationDetailedVO.class is given as its element type,
        // unlike getListData above.
        return invoke("list", List.class, VoucherConfigurationDetailedVO.class, callback);
    }
}
