/*
 * Combines the public voucher type service with the generic CRUD contract for voucher types.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.services.banking.VoucherTypeService;

public interface VoucherTypeServiceLocal extends VoucherTypeService, CRUDServiceLocal<VoucherType, VoucherTypeDTO, VoucherTypeData, ConfigurationVO> {

    /**
     * Lists only enabled types of the given configurations, optionally filtered by the buying
     * flag.
     */
    List<VoucherType> listEnabledByConfiguration(Collection<VoucherConfiguration> configurations, Boolean allowBuy);

}
