/*
 * A popup that shows one plain-text label with a right-aligned close action and no glass style.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;

public class InformationPopup extends ContainerPopup implements HasText {

    private Label text;

    public InformationPopup() {
        addStyleName("informationPopup");

        // Close only hides the popup without discarding it, so its owner can show it again with
        // the same text.
        addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> setVisible(false), ActionPanel.Position.RIGHT);

        this.setGlassStyle(Popup.GlassStyle.NONE);

        // The label is the popup's whole content; getText and setText read and write it directly.
        text = new Label();
        text.setStyleName("informationPopupText");
        setWidget(text);
    }

    @Override
    public String getText() {
        return text.getText();
    }

    @Override
    public void setText(String text) {
        this.text.setText(text);
    }

}
