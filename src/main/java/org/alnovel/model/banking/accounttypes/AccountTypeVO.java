/*
 * Reference to an account type that adds its nature to the configuration-entity value object it
 * extends.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for account type.
 */
public class AccountTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeNature, AccountTypeVO> NATURE = new BasicProperty<AccountTypeNature, AccountTypeVO>("nature", AccountTypeNature.class, AccountTypeVO.class);

    public AccountTypeVO() {
    }

    /**
     * Builds a reference from an id alone by handing it to the superclass constructor; the nature
     * stays unset until setNature is called.
     */
    public AccountTypeVO(final Long id) {
        super(id);
    }

    public AccountTypeNature getNature() {
        return get(NATURE);
    }

    public void setNature(final AccountTypeNature nature) {
        set(NATURE, nature);
    }
}
