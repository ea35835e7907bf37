/*
 * A focusable panel with a theme image and a label area (an optional pre-label widget plus an HTML
 * label) that behaves as a checkbox or, when given a group, as one option in a radio-style group.
 * Clicks and space or enter key-ups toggle the checked state while enabled, and a native change
 * event fires only if the state really changed. Subclasses supply the icon through resolveIcon,
 * which is called again on each state change because updateImage rebuilds the image, so the icon
 * can reflect checked, enabled and focused. With a group, checking is delegated to the group,
 * which sets every member through setCheckedByGroup.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.dom.client.HasMouseOutHandlers;
import com.google.gwt.event.dom.client.HasMouseOverHandlers;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.FocusableFlowPanel;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.utils.StringHelper;

/**
 * A widget that displays a theme image followed by a label
 * 
 * @param <T>
 *            The type of the widget value
 */
public abstract class CheckableImage<T> extends Composite implements HasText, HasChangeHandlers, Focusable, HasClickHandlers, HasFocusHandlers, HasBlurHandlers, HasMouseOverHandlers, HasMouseOutHandlers, HasHTML {

	/**
	 * Shared by the container's click and key-up handlers so that mouse and keyboard toggle the
	 * same way.
	 */
	private class ToggleHandler implements ClickHandler, KeyUpHandler {

		@Override
		public void onClick(final ClickEvent event) {
            doToggle(event);
		}

		@Override
		public void onKeyUp(final KeyUpEvent event) {
			switch (event.getNativeKeyCode()) {
				case KeyCodes.KEY_SPACE:
				case KeyCodes.KEY_ENTER:
                    doToggle(event);
					break;
				// A tab key-up means focus arrived from the keyboard, so the image is redrawn as
				// focused; the blur handler resets this.
				case KeyCodes.KEY_TAB:
					focused = true;
					updateImage();
			}
		}

		/**
		 * Propagation is stopped even while disabled, so clicks never reach enclosing widgets. In
		 * a group, clicking an already checked item re-selects it, leaving wasChecked equal to
		 * checked, so no change event fires.
		 */
		private void doToggle(final DomEvent<?> event) {
			if (enabled) {
				boolean wasChecked = checked;
                toggle();
                if (wasChecked != checked) {
                    fireChangeEvent();
                }
			}
			event.stopPropagation();
		}

	}

	private boolean checked;
	/**
	 * Protected so subclasses can read it directly; setEnabled also updates the disabled styles.
	 */
	protected boolean enabled = true;
	/**
	 * Set only by a tab key-up and cleared on blur, so mouse focus does not set it.
	 */
	private boolean focused;

	private T value;

	private Image image;
	private SimplePanel preLabelContainer;
	private InlineHTML label;
	private FlowPanel labelContainer;
	private CheckableImageGroup<T> group;
	/**
	 * Outer focusable panel that receives the toggle handlers and to which the focus, blur, click
	 * and mouse handler methods delegate.
	 */
	private FocusableFlowPanel container;

	public CheckableImage(final T value) {
		this(value, (CheckableImageGroup<T>) null);
	}

	public CheckableImage(final T value, final CheckableImageGroup<T> group) {
		this(value, null, group);
	}

	public CheckableImage(final T value, final String label) {
		this(value, label, null);
	}

	public CheckableImage(final T value, final String label, final CheckableImageGroup<T> group) {
		this.value = value;
		this.group = group;

		// The image must exist before it is added as the container's first child below;
		// resolveIcon is called here during construction.
		initImage();
		ToggleHandler toggleHandler = new ToggleHandler();

		container = new FocusableFlowPanel();
		container.setStylePrimaryName("checkableImageContainer");
		container.addClickHandler(toggleHandler);
		container.addKeyUpHandler(toggleHandler);
		container.addBlurHandler(event -> {
            focused = false;
            updateImage();
        });

		container.add(image);
		labelContainer = new FlowPanel();
		labelContainer.setStyleName("checkableLabelContainer");
		this.preLabelContainer = new SimplePanel();
		this.preLabelContainer.setStyleName("preLabelContainer");
		labelContainer.add(this.preLabelContainer);
		this.label = new InlineHTML();
		this.label.setStylePrimaryName("checkableLabel");
		// setText goes through setHTML, which hides the label when the text is blank, so a null
		// label leaves only the image visible.
		this.setText(label);
		labelContainer.add(this.label);
		container.add(labelContainer);

		initWidget(container);

		// Joins the group only after the widget is fully built.
		if (group != null) {
			group.add(this);
		}
	}

