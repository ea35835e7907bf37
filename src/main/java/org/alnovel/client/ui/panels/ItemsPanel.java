package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * Panel used to display items, such as labels and links, in evenly sized columns.
 * 
 */
public class ItemsPanel extends Composite implements HasWidgets {

    private TableFlowPanel table;

    public ItemsPanel() {
        // Defaults to a single column.
        this(1);
    }

    public ItemsPanel(int columns) {
        // The table is the composite's element, so the "itemsPanel" primary style also applies to
        // this widget.
        table = new TableFlowPanel(columns);
        table.setStylePrimaryName("itemsPanel");
        table.setEvenColumns();
        initWidget(table);
    }

    /**
     * Appends a widget to the table
     * 
     * @param widget
     */
    public void add(Widget widget) {
        table.add(widget);
    }

    /**
     * Adds an inline label with an icon
     */
    public FlowPanel addLabel(Icon icon, Object label) {
        // A null icon adds the label alone, with no image.
        return addLabel(icon == null ? null : ImageHelper.image(icon), label);
    }

    /**
     * Adds an inline label with an image
     */
    public FlowPanel addLabel(Image image, Object label) {
        FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("itemsPanelLabel");
        // Null image and null label are both skipped. If both are null, an empty panel is still
        // added.
        if (image != null) {
            panel.add(image);
        }
        if (label != null) {
            // The label goes through ClientFormatter, so any object is shown in its formatted
            // form.
            panel.add(new InlineLabel(ClientFormatter.getInstance().format(label)));
        }
        table.add(panel);
        return panel;
    }

    /**
     * Adds an inline link with an icon
     */
    public HyperlinkPanel addLink(Icon icon, Object label) {
        return addLink(icon == null ? null : ImageHelper.image(icon), label);
    }

    /**
     * Adds an inline link with an image
     */
    public HyperlinkPanel addLink(Image image, Object label) {
        // The link starts with no URL and the "noLink" style. Callers give it a page or handler
        // through the returned instance.
        HyperlinkPanel link = new HyperlinkPanel();
        link.setStylePrimaryName("itemsPanelLink");
        if (image != null) {
            link.add(image);
        }
        if (label != null) {
            link.add(new InlineLabel(ClientFormatter.getInstance().format(label)));
        }
        table.add(link);
        return link;
    }

    /**
     * Removes all contents of the panel
     */
    public void clear() {
        table.clear();
    }

    /**
     * Ends the current section
     */
    public void endSection() {
        table.endSection();
    }

    /**
     * Returns the table
     */
    public TableFlowPanel getTable() {
        return table;
    }

    /*
     * @see com.google.gwt.user.client.ui.HasWidgets#iterator()
     */
    public Iterator<Widget> iterator() {
        return table.iterator();
    }

    /*
     * @see com.google.gwt.user.client.ui.HasWidgets#remove(com.google.gwt.user.client.ui.Widget)
     */
    public boolean remove(Widget w) {
        return table.remove(w);
    }

    /**
     * Sets a style that avoids wrapping labels and links in two or more lines
     */
    public void setNoWrap(boolean noWrap) {
        // Toggles the dependent style "itemsPanel-nowrap", derived from the primary name set in
        // the constructor.
        setStyleDependentName("nowrap", noWrap);
    }

    public TableFlowPanel.Section startSection(String title) {
        return table.startSection(title);
    }

    public TableFlowPanel.Section startSection(String text, TableFlowPanel.SectionStyle style) {
        return table.startSection(text, style);
    }
}
