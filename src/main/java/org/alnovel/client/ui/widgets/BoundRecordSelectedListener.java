package org.alnovel.client.ui.widgets;

import java.util.function.Consumer;

/**
 * Holds a consumer together with an item so the call can be made later without arguments.
 */
public class BoundRecordSelectedListener {
    private Consumer listener;
    private Object item;

    public BoundRecordSelectedListener(Consumer listener, Object item) {
        this.listener = listener;
        this.item = item;
    }

    /**
     * The raw Consumer accepts the item with no type check.
     */
    public void perform (){
        listener.accept(item);
    }

    /**
     * Called by DataTable's row callbacks when the row was hovered for a while: the bound call is
     * a selection, which a hover doesn't make.
     */
    public void onRowHover() {
    }

    /**
     * Called by DataTable's row callbacks when the pointer leaves a row after onRowHover.
     */
    public void onRowUnhover() {
    }
}
