package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Base class for fields that render an {@link OptionList} inside the popup or embed the {@link OptionList} as its field view
 * 
 * @param <DataType>
 *            The type of the {@link Option} elements rendered inside the list
 * @param <FieldType>
 *            The type of the {@link Field} value defined by this field. It may be the same as the <code>DataType</code> or any other
 *            type
 */
public abstract class AbstractFieldWithOptionList<DataType, FieldType> extends AbstractFieldWithPopup<FieldType> implements
        OptionsKeyboardNavigationHandler.KeyboardNavigationOperations {

    protected OptionList<DataType> optionList;

    public AbstractFieldWithOptionList() {
    }

    public AbstractFieldWithOptionList(final String label) {
        super(label);
    }

    /**
     * @return the optionList
     */
    @Override
    public OptionList<DataType> getOptionList() {
        return optionList;
    }

    @Override
    public void handleKeyCancel(final Integer keyCode) {
        hidePopup();
    }

    @Override
    public abstract void handleKeySelection(Integer keyCode);

    /**
     * These overrides only widen access to public for KeyboardNavigationOperations.
     */
    @Override
    public boolean isPopupVisible() {
        return super.isPopupVisible();
    }

    @Override
    public void showPopup() {
        super.showPopup();
    }

    @Override
    public void showPopup(final boolean forceCallback) {
        super.showPopup(forceCallback);
    }

    @Override
    public void showPopup(final Integer keyCode) {
        // The key code is ignored; any key opens the popup without forcing callbacks.
        super.showPopup();
    }

    /**
     * Applies the current keyboard navigation definitions (given by {@link #resolveKeyboardHandler()} to the field's widget
     */
    protected void applyKeyboardNavigation() {
        // getWidget must already be set, so this runs after initWidget.
        resolveKeyboardHandler().addHandlers(getWidget());
    }

    protected void initOptionList(final OptionList<DataType> optionList) {
        // The list and its keyboard handlers may be bound only once.
        if (this.optionList != null) {
            throw new IllegalStateException("OptionList was already set");
        }
        this.optionList = optionList;
        getPopup().setWidget(optionList);
        final Widget alignWidget = getWidget();
        getPopup().setAlignWidget(alignWidget);
        applyKeyboardNavigation();
    }

    @Override
    protected void onAfterHidePopup() {
        super.onAfterHidePopup();
        optionList.clearQuery();
    }

    @Override
    protected void onAfterShowPopup() {
        // Adjust the popup size
        optionList.setMaxHeight(300);
        // The popup is at least as wide as the aligned widget, or 0 wide without one. For example,
        // a 180px field with 240px options gives 240px.
        final Widget alignWidget = getPopup().getAlignWidget();
        final int minWidth = alignWidget == null ? 0 : alignWidget.getOffsetWidth();
        final int optionsWidth = optionList.getOptionsWidth();
        final int finalMinWidth = Math.max(optionsWidth, minWidth);
        final PopupPanel popup = getPopup().getPopup();
        popup.getElement().getStyle().setPropertyPx("minWidth", finalMinWidth);
        optionList.setWidth(finalMinWidth + "px");

        // Repositioned after resizing so the new size is used.
        getPopup().position();

        if (shouldFocusOptionsQuery()) {
            optionList.setQueryFocus(true);
        }
    }

    /**
     * Resolve the keyboard handler that should manage keyboard interactions when the popup is shown. The default is to keep the focus
     * always inside the options query text field. The {@link OptionsKeyboardNavigationHandler} has some methods to configure keyboard
     * behavior
     */
    protected OptionsKeyboardNavigationHandler resolveKeyboardHandler() {
        final OptionsKeyboardNavigationHandler keyboardHandler = new OptionsKeyboardNavigationHandler(this);

        return keyboardHandler;
    }

    protected boolean shouldFocusOptionsQuery() {
        return true;
    }
}
