/*
 * Turns a text field into a search-as-you-type picker. Typed text goes through refreshAndShowPopup
 * to the subclass's refreshData, and the results come back through a shared callback. That
 * callback either selects a single match, fills the option list and opens the popup, or marks the
 * field to be cleared on the next blur. Once a value is set, doSetValue swaps the text field in
 * the container for a removable item widget, and removing that item sets the value back to null.
 * The flags skipClear, skipNextRefresh, shouldClearOnBlur and hasFocus carry state between the
 * blur timer, the callbacks and key handling, and in non-instant mode a search starts only on
 * Enter or a click on the magnifying glass icon.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Base class for auto complete fields.
 * 
 * @param <T>
 *            the actual type of the value shown by the field
 */
public abstract class AbstractAutoCompleteField<T> extends AbstractFieldWithOptionList<T, T> {

    public static final int DEFAULT_MIN_LENGTH_TO_SHOW_POPUP = 1;

    protected FlowPanel textFieldContainer;
    private SimplePanel container;
    protected TextField textField;
    private RpcCallback<List<T>> callback;
    private LabelResolver<T> labelResolver;
    private T value;
    private boolean showItemForSelection = true;
    private boolean shouldClearOnBlur;
    private boolean skipClear;
    private boolean skipNextRefresh;
    private boolean hasFocus;
    private boolean instantSearchMode = true;

    /**
     * initialize runs after the superclass constructors, so the popup it attaches its close
     * handler to already exists.
     */
    public AbstractAutoCompleteField() {
        initialize();
    }

    /**
     * Passing false makes initialize wire the Enter key and the magnifying glass icon instead of a
     * search on every keystroke; the other constructors keep the default of true.
     */
    public AbstractAutoCompleteField(final boolean instantSearchMode) {
        this.instantSearchMode = instantSearchMode;
        initialize();
    }

    public AbstractAutoCompleteField(final String label) {
        super(label);
        initialize();
    }

    @Override
    public void clear() {
        super.clear();
        textField.clear();
    }

