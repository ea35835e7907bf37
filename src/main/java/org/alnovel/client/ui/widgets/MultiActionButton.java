package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.StringHelper;

/**
 * Like a regular button, but holds a list of actions. If there's just one action (and single actions are not displayed in the popup), the
 * action is directly fired on click. Otherwise, clicking the button displays a popup with the list of actions. The arrow icon is visible
 * when there's more than one action, or when there's any action and single actions are displayed in the popup.
 * @see Button
 */
public class MultiActionButton extends Button implements OptionsKeyboardNavigationHandler.KeyboardNavigationOperations {

    private Popup popup;
    private Label icon;
    private Label textLabel;
    private SimplePanel iconContainer;
    private OptionList<Runnable> actions;
    private boolean displaySingleAction;

    public MultiActionButton(String text) {
        this(text, false);
    }

    public MultiActionButton(String text, final boolean displaySingleAction) {
        this.displaySingleAction = displaySingleAction;

        // Create elements
        textLabel = new Label(text);
        icon = new Label();
        icon.setStylePrimaryName("multiActionButtonIcon");

        // Wrap the element in a panel
        Element buttonElement = getElement();
        // The panel takes the button element itself as its own, so the label and icon are added as
        // children inside the button.
        ComplexPanel container = new ComplexPanel() {
            {
                setElement(buttonElement);
            }

            @Override
            public void add(Widget child) {
                super.add(child, buttonElement);
            }
        };
        container.add(textLabel);
        iconContainer = new SimplePanel();
        iconContainer.setWidget(icon);
        container.add(iconContainer);

        // Listen button click
        super.addClickHandler(event -> {
            // A single action runs directly on click unless displaySingleAction is set; otherwise
            // the popup opens, and a second click while it is open does nothing.
            if (actions.size() == 1 && !displaySingleAction) {
                actions.getAt(0).getValue().run();
            } else if (!popup.isVisible()) {
                popup.setVisible(true);
                actions.setMaxHeight(240);
                actions.setQueryFocus(true);
            }
        });
        popup = new Popup();
        actions = new OptionList<Runnable>(false);
        actions.setUseSelectedStyle(false);
        actions.addChangeHandler(event -> {
            handleKeySelection(null);
        });
        popup.setWidget(actions);
        popup.setAlignWidget(this);

        // Support full keyboard navigation
        new OptionsKeyboardNavigationHandler(this).addHandlers(this);

        setStylePrimaryName("actionButton");

        updateActions();
    }

    /**
     * Adds an action to this button, with its label.
     */
    public void addAction(String label, Runnable action) {
        addAction(label, null, action);
    }

    /**
     * @see #addAction(String, Runnable) This method also allows to define a style for the option and make it selectable or not selectable.
     */
    public void addAction(String label, String optionStyle, boolean selectable, Runnable action) {
        Option<Runnable> option = new Option<Runnable>(action, label);
        option.setSelectable(selectable);
        if (StringHelper.isNotBlank(optionStyle)) {
            option.setStyleName(optionStyle);
        }
        actions.add(option);
        updateActions();
    }

    /**
     * @see #addAction(String, Runnable) This method also allows to define a style for the option.
     */
    public void addAction(String label, String optionStyle, Runnable action) {
        addAction(label, optionStyle, true, action);
    }

    /**
     * Clicks are handled by the actions; registering another handler always throws.
     */
    @Override
    public HandlerRegistration addClickHandler(ClickHandler handler) {
        throw new UnsupportedOperationException("Don't add click listeners to a MultiActionButton. Use addAction(label, action) instead.");
    }

    public void clearActions() {
        actions.clear();
        updateActions();
    }

    @Override
    public OptionList<Runnable> getOptionList() {
        return actions;
    }

    @Override
    public String getText() {
        return textLabel.getText();
    }

    @Override
    public void handleKeyCancel(Integer keyCode) {
        popup.setVisible(false);
    }

    /**
     * The popup is hidden, selection and cursor cleared and focus returned before running the
     * action, so the action sees the button reset. A null option or action runs nothing.
     */
    @Override
    public void handleKeySelection(Integer keyCode) {
        popup.setVisible(false);
        Option<Runnable> option = actions.getAtCursor();
        actions.setAllSelected(false);
        actions.setCursor(-1);
        setFocus(true);
        if (option != null) {
            Runnable action = option.getValue();
            if (action != null) {
                action.run();
            }
        }
    }

    public boolean hasActions() {
        if (actions.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPopupVisible() {
        return popup.isVisible();
    }

    /**
     * Removes the specified action
     */
    public void removeAction(Runnable runnable) {
        actions.remove(runnable);
        updateActions();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            addStyleDependentName("disabled");
        } else {
            removeStyleDependentName("disabled");
        }
        super.setEnabled(enabled);
    }

    /**
     * Sub-element styles derive from the primary name, so "actionButton" gives
     * "actionButton-multiActionText" and so on.
     */
    @Override
    public void setStylePrimaryName(String style) {
        super.setStylePrimaryName(style);
        textLabel.setStyleName(style + "-multiActionText");
        iconContainer.setStyleName(style + "-multiActionButton");
        actions.setStyleName(style + "-multiActionOptions");
        popup.getPopup().setStylePrimaryName(style + "-multiActionPopup");
    }

    public void setText(String text) {
        textLabel.setText(text);
    }

    @Override
    public void showPopup(Integer keyCode) {
        // Show the popup, regardless of how many actions we have
        popup.setVisible(true);
    }

    // ===================================================== Private methods

    private void updateActions() {
        // The button is disabled with no actions; the arrow shows for two or more actions, or for
        // one when single actions go to the popup.
        int size = actions.size();
        setEnabled(size > 0);
        iconContainer.setVisible(displaySingleAction ? size > 0 : size > 1);
    }
}
