/*
 * Shows one large text area bound to the ad's authorization notes, with its label hidden so the
 * popup shows only the note input.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;

/**
 * Popup form for authorization note
 * 
 */
public class AuthorizationNotePopupForm extends FieldsPanel {
    public AuthorizationNotePopupForm(BasicAdDTO ad) {
        setMinimalWidths();
        setNoWrapLabels(true);

        TextAreaField note = new TextAreaField();
        note.setSize(FieldSize.LARGE);
        note.bind(ad, BasicAdDTO.AUTHORIZATION_NOTES);
        note.setLabelPosition(Field.LabelPosition.HIDDEN);

        this.add(note);
    }
}
