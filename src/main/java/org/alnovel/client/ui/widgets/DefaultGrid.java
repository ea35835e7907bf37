/*
 * Grid that sets cell padding, cell spacing and border width to zero in both constructors, with or
 * without an initial row and column count.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Grid;

public class DefaultGrid extends Grid {

    public DefaultGrid() {
        super();
        setCellPadding(0);
        setCellSpacing(0);
        setBorderWidth(0);
    }

    public DefaultGrid(final int rows, final int cols) {
        super(rows, cols);
        setCellPadding(0);
        setCellSpacing(0);
        setBorderWidth(0);
    }

}
