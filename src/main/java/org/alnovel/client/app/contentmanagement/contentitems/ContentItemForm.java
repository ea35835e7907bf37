/*
 * Abstract base form for content items. It creates a read-only configuration label, a required
 * large name field and a visibility radio group offering every ContentItemVisibility value, and
 * binds the name and visibility fields to DTO properties. It adds none of them, so each subclass
 * chooses which to place and in what order.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.Arrays;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.EntityData;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.ContentItemDTO;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;

public abstract class ContentItemForm<DTO extends ContentItemDTO, D extends EntityData<DTO>> extends DTOForm<DTO, D> {

    protected LabelField configuration;
    protected TextField name;
    protected RadioButtonGroupField<ContentItemVisibility> visibility;

    public ContentItemForm(D data) {
        super(data);

        // The label only displays the DTO's configuration and is not bound, so it cannot change
        // the value.
        configuration = new LabelField(ContentManagementKeys.ContentItems.CONFIGURATION, data.getDto().getConfiguration());
        name = bind(MenuEntryDTO.NAME, new TextField(message(ContentManagementKeys.ContentItems.NAME)));
        name.setSize(FieldSize.LARGE);
        name.setRequired(true);

        // Visibility is not marked required, unlike the name field.
        visibility = bind(MenuEntryDTO.VISIBILITY, new RadioButtonGroupField<ContentItemVisibility>(message(ContentManagementKeys.ContentItems.VISIBILITY)));
        visibility.setOptions(Arrays.asList(ContentItemVisibility.values()));

    }

}
