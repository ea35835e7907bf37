/*
 * Builds a dropdown-style field: a focus panel wraps a display label, a hidden loading label and a
 * dropdown icon, and a click on it toggles a popup holding the widget from resolveWidget.
 * Subclasses provide the popup content and put the value's text on the label through updateLabel.
 */
package org.alnovel.client.ui.widgets;

import static org.alnovel.client.utils.Translation.message;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

/**
 * A class that renders a custom dropdown
 * 
 * @param <T>
 *            the type of the field value
 */
public abstract class AbstractDropdownWidgetField<T> extends AbstractFieldWithPopup<T> {

    protected InlineLabel display;
    protected FocusPanel focusPanel;
    /**
     * Initialized before the constructor body runs, so it is ready when the constructor fills it.
     */
    protected FlowPanel containerPanel = new FlowPanel();
    protected InlineLabel loadingDisplay;

    public AbstractDropdownWidgetField() {
        // Initialize the container
        containerPanel.setStyleName("selectionFieldContainer");

        loadingDisplay = new InlineLabel(message(GeneralKeys.Ui.LOADING_ELEMENT));
        loadingDisplay.setStylePrimaryName("selectionLabel");
        containerPanel.add(loadingDisplay);
        // Hidden until a subclass shows it, as the table field does while its first popup loads.
        loadingDisplay.setVisible(false);

        display = new InlineLabel();
        display.setStylePrimaryName("selectionLabel");
        containerPanel.add(display);

        final Image icon = ImageHelper.image(Icon.SELECTION_DROPDOWN);
        icon.setStylePrimaryName("selectionIcon");
        final SimplePanel iconContainer = new SimplePanel(icon);
        iconContainer.setStyleName("selectionIconContainer");
        containerPanel.add(iconContainer);

        // Initialize the focus panel container
        focusPanel = new FocusPanel(containerPanel);
        focusPanel.setStylePrimaryName("selectionField");
        // Each click opens a closed popup or closes an open one.
        focusPanel.addClickHandler(e -> togglePopup());
        focusPanel.addFocusHandler(defaultFocusHandler());
        focusPanel.addBlurHandler(defaultBlurHandler());
        // Called before resolveWidget below, so a subclass that overrides initWidget can prepare
        // what resolveWidget returns.
        initWidget(focusPanel);

        // Initialize the popup and the widget to show above
        getPopup().addStyleName("dropdownField-popup");
        getPopup().setAlignWidget(focusPanel);
        // resolveWidget runs during construction, before fields that subclasses declare with
        // initializers are set.
        getPopup().setWidget(resolveWidget());
    }

    public AbstractDropdownWidgetField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    protected void onValidationChanged() {
        if (hasValidationErrors()) {
            // GWT appends the dependent name to the primary style, giving
            // "selectionField-invalid".
            focusPanel.addStyleDependentName("invalid");
        } else {
            focusPanel.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Returns the focus panel, which also carries the focus and blur handlers added in the
        // constructor.
        return focusPanel;
    }

    /**
     * Should return the widget to be shown in the popup
     */
    protected abstract Widget resolveWidget();

    /**
     * Updates the field by binding the new value to the field label.
     */
    protected void updateLabel(final String label) {
        display.setText(label);
    }
}
