/*
 * Shows a clickable field-information icon that opens a popup about a field. The constructor
 * builds the icon and a single popup together. Text set on the icon is stored in the popup and
 * read back from it. Each click makes the popup visible and then repositions it against the icon.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

public class InformationIcon extends Composite implements HasText {

    /**
     * Created once per icon and reused on every click, so its heading and text persist between
     * openings.
     */
    private InformationPopup popup;

    public InformationIcon(String fieldName) {
        Image icon = ImageHelper.image(Icon.FIELD_INFORMATION);
        icon.addStyleName("clickable");
        icon.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                showPopup();
            }
        });
        initWidget(icon);

        this.popup = new InformationPopup();
        // The field name is passed as an argument to the translated information message to form
        // the heading.
        popup.setHeading(Translation.message(GeneralKeys.Ui.INFORMATION, fieldName));
        popup.setAlignWidget(icon);
    }

    public InformationIcon(String fieldName, String text) {
        // Runs the one-argument constructor first so the popup exists before setText writes to it.
        this(fieldName);
        setText(text);
    }

    @Override
    public String getText() {
        // Delegates to the popup, so the icon keeps no copy of the text.
        return popup.getText();
    }

    @Override
    public void setText(String text) {
        this.popup.setText(text);
    }

    private void showPopup() {
        popup.setVisible(true);
        // Positioning runs on every opening, after visibility is set.
        popup.position();
    }
}
