/*
 * Adds three transfer criteria to the shared transaction query: a charged-back flag, a set of
 * transfer natures and a set of transfer statuses. The class is abstract, so these fields are only
 * used through a concrete subclass that also carries AbstractTransQuery's own criteria.
 */
package org.alnovel.model.banking.accounts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;

/**
 * Query parameters for searching base transfer.
 */
public abstract class BaseTransferQuery extends AbstractTransQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Built without the false argument used by the account flags, and read as a boxed Boolean. The
     * flag can therefore be null as well as true or false.
     */
    public static final BasicProperty<Boolean, BaseTransferQuery> CHARGED_BACK = new BasicProperty<Boolean, BaseTransferQuery>("chargedBack", Boolean.class, BaseTransferQuery.class);
    /**
     * The value is a java.util.Set, so the same nature cannot appear twice in it.
     */
    public static final SetProperty<TransferNature, BaseTransferQuery> NATURES = new SetProperty<TransferNature, BaseTransferQuery>("natures", TransferNature.class, BaseTransferQuery.class);
    public static final SetProperty<TransferStatusVO, BaseTransferQuery> STATUSES = new SetProperty<TransferStatusVO, BaseTransferQuery>("statuses", TransferStatusVO.class, BaseTransferQuery.class);

    /**
     * Returns Boolean, not boolean, so nothing is unboxed and null passes through.
     */
    public Boolean getChargedBack() {
        return get(CHARGED_BACK);
    }

    public void setChargedBack(final Boolean chargedBack) {
        set(CHARGED_BACK, chargedBack);
    }

    /**
     * Returns the Set as get yields it. No copy is made in this method.
     */
    public Set<TransferNature> getNatures() {
        return get(NATURES);
    }

    public void setNatures(final Set<TransferNature> natures) {
        set(NATURES, natures);
    }

    /**
     * The statuses are TransferStatusVO objects, not an enum like the natures.
     */
    public Set<TransferStatusVO> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final Set<TransferStatusVO> statuses) {
        set(STATUSES, statuses);
    }
}
