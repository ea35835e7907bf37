package org.alnovel.entities.access;

import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.utils.PasswordHelper;

/**
 * Holds the buttons shown to a user on a virtual keyboard, so that the typed buttons can be matched
 * later
 */
@Entity
@Table(name = "virtual_keyboard_inputs")
public class VirtualKeyboardInput extends SimpleEntity {

    private static final long serialVersionUID = -7624975239702736066L;

    @Basic
    @Column(name = "buttons")
    private String buttons;

    /**
     * Stored with time of day, not only the date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Nullable join column, so an input may be stored without a password type.
     */
    @ManyToOne
    @JoinColumn(name = "password_type_id")
    private PasswordType passwordType;

    /**
     * The sequence of each keyboard, kept in a single column in its text form
     */
    public List<String> getButtons() {
        return PasswordHelper.toVirtualKeyboardSequences(buttons);
    }

    public Date getDate() {
        return date;
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    /**
     * Only the text form is stored. Each call to getButtons builds a new list from that text, so
     * changing a returned list never changes the stored buttons; call this setter again to store a
     * change.
     */
    public void setButtons(final List<String> buttons) {
        this.buttons = PasswordHelper.toVirtualKeyboardText(buttons);
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }
}
