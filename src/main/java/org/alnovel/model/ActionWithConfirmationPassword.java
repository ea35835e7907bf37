/*
 * Bean carrying an optional confirmation password, held through the Bean property mechanism rather
 * than a field, so it can be listed, read and written by property.
 */
package org.alnovel.model;

/**
 * The parameters of an action which may require a confirmation password
 */
public class ActionWithConfirmationPassword extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ActionWithConfirmationPassword> CONFIRMATION_PASSWORD = new BasicProperty<String, ActionWithConfirmationPassword>(
            "confirmationPassword", String.class, ActionWithConfirmationPassword.class, TrimMode.NONE, null);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    /**
     * Goes through Bean.set, so registered change listeners are notified of the new value.
     */
    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }
}
