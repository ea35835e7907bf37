/*
 * FlexTable whose border width, cell padding and cell spacing are set to zero on construction.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlexTable;

public class DefaultFlexTable extends FlexTable {

    public DefaultFlexTable() {
        super();
        setBorderWidth(0);
        setCellPadding(0);
        setCellSpacing(0);
    }

}
