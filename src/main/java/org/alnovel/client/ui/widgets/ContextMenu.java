package org.alnovel.client.ui.widgets;

/**
 * A menu with one or more actions.
 */
public class ContextMenu extends ContainerPopup {

    private OptionList<Runnable> actions;
    private int x;
    private int y;

    /**
     * Choosing an option hides the menu and runs that option's action.
     */
    public ContextMenu() {
        addStyleName("contextMenu");
        actions = new OptionList<Runnable>(false);
        actions.addChangeHandler(e -> {
            handleSelection();
        });
        actions.setUseSelectedStyle(false);
        add(actions);
    }

    /**
     * Adds a context action with the given label and pointing to the given action
     */
    public void addContextAction(final String label, final Runnable action) {
        Option<Runnable> option = new Option<Runnable>(action, label);
        actions.add(option);
    }

    @Override
    public void position() {
        popup.setPopupPosition(x, y);
    }

    /**
     * Sets the coordinates where the menu should appear
     */
    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    private void handleSelection() {
        // The option is read at the cursor before the reset below, because the reset clears the
        // cursor.
        setVisible(false);
        Option<Runnable> option = actions.getAtCursor();

        // Reset this panel
        actions.setAllSelected(false);
        actions.setCursor(-1);

        // A missing option or a null action does nothing.
        if (option != null) {
            Runnable action = option.getValue();
            if (action != null) {
                action.run();
            }
        }
    }

}
