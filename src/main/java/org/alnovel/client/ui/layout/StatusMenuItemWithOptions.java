/*
 * A status menu item whose link opens a popup list of options and reports the chosen option as a
 * value change. The click handler branches on the number of options. The popup's setVisible
 * override sizes the list to the window while open, adding a resize handler that the close handler
 * removes. Keyboard navigation goes through OptionsKeyboardNavigationHandler, which calls back
 * into showPopup and the handleKey methods. Every list change is passed on as a ValueChangeEvent
 * carrying the first selected value.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasValue;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.widgets.Option;
import org.alnovel.client.ui.widgets.OptionList;
import org.alnovel.client.ui.widgets.OptionsKeyboardNavigationHandler;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * A {@link StatusMenuItem} with options
 */
public class StatusMenuItemWithOptions<T> extends StatusMenuItem implements OptionsKeyboardNavigationHandler.KeyboardNavigationOperations, HasValue<T>, HasValueChangeHandlers<T> {

	/**
	 * On show, the width is cleared so the list takes its natural size, the max height is set and
	 * kept in step with resizes, and the query is cleared. After showing, the query gets focus and
	 * the width is fixed at the measured width minus 2 px; a measure of 2 px or less leaves the
	 * width unset.
	 */
	private Popup popup = new Popup("statusMenuPopup") {
		@Override
		public void setVisible(boolean visible, boolean force) {
			if (visible) {
				options.setWidth("");
				updateMaxHeight();
				resizeHandlerReg = Window.addResizeHandler(ev -> {
					updateMaxHeight();
				});
				options.clearQuery();
			}
			super.setVisible(visible, force);
			if (visible) {
				options.setQueryFocus(true);
				int width = options.getOffsetWidth() - 2;
				if (width > 0) {
					options.setWidth(width + "px");
				}
			}
		};
	};
	private OptionList<T> options;
	/**
	 * Non-null only while the popup is open; the close handler removes it and resets it.
	 */
	private HandlerRegistration resizeHandlerReg;

	public StatusMenuItemWithOptions(final String label) {
		super(label);
		this.options = new OptionList<T>(false);
		options.setUseSelectedStyle(false);
		// Any selection change in the list, whether from a click, the keyboard or setValue with
		// events, fires a ValueChangeEvent with getValue.
		options.addChangeHandler(event -> {
			ValueChangeEvent.fire(StatusMenuItemWithOptions.this, getValue());
		});
		popup.setWidget(options);
		popup.setAlignWidget(this);
		popup.addCloseHandler(e -> {
			if (resizeHandlerReg != null) {
				resizeHandlerReg.removeHandler();
			}
			resizeHandlerReg = null;
		});

		// Only show the popup when clicking and it has more than one option; a single option is selected directly
		getLink().addClickHandler(event -> {
			// Zero options do nothing, one option is selected and fired at once without a popup,
			// and two or more toggle the popup.
			switch (options.size()) {
				case 0:
					break;
				case 1:
					setValue(options.getAt(0).getValue(), true);
					break;
				default:
					popup.toggle();
			}
		});
		new OptionsKeyboardNavigationHandler(this).addHandlers(this);
	}

	/**
	 * A non-blank optionStyle replaces the option's style name rather than adding to it.
	 */
	public void addOption(String label, String optionStyle, boolean selectable, T value) {
		Option<T> option = new Option<T>(value, label);
		option.setSelectable(selectable);
		if (StringHelper.isNotBlank(optionStyle)) {
			option.setStyleName(optionStyle);
		}
		options.add(option);
	}

	public void addOption(String label, String optionStyle, T value) {
		addOption(label, optionStyle, true, value);
	}

	public void addOption(String label, T value) {
		addOption(label, null, value);
	}

	@Override
	public HandlerRegistration addValueChangeHandler(ValueChangeHandler<T> handler) {
		return addHandler(handler, ValueChangeEvent.getType());
	}

	public void clearOptions() {
		options.clear();
	}

	@Override
	public OptionList<T> getOptionList() {
		return options;
	}

	@Override
	public T getValue() {
		return CollectionHelper.first(options.getSelectedValues());
	}

	@Override
	public void handleKeyCancel(Integer keyCode) {
		popup.setVisible(false);
	}

	@Override
	public void handleKeySelection(Integer keyCode) {
		// The option under the cursor becomes the only selection, and the cursor is reset. A
		// change event fires only when the cursor was on an option; otherwise everything is left
		// unselected.
		popup.setVisible(false);
		Option<T> option = options.getAtCursor();
		options.setAllSelected(false);
		options.setCursor(-1);
		if (option != null) {
			option.setSelected(true);
			options.fireChangeEvent();
		}
	}

	@Override
	public boolean isPopupVisible() {
		return popup.isVisible();
	}

	public void removeOption(T value) {
		options.remove(value);
	}

	public void setValue(T value) {
		setValue(value, false);
	}

	@Override
	public void setValue(T value, boolean fireEvents) {
		options.setCachedSelection(value);
		Option<T> option = options.get(value);
		if (option != null) {
			option.setSelected(true);
		}
		if (fireEvents) {
			options.fireChangeEvent();
		}
	}

	@Override
	public void showPopup(Integer keyCode) {
		popup.setVisible(true);
	}

	/**
	 * Max height is the window height minus the whole status menu's height minus a 50 px margin,
	 * at least 100. For example, 800 − 60 − 50 = 690, while 180 − 60 − 50 = 70 is raised to 100.
	 */
	private void updateMaxHeight() {
		int statusMenuHeight = Alnovel.getLayout().getStatusMenu().getOffsetHeight();
		int height = Window.getClientHeight() - statusMenuHeight - 50; // 50 px is the min margin below the popup 
		options.setMaxHeight(Math.max(100, height));
	}

}
