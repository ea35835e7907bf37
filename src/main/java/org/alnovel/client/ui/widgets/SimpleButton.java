/*
 * Builds a hyperlink panel that shows a styled label followed by an image, both inside a FlowPanel
 * that becomes the panel's single widget.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.HyperlinkPanel;

public class SimpleButton extends HyperlinkPanel {

    protected FlowPanel container = new FlowPanel();

    public SimpleButton(String text, Image image) {
        container.setStylePrimaryName("iconButton");
        String imageStyle = "iconButtonImage";
        String textStyle = "iconButtonText";

        // The label is added before the image, so the text is rendered first within the container.
        this.addLabel(text, textStyle);
        this.addImage(image, imageStyle);

        this.setWidget(container);
    }

    private void addImage(Image image, String imageStyle) {
        // setStyleName replaces any style already on the passed image.
        image.setStyleName(imageStyle);
        container.add(image);
    }

    private void addLabel(String text, String textStyle) {
        Label label = new Label(text);
        label.setStyleName(textStyle);
        container.add(label);
    }
}
