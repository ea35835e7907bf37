/*
 * Converts entities to TransactionVO or a subtype, running the inherited fill first and then
 * setting the display text for Transaction sources.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.springframework.stereotype.Component;

/**
 * A VO Converter for {@link TransactionVO} classes. Adds the display property
 *
 */
@Component
public class TransactionVOConverter<VO extends TransactionVO> extends EntityVOConverter<VO> {

    public TransactionVOConverter() {
        // The double cast is needed because TransactionVO.class is a Class of TransactionVO, not
        // of the type parameter VO.
        this((Class<VO>) (Class) TransactionVO.class);
    }

    public TransactionVOConverter(final Class<VO> clazz) {
        super(clazz);
    }

    /**
     * Sources that are not Transactions get only the inherited fill and no display value.
     */
    @Override
    protected void fill(final Object source, final VO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        if (source instanceof Transaction) {
            final Transaction transaction = (Transaction) source;
            vo.setDisplay(getFormatter().format(transaction));
        }
    }
}
