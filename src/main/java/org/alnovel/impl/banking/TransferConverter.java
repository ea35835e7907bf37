/*
 * Resolves Transfer entities from a transaction number when the source carries one. Other sources
 * fall back to the inherited instantiation.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Instantiates using {@link TransferServiceLocal#findByTransactionNumber(String)} for CharSequence and {@link TransferVO}
 * sources which carry a transaction number.
 *
 */
@Component
public class TransferConverter extends BaseEntityConverter<Transfer> {

    @Autowired
    private TransferServiceLocal transferService;

    public TransferConverter() {
        super(Transfer.class);
    }

    /**
     * The two type checks are independent; only a CharSequence or a TransferVO can supply a
     * number.
     */
    @Override
    protected Transfer instantiate(final Class<Transfer> beanType, final Object source, final InvocationContext.ConversionContext context) {
        String transactionNumber = null;
        if (source instanceof CharSequence) {
            transactionNumber = source.toString();
        }
        if (source instanceof TransferVO) {
            final TransferVO vo = (TransferVO) source;
            transactionNumber = vo.getTransactionNumber();
        }
        // A null or blank number, such as a VO without one or the string "  ", skips the lookup
        // and uses the inherited instantiation instead.
        if (StringHelper.isNotBlank(transactionNumber)) {
            return transferService.findByTransactionNumber(transactionNumber);
        } else {
            return super.instantiate(beanType, source, context);
        }
    }

}
