/*
 * Builds a composite that edits whether a configuration level is defined (customized) and locked,
 * reading and writing both flags through four abstract accessors that subclasses implement for
 * their bean type. When the parent level is locked, initialize shows only a disabled lock image.
 * Otherwise it shows a define toggle, present only when a parent exists, and a lock toggle. Each
 * toggle writes its new value straight into the DTO. The lock is made transparent while the level
 * is not defined. Subclasses must call initialize before handlers are registered.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.IconToggle;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.SystemKeys;

/**
 * Widget used to manage the "defined" and "locked" statuses
 */
public abstract class AbstractInheritanceControl<B extends Bean> extends Composite {
	protected FlowPanel container;
	protected IconToggle<Boolean> define;
	protected IconToggle<Boolean> lock;

	public HandlerRegistration addDefineValueChangeHandler(ValueChangeHandler<Boolean> handler) {
		// The define toggle is missing when there is no parent or the parent is locked; callers
		// then get a null registration instead of one.
		if (define == null) {
			return null;
		}
		return define.addValueChangeHandler(handler);
	}

	public HandlerRegistration addLockValueChangeHandler(ValueChangeHandler<Boolean> handler) {
		// Requires the lock toggle, which initialize creates only when the parent level is not
		// locked.
		return lock.addValueChangeHandler(handler);
	}

	public boolean isDefined() {
		// Without a define toggle the level counts as defined, so a root level (null parent) is
		// always treated as customized.
		return define == null ? true : define.getValue();
	}

	protected void initialize(final B dto, B parent) {
		// A null parent is treated as unlocked, so a root level always gets the editable panel.
		boolean lockedInParent = parent == null ? false : isLocked(parent);
		if (lockedInParent) {
			Image image = ImageHelper.image(Icon.LOCK_DISABLED);
			image.setTitle(Translation.message(SystemKeys.Configurations.TOOLTIP_LOCKED));
			image.getElement().getStyle().setFloat(Style.Float.RIGHT);
			// In this branch container, define and lock all stay null and the widget is just the
			// image.
			initWidget(image);
		} else {
			container = new FlowPanel();
			container.setStyleName("no-wrap");
			initWidget(container);
			if (parent != null) {
				// Create the define toggle
				Image editIcon = ImageHelper.image(Icon.EDIT);
				editIcon.setTitle(Translation.message(SystemKeys.Configurations.TOOLTIP_EDIT));
				Image resetIcon = ImageHelper.image(Icon.REMOVE_CONTENT);
				resetIcon.setTitle(Translation.message(SystemKeys.Configurations.TOOLTIP_RESET));
				// Value false shows the edit icon, and true shows the reset icon.
				this.define = new IconToggle<Boolean>().add(editIcon, false).add(resetIcon, true);
				this.define.setValue(isDefined(dto));
				// The handler reads the lock field when it runs, so it may refer to the lock
				// toggle even though that toggle is only created further down in this method.
				this.define.addValueChangeHandler(event -> {
					boolean defined = Boolean.TRUE.equals(event.getValue());
					setDefined(dto, defined);
					// The lock is only available for customized levels
					lock.getElement().getStyle().setOpacity(defined ? 1 : 0);
				});
				container.add(this.define);
			}

			Image lockIcon = ImageHelper.image(Icon.LOCK_UNLOCKED);
			lockIcon.setTitle(Translation.message(SystemKeys.Configurations.TOOLTIP_LOCK));
			Image unlockIcon = ImageHelper.image(Icon.LOCK_LOCKED);
			unlockIcon.setTitle(Translation.message(SystemKeys.Configurations.TOOLTIP_UNLOCK));
			// Value false shows the LOCK_UNLOCKED image with the lock tooltip, and true shows the
			// LOCK_LOCKED image with the unlock tooltip.
			this.lock = new IconToggle<Boolean>().add(lockIcon, false).add(unlockIcon, true);
			this.lock.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
			this.lock.setValue(isLocked(dto));
			this.lock.addValueChangeHandler(event -> {
				boolean isLocked = Boolean.TRUE.equals(event.getValue());
				setLocked(dto, isLocked);
			});
			
			//the lock is only available at customized levels
			this.lock.getElement().getStyle().setOpacity(isDefined(dto) ? 1 : 0);
			container.add(lock);
		}
	}

	protected abstract boolean isDefined(B dto);

	protected abstract boolean isLocked(B dto);

	protected abstract void setDefined(B dto, boolean defined);

	protected abstract void setLocked(B dto, boolean locked);
}
