package org.alnovel.model.banking.transferfilters;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for transfer filter.
 */
public class TransferFilterVO extends ConfigurationEntityVO {

    /**
     * Adds no properties of its own. The account type appears only in
     * TransferFilterWithAccountTypeVO.
     */
    private static final long serialVersionUID = 1L;
}
