/*
 * An advertisement import file, which adds to ImportedFileDTO one currency property for the prices
 * in the file.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * An imported file of advertisements, with the currency of the prices.
 */
public class AdImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    /**
     * One currency for the whole file, not one per row.
     */
    public static final BasicProperty<CurrencyVO, AdImportedFileDTO> CURRENCY = new BasicProperty<CurrencyVO, AdImportedFileDTO>(
            "currency", CurrencyVO.class, AdImportedFileDTO.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }
}
