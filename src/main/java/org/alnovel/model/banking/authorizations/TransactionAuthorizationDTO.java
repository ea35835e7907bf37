/*
 * Bundles a transaction with free-text comments and a confirmation password, all kept in inherited
 * storage behind three descriptors. It extends Bean rather than an entity base such as EntityVO,
 * which the other authorization types here use.
 */
package org.alnovel.model.banking.authorizations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.transactions.TransactionVO;

/**
 * Data transfer object for transaction authorization.
 */
public class TransactionAuthorizationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, TransactionAuthorizationDTO> COMMENTS = new BasicProperty<String, TransactionAuthorizationDTO>("comments", String.class, TransactionAuthorizationDTO.class);
    public static final BasicProperty<String, TransactionAuthorizationDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, TransactionAuthorizationDTO>("confirmationPassword", String.class, TransactionAuthorizationDTO.class);
    /**
     * The transaction is held as a whole TransactionVO, not as an id.
     */
    public static final BasicProperty<TransactionVO, TransactionAuthorizationDTO> TRANSACTION = new BasicProperty<TransactionVO, TransactionAuthorizationDTO>("transaction", TransactionVO.class, TransactionAuthorizationDTO.class);

    public String getComments() {
        return get(COMMENTS);
    }

    public void setComments(final String comments) {
        set(COMMENTS, comments);
    }

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public TransactionVO getTransaction() {
        return get(TRANSACTION);
    }

    public void setTransaction(final TransactionVO transaction) {
        set(TRANSACTION, transaction);
    }
}
