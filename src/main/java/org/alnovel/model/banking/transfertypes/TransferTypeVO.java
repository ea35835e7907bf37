/*
 * Holds a configurable transfer type as named properties, each reached through a getter and setter
 * pair that calls the inherited get or set with one static BasicProperty descriptor. The
 * descriptors cover the enabled flag, the source and destination account types and the nature.
 * Subclasses add their own descriptors in the same way. Instances sort through compareTo, which
 * hands all the work to the inherited compareNames.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Value object for transfer type.
 */
public class TransferTypeVO extends ConfigurationEntityVO implements Comparable<TransferTypeVO> {

    private static final long serialVersionUID = 1L;

    /**
     * Fully qualified name kept as a string constant that matches the package and class declared
     * here, so moving or renaming the class means updating this value too.
     */
    public static final String CLASS_NAME = "org.alnovel.model.banking.transfertypes.TransferTypeVO";

    public static final BasicProperty<Boolean, TransferTypeVO> ENABLED = new BasicProperty<Boolean, TransferTypeVO>("enabled", Boolean.class, TransferTypeVO.class, false);
    /**
     * FROM and TO both hold an AccountTypeVO, so a transfer type links two account types rather
     * than two concrete accounts.
     */
    public static final BasicProperty<AccountTypeVO, TransferTypeVO> FROM = new BasicProperty<AccountTypeVO, TransferTypeVO>("from", AccountTypeVO.class, TransferTypeVO.class);
    public static final BasicProperty<TransferTypeNature, TransferTypeVO> NATURE = new BasicProperty<TransferTypeNature, TransferTypeVO>("nature", TransferTypeNature.class, TransferTypeVO.class);
    public static final BasicProperty<AccountTypeVO, TransferTypeVO> TO = new BasicProperty<AccountTypeVO, TransferTypeVO>("to", AccountTypeVO.class, TransferTypeVO.class);

    public TransferTypeVO() {
    }

    /**
     * Passes the id to the inherited constructor, while the no-argument form above leaves the id
     * to the parent's default.
     */
    public TransferTypeVO(final Long id) {
        super(id);
    }

    public boolean isEnabled() {
        // The Boolean read through ENABLED is unboxed to a primitive here, so get must yield a
        // non-null value, since unboxing null throws NullPointerException.
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public AccountTypeVO getFrom() {
        return get(FROM);
    }

    public void setFrom(final AccountTypeVO from) {
        set(FROM, from);
    }

    public TransferTypeNature getNature() {
        return get(NATURE);
    }

    public void setNature(final TransferTypeNature nature) {
        set(NATURE, nature);
    }

    public AccountTypeVO getTo() {
        return get(TO);
    }

    public void setTo(final AccountTypeVO to) {
        set(TO, to);
    }

    /**
     * Transfer types are naturally ordered by name
     */
    @Override
    public int compareTo(final TransferTypeVO o) {
        // The other instance goes straight to the inherited compareNames, and its result is
        // returned unchanged.
        return compareNames(o);
    }
}
