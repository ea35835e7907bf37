/*
 * Builds the form for one imported line by turning each value into a text area that starts
 * read-only. When the line is editable, an edit icon beside each field switches that field between
 * read-only and writable. Any change is copied into the value object taken from the model, so the
 * form's model holds the edits when it is saved.
 */
package org.alnovel.client.app.system.imports;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.imports.ImportedLineDTO;
import org.alnovel.model.system.imports.ImportedLineValueDTO;
import org.alnovel.utils.StringHelper;

/**
 * Form used to show an {@link ImportedLineDTO}
 */
public class ImportLineForm extends Form<ImportedLineDTO> {

    public ImportLineForm(final ImportedLineDTO model, final boolean editable) {
        super(model, true);
        for (final ImportedLineValueDTO value : model.getValues()) {
            String field = value.getFieldName();
            if (StringHelper.isNotBlank(value.getImportFieldId())) {
                // Puts the import field id in brackets before the first dot only, so
                // "custom.color" with id "7" becomes "custom[7].color"; a name with no dot is left
                // unchanged.
                field = field.replaceFirst("\\.", "[" + value.getImportFieldId() + "].");
            }
            final TextAreaField text = new TextAreaField(field);
            if (editable) {
                Image edit = ImageHelper.image(Icon.EDIT);
                edit.addStyleName("clickable");
                edit.setTitle(message(GeneralKeys.Ui.EDIT));
                edit.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent event) {
                        setReadOnly(text, !text.isReadOnly());
                    }
                });
                text.setDetailsWidget(edit);
                // Writes the edited text into the value object taken from model.getValues(), so
                // getModel() on this form carries the edit without a separate collect step.
                text.addChangeHandler(event -> value.setValue(text.getValue()));
            }
            text.setValue(value.getValue());
            add(text);
            // Runs after add, so every field starts read-only, even on an editable line, until its
            // edit icon is clicked.
            setReadOnly(text, true);
        }
    }
}
