/*
 * Hosts a Wizard on a page, keeps the page heading in step with the current step, and blocks the
 * Next action until required fields are filled. Step forms are found by checking whether a step's
 * widget is a FieldsPanel. This check is used both when validating before advancing and when a
 * validation result is spread over all steps, which then jumps to the first step with errors.
 */
package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.Wizard;
import org.alnovel.client.ui.widgets.WizardStep;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.ValidationResult;

/**
 * A page, which shows a wizard
 * 
 */
public abstract class WizardPage extends Page {
    private Wizard wizard;

    public Wizard getWizard() {
        return wizard;
    }

    @Override
    public IsForm resolveCurrentForm() {
        // Yields null when no wizard is set, no step is current, or the step's widget is not a
        // form.
        final WizardStep step = wizard == null ? null : wizard.getCurrentStep();
        final Widget widget = step == null ? null : step.getWidget();
        return widget instanceof IsForm ? (IsForm) widget : null;
    }

    /** By default true, but can be overriden by implementors to return false */
    protected boolean addStepListenerToUpdateHeading() {
        return true;
    }

    /** Initializes the wizard as child of this page */
    @SuppressWarnings("unlikely-arg-type")
    protected void initWizard(final Wizard wizard) {
        this.wizard = wizard;
        if (addStepListenerToUpdateHeading()) {
            wizard.addStepListener(step -> setHeading(step.getHeading()));
        }

        // Sets the heading for the step that is already current at setup, not only on later step
        // changes.
        final WizardStep currentStep = wizard.getCurrentStep();
        if (currentStep != null) {
            setHeading(currentStep.getHeading());
        }

        // Only FieldsPanel steps are checked: each required, visible field whose value is null
        // adds a REQUIRED error, and the result is passed to the page even when empty. Other steps
        // always allow Next.
        wizard.setAllowsNext(step -> {
            final Widget widget = step == null ? null : step.getWidget();
            final ValidationResult validation = new ValidationResult();
            if (widget instanceof FieldsPanel) {
                final FieldsPanel form = (FieldsPanel) widget;
                for (final Field<?> field : form.getFields()) {
                    if (field.isRequired() && form.isVisible(field) && field.getValue() == null) {
                        validation.addPropertyError(field.getName(), message(GeneralKeys.Errors.REQUIRED, field.getLabel()));
                    }
                }
                setValidationResult(validation);
            }
            return !validation.hasErrors();
        });

        add(wizard);

        // Moves focus to the first field of each newly shown step, as well as of the initial one.
        wizard.addStepListener(step -> WizardPage.this.wizard.focusFirstField());
        wizard.focusFirstField();
    }

    @Override
    protected void setValidationResultOnForm(final ValidationResult validation) {
        WizardStep firstStepWithError = null;
        for (final WizardStep step : wizard) {
            final Widget widget = step.getWidget();
            if (widget instanceof FieldsPanel) {
                final FieldsPanel form = (FieldsPanel) widget;
                final boolean hasErrors = form.setValidationResult(validation);
                // Steps are visited in wizard order, so with errors on steps two and three, step
                // two is shown; every FieldsPanel still receives the result.
                if (firstStepWithError == null && hasErrors) {
                    firstStepWithError = step;
                }
            }
        }
        if (firstStepWithError != null) {
            wizard.show(firstStepWithError);
        }
    }

}
