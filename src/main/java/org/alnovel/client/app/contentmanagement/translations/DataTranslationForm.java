/*
 * Form for editing translations of data records, with one block per translated record and, for
 * each property value, the property label, the original text and an editable field bound to the
 * value. With a single property the label column is left out, giving two columns of 40% and 60%;
 * otherwise there are three of 20%, 30% and 50%. Any field change or content copy sets the
 * modified flag, which callers read and reset. Validation results are not shown. Rich text
 * originals appear in a collapsible box with a button that copies the original into the field.
 */
package org.alnovel.client.app.contentmanagement.translations;

import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyData;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.contentmanagement.translations.DataTranslationValueDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

public class DataTranslationForm extends TableFlowPanel implements IsForm {
    private boolean modified;
    private Field<String> firstField;

    public DataTranslationForm(final DataTranslationData data) {
        // The column count has to be known before super, so it is computed inline: one property
        // gives 2 columns, more give 3.
        super(data.getProperties().size() == 1 ? 2 : 3);

        List<DataTranslationPropertyData> properties = data.getProperties();
        // Properties are indexed by name so each value can find its metadata; a later duplicate
        // name replaces an earlier one.
        Map<String, DataTranslationPropertyData> propertiesMap = new HashMap<String, DataTranslationPropertyData>();
        for (final DataTranslationPropertyData property : properties) {
            propertiesMap.put(property.getName(), property);
        }

        final boolean singleProperty = properties.size() == 1;

        // Set the table auto layout to fixed, so it can take consider the column's % width
        this.getElement().getStyle().setProperty("tableLayout", "fixed");
        setWidth("100%");

        HTMLTable.ColumnFormatter columFormatter = getColumnFormatter();
        if (singleProperty) {
            columFormatter.setWidth(0, "40%");
            columFormatter.setWidth(1, "60%");
        } else {
            columFormatter.setWidth(0, "20%");
            columFormatter.setWidth(1, "30%");
            columFormatter.setWidth(2, "50%");
        }

        // Holds the previous description so consecutive translations with the same description
        // share one section heading.
        String lastDescription = null;
        for (DataTranslationDTO translation : data.getTranslations()) {
            // In single-property mode a translation without a description gets neither heading nor
            // rule. Otherwise a new description starts a section, and a repeated or missing one
            // adds a horizontal rule unless nothing is added yet; descriptions A, A, B give
            // section A, rule, section B.
            if (translation.getDescription() != null || !singleProperty) {
                String description = translation.getDescription();
                if (description != null && !description.equals(lastDescription)) {
                    startSection(description);
                } else if (getWidgetCount() > 0 && !singleProperty) {
                    addFull(new HorizontalRule());
                }
                lastDescription = description;
            }

            for (final DataTranslationValueDTO value : translation.getValues()) {
                final DataTranslationPropertyData property = propertiesMap.get(value.getProperty());
                if (property.getName().equals(value.getProperty())) {
                    boolean isRichText = property.getType() == DataTranslationPropertyType.RICH_TEXT;
                    // Rich text spans all columns, so its label, original and field each take a
                    // whole row; other types take one cell each, filling a row of 2 or 3 columns.
                    int colspan = isRichText ? getColumnCount() : 1;

                    InlineLabel label = new InlineLabel(property.getLabel());
                    final Field<String> field = createField(property, value);
                    // The change handler only flags the form as modified; the value itself reaches
                    // the DTO through the field binding.
                    field.addChangeHandler(evt -> modified = true);

                    Widget originalWidget = createOriginal(property, value, field);

                    // Keeps the first field created so focusFirstField can focus it.
                    if (firstField == null) {
                        firstField = field;
                    }

                    if (!singleProperty) {
                        add(label, colspan, "topAligned formLabel");
                    }
                    add(originalWidget, colspan, "topAligned formLabel");
                    add(field, colspan, "topAligned formField firstFormField");
                }
            }
        }
    }

