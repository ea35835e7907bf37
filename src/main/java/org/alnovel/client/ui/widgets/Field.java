package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.dom.client.HasKeyDownHandlers;
import com.google.gwt.event.dom.client.HasKeyPressHandlers;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.client.HasSafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

/**
 * Represents a field in a form
 * 
 */
@SuppressWarnings("deprecation")
public abstract class Field<T> extends Composite implements HasChangeHandlers,
		HasFocusHandlers, HasBlurHandlers, HasKeyUpHandlers, HasKeyDownHandlers,
		HasKeyPressHandlers, Focusable {
	public enum LabelPosition {

		LEFT, ABOVE, HIDDEN
	};

	/*
	 * Binders to bean
	 */
	private abstract class BindListener implements PropertyChangeListener,
			ChangeHandler {
		protected final Bean bean;
		protected final Property<Object, Bean> property;
		private HandlerRegistration changeHandlerRegistration;

		@SuppressWarnings("unchecked")
		public BindListener(final Bean bean, final Property<?, ?> property) {
			super();
			this.bean = bean;
			// Nested properties are refused because the listener registers on the given bean,
			// which would not see changes made inside the nested bean.
			if (property instanceof NestedProperty) {
				throw new IllegalArgumentException(
						"Cannot bind to a nested property. Bind on the nested bean instead.");
			}
			this.property = (Property<Object, Bean>) property;
		}

		/**
		 * Only one binding per field: a second bind throws until unbind() clears bindListener. The
		 * field is filled from the bean before listening, so the initial setValue is not echoed
		 * back.
		 */
		public void apply() {
			if (bindListener != null) {
				throw new IllegalStateException("Field already bound");
			}
			// Set before reading the bean, so getBoundBean() and getBoundProperty() already answer
			// during the initial setValue.
			bindListener = this;
			// An explicit name wins; a blank one takes the property name, which
			// acceptsValidationError then matches against.
			if (StringHelper.isBlank(name)) {
				name = property.getName();
			}
			final Object currentValue = readValueFromBean();
			setValue((T) currentValue);
			bean.addPropertyChangeListener(property, this);
			changeHandlerRegistration = addChangeHandler(this);
		}

		@Override
		public void onChange(final ChangeEvent event) {
			setValueOnBean(getValue());
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			// Skips changes this listener wrote itself (tagged with BY_LISTENER), so a field edit
			// is not read back and re-set on the field.
			if (evt.getPropagationId() == BY_LISTENER) {
				return;
			}
			setValue((T) readValueFromBean());
		}

		protected abstract Object readValueFromBean();

		protected abstract void setValueOnBean(Object value);

		private void unbind() {
			changeHandlerRegistration.removeHandler();
			bean.removePropertyChangeListener(property, this);
		}
	}

	private class RegularBindListener extends BindListener {
		public RegularBindListener(final Bean bean,
				final Property<?, ?> property) {
			super(bean, property);
		}

		@Override
		protected Object readValueFromBean() {
			return bean.get(property);
		}

		@Override
		protected void setValueOnBean(final Object value) {
			// Tagging the write with BY_LISTENER is what lets propertyChange ignore the resulting
			// event.
			bean.setWithPropagationId(property, value, BY_LISTENER);
		}
	}

	private class SingletonBindListener extends BindListener {
		public SingletonBindListener(final Bean bean,
				final Property<?, ?> property) {
			super(bean, property);
		}

		@Override
		protected Object readValueFromBean() {
			// The property holds a set of zero or one elements; the first element, if any, is the
			// field value.
			final Set<?> set = (Set<?>) bean.get(property);
			return CollectionHelper.first(set);
		}

		@Override
		protected void setValueOnBean(final Object value) {
			// Null maps to an empty set, never to a set holding null.
			final Set<?> set = value == null ? Collections.emptySet()
					: Collections.singleton(value);
			bean.setWithPropagationId(property, set, BY_LISTENER);
		}
	}

	/**
	 * Set as the propagation ID on <code>propertyChange</code> events
	 */
	private static final Object BY_LISTENER = new Object();

	private FieldLabel label;
	private LabelPosition labelPosition = LabelPosition.LEFT;
	private FieldSize size;
	private String name;
	protected Collection<String> validationErrors;
	private BindListener bindListener;
	private boolean required;
	private Widget viewWidget;
	private T valueForViewWidget;
	private Widget detailsWidget;
	/**
	 * When true, changes from nested widgets are re-fired as this field's own change event, which
	 * is what reaches a BindListener.
	 */
	protected boolean delegateNestedChangeHandlers = false;
	private FieldsPanel.FieldWidgetData widgetData;
	private boolean acceptNestedValidationErrors;

	public Field() {
		super();
	}

	public Field(final String label) {
		this();
		setLabel(label);
	}

	@Override
	public HandlerRegistration addBlurHandler(final BlurHandler handler) {
		final Focusable focusable = resolveFocusableElement();
		if (focusable instanceof HasBlurHandlers) {
			return ((HasBlurHandlers) focusable).addBlurHandler(handler);
		} else {
			// Blur and focus handlers need a focusable widget that supports them; key handlers
			// instead return null in that case.
			throw new IllegalStateException();
		}
	}

	@Override
	public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
		// Registered on this composite, not the inner widget, so fireChangeEvent (which fires on
		// this) reaches these handlers.
		return this.addHandler(handler, ChangeEvent.getType());
	}

	@Override
	public HandlerRegistration addFocusHandler(final FocusHandler handler) {
		final Focusable focusable = resolveFocusableElement();
		if (focusable instanceof HasFocusHandlers) {
			return ((HasFocusHandlers) focusable).addFocusHandler(handler);
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public HandlerRegistration addKeyDownHandler(final KeyDownHandler handler) {
		final Focusable focusable = resolveFocusableElement();
		if (focusable instanceof HasKeyDownHandlers) {
			return ((HasKeyDownHandlers) focusable).addKeyDownHandler(handler);
		} else {
			return null;
		}
	}

	@Override
	public HandlerRegistration addKeyPressHandler(final KeyPressHandler handler) {
		final Focusable focusable = resolveFocusableElement();
		if (focusable instanceof HasKeyPressHandlers) {
			return ((HasKeyPressHandlers) focusable)
					.addKeyPressHandler(handler);
		} else {
			return null;
		}
	}

	@Override
	public HandlerRegistration addKeyUpHandler(final KeyUpHandler handler) {
		final Focusable focusable = resolveFocusableElement();
		if (focusable instanceof HasKeyUpHandlers) {
			return ((HasKeyUpHandlers) focusable).addKeyUpHandler(handler);
		} else {
			return null;
		}
	}

	/**
	 * Bind the field so every change event will update the given bean property.
	 * Also, every change to the property <strong>of the same bean instance</strong>
	 * made by other objects will reflect on the field.
	 */
	public void bind(final Bean bean,
			final Property<? super T, ? extends Bean> property) {
		new RegularBindListener(bean, property).apply();
	}

	/**
	 * Like {@link #bind(Bean, Property)}, but for a set of singleton values,
	 * i.e., a set with zero or one elements
	 */
	public void bindSingleton(final Bean bean,
			final Property<Set<T>, ? extends Bean> property) {
		new SingletonBindListener(bean, property).apply();
	}

	/**
	 * Returns true if this component can actually receive focus (i.e. it is not
	 * read-only or hidden)
	 */
	public boolean canReceiveFocus() {
		// Read-only state comes from the owning form panel; outside a form the field is never
		// read-only.
		if (resolveFocusableElement() == null || !isVisible() || isReadOnly()) {
			return false;
		}
		return true;
	}

	/**
	 * Clear the value of this field
	 */
	public void clear() {
		setValue(null);
	}

	/**
	 * Clear the value of this field and set it on the bound bean property, if
	 * any
	 */
	public void clearAndUpdate() {
		clear();
		// Writes null on the bean without the listener tag, so the bound listener also sets the
		// field back to null.
		final Property prop = getBoundProperty();
		if (prop != null) {
			getBoundBean().set(prop, null);
		}
	}

	/**
	 * Simulates a change event from this field. Useful when a nested field
	 * loses focus and you wish to update a parent property
	 */
	public void fireChangeEvent() {
		// Builds a native DOM change event so ChangeHandlers added via addChangeHandler run as if
		// the user had changed the value.
		final NativeEvent event = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(event, this);
	}

	@SuppressWarnings("unchecked")
	public <OB extends Bean> OB getBoundBean() {
		return bindListener == null ? null : (OB) bindListener.bean;
	}

	public Property<? super T, ?> getBoundProperty() {
		return bindListener == null ? null : bindListener.property;
	}

	/**
	 * Returns a detailed info widget for this field. Will be <code>null</code>
	 * if no advanced information is available
	 */
	public Widget getDetailsWidget() {
		return detailsWidget;
	}

	public String getLabel() {
		return getLabelWidget().getText();
	}

	public LabelPosition getLabelPosition() {
		return labelPosition;
	}

	/**
	 * Created lazily, copying the current required flag and errors; later setters push changes
	 * only once it exists.
	 */
	public FieldLabel getLabelWidget() {
		if (label == null) {
			label = new FieldLabel(this);
			label.setRequired(isRequired());
			label.setValidationErrors(validationErrors);
		}
		return label;
	}

	public String getName() {
		return name;
	}

	public FieldSize getSize() {
		return size;
	}

	@Override
	public final int getTabIndex() {
		final Focusable element = resolveFocusableElement();
		return element == null ? -1 : element.getTabIndex();
	}

	public Collection<String> getValidationErrors() {
		return validationErrors;
	}

	public abstract T getValue();

	/**
	 * Returns the value used as the basis for the view widget
	 */
	public T getValueForViewWidget() {
		return valueForViewWidget;
	}

	/**
	 * Returns a view widget for this field
	 */
	public final Widget getViewWidget() {
		// The view widget is built once; every call refreshes it with the current value.
		if (viewWidget == null) {
			viewWidget = initViewWidget();
			// The read-only style is added only to the default HTML widget, not to subclass
			// widgets.
			if (viewWidget instanceof HTML) {
				viewWidget.addStyleName(getViewWidgetReadOnlyStyle());
			}
		}
		updateViewWidget();
		return viewWidget;
	}

	public FieldsPanel.FieldWidgetData getWidgetData() {
		return widgetData;
	}

	public boolean hasValidationErrors() {
		return CollectionHelper.isNotEmpty(validationErrors);
	}

	public boolean isAcceptNestedValidationErrors() {
		return acceptNestedValidationErrors;
	}

	public boolean isReadOnly() {
		if (widgetData == null) {
			return false;
		}
		return widgetData.isReadOnly();
	}

	public boolean isRequired() {
		return required;
	}

	public void setAcceptNestedValidationErrors(
			final boolean acceptNestedValidationErrors) {
		this.acceptNestedValidationErrors = acceptNestedValidationErrors;
	}

	@Override
	public final void setAccessKey(final char key) {
		final Focusable element = resolveFocusableElement();
		if (element != null) {
			element.setAccessKey(key);
		}
	}

	public void setDetailsWidget(final Widget detailsWidget) {
		this.detailsWidget = detailsWidget;
	}

	@Override
	public final void setFocus(final boolean focus) {
		final Focusable element = resolveFocusableElement();
		if (element != null) {
			element.setFocus(focus);
		}
	}

	public void setLabel(final MessageKey key, final Object... args) {
		getLabelWidget().setText(Translation.message(key, args));
	}

	public void setLabel(final String label) {
		getLabelWidget().setText(label);
	}

	public void setLabelPosition(final LabelPosition labelPosition) {
		this.labelPosition = labelPosition;
	}

	/**
	 * Only text box inner widgets get the DOM name, trimmed; other widgets just keep the field
	 * name.
	 */
	public void setName(final String name) {
		this.name = name;

		// Set the inner widget name
		final Widget widget = getWidget();
		if (widget instanceof TextBoxBase) {
			((TextBoxBase) widget).setName(StringHelper.trim(name));
		}
	}

	public void setReadOnly(final boolean readOnly) {
		// Read-only state belongs to the FieldsPanel, so a field not placed in a form cannot
		// change it.
		if (widgetData == null) {
			throw new IllegalStateException(
					"Cannot set readonly - not in a form");
		}
		widgetData.getFieldsPanel().setReadOnly(widgetData, readOnly);
	}

	public void setRequired(final boolean required) {
		this.required = required;
		if (label != null) {
			label.setRequired(required);
		}
	}

	public void setSize(final FieldSize size) {
		// Returning early on an unchanged size is why onLoad's setSize(getSize()) leaves the
		// styles alone.
		if (size == getSize()) {
			return;
		}
		this.size = size;
		final Widget widget = getWidget();
		// Removes other size styles, in order to correctly update the markup
		for (final FieldSize current : FieldSize.values()) {
			final String styleName = resolveSizeClass(current);
			if (styleName != null) {
				widget.setStyleName(styleName, false);
			}
		}
		final String styleName = resolveSizeClass(size);
		if (styleName != null) {
			widget.setStyleName(styleName, true);
		}
	}

	@Override
	public final void setTabIndex(final int index) {
		final Focusable element = resolveFocusableElement();
		if (element != null) {
			element.setTabIndex(index);
		}
	}

	public void setValidationErrors(final Collection<String> validationErrors) {
		this.validationErrors = validationErrors;
		final FieldLabel l = label;
		if (l != null) {
			l.setValidationErrors(validationErrors);
		}
		onValidationChanged();
	}

	/**
	 * Sets the validation errors from a given validation result. The
	 * implementation also accepts a validation result without any errors for
	 * itself, i.e., the result contains no errors at all.
	 * 
	 * @return whether the validation contains errors for this field
	 */
	public boolean setValidationResult(final ValidationResult validation) {
		// Stays null if no key matches, so a result with no errors for this field clears its
		// errors.
		Collection<String> validationErrors = null;
		if (validation != null && validation.getPropertyErrors() != null) {
			for (final Map.Entry<String, List<String>> entry : validation
					.getPropertyErrors().entrySet()) {
				final String key = entry.getKey();
				// Errors of all matching keys are merged; with nested acceptance both "x" and
				// "x.y" add to field "x".
				if (acceptsValidationError(key)) {
					if (validationErrors == null) {
						validationErrors = new ArrayList<String>();
					}
					validationErrors.addAll(entry.getValue());
				}
			}
		}
		setValidationErrors(validationErrors);
		return CollectionHelper.isNotEmpty(validationErrors);
	}

	/**
	 * Always refreshes the view widget after the subclass stores the value.
	 */
	public final void setValue(final T value) {
		doSetValue(value);
		updateViewWidget();
	}

	/**
	 * Sets the value used as the basis for the view widget
	 */
	public void setValueForViewWidget(final T valueForViewWidget) {
		this.valueForViewWidget = valueForViewWidget;
	}

	public void setWidgetData(final FieldsPanel.FieldWidgetData widgetData) {
		this.widgetData = widgetData;
	}

	/**
	 * Unbinds this field, returning true only if it was bound
	 */
	public boolean unbind() {
		if (bindListener == null) {
			return false;
		}
		bindListener.unbind();
		bindListener = null;
		return true;
	}

	/**
	 * Updates the view widget with the current field value, if the view widget has already been initialized.
	 * See {@link #valueForViewWidget}
	 */
	public final void updateViewWidget() {
		if (viewWidget != null) {
			// An explicit view value takes priority over the field's own value.
			updateViewWidget(viewWidget, valueForViewWidget == null ? getValue() : valueForViewWidget);
		}
	}

	protected boolean acceptsValidationError(String key) {
		// An unnamed field never accepts any validation error.
		if (name == null) {
			return false;
		}
		if (acceptNestedValidationErrors) {
			// Only the part before the first dot is compared, e.g. "address.street" matches name
			// "address". A key starting with a dot is left whole.
			final int pos = key.indexOf('.');
			if (pos > 0) {
				key = key.substring(0, pos);
			}
		}
		return name.equals(key);
	}

	protected BlurHandler defaultBlurHandler() {
		return new BlurHandler() {
			@Override
			public void onBlur(final BlurEvent event) {
				final Object source = event.getSource();
				if (source instanceof Widget) {
					removeStyleDependentName("focus");
				}
			}
		};
	}

	protected ChangeHandler defaultChangeHandler() {
		return new ChangeHandler() {
			@Override
			public void onChange(final ChangeEvent event) {
				if (delegateNestedChangeHandlers) {
					fireChangeEvent();
				}
			}
		};
	}

	protected FocusHandler defaultFocusHandler() {
		return new FocusHandler() {
			@Override
			public void onFocus(final FocusEvent event) {
				final Object source = event.getSource();
				if (source instanceof Widget) {
					addStyleDependentName("focus");
				}
			}
		};
	}

	protected abstract void doSetValue(T value);

	protected String getViewWidgetReadOnlyStyle() {
		return "readOnlyValue";
	}

	protected Widget initViewWidget() {
		return new HTML();
	}

	protected String message(final MessageKey key, final Object... args) {
		return Translation.message(key, args);
	}

	@Override
	protected void onLoad() {
		super.onLoad();

		// Ensure the size is the expected one
		setSize(getSize());
	}

	/**
	 * This method is invoked when the validation errors change
	 */
	protected abstract void onValidationChanged();

	/**
	 * Resolve the focusable element of this field
	 */
	protected abstract Focusable resolveFocusableElement();

	/**
	 * Resolves the matching CSS class for the given size
	 */
	protected String resolveSizeClass(final FieldSize size) {
		// The CSS class is the camelized enum name; null size yields no class.
		return size == null ? null : StringHelper
				.camelize(size.name());
	}

	/**
	 * Sets the given HTML on the given view widget, or a default "not filled" value if not defined
	 */
	protected void setViewWidgetHTML(final Widget viewWidget, final String html) {
		if (viewWidget instanceof HasHTML) {
			((HasHTML) viewWidget).setHTML(html == null ? "&nbsp;" : html);
		}
	}

	/**
	 * Sets the given text on the given view widget, escaping and converting line breaks
	 */
	protected void setViewWidgetText(final Widget viewWidget, final String text) {
		if (viewWidget instanceof HasSafeHtml) {
			final SafeHtmlBuilder builder = new SafeHtmlBuilder();
			// Escaped text with line breaks turned into HTML breaks; null is shown as empty.
			builder.appendEscapedLines(text == null ? "" : text);
			((HasSafeHtml) viewWidget).setHTML(builder.toSafeHtml());
		}
	}

	/**
	 * Updates the text of the view widget. By default formats the value and sets it as
	 * escaped text on the given view widget
	 */
	protected void updateViewWidget(final Widget viewWidget, final T value) {
		final String text = ClientFormatter.getInstance().format(value);
		setViewWidgetText(viewWidget, text);
	}
}
