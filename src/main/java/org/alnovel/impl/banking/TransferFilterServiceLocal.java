/*
 * Defines the internal transfer filter service: the public service plus CRUD, with account types
 * as the context for new filters.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transferfilters.TransferFilterData;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.services.banking.TransferFilterService;
import org.alnovel.utils.Page;

public interface TransferFilterServiceLocal extends TransferFilterService, CRUDServiceLocal<TransferFilter, TransferFilterDTO, TransferFilterData, AccountTypeVO> {
    <T> Page<T> search(Class<T> resultType, TransferFilterQuery params);
}
