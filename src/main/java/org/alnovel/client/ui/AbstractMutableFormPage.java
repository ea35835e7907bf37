/*
 * Keeps one form that callers set from outside, and answers the page's modification, focus and
 * current-form questions through it; with no form set, the page counts as unmodified and skips
 * focusing.
 */
package org.alnovel.client.ui;

import org.alnovel.client.ui.panels.IsForm;

/**
 * Default implementation for a {@link MutableFormPage}
 * 
 */
public abstract class AbstractMutableFormPage extends Page implements MutableFormPage {

    private IsForm currentForm;

    @Override
    public boolean isModified() {
        return currentForm == null ? false : currentForm.isModified();
    }

    @Override
    public void onDisplay() {
        if (currentForm != null) {
            currentForm.focusFirstField();
        }
    }

    @Override
    public IsForm resolveCurrentForm() {
        return currentForm;
    }

    /**
     * Sets the form to use while {@link #resolveCurrentForm()}
     */
    @Override
    public void setCurrentForm(final IsForm form) {
        currentForm = form;
    }

}
