/*
 * An ItemValue whose item widget is a HyperlinkPanel that shows the record's label and points at a
 * fixed history token, with the itemValueLink dependent style. getText and setText reach the
 * link's text only when that panel implements HasText.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.HyperlinkPanel;

/**
 * A widget similar to {@link LabelItemValue} but the label is being represented by a link to a history token
 */
public class LinkItemValue<T> extends ItemValue<T> implements HasText {
    /**
     * Builds a new link for each record. Every record gets the same history token, and only the
     * label text differs.
     */
    private static class LinkWidgetResolver<T> implements WidgetResolver<T> {
        private String historyToken;
        private LabelResolver<T> labelResolver;

        public LinkWidgetResolver(LabelResolver<T> labelResolver, String historyToken) {
            this.historyToken = historyToken;
            this.labelResolver = labelResolver;
        }

        @Override
        public Widget resolveWidgetFor(T record) {
            HyperlinkPanel link = new HyperlinkPanel(labelResolver.resolveLabelFor(record));
            link.setHistoryToken(historyToken);
            return link;
        }
    }

    public LinkItemValue(T value, LabelResolver<T> labelResolver, String historyToken) {
        super(value, new LinkWidgetResolver<T>(labelResolver, historyToken), new SimpleStyleNameResolver<T>("itemValueLink"));
        // Adds the same label dependent style that LabelItemValue adds, so both kinds of item get
        // the shared label styling.
        addStyleDependentName("label");
    }

    public LinkItemValue(T value, String historyToken) {
        this(value, DefaultLabelResolver.getInstance(), historyToken);
    }

    public String getText() {
        Widget widget = getItemWidget();
        return widget instanceof HasText ? ((HasText) widget).getText() : null;
    }

    public void setText(String text) {
        Widget widget = getItemWidget();
        if (widget instanceof HasText) {
            ((HasText) widget).setText(text);
        }
    }
}
