/*
 * A table column whose cell text is the label that a LabelResolver gives for each row. The
 * resolver defaults to the shared DefaultLabelResolver instance, and the heading can come from a
 * message key or a plain string.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * A column that shows any type of value, rendering its label from a label resolver
 */
public class LabelColumn<T> extends TextColumn<T> {

    private LabelResolver<T> labelResolver;

    public LabelColumn() {
        this(DefaultLabelResolver.getInstance());
    }

    public LabelColumn(LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver;
    }

    public LabelColumn(MessageKey headingKey) {
        this();
        setHeading(Translation.message(headingKey));
    }

    public LabelColumn(String heading, LabelResolver<T> resolver) {
        this(resolver);
        setHeading(heading);
    }

    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }

    /**
     * The row index and the last flag are ignored, so the text depends only on the row object and
     * the current resolver.
     */
    @Override
    public String resolveText(T row, int index, boolean last) {
        return labelResolver.resolveLabelFor(row);
    }

    /**
     * Changes the label resolver
     */
    public void setLabelResolver(LabelResolver<T> labelResolver) {
        // This only replaces the reference and redraws nothing, so the new resolver is used from
        // the next resolveText call on.
        this.labelResolver = labelResolver;
    }

}