    /**
     * @return the labelResolver
     */
    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }

    @Override
    public FieldSize getSize() {
        return textField.getSize();
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void handleKeyCancel(final Integer keyCode) {
        super.handleKeyCancel(keyCode);
        optionList.clear();
    }

    @Override
    public void handleKeySelection(final Integer keyCode) {
        // The option under the keyboard cursor is taken as the new value; with no option under the
        // cursor the value becomes null.
        final Option<T> option = optionList.getAtCursor();
        setValue(option == null ? null : option.getValue());
        // Cancelling the pending instant change stops a queued keystroke search from running after
        // the selection.
        textField.cancelCurrentInstantChangeTimer();
        fireChangeEvent();
        // Set last, so the next refreshAndShowPopup call only resets this flag instead of
        // searching again with the label that setValue just wrote into the text field.
        skipNextRefresh = true;
    }

    /**
     * @return the showItemForSelection
     */
    public boolean isShowItemForSelection() {
        return showItemForSelection;
    }

    /**
     * @param labelResolver
     *            the labelResolver to set
     */
    public void setLabelResolver(final LabelResolver<T> labelResolver) {
        // A null resolver falls back to the default instance, so later resolveLabelFor calls
        // always have a resolver to use.
        this.labelResolver = labelResolver == null ? DefaultLabelResolver.getInstance() : labelResolver;
    }

    /**
     * @param showItemForSelection
     *            the showItemForSelection to set
     */
    public void setShowItemForSelection(final boolean showItemForSelection) {
        this.showItemForSelection = showItemForSelection;
    }

    @Override
    public void setSize(final FieldSize size) {
        textField.setSize(size);
    }

    @Override
    protected void doSetValue(final T value) {
        this.value = value;
        // Cancelling before updateTextField keeps a search queued by earlier typing from firing
        // after the value has been fixed.
        textField.cancelCurrentInstantChangeTimer();
        updateTextField();
        hidePopup();
        // hidePopup clears the list through onAfterHidePopup only when the popup was visible; this
        // clears it in every case.
        optionList.clear();

        // Update the container, either by showing the selected item or the text input field
        if (showItemForSelection && value != null) {
            // Show the selected option
            final String token = resolveHistoryToken(value);
            final ItemValue<T> itemValue;
            // A blank history token gives a plain label, and any other token makes the item a link
            // to that token.
            if (StringHelper.isBlank(token)) {
                itemValue = new LabelItemValue<T>(value, labelResolver);
            } else {
                itemValue = new LinkItemValue<T>(value, labelResolver, token);
            }
            itemValue.setStandalone(true);
            // Removing the shown item clears the value and fires a change, and the resulting
            // doSetValue call puts the text input back into the container.
            itemValue.setOnRemove(removedValue -> {
                setValue(null);
                fireChangeEvent();
            });
            container.setWidget(itemValue);
        } else {
            // Show the text field
            if (instantSearchMode) {
                container.setWidget(textField);
            } else {
                // In non-instant mode the text field sits inside textFieldContainer next to the
                // search icon, so that wrapper is restored instead of the bare field.
                container.setWidget(textFieldContainer);
            }

        }
    }

    @Override
    protected Widget initViewWidget() {
        return new HyperlinkPanel();
    }

    /**
     * Returns the number of characters needed to show the auto complete suggestions popup
     */
    protected int minLengthToShowPopup() {
        // Overridable threshold checked by refreshAndShowPopup; for example, returning 3 makes
        // "ab" do nothing while "abc" starts a search.
        return 1;
    }

    @Override
    protected void onAfterHidePopup() {
        super.onAfterHidePopup();
        // Puts back the label of the current value, discarding typed text that never became a
        // selection.
        updateTextField();
        optionList.clear();
    }

    @Override
    protected void onValidationChanged() {
        textField.setValidationErrors(validationErrors);
    }

    /**
     * Refreshes the data by calling {@link #refreshData(String, RpcCallback)} and show the result
     */
    protected void refreshAndShowPopup() {
        // Consumes the flag set by handleKeySelection, skipping exactly one search.
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }

        // Resets the keyboard cursor so no stale option stays highlighted while new results load.
        optionList.setCursor(-1);
        final String text = textField.getValue();
        // Blank text, such as after deleting every character, clears the value and fires a change
        // instead of searching.
        if (StringHelper.isBlank(text)) {
            // Totally empty. Clear the value
            setValue(null);
            fireChangeEvent();
            return;
        }
        // Text shorter than minLengthToShowPopup is ignored and leaves the value unchanged.
        if (text.length() >= minLengthToShowPopup()) {
            refreshData(text, callback);
        }
    }

    /**
     * Refresh the data by calling the backend and passing the query string and the given callback
     */
    protected abstract void refreshData(String text, RpcCallback<List<T>> callback);

    @Override
    protected Focusable resolveFocusableElement() {
        return textField;
    }

    /**
     * Returns a token that can be resolved to a history token
     */
    protected abstract String resolveHistoryToken(T value);

    @Override
    protected OptionsKeyboardNavigationHandler resolveKeyboardHandler() {
        // Starts from the parent's handler and turns off opening the popup by arrow, space or
        // Enter, and selection by space, because here the popup opens only from search results and
        // space has to type into the text field.
        final OptionsKeyboardNavigationHandler keyboardHandler = super.resolveKeyboardHandler();

        keyboardHandler.setShowPopupOnArrows(false);
        keyboardHandler.setShowPopupOnSpace(false);
        keyboardHandler.setShowPopupOnEnter(false);
        keyboardHandler.setSpaceSelects(false);

        return keyboardHandler;
    }

    @Override
    protected boolean shouldFocusOptionsQuery() {
        // Keeps keyboard focus in the text field; otherwise the parent's onAfterShowPopup would
        // move it into the option list's query box.
        return false;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final T value) {
        final HyperlinkPanel link = (HyperlinkPanel) viewWidget;
        link.setText(labelResolver.resolveLabelFor(value));
        // Clears any link left from a previous value before deciding whether the new one gets a
        // history token.
        link.clearUrl();
        link.setEnabled(false);
        // A null value or a blank token leaves the label as disabled plain text.
        if (value != null) {
            final String historyToken = resolveHistoryToken(value);
            if (StringHelper.isNotBlank(historyToken)) {
                link.setHistoryToken(historyToken);
                link.setEnabled(true);
            }
        }
    }

    private void initialize() {
        delegateNestedChangeHandlers = true;

        labelResolver = DefaultLabelResolver.getInstance();
        textField = new TextField();
        if (instantSearchMode) {
            // Each instant change runs a search, subject to skipNextRefresh and
            // minLengthToShowPopup.
            textField.addInstantChangeHandler(e -> refreshAndShowPopup());

            // The search callback reads hasFocus to decide whether results that arrive after the
            // field lost focus should clear it instead.
            textField.addFocusHandler(e -> hasFocus = true);

            textField.addBlurHandler(e -> {
                hasFocus = false;
                // Reset on every blur; the option list's change handler sets it to true when an
                // option is picked, which tells the timer below not to clear.
                skipClear = false;
                // The check runs 200 ms later, so that a selection made in the popup, which sets
                // skipClear, can land first.
                new Timer() {
                    @Override
                    public void run() {
                        if (skipClear) {
                            return;
                        }
                        if (container.getWidget() instanceof ItemValue) {
                            // Already has a value selected
                            return;
                        }
                        if (textField.isInstantChangeTimerRunning()) {
                            // It's still processing something. Don't clear
                            return;
                        }
                        final T value = getValue();

                        // Clear the content depending on the configuration and if there is no item being shown
                        if (showItemForSelection || shouldClearOnBlur) {
                            // Clearing happens when a selected item would be shown, or after a
                            // search with no results; a change event follows only if a value was
                            // actually dropped.
                            shouldClearOnBlur = false;
                            clear();
                            if (value != null) {
                                fireChangeEvent();
                            }
                        }
                    }
                }.schedule(200);
            });
        } else {
            // Non-instant mode searches only when Enter is released in the text field.
            textField.addKeyUpHandler(event -> {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    refreshAndShowPopup();
                }
            });
        }

        // Runs in addition to the superclass close handler, which already calls hidePopup(true) on
        // automatic closes.
        getPopup().getPopup().addCloseHandler(e -> {
            if (!e.isAutoClosed()) {
                // Only react when the popup was closed automatically
                return;
            }
            final String text = textField.getValue();
            // Emptying the text and then clicking outside the popup drops the current value.
            if (StringHelper.isBlank(text) && getValue() != null) {
                // Clear the value
                setValue(null);
                fireChangeEvent();
            }
            if (!getPopup().isVisible()) {
                // Restore the text of the current value
                updateTextField();
            }
        });

        // Shared by every refreshData call; it resets shouldClearOnBlur and the option list before
        // looking at the new results.
        callback = result -> {
            shouldClearOnBlur = false;
            optionList.clear();
            result = CollectionHelper.orEmpty(result);
            // Exactly one match is selected at once without opening the popup, for example a query
            // that returns a single entry.
            if (result.size() == 1) {
                setValue(CollectionHelper.first(result));
                fireChangeEvent();
            } else if (!hasFocus) {
                // No longer focused: clear the field
                clear();
            } else if (!result.isEmpty()) {
                // Results found. Show the popup
                for (final T value : result) {
                    optionList.add(new Option<T>(value, labelResolver.resolveLabelFor(value)));
                }
                // Forcing the callbacks reruns onBeforeShowPopup and onAfterShowPopup even when
                // the popup is already open, so its size is recomputed for the new options.
                showPopup(true);
            } else {
                // No results found - clear the value at the next blur
                shouldClearOnBlur = true;
            }
        };

        // Create a container object to swap between the textfield and the "item"
        container = new SimplePanel();
        container.setStylePrimaryName("autoCompleteFieldContainer");

        if (instantSearchMode) {
            container.setWidget(textField);
        } else {
            initializeQuickSearchInput();
            container.setWidget(textFieldContainer);
        }

        initWidget(container);

        // This local shadows the field; the handler below reads this.optionList, which
        // initOptionList sets to this same list before any change can fire.
        final OptionList<T> optionList = new OptionList<T>(false);
        optionList.setHeaderEnabled(false);
        optionList.addChangeHandler(e -> {
            // Tells a pending blur timer not to clear the text that this selection is about to
            // set.
            skipClear = true;
            final Option<T> selected = CollectionHelper.first(this.optionList.getSelected());
            setValue(selected == null ? null : selected.getValue());
            fireChangeEvent();
            hidePopup();
        });
        this.initOptionList(optionList);
        // Configure the keyboard handler to work with the textfield rather than the optionlist itself
        final OptionsKeyboardNavigationHandler keyboardHandler = new OptionsKeyboardNavigationHandler(this);
        // This second handler listens on the text field itself, in addition to the one
        // initOptionList attached to the container, so arrows and Enter work while typing.
        keyboardHandler.setSpaceSelects(false);
        keyboardHandler.setShowPopupOnEnter(false);
        // Typed characters belong to the search text, so they must not move the cursor to an
        // option by prefix.
        keyboardHandler.setSelectOptionByPrefix(false);
        keyboardHandler.addHandlers(textField);

        // Align the popup with the textfield
        getPopup().setAlignWidget(textField);
    }

    private void initializeQuickSearchInput() {
        textField.setStyleName("textFieldWithMGlass");
        textFieldContainer = new FlowPanel();
        textFieldContainer.setStyleName("textFieldContainer inputField large");
        final Image icon = ImageHelper.image(Icon.MAGNIFYING_GLASS);
        icon.setStyleName("quickSearchIcon");
        // Clicking the icon runs the same search as releasing Enter.
        icon.addClickHandler(e -> refreshAndShowPopup());

        textFieldContainer.add(textField);
        textFieldContainer.add(icon);
    }

    private void updateTextField() {
        // Shared by doSetValue, onAfterHidePopup and the popup close handler to show the current
        // value's label.
        final String text = labelResolver.resolveLabelFor(value);
        textField.setValue(text);
    }

}
