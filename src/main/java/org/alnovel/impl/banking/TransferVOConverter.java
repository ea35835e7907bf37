/*
 * Converts transfers to TransferVO by running the generic entity-to-VO fill and then adding a
 * display text produced by the formatter.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.transfers.TransferVO;
import org.springframework.stereotype.Component;

/**
 * Converter from {@link Transfer} to {@link TransferVO}
 * 
 */
@Component
public class TransferVOConverter extends EntityVOConverter<TransferVO> {

    public TransferVOConverter() {
        super(TransferVO.class);
    }

    @Override
    protected void fill(final Object source, final TransferVO target, final Object[] properties, final InvocationContext.ConversionContext context) {
        super.fill(source, target, properties, context);
        // Only Transfer sources get a display text; other sources keep whatever the generic fill
        // copied.
        if (source instanceof Transfer) {
            Transfer transfer = (Transfer) source;
            target.setDisplay(getFormatter().format(transfer));
        }
    }

}
