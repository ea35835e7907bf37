package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when an operator logs in while the owner has agreements pending to accept.
 */
public class OperatorWithPendingAgreementsException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail; the pending agreements belong to the owner, not the operator.
     */
    public OperatorWithPendingAgreementsException() {
    }
}
