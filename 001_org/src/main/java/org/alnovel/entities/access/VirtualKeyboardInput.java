package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.SimpleEntity;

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

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @ManyToOne
    @JoinColumn(name = "password_type_id")
    private PasswordType passwordType;

    public String getButtons() {
        return buttons;
    }

    public Date getDate() {
        return date;
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public void setButtons(final String buttons) {
        this.buttons = buttons;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }
}
