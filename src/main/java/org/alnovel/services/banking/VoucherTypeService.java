package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeListData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for voucher type operations
 */
public interface VoucherTypeService extends CRUDService<VoucherTypeDTO, VoucherTypeData, ConfigurationVO> {

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VoucherTypeListData getListData() throws FrameworkException;

    /**
     * Lists the voucher type entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VoucherTypeVO> list() throws FrameworkException;
}
