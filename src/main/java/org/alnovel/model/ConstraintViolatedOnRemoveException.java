package org.alnovel.model;

/**
 * The entity cannot be removed because other data refer to it
 */
public class ConstraintViolatedOnRemoveException extends DataAccessException {

    private static final long serialVersionUID = 1L;

    public ConstraintViolatedOnRemoveException() {
    }

    public ConstraintViolatedOnRemoveException(final Throwable cause) {
        super(cause);
    }

    /**
     * A removal blocked by references is expected, so unlike other database errors it is not
     * logged.
     */
    @Override
    public boolean shouldGenerateLog() {
        return false;
    }
}
