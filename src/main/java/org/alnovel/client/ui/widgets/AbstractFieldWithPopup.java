/*
 * Gives fields a popup, created once by initPopup, with before and after hooks around each show
 * and hide. Visibility guards keep the hooks from running for a no-op change unless a caller
 * forces them, and an automatic close is routed through hidePopup(true).
 */
package org.alnovel.client.ui.widgets;

/**
 * Base class for fields that use a popup.
 * 
 * @param <T>
 *            The type of the {@link Field} value. See {@link Field}
 */
public abstract class AbstractFieldWithPopup<T> extends Field<T> {

    private Popup popup;

    public AbstractFieldWithPopup() {
        // initPopup is called from the constructor, so an override runs before subclass fields are
        // initialized.
        popup = initPopup();
        popup.getPopup().addCloseHandler(e -> {
            // The hide is forced because, after an automatic close, the popup may no longer report
            // itself visible while the hide hooks still need to run.
            if (e.isAutoClosed()) {
                // Hide the popup
                hidePopup(true);
            }
        });
    }

    public AbstractFieldWithPopup(final String label) {
        this();
        setLabel(label);
    }

    /**
     * @return the popup object containing this field's widget
     */
    public Popup getPopup() {
        return popup;
    }

    protected void hidePopup() {
        hidePopup(false);
    }

    protected void hidePopup(final boolean forceCallback) {
        // Without forcing, hiding an already hidden popup does nothing, so the hide hooks do not
        // run twice.
        if (forceCallback || isPopupVisible()) {
            onBeforeHidePopup();
            popup.setVisible(false);
            onAfterHidePopup();
        }
    }

    protected Popup initPopup() {
        return new Popup();
    }

    protected boolean isPopupVisible() {
        return popup.isVisible();
    }

    protected void onAfterHidePopup() {
    }

    protected void onAfterShowPopup() {
    }

    protected void onBeforeHidePopup() {
    }

    protected void onBeforeShowPopup() {
    }

    protected void showPopup() {
        showPopup(false);
    }

    protected void showPopup(final boolean forceCallback) {
        // Forcing reruns both show hooks on a popup that is already open, for example to resize it
        // after its content changes.
        if (forceCallback || !isPopupVisible()) {
            onBeforeShowPopup();
            popup.setVisible(true);
            onAfterShowPopup();
        }
    }

    protected void togglePopup() {
        if (isPopupVisible()) {
            hidePopup();
        } else {
            showPopup();
        }
    }
}
