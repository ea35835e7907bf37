/*
 * Shows a sequence of step widgets one at a time in a deck, above an information area and an
 * action bar with previous, progress, next and finish controls. Every move goes through show(int),
 * which switches the deck, recomputes buttons and progress in adjustButtons, refreshes the
 * information HTML and then notifies step listeners. The next button asks the allowsNext predicate
 * about the current step before advancing. The finish button does nothing itself; callers attach
 * handlers with addFinishHandler.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.Predicate;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A wizard panel
 */
public class Wizard extends Composite implements Iterable<WizardStep> {

	private FlowPanel container;
	private HTML information;
	private DeckPanel panel;
	private Label progress;
	private ActionPanel actions;
	private ActionButton previous;
	private ActionButton next;
	private ActionButton finish;

	/**
	 * When null, the next button advances without any check.
	 */
	private Predicate<WizardStep> allowsNext;
	/**
	 * Called in registration order on each show that lands on a step, even when the same step is
	 * shown again.
	 */
	private List<Consumer<WizardStep>> stepListeners = new ArrayList<Consumer<WizardStep>>();

	public Wizard() {

		// Deck child indices are the step indices used throughout the wizard.
		panel = new DeckPanel();
		panel.setStylePrimaryName("wizardContainer");

		actions = new ActionPanel();

		information = new HTML();
		information.setStylePrimaryName("wizardInformation");

		progress = new Label();
		progress.setStylePrimaryName("wizardProgress");

		previous = new ActionButton(Translation.message(GeneralKeys.Ui.WIZARD_PREVIOUS));
		previous.addClickHandler(event -> previous());
		// All three buttons start hidden; adjustButtons reveals the right ones once steps exist.
		previous.setVisible(false);
		next = new ActionButton(Translation.message(GeneralKeys.Ui.WIZARD_NEXT));
		// The predicate only guards this click; calling next() directly skips it.
		next.addClickHandler(event -> {
			// Check for the validation
			if (allowsNext != null) {
				WizardStep step = getCurrentStep();
				if (!allowsNext.evaluate(step)) {
					return;
				}
			}
			next();
		});
		next.setVisible(false);
		finish = new ActionButton(Translation.message(GeneralKeys.Ui.WIZARD_FINISH));
		finish.setVisible(false);

		actions.addLeft(previous);
		actions.addCenter(progress);
		actions.addRight(next);
		actions.addRight(finish);

		container = new FlowPanel();
		container.setStylePrimaryName("wizard");
		// Child order sets the layout: steps first, then information, then the action bar.
		container.add(panel);
		container.add(information);
		container.add(actions);
		initWidget(container);
	}

	/**
	 * Registers an handler when clicking the `finish` button
	 */
	public HandlerRegistration addFinishHandler(ClickHandler handler) {
		return finish.addClickHandler(handler);
	}

	/**
	 * Create a step, add and return it
	 */
	public WizardStep addStep(Widget widget, MessageKey heading, MessageKey information) {
		// The information text is translated in HTML format because show renders it with setHTML.
		WizardStep step = new WizardStep(widget, Translation.message(heading), Translation.message(MessageFormat.HTML, information));
		addStep(step);
		return step;
	}

	/**
	 * Add a step
	 */
	public void addStep(WizardStep step) {
		panel.add(step);
		// The first step is shown so the deck has a visible widget; later additions keep the
		// current step and only refresh buttons, since the step count changed.
		if (getStepCount() == 1) {
			show(0);
		} else {
			adjustButtons();
		}
	}

	/**
	 * Adds a listener for when the current step changes
	 */
	public HandlerRegistration addStepListener(Consumer<WizardStep> listener) {
		stepListeners.add(listener);
		// The returned registration removes the listener by equality, one occurrence per call.
		return () -> stepListeners.remove(listener);
	}

	/**
	 * Remove all steps
	 */
	public void clear() {
		panel.clear();
		adjustButtons();
	}