	@Override
	public HandlerRegistration addBlurHandler(final BlurHandler handler) {
		return container.addBlurHandler(handler);
	}

	public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
		return this.addHandler(handler, ChangeEvent.getType());
	}

	@Override
	public HandlerRegistration addClickHandler(final ClickHandler handler) {
		return container.addClickHandler(handler);
	}

	@Override
	public HandlerRegistration addFocusHandler(final FocusHandler handler) {
		return container.addFocusHandler(handler);
	}

	@Override
	public HandlerRegistration addMouseOutHandler(final MouseOutHandler handler) {
		return container.addMouseOutHandler(handler);
	}

	@Override
    public HandlerRegistration addMouseOverHandler(final MouseOverHandler handler) {
		return container.addMouseOverHandler(handler);
	}

	public FocusableFlowPanel getContainer() {
		return container;
	}

	@Override
	public String getHTML() {
		if (label != null) {
			return label.getHTML();
		} else {
			return null;
		}
	}

	public Image getImage() {
		return image;
	}

	public FlowPanel getLabelContainer() {
		return labelContainer;
	}

	@Override
	public int getTabIndex() {
		return container.getTabIndex();
	}

	@Override
	public String getText() {
		if (label != null) {
			return label.getText();
		} else {
			return null;
		}
	}

	public T getValue() {
		return value;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isFocused() {
		return focused;
	}

	@Override
	public void setAccessKey(final char key) {
		container.setAccessKey(key);
	}

	/**
	 * Ignored while disabled. With a group the argument is not used: this image's value becomes
	 * the group's selection and every other member is unchecked.
	 */
	public void setChecked(final boolean checked) {
		if (!enabled) {
			return;
		}
		if (group != null) {
			group.setValue(value);
		} else {
            this.checked = checked;
		}
		updateImage();
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
		// Adds or removes the "disabled" dependent style on the image and the label, then redraws
		// the icon.
		image.setStyleDependentName("disabled", !enabled);
		if (label != null) {
			label.setStyleDependentName("disabled", !enabled);
		}
		updateImage();
	}

	@Override
	public void setFocus(final boolean focused) {
		container.setFocus(focused);
	}

	@Override
	public void setHTML(final String html) {
		label.setHTML(html);
		// The label is hidden for null or blank HTML so it takes no space.
		label.setVisible(StringHelper.isNotBlank(html));
	}

	@Override
	public void setTabIndex(final int index) {
		container.setTabIndex(index);
	}

	@Override
	public void setText(final String text) {
		this.setHTML(text);
	}

	public void toggle() {
        setChecked(!checked);
	}

	/**
	 * Fires a native change event on this widget
	 */
	protected void fireChangeEvent() {
		// Fired through the DOM event system so handlers added with addChangeHandler receive it
		// like a browser change event.
		NativeEvent changeEvent = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(changeEvent, this);
	}

	/**
	 * Must return the managed icon
	 */
	protected abstract ThemeImageEnum resolveIcon();

	protected void setPreLabel(final Widget preLabel) {
		this.preLabelContainer.setWidget(preLabel);
	}

	/**
	 * Builds a new image on each call from the icon resolveIcon returns for the current state.
	 */
	private void initImage() {
		image = ImageHelper.image(resolveIcon());
		image.setStylePrimaryName("checkableImage");
		image.setStyleDependentName("disabled", !enabled);
	}

	/**
	 * Replaces the old image with a new one at the same index. If the image is not in the
	 * container, the index is -1 and nothing changes. A reference from an earlier getImage call
	 * then points to the removed image.
	 */
	private void updateImage() {
		int i = container.getWidgetIndex(image);
		if (i != -1) {
			container.remove(i);
			initImage();
			container.insert(image, i);
		}
	}

	/**
	 * Used by the group: sets the state directly, bypassing the enabled check and the group, and
	 * fires no change event.
	 */
	void setCheckedByGroup(final boolean checked) {
		this.checked = checked;
		updateImage();
	}

}
