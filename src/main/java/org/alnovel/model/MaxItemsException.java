package org.alnovel.model;

/**
 * The maximum number of items of some kind was reached, so no other one can be created.
 */
public class MaxItemsException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Zero when created without a limit.
     */
    private int maxItems;

    public MaxItemsException() {
    }

    public MaxItemsException(final int maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * An exception whose message is already translated
     */
    public MaxItemsException(final String message, final int maxItems) {
        // true marks the message as already translated, so it is shown as is.
        super(message, true);
        this.maxItems = maxItems;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(final int maxItems) {
        this.maxItems = maxItems;
    }
}
