package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for currency operations
 */
public interface CurrencyService extends CRUDService<CurrencyDTO, CurrencyData, Void> {

    /**
     * Lists the currency entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CurrencyVO> list();
}
