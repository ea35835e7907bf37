package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for voucher configuration operations
 */
public interface VoucherConfigurationService extends CRUDService<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VoucherConfigurationListData getListData() throws FrameworkException;

    /**
     * Lists the voucher configuration entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VoucherConfigurationDetailedVO> list() throws FrameworkException;
}
