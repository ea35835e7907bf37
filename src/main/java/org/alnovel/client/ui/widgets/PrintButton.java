/*
 * Abstract print control that shows either a labelled action button or a print icon. Both forms
 * share one click handler that calls the subclass's getPdf.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

public abstract class PrintButton extends Composite {

    /**
     * Set only by the ButtonType constructor; the label constructors leave it null.
     */
    private ButtonType type;

    public PrintButton() {
        // Delegates to the label constructor with the translated print label, so the default form
        // is a button.
        this(Translation.message(GeneralKeys.Ui.PRINT));
    }

    public PrintButton(final ButtonType type) {
        this.type = type;
        // BUTTON uses the translated print label, and ICON shows the print icon styled as an
        // action icon.
        switch (this.type) {
            case BUTTON:
                createButton(Translation.message(GeneralKeys.Ui.PRINT));
                break;
            case ICON:
                createIcon();
                break;
            default:
                break;
        }
    }

    public PrintButton(final String label) {
        createButton(label);
    }

    /**
     * Generates the PDF to be printed.
     */
    protected abstract void getPdf();

    private void createButton(final String label) {
        final ActionButton button = new ActionButton(label);
        button.addClickHandler(getClickHandler());
        initWidget(button);
    }

    private void createIcon() {
        final Image icon = ImageHelper.image(Icon.PRINT);
        icon.setStyleName("actionIcon");
        icon.addClickHandler(getClickHandler());
        initWidget(icon);
    }

    /**
     * Shared by both forms so a click behaves the same whichever widget is shown.
     */
    private ClickHandler getClickHandler()
    {
        return event -> getPdf();
    }

    public enum ButtonType {
        ICON, BUTTON
    }
}
