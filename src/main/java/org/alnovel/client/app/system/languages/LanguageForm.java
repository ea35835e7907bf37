/*
 * Form for a language that adds an optional parent-language selector on top of the common
 * configuration-entity fields, with options taken from the possible parents in the loaded data.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.EntityData;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageData;
import org.alnovel.model.system.languages.LanguageVO;

public class LanguageForm extends ConfigurationEntityDTOForm<LanguageDTO, LanguageData> {
    private SingleSelectionField<LanguageVO> parent;

    public LanguageForm(LanguageData data) {
        super(data);
        // The parent field is built for a new (transient) language or one that already has a
        // parent, so a saved language without a parent gets no parent field.
        if (model.isTransient() || model.getParent() != null) {
            parent = bind(LanguageDTO.PARENT, new SingleSelectionField<LanguageVO>(message(SystemKeys.Languages.PARENT)));
            parent.setAllowEmpty(true);
            parent.setOptions(data.getPossibleParents());
            // An empty choice is offered in the list, but the field is still marked required.
            parent.setRequired(true);
            add(parent);
            // Once the language is persisted, its parent can be seen but not changed.
            parent.setReadOnly(model.isPersistent());
        }
    }
}