	public void focusFirstField() {
		WizardStep step = getCurrentStep();
		Widget widget = step == null ? null : step.getWidget();
		// Only FieldsPanel content receives focus; other widgets are left alone.
		if (widget instanceof FieldsPanel) {
			((FieldsPanel) widget).focusFirstField();
		}
	}

	public Predicate<WizardStep> getAllowsNext() {
		return allowsNext;
	}

	public WizardStep getCurrentStep() {
		// The deck reports -1 when no widget is visible.
		int index = panel.getVisibleWidget();
		if (index < 0) {
			return null;
		} else {
			return getStep(index);
		}
	}

	public ActionButton getFinish() {
		return finish;
	}

	public ActionButton getNext() {
		return next;
	}

	public ActionButton getPrevious() {
		return previous;
	}

	public WizardStep getStep(int index) {
		return (WizardStep) panel.getWidget(index);
	}

	public int getStepCount() {
		return panel.getWidgetCount();
	}

	public int getStepIndex(WizardStep step) {
		return panel.getWidgetIndex(step);
	}

	@Override
	public Iterator<WizardStep> iterator() {
		// Raw cast of the deck's widget iterator; it holds because steps are only added as
		// WizardStep.
		return (Iterator) panel.iterator();
	}

	/**
	 * Advance to the next step. Returns true if next step was found, false otherwise
	 */
	public boolean next() {
		// With steps 0 to 2 and step 2 visible, show(3) returns false and nothing changes.
		return show(panel.getVisibleWidget() + 1);
	}

	/**
	 * Advance to the previous step. Returns true if previous step was found, false otherwise
	 */
	public boolean previous() {
		// From step 0 this asks for index -1, which show rejects.
		return show(panel.getVisibleWidget() - 1);
	}

	/**
	 * Remove a step
	 */
	public boolean remove(WizardStep step) {
		int index = getStepIndex(step);
		if (index < 0) {
			return false;
		}

		// Removing the last step shows the new last one; otherwise the step that slid into the
		// same index is shown. Example: three steps, remove index 2, count becomes 2, so show(1).
		panel.remove(index);
		if (index == getStepCount()) {
			show(getStepCount() - 1);
		} else {
			show(index);
		}
		return true;
	}

	/**
	 * Specifies if moving to the next step is allowed or not based on the current step
	 */
	public void setAllowsNext(Predicate<WizardStep> allowsNext) {
		this.allowsNext = allowsNext;
	}

	/**
	 * Shows the step with the desired index. Returns true if the step is found, false otherwise
	 */
	public boolean show(int index) {
		// Out-of-range indexes return false before touching the deck, buttons, information or
		// listeners.
		if (index < 0) {
			return false;
		} else if (index >= panel.getWidgetCount()) {
			return false;
		}

		panel.showWidget(index);
		// Buttons are updated before listeners run, so listeners see the new button state.
		adjustButtons();
		WizardStep step = getCurrentStep();
		String informationText = step == null ? null : step.getInformationText();
		information.setHTML(informationText);
		// The information area is hidden when the step has blank or no information text.
		information.setVisible(StringHelper.isNotBlank(informationText));

		if (step != null) {
			for (Consumer<WizardStep> listener : stepListeners) {
				listener.accept(step);
			}
			return true;
		}
		return true;
	}

	/**
	 * Shows the given step. Returns true if shown, false otherwise
	 */
	public boolean show(WizardStep step) {
		return show(getStepIndex(step));
	}

	private void adjustButtons() {
		// Example with three steps: at index 0 progress gets 1 and 3, only next shows; at index 2
		// previous and finish show. With one step only finish shows.
		int visibleIndex = panel.getVisibleWidget();
		int count = panel.getWidgetCount();
		if (count == 0) {
			progress.setText("");
		} else {
			progress.setText(Translation.message(GeneralKeys.Ui.WIZARD_PROGRESS, visibleIndex + 1, count));
		}
		previous.setVisible(visibleIndex > 0);
		next.setVisible(visibleIndex < count - 1);
		finish.setVisible(visibleIndex == count - 1);
	}
}
