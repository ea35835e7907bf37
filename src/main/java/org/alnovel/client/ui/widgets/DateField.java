package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.DateParser;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;

/**
 * An input field for date/time that supports three modes of input
 */
public class DateField extends AbstractFieldWithPopup<DateTime> {
	/**
	 * Holds the text field and the calendar icon; it is the widget passed to initWidget.
	 */
	private FlowPanel container;
	private SimplePanel iconContainer;
	private Image icon;
	private TextField textField;
	private DateParser dateParser;
	private DatePickerField datePicker;
	/**
	 * True when the last text change came from the date picker, so updateValue skips re-parsing
	 * text the picker just wrote.
	 */
	private boolean datePickerSource;

	/**
	 * Apply a mask for the date pattern
	 */
	private native static void applyMask(DateParser parser, Element dom, DateField widget) /*-{
		// The timer is needed, as the pastedText is still empty when the paste event occurs.
		var timer;

		dom.oninput = $entry(function(event) {
			widget.@org.alnovel.client.ui.widgets.DateField::updateValue()();
		});

		dom.onkeydown = $entry(function(event) {
			var allow = parser.@org.alnovel.client.utils.DateParser::allowKeyCode(I)(event.keyCode);
			if (!allow) {
				if (event.preventDefault) {
					event.preventDefault();
				} else {
					event.returnValue = false;
				}
				return false;
			} else if (event.keyCode == 9 || event.charCode == 13) {
				// Ignore ENTER because it is used as a shortcut for the "ok" button
				return true;
			}
		});

		// on paste
		dom.onpaste = $entry(function(event) {
			event.stopPropagation();
			if (timer && timer != null) {
				clearTimeout(timer);
				timer = null;
			}

			// Call the $entry function again so the 'paste' is processed just after this function is finished
			timer = setTimeout($entry(function() {
				var pastedText = dom.value;
				var currentDate = parser.@org.alnovel.client.utils.DateParser::interpret(Ljava/lang/String;)(pastedText);
				try {
					var parsedDate = parser.@org.alnovel.client.utils.DateParser::normalize(Ljava/lang/String;)(currentDate);
					dom.value = parsedDate;
					// Reset widget model value
					widget.@org.alnovel.client.ui.widgets.DateField::updateValue()();
				} catch (e) {
				}
			}), 10);

			return true;
		});
	}-*/;

