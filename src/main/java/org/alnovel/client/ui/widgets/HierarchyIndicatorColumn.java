/*
 * Builds each table cell as a panel holding the row's label, with a hierarchy icon and a left
 * indent added when the row sits deeper than the configured first level. Subclasses supply the
 * level through resolveLevel, and every resolveWidget call reads firstLevel and the label
 * resolver.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * <p>
 * Column with a image showing the same level in a hierarchy
 * </p>
 */
public abstract class HierarchyIndicatorColumn<T> extends WidgetColumn<T> {
    
    /**
     * Uses the shared DefaultLabelResolver instance until setLabelResolver replaces it.
     */
    private LabelResolver<T> labelResolver = DefaultLabelResolver.getInstance();
    /**
     * Level treated as the top of the hierarchy; it stays zero until set, so raw levels are used
     * unchanged.
     */
    private int firstLevel;
    
    public HierarchyIndicatorColumn() {
    }
    
    public HierarchyIndicatorColumn(String heading) {
        super(heading);
    }
    
    public int getFirstLevel() {
        return firstLevel;
    }
    
    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }
    
    @Override
    public Widget resolveWidget(T row, int index, boolean last) {
        FlowPanel container = new FlowPanel();
        container.setStyleName("hierarchyColumn");
        InlineLabel label = new InlineLabel(labelResolver.resolveLabelFor(row));
        // Depth is relative to firstLevel: with firstLevel 1, a row at level 3 gives 2.
        int level = resolveLevel(row, index, last) - firstLevel;
        // Rows at or above firstLevel get no icon and no indent; each extra level adds 9px, so
        // depth 2 gives an 18px left margin.
        if (level > 0) {
            container.add(ImageHelper.image(Icon.HIERARCHY));
            container.getElement().getStyle().setMarginLeft(level * 9, Style.Unit.PX);
        }
        container.add(label);
        return container;
    }
    
    public void setFirstLevel(int firstLevel) {
        this.firstLevel = firstLevel;
    }
    
    public void setLabelResolver(LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver;
    }
    
    protected abstract int resolveLevel(T row, int index, boolean last);
}
