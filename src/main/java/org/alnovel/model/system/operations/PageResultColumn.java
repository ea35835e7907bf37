/*
 * Describes one column of a custom operation's result page: its position, its header text, the
 * property shown in it, and its width and alignments. Values are stored exactly as given. Nothing
 * in this class checks the index range or the format of width, align or valign.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A column of a result page of a custom operation.
 */
public class PageResultColumn extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Index is an Integer object, so a column may have no index at all. This class does nothing
     * about ordering or duplicate indexes.
     */
    public static final BasicProperty<Integer, PageResultColumn> INDEX = new BasicProperty<Integer, PageResultColumn>(
            "index", Integer.class, PageResultColumn.class);
    public static final BasicProperty<String, PageResultColumn> HEADER = new BasicProperty<String, PageResultColumn>(
            "header", String.class, PageResultColumn.class);
    /**
     * Name of the property whose value fills this column. It is stored as plain text and is not
     * checked here against any row type.
     */
    public static final BasicProperty<String, PageResultColumn> PROPERTY = new BasicProperty<String, PageResultColumn>(
            "property", String.class, PageResultColumn.class);
    public static final BasicProperty<String, PageResultColumn> WIDTH = new BasicProperty<String, PageResultColumn>(
            "width", String.class, PageResultColumn.class);
    public static final BasicProperty<String, PageResultColumn> ALIGN = new BasicProperty<String, PageResultColumn>(
            "align", String.class, PageResultColumn.class);
    public static final BasicProperty<String, PageResultColumn> VALIGN = new BasicProperty<String, PageResultColumn>(
            "valign", String.class, PageResultColumn.class);

    public String getAlign() {
        return get(ALIGN);
    }

    public String getHeader() {
        return get(HEADER);
    }

    public Integer getIndex() {
        return get(INDEX);
    }

    public String getProperty() {
        return get(PROPERTY);
    }

    public String getValign() {
        return get(VALIGN);
    }

    public String getWidth() {
        return get(WIDTH);
    }

    public void setAlign(final String align) {
        set(ALIGN, align);
    }

    public void setHeader(final String header) {
        set(HEADER, header);
    }

    public void setIndex(final Integer index) {
        set(INDEX, index);
    }

    public void setProperty(final String property) {
        set(PROPERTY, property);
    }

    public void setValign(final String valign) {
        set(VALIGN, valign);
    }

    public void setWidth(final String width) {
        set(WIDTH, width);
    }
}
