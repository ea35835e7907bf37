package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.utils.ModelHelper;

/**
 * Default {@link HasOptions} option resolver for hierarchical bean types
 * @see Option
 * @see Label
 * @see Bean
 * @see Property
 */
public abstract class HierarchicalOptionResolver<T extends Bean> implements SimpleOptionResolver<T> {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Option<T> resolveOption(T value) {
        // Options are selectable only when isSelectable says so, which by default means only
        // leaves.
        Option<T> option = new Option<T>(value, resolveName(value));
        boolean isLeaf = isLeaf(value);
        
        option.setSelectable(isSelectable(value));
        String styleName = "";
        if (option != null) {
            // The level starts at -1; resolveLevel is asked only when there is no parent property.
            int level = -1;
            Property prop = resolveParentProperty();
            if (prop == null) {
                level = resolveLevel(value);
            }
            // When resolveLevel keeps the default -1, the level comes from ModelHelper.getLevel
            // with the same property.
            if (level == -1) {
                level = ModelHelper.getLevel(value, prop);
            }
            // Example: a leaf at level 2 gets "hierarchicalOption-level2 hierarchicalOption-leaf",
            // while a leaf at level 0 gets only "hierarchicalOption-leaf".
            styleName = "hierarchicalOption-level" + level;
            if (isLeaf) {
                if (level == 0) {
                    // Do not append on top-existent style
                    styleName = "hierarchicalOption-leaf";
                } else {
                    styleName += " hierarchicalOption-leaf";
                }
            }
            // Level indentation is shown only for nested options.
            option.setShowLevel(level > 0);
        }
        option.setStyleName(styleName);
        return option;
    }
    
    /**
     * Returns the property used to resolve the parent or <code>null</code> if parent is not used
     */
    protected abstract Property resolveParentProperty();
    
    /**
     * Returns true if the given value is leaf
     */
    protected abstract boolean isLeaf(T value);
    
    /**
     * Returns true if the given value is leaf and false if it can have children
     */
    protected boolean isSelectable(T value) {
        return isLeaf(value);
    }
    
    /**
     * Returns the record level or -1 if it should be calculated through the parent property
     * @see #resolveParentProperty()
     */
    protected int resolveLevel(T value) {
        return -1;
    }
    
    /**
     * Returns the record name
     */
    protected abstract String resolveName(T value);
    
}