    @Override
    public void focusFirstField() {
        if (firstField != null) {
            firstField.setFocus(true);
        }
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public void setModified(final boolean modified) {
        this.modified = modified;
    }

    @Override
    public boolean setValidationResult(final ValidationResult result) {
        return false;
    }

    /**
     * Each property type maps to one field widget, and any other type throws
     * IllegalStateException. The field is full width and bound to the VALUE property of the value
     * DTO, so edits are written into that DTO.
     */
    private Field<String> createField(final DataTranslationPropertyData property, final DataTranslationValueDTO value) {
        Field<String> field;
        switch (property.getType()) {
            case SINGLE_LINE:
                field = new TextField();
                break;
            case MULTI_LINE:
                field = new TextAreaField();
                break;
            case RICH_TEXT:
                field = new RichTextField();
                break;
            default:
                throw new IllegalStateException();
        }

        field.setSize(FieldSize.FULL);
        field.bind(value, DataTranslationValueDTO.VALUE);

        return field;
    }

    /**
     * Single-line originals show as plain text; multi-line ones as escaped HTML with their line
     * breaks kept, or as empty HTML when blank; rich text ones as rendered HTML with expand,
     * collapse and copy controls.
     */
    private Widget createOriginal(final DataTranslationPropertyData property, final DataTranslationValueDTO value, final Field<String> field) {
        final String originalValue = value.getOriginalValue();

        switch (property.getType()) {
            case SINGLE_LINE:
                return new Label(originalValue);
            case MULTI_LINE:
                if (StringHelper.isBlank(originalValue)) {
                    return new HTML();
                } else {
                    return new HTML(new SafeHtmlBuilder().appendEscapedLines(originalValue).toSafeHtml());
                }
            case RICH_TEXT:
                return new HTMLWidget(originalValue, field);
        }

        return null;
    }

    /**
     * Shows the original rich text in a box that starts collapsed; expand and collapse swap which
     * button is visible, and copy writes the original into the field.
     */
    private class HTMLWidget extends Composite {
        private String originalValue;
        private FlowPanel container;
        private FlowPanel faderContainer;
        private Label fader;
        private HTML html;
        private Field<String> field;
        private ActionButton expand;
        private ActionButton collapse;
        private ActionButton copyContent;

        public HTMLWidget(final String originalValue, final Field<String> field) {
            this.originalValue = originalValue;
            this.field = field;

            this.container = new FlowPanel();
            container.setStyleName("htmlLabelContainer");

            this.faderContainer = new FlowPanel();
            // Horizontal overflow scrolls while vertical overflow is hidden, so the collapsed
            // style can limit the height.
            Style faderContainerStyle = faderContainer.getElement().getStyle();
            faderContainerStyle.setOverflow(Style.Overflow.AUTO);
            faderContainerStyle.setOverflowY(Style.Overflow.HIDDEN);
            faderContainer.setStylePrimaryName("htmlLabelFaderContainer");
            faderContainer.addStyleDependentName("collapsed");

            // The original is set as HTML markup so its formatting appears.
            html = new HTML(originalValue);
            html.setStylePrimaryName("htmlLabel");

            ActionPanel actions = new ActionPanel();

            fader = new Label();
            fader.setStylePrimaryName("htmlLabelFader");
            faderContainer.add(fader);

            expand = new ActionButton(Translation.message(GeneralKeys.Ui.EXPAND));
            expand.addClickHandler(event -> expand());
            collapse = new ActionButton(Translation.message(GeneralKeys.Ui.COLLAPSE));
            collapse.addClickHandler(event -> collapse());
            collapse.setVisible(false);
            actions.addLeft(expand);
            actions.addLeft(collapse);

            copyContent = new ActionButton(Translation.message(ContentManagementKeys.Translations.DATA_COPY_CONTENT));
            // Copying replaces the field's value with the original HTML and also sets the outer
            // form's modified flag.
            copyContent.addClickHandler(event -> {
                field.setValue(HTMLWidget.this.originalValue);
                modified = true;
            });

            actions.add(copyContent);

            container.add(faderContainer);
            faderContainer.add(html);
            container.add(actions);
            initWidget(container);
        }

        /**
         * Collapse and expand add or remove the "collapsed" dependent style and keep exactly one
         * of the two buttons visible.
         */
        private void collapse() {
            faderContainer.addStyleDependentName("collapsed");           
            collapse.setVisible(false);
            expand.setVisible(true);
        }

        private void expand() {
            faderContainer.removeStyleDependentName("collapsed");           
            collapse.setVisible(true);
            expand.setVisible(false);
        }
    }
}