	/**
	 * Builds the text field with an input mask, plus a calendar icon that opens a popup date
	 * picker; picker and text are kept in sync in both directions.
	 */
	public DateField() {
		super();
		delegateNestedChangeHandlers = true;

		// Create the container
		container = new FlowPanel();
		container.setStyleName("dateField");

		// Create the fields
		this.textField = new TextField();
		// The icon container mirrors the text box focus state through a "focus" dependent style.
		this.textField.getTextBox().addFocusHandler(new FocusHandler() {

			@Override
			public void onFocus(FocusEvent event) {
				iconContainer.addStyleDependentName("focus");
			}
		});
		this.textField.getTextBox().addBlurHandler(new BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				iconContainer.removeStyleDependentName("focus");
			}
		});
		this.textField.addChangeHandler(defaultChangeHandler());
		// Typing means the text is the source again and the popup closes, so the picker cannot
		// overwrite what is being typed.
		this.textField.addKeyPressHandler(new KeyPressHandler() {

			@Override
			public void onKeyPress(KeyPressEvent event) {
				datePickerSource = false;
				hidePopup();
			}
		});
		this.iconContainer = new SimplePanel();
		this.iconContainer.setStyleName("calendarIconContainer");
		this.iconContainer.addDomHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				showPopup();
			}
		}, ClickEvent.getType());
		this.icon = ImageHelper.image(Icon.CALENDAR);
		this.icon.setStylePrimaryName("calendarIcon");
		this.iconContainer.add(this.icon);

		this.container.add(this.textField);
		this.container.add(this.iconContainer);

		// The date picker to be set as the popup's widget
		this.datePicker = new DatePickerField();
		// The flag is held only while setValue runs, so the formatted text is not parsed back into
		// the picker and later edits are still parsed.
		this.datePicker.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				datePickerSource = true;
				textField.setValue(ClientFormatter.getInstance().formatAsDate(datePicker.getValue()));
				datePickerSource = false;
				fireChangeEvent();
			}
		});
		// The popup is aligned with the text field, not the whole container, so it lines up with
		// the input.
		getPopup().setWidget(this.datePicker);
		getPopup().setAlignWidget(this.textField);

		// Finish creating
		initWidget(this.container);

		// The mask must be applied after initWidget, so the text box element exists in the widget
		// tree before the handlers are attached.
		dateParser = DateParser.getInstance(ClientFormatter.getInstance().getDatePattern());
		applyMask(dateParser, textField.getTextBox().getElement(), this);

		// Fields start small; setSize also treats null as SMALL.
		setSize(FieldSize.SMALL);
	}

	public DateField(final String label) {
		this();
		setLabel(label);
	}

	public HourMode getHourMode() {
		return datePicker.getHourMode();
	}

	@Override
	public FieldSize getSize() {
		return textField.getSize();
	}

	public TextField getTextField() {
		return textField;
	}

	public TimeMode getTimeMode() {
		return datePicker.getTimeMode();
	}

	/**
	 * A blank text box yields null even if the picker still holds an older date.
	 */
	@Override
	public DateTime getValue() {
		return StringHelper.isBlank(textField.getValue()) ? null : datePicker.getValue();
	}

	public void setHourMode(final HourMode hourMode) {
		this.datePicker.setHourMode(hourMode);
	}

	/**
	 * A null size falls back to SMALL.
	 */
	@Override
	public void setSize(FieldSize size) {
		if (size == null) {
			size = FieldSize.SMALL;
		}
		this.textField.setSize(size);
	}

	public void setTimeMode(final TimeMode timeMode) {
		this.datePicker.setTimeMode(timeMode);
	}

	/**
	 * Text and picker are both set, so getValue and the popup agree without any parsing.
	 */
	@Override
	protected void doSetValue(final DateTime value) {
		this.textField.setValue(ClientFormatter.getInstance().formatAsDate(value));
		this.datePicker.setValue(value);
	}

	@Override
	protected Popup initPopup() {
		ContainerPopup res = new ContainerPopup();
		res.addAction(Translation.message(GeneralKeys.Ui.DATE_PICKER_TODAY), new Runnable() {

			// Today's date with the time taken from the hour mode, for example midnight for a
			// begin field, so a period includes the whole day.
			@Override
			public void run() {
				// Set the current time
				DateTime value = Alnovel.now();
				HourMode hourMode = getHourMode();
				value.setHours(hourMode.defaultHour());
				value.setMinutes(hourMode.defaultMinute());
				value.setSeconds(hourMode.defaultSecond());
				value.setMilliseconds(hourMode.defaultMillisecond());
				setValue(value);
				fireChangeEvent();
			}
		}, ActionPanel.Position.LEFT);

		res.addAction(Translation.message(GeneralKeys.Ui.OK), new Runnable() {

			@Override
			public void run() {
				hidePopup();
			}
		}, ActionPanel.Position.RIGHT);

		return res;
	}

	@Override
	protected void onAfterHidePopup() {
		this.textField.getElement().focus();
	}

	/**
	 * The blur makes any pending text input finish before the picker is loaded from the current
	 * value.
	 */
	@Override
	protected void onBeforeShowPopup() {
		// Reset the internal DOM value with the current one
		this.textField.getElement().blur();
		this.datePicker.setValue(getValue());
	}

	@Override
	protected void onValidationChanged() {
		this.textField.setValidationErrors(this.validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return this.textField.getTextBox();
	}

	/**
	 * Called from the native input and paste handlers; it parses the text and pushes it into the
	 * picker with the hour mode applied.
	 */
	protected void updateValue() {
		// Prevent this handler to be executed when the source of the changes
		// event was the date picker
		if (this.datePickerSource) {
			this.datePickerSource = false;
			return;
		}
		DateTime date = ClientFormatter.getInstance().parseDate(this.textField.getValue());
		// The hour mode sets the time part of the typed date, since the text holds the date only.
		this.datePicker.setValue(this.datePicker.getHourMode().applyTo(date));
		fireChangeEvent();
	}

	/**
	 * Only a HIDDEN time mode drops the time from the read-only text; every other mode shows date
	 * and time.
	 */
	@Override
	protected void updateViewWidget(final Widget viewWidget, final DateTime value) {
		String text = ClientFormatter.getInstance().format(value);
		switch (getTimeMode()) {
			case HIDDEN:
				text = ClientFormatter.getInstance().formatAsDate(value);
				break;
			default:
		}
		setViewWidgetText(viewWidget, text);
	}
}
