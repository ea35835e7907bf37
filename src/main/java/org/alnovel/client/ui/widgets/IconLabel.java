/*
 * Composite that shows an icon followed by an inline text label in a flow panel styled
 * "iconLabel"; both are fixed in the constructor.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * A label with a icon in its left
 */
public class IconLabel extends Composite {
    
    public IconLabel(Icon icon, String label) {
        FlowPanel container = new FlowPanel();
        container.setStyleName("iconLabel");
        container.add(ImageHelper.image(icon));
        container.add(new InlineLabel(label));
        initWidget(container);
    }
    
}
