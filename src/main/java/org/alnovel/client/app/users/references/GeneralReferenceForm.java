/*
 * Builds the fields of a general reference form from the loaded data. The date and the author
 * appear only once the reference is stored, and the recipient link is always shown. Level and
 * comments are bound to DTO properties, so edits flow back into the reference.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.ReferenceLevel;

public class GeneralReferenceForm extends DTOForm<GeneralReferenceDTO, GeneralReferenceData> {

    public GeneralReferenceForm(GeneralReferenceData data) {
        super(data);
        // Whether the DTO is persistent decides which read-only fields are added.
        GeneralReferenceDTO ref = data.getDto();

        // Date
        if (ref.isPersistent()) {
            // Skipped when creating, since a new reference has no date yet.
            LabelField date = new LabelField(UsersKeys.References.DATE, ref.getDate());
            add(date);
        }

        // From
        if (ref.isPersistent()) {
            ProfileLinkField from = new ProfileLinkField(message(UsersKeys.References.FROM), ref.getFrom());
            // The author is shown only for stored references, like the date above.
            add(from);
        }

        // To
        ProfileLinkField to = new ProfileLinkField(message(UsersKeys.References.TO), ref.getTo());
        // The recipient is always shown; for a new reference it comes from the params built by the
        // details page.
        add(to);

        // Level
        SingleSelectionField<ReferenceLevel> level = bind(GeneralReferenceDTO.LEVEL, new SingleSelectionField<ReferenceLevel>(message(UsersKeys.References.LEVEL)));
        // A level must be picked, and the only choices are the levels supplied in the data.
        level.setRequired(true);
        level.setOptions(data.getReferenceLevels());
        add(level);

        // Comments
        TextAreaField comments = bind(GeneralReferenceDTO.COMMENTS, new TextAreaField(message(UsersKeys.References.COMMENTS)));
        // Comments are mandatory and capped at 500 characters.
        comments.setMaxLength(500);
        comments.setRequired(true);
        add(comments);

    }
}
