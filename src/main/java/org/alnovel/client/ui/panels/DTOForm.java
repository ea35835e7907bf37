/*
 * Builds an editing form over the DTO held by an entity data object, and when that data carries
 * translated values, shows each translated value next to the field bound to the same property.
 * Every constructor hands the data's DTO to the base form as its model and keeps the data, so the
 * add override can later look up translations by bound property name. For a field whose
 * translation differs from the model's value, the field is relabeled as the original and a
 * read-only field with the translation is added just before it, its kind picked by the property's
 * translation type.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

import java.util.Map;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.HTMLField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Specialization of {@link Form} to handle {@link EntityData} and
 * also handle their translated values.
 */
public class DTOForm<DTO extends EntityDTO, D extends EntityData<DTO>> extends Form<DTO> {

    /**
     * Source of the DTO used as the model and of the translated values and their types read by the
     * add override.
     */
    protected D data;

    public DTOForm(final D data) {
        super(data.getDto(), false);
        this.data = data;
    }

    public DTOForm(final D data, final boolean showDetailsColumn) {
        super(1, data.getDto(), showDetailsColumn);
        this.data = data;
    }

    public DTOForm(final int fieldColumns, final D data) {
        super(fieldColumns, data.getDto(), false);
        this.data = data;
    }

    public DTOForm(final int fieldColumns, final D data, final boolean showDetailsColumn) {
        super(fieldColumns, 0, data.getDto(), showDetailsColumn);
        this.data = data;
    }

    public DTOForm(final int fieldColumns, final int widgetColumns, final D data) {
        super(fieldColumns, widgetColumns, data.getDto());
        this.data = data;
    }

    public DTOForm(final int fieldColumns, final int widgetColumns, final D data, final boolean showDetailsColumn) {
        super(fieldColumns, widgetColumns, data.getDto(), showDetailsColumn);
        this.data = data;
    }

    public D getData() {
        return data;
    }

    @Override
    protected void add(final TableFlowPanel.WidgetData widgetData) {

        // Allow translation support
        Map<String, String> translatedValues = data.getTranslatedValues();
        // With no translated values, the widget goes straight to the base form.
        if (CollectionHelper.isNotEmpty(translatedValues)) {

            Field<?> field = null;
            if (widgetData instanceof FieldsPanel.FieldWidgetData) {
                field = ((FieldsPanel.FieldWidgetData) widgetData).getField();
            }

            if (field != null) {
                Property<?, ?> boundProperty = field.getBoundProperty();
                // Only fields bound to this form's own model are matched, so a field bound to
                // another bean with a same-named property gets no translated field.
                if (boundProperty != null && model == field.getBoundBean()) {
                    String name = boundProperty.getName();
                    if (translatedValues.containsKey(name)) {
                        String translatedValue = translatedValues.get(boundProperty.getName());
                        Object originalValue = ((EntityDTO) model).get(boundProperty);
                        // Equal values, or both null, need no second field; e.g. translated "Rojo"
                        // against original "Red" adds one, while "Red" against "Red" adds nothing.
                        if (!ObjectHelper.equalsOrBothNull(translatedValue, originalValue)) {
                            // The translated label is built from the field's label before setLabel
                            // below rewrites it, so it wraps the plain label rather than the
                            // "original" wording.
                            TranslationMessageSpecification labelMessageSpec = new TranslationMessageSpecification(GeneralKeys.Ui.TRANSLATED_PROPERTY, field.getLabel());
                            String label = Translation.message(labelMessageSpec.getKey(), labelMessageSpec.getArguments());
                            field.setLabel(Translation.message(GeneralKeys.Ui.ORIGINAL_PROPERTY, field.getLabel()));

                            Field<?> translatedField;
                            DataTranslationPropertyType type = data.getTranslatedPropertyTypes().get(boundProperty.getName());
                            switch (type) {
                                case SINGLE_LINE:
                                    translatedField = new LabelField(labelMessageSpec, translatedValue);
                                    break;
                                case MULTI_LINE:
                                    // Escapes the text and turns each line break into a break
                                    // element, keeping the line layout of plain text.
                                    translatedField = new HTMLField(label, new SafeHtmlBuilder().appendEscapedLines(translatedValue).toSafeHtml().asString());
                                    break;
                                case RICH_TEXT:
                                    // Rich text is already markup and is passed on as given.
                                    translatedField = new HTMLField(label, translatedValue);
                                    break;
                                default:
                                    // Any translation type beyond these three stops the add with
                                    // an exception.
                                    throw new IllegalStateException();
                            }

                            // Added before super.add below, so the translated field comes ahead of
                            // the original one in the layout.
                            add(translatedField);
                        }
                    }
                }
            }
        }
        // Reached whenever no exception was thrown, so the original widget is added whether or not
        // it was relabeled.
        super.add(widgetData);
    }
}
