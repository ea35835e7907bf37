package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.widgets.StyleNameResolver;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVO;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;

/**
 * Style name resolver for the content items. Those from other configurations will be grayed and italic.
 * Those with hidden visibilities will be disabled
 */
public class ContentItemStyleNameResolver<VO extends ContentItemVO> implements StyleNameResolver<VO> {

    private final Long configurationId;

    public ContentItemStyleNameResolver(final Long configurationId) {
        this.configurationId = configurationId;
    }

    @Override
    public String resolveStyleNameFor(final VO value) {
        // Styles are appended with a leading space each. For example, a hidden item from another
        // configuration yields " disabled grey italic".
        String style = "";
        if (value.getVisibility() == ContentItemVisibility.HIDDEN) {
            style += " disabled";
        }

        final Long valueConfigId = value.getConfiguration().getId();
        // An item with no configuration id is treated as belonging to another configuration.
        if (valueConfigId == null || !valueConfigId.equals(configurationId)) {
            style += " grey italic";
        }

        return style;
    }

}
