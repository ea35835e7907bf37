/*
 * Adds to ImportedFileData the currencies from which an advertisement import's currency is chosen,
 * stored as one list property.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Data for importing advertisements: the currencies to choose from.
 */
public class AdImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    /**
     * The whole list is set and read at once through setCurrencies and getCurrencies.
     */
    public static final ListProperty<CurrencyVO, AdImportedFileData> CURRENCIES = new ListProperty<CurrencyVO, AdImportedFileData>(
            "currencies", CurrencyVO.class, AdImportedFileData.class);

    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
    }
}
