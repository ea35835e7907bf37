/*
 * Builds a TransferDetailedVO from a Transfer. The generic fill runs first without parent and
 * children, then the display text, the D and A rates, the visible parent and the visible,
 * date-sorted children are added. Visibility of related transfers is checked through the transfer
 * service.
 */
package org.alnovel.impl.banking;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentTransfer;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.transfers.ChargebackTransferVO;
import org.alnovel.model.banking.transfers.ScheduledPaymentInstallmentTransferVO;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransferDetailedVOConverter extends EntityVOConverter<TransferDetailedVO> {

    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private ARateTypeHandler aRateHandler;

    /**
     * Registers the chargeback and installment transfer classes against their own VO classes.
     */
    public TransferDetailedVOConverter() {
        super(TransferDetailedVO.class);
        registerMapping(ScheduledPaymentInstallmentTransfer.class, ScheduledPaymentInstallmentTransferVO.class);
        registerMapping(ChargebackTransfer.class, ChargebackTransferVO.class);
    }

    @Override
    protected void fill(final Object source, final TransferDetailedVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        // Parent and children are kept out of the generic fill because they are set below, after
        // the visibility filtering.
        final Set<Object> excluded = CollectionHelper.asSet(excludingProperties);
        excluded.add(TransferDetailedVO.PARENT);
        excluded.add(TransferDetailedVO.CHILDREN);
        super.fill(source, vo, excluded.toArray(), context);
        if (source instanceof Transfer) {
            final Transfer transfer = (Transfer) source;
            vo.setDisplay(getFormatter().format(transfer));
            // A transfer with no date yet uses the current time for both the rate visibility check
            // and the rate conversion.
            final Date date = transfer.getDate() == null ? DateHelper.now() : transfer.getDate();

            boolean dVisible = dRateHandler.isVisibleToUser(transfer.getCurrency().getId(), date);
            if (dVisible) {
                vo.setDRate(dRateHandler.convert(transfer.getExpirationDate(), date));
            }

            boolean aVisible = aRateHandler.isVisibleToUser(transfer.getCurrency().getId(), date);
            if (aVisible) {
                vo.setARate(aRateHandler.convert(transfer.getEmissionDate(), date));
            }

            // Set the parent
            Transfer parent = transfer.getParent();
            if (parent != null && transferService.isVisible(parent)) {
                // The parent is converted as a detailed VO, while the children below are converted
                // as plain TransferVOs.
                vo.setParent(conversionHandler.convert(TransferDetailedVO.class, parent));
            }

            // Set the children
            final List<Transfer> childTransfers = new ArrayList<>(transfer.getChildren());
            // Sorts a copy, so the entity's own child collection is not reordered. Ties on date
            // are broken by id, so the order is stable.
            childTransfers.sort(Comparator.comparing(Transfer::getDate).thenComparing(t -> t.getId()));
            final List<TransferVO> children = new ArrayList<>(CollectionHelper.size(childTransfers));
            if (childTransfers != null) {
                for (final Transfer child : childTransfers) {
                    if (transferService.isVisible(child)) {
                        children.add(conversionHandler.convert(TransferVO.class, child));
                    }
                }
            }
            // Always set, even when empty, because the generic fill was told to skip children.
            vo.setChildren(children);
        }
    }
}
