package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.StringHelper;

/**
 * Resolves labels showing level repeating &nbsp; before the label
 */
public class HierarchyLabelResolver<T extends Bean> implements LabelResolver<T> {
    private int firstLevel;
    private final Property<T, T> parentProperty;
    private LabelResolver<T> labelResolver = DefaultLabelResolver.getInstance();
    
    public HierarchyLabelResolver(Property<T, T> parentProperty) {
        this.parentProperty = parentProperty;
    }
    
    public int getFirstLevel() {
        return firstLevel;
    }
    
    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }
    
    public Property<?, ? extends T> getParentProperty() {
        return parentProperty;
    }
    
    @Override
    public String resolveLabelFor(T value) {
        // A null value yields null without asking the wrapped resolver.
        if (value == null) {
            return null;
        }
        String result = labelResolver.resolveLabelFor(value);
        // Example: level 2 with firstLevel 0 prefixes "&nbsp;&nbsp;" twice. These are HTML
        // entities, so they only show as spacing where the label is rendered as HTML.
        int level = ModelHelper.getLevel(value, parentProperty) - firstLevel;
        if (level > 0) {
            result = StringHelper.repeat("&nbsp;&nbsp;", level) + result;
        }
        return result;
    }
    
    public void setFirstLevel(int firstLevel) {
        this.firstLevel = firstLevel;
    }
    
    public void setLabelResolver(LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver;
    }
    
}
