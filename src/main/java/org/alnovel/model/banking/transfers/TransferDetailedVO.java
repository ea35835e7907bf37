/*
 * Extends the basic transfer with two BigDecimal rates named aRate and dRate, the transfer that
 * charged this one back, and a parent with a list of children. Its five extra descriptors sit
 * beside the eight inherited from TransferVO. TransferVO.copyPropertiesTo copies only names the
 * source has, so upgrading a plain transfer into this type leaves these five as they were, and
 * they must be set separately.
 */
package org.alnovel.model.banking.transfers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * Value object for transfer detailed.
 */
public class TransferDetailedVO extends TransferVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, TransferDetailedVO> A_RATE = new BasicProperty<BigDecimal, TransferDetailedVO>("aRate", BigDecimal.class, TransferDetailedVO.class);
    /**
     * Typed as the plain TransferVO, so the chargeback transfer carries no rates or parent and
     * child links of its own.
     */
    public static final BasicProperty<TransferVO, TransferDetailedVO> CHARGED_BACK_BY = new BasicProperty<TransferVO, TransferDetailedVO>("chargedBackBy", TransferVO.class, TransferDetailedVO.class);
    public static final ListProperty<TransferVO, TransferDetailedVO> CHILDREN = new ListProperty<TransferVO, TransferDetailedVO>("children", TransferVO.class, TransferDetailedVO.class);
    public static final BasicProperty<BigDecimal, TransferDetailedVO> D_RATE = new BasicProperty<BigDecimal, TransferDetailedVO>("dRate", BigDecimal.class, TransferDetailedVO.class);
    /**
     * PARENT is typed as the detailed subtype while CHILDREN holds plain TransferVO elements, so
     * moving up keeps rates and further parents available but moving down does not.
     */
    public static final BasicProperty<TransferDetailedVO, TransferDetailedVO> PARENT = new BasicProperty<TransferDetailedVO, TransferDetailedVO>("parent", TransferDetailedVO.class, TransferDetailedVO.class);

    public BigDecimal getARate() {
        return get(A_RATE);
    }

    public void setARate(final BigDecimal aRate) {
        set(A_RATE, aRate);
    }

    public TransferVO getChargedBackBy() {
        return get(CHARGED_BACK_BY);
    }

    public void setChargedBackBy(final TransferVO chargedBackBy) {
        set(CHARGED_BACK_BY, chargedBackBy);
    }

    public List<TransferVO> getChildren() {
        return get(CHILDREN);
    }

    public void setChildren(final List<TransferVO> children) {
        set(CHILDREN, children);
    }

    public BigDecimal getDRate() {
        return get(D_RATE);
    }

    public void setDRate(final BigDecimal dRate) {
        set(D_RATE, dRate);
    }

    public TransferDetailedVO getParent() {
        return get(PARENT);
    }

    public void setParent(final TransferDetailedVO parent) {
        set(PARENT, parent);
    }
}
