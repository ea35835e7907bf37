package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Resolves transactions by transaction number when the source is a string or a TransactionVO, and
 * tickets by ticket number.
 */
@Component
public class TransactionConverter extends BaseEntityConverter<Transaction> {

    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TicketServiceLocal ticketService;

    public TransactionConverter() {
        super(Transaction.class);
    }

    @Override
    protected Transaction instantiate(Class<Transaction> beanType, Object source, InvocationContext.ConversionContext context) {
        // When converting a TicketVO, the properties should be applied to a Ticket, even if the beanType is a Transaction
        if (source instanceof TicketVO && beanType.isAssignableFrom(Ticket.class)) {
            TicketVO vo = (TicketVO) source;
            // A blank ticket number raises an error only for guests. Other users fall through to
            // the transaction number lookup below.
            if (StringHelper.isNotBlank(vo.getTicketNumber())) {
                return ticketService.findByTicketNumber(vo.getTicketNumber());
            } else if (getSessionData().isGuest()) {
                // For guest users, the ticket number is required
                throw new EntityNotFoundException(Ticket.class);
            }
        }

        String transactionNumber = null;
        // Try to load by transaction number - the source must either be a string, a transaction number or a TransactionVO
        if (source instanceof CharSequence) {
            transactionNumber = source.toString();
        } else if (source instanceof TransactionVO) {
            TransactionVO vo = (TransactionVO) source;
            transactionNumber = vo.getTransactionNumber();
        }
        if (StringHelper.isNotBlank(transactionNumber)) {
            Transaction transaction = transactionService.findByTransactionNumber(transactionNumber);
            // A transaction of another subtype is reported as not found, so callers never receive
            // an instance of an unexpected class.
            if (!beanType.isAssignableFrom(transaction.getClass())) {
                throw new EntityNotFoundException(beanType);
            }
            return transaction;
        }
        // With no usable number, the default instantiation of the base converter applies.
        return super.instantiate(beanType, source, context);
    }

}
