/*
 * Builds a read-only display form as a vertical stack of small FlexTables, one per entry, each
 * with a label cell, an optional image cell and a value cell, all appended in call order to one
 * FlowPanel. The add overloads translate message keys to text and turn values into escaped text or
 * widgets: profile links for user objects, and entity links when the target page is accessible.
 * They all funnel into the createTable methods, which apply style names and attach the table. Many
 * overloads skip blank values and return null instead of a table. startSection and endSection
 * insert section headers and footers, sharing the inSection flag.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.widgets.DefaultLabelResolver;
import org.alnovel.client.ui.widgets.EntityCollectionLinks;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityModel;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

/**
 * A simple form implemented with a FlowPanel, where each entry is implemented with a Label,
 * a value, and an optional image.
 */
public class SimpleForm extends Composite implements IsForm {

    /**
     * Primary style of each entry table, and also of the full-width rows made by
     * addWidget(Widget).
     */
    private static final String LABEL_FIELD_CONTAINER_STYLE = "labelFieldContainer";
    /**
     * Root panel wrapped by initWidget; entries, headers and footers are appended here in call
     * order, and clear empties it.
     */
    private FlowPanel container;
    /**
     * Set by startSection and reset by endSection, so that endSection adds a footer for a section
     * that is still open.
     */
    private boolean inSection;
    /**
     * Turns plain values into text in addValue and serves as the default for addValues; replacing
     * it through the setter changes only entries added afterwards.
     */
    private LabelResolver<Object> defaultLabelResolver = DefaultLabelResolver.getInstance();

    public SimpleForm() {
        super();
        container = new FlowPanel();
        container.setStylePrimaryName("simpleForm");
        // Composite requires initWidget before the widget is used, so the root panel is wrapped
        // here in the constructor.
        initWidget(container);
    }

    /**
     * Appends the widget without a label table and returns the same widget to the caller.
     */
    public Widget add(Widget widget) {
        container.add(widget);
        return widget;
    }

    /**
     * Every entity is treated as enabled.
     */
    public FlexTable addEntities(final MessageKey key, PageAnchor<?> page, Collection<? extends EntityModel> entities) {
        return addEntities(Translation.message(key), page, entities, t -> true);
    }

    public <T extends EntityModel> FlexTable addEntities(MessageKey key, PageAnchor<?> page, Collection<T> entities, Predicate<T> isEnabledPredicate) {
        return addEntities(Translation.message(key), page, entities, isEnabledPredicate);
    }

    public FlexTable addEntities(final String label, PageAnchor<?> page, Collection<? extends EntityModel> entities) {
        return addEntities(label, page, entities, t -> true);
    }

    public <T extends EntityModel> FlexTable addEntities(final String label, PageAnchor<?> page, Collection<T> entities, Predicate<T> isEnabledPredicate) {
        // An empty or null collection passes an empty string to addValue, which returns null
        // unless the default label resolver turns it into non-blank text.
        if (CollectionHelper.isEmpty(entities)) {
            return addValue(label, "");
        } else {
            if (Pages.isAccessible(page)) {
                // The function maps each entity to a style name: an empty string when the
                // predicate accepts it, "strikethrough" otherwise.
                EntityCollectionLinks widget = new EntityCollectionLinks(page, entities, (value -> isEnabledPredicate.test(value) ? "" : "strikethrough"));

                return addWidget(label, widget);
            } else {
                // The page is not accessible. Just add the collection of entities
                return addValues(label, entities);
            }
        }
    }

    public FlexTable addEntity(MessageKey key, PageAnchor<?> page, EntityModel entity) {
        return addEntity(Translation.message(key), page, entity);
    }

    public FlexTable addEntity(String label, PageAnchor<?> page, EntityModel entity) {
        // A null entity adds nothing and returns null, without going through the empty-collection
        // path.
        if (entity == null) {
            return null;
        }

        // Wrapped in a singleton so it takes the addEntities path, with the entity treated as
        // enabled.
        return addEntities(label, page, Collections.singleton(entity));
    }

    public FlexTable addHtml(MessageKey labelKey, String value) {
        return addHtml(labelKey, value, false);
    }

    public FlexTable addHtml(MessageKey labelKey, String value, boolean addIfValueIsBlank) {
        return addHtml(message(labelKey), value, addIfValueIsBlank);
    }

    /**
     * The value is set as markup exactly as given, not escaped as in addValue; the label is also
     * placed in an HTML widget.
     */
    public FlexTable addHtml(String label, String value, boolean addIfValueIsBlank) {
        // A blank value without the force flag adds no row and yields null.
        if (!StringHelper.isNotBlank(value) && !addIfValueIsBlank) {
            return null;
        }

        FlexTable table = createTable(label);

        // When forced, a null value becomes an empty cell.
        table.setHTML(0, 1, value == null ? "" : value);

        return table;
    }

    public FlexTable addLabel(MessageKey messageKey) {
        return addLabel(Translation.message(messageKey));
    }

    /**
     * Creates an entry with only the label; the value cell is styled but left empty for the caller
     * to fill.
     */
    public FlexTable addLabel(String label) {
        return createTable(label);
    }

    public FlexTable addValue(Image image, String label, Object value) {
        return addValue(image, label, value, false);
    }

    public FlexTable addValue(Image image, String label, Object value, boolean addIfValueIsBlank) {
        // The value goes in column 1 with no image, or in column 2 when the image takes column 1.
        int valueColumn = image == null ? 1 : 2;

        // User values become a ProfileLink and skip the blank check, so they are added even when
        // addIfValueIsBlank is false.
        if (value instanceof BasicUserVO) {
            BasicUserVO user = (BasicUserVO) value;
            FlexTable table = createTable(image, label);

            table.setWidget(0, valueColumn, new ProfileLink(user));

            return table;
        } else {
            // Other values are resolved to text first, and the blank check runs on that text.
            String formattedValue = defaultLabelResolver.resolveLabelFor(value);
            if (!StringHelper.isNotBlank(formattedValue) && !addIfValueIsBlank) {
                return null;
            }
            FlexTable table = createTable(image, label);

            SafeHtmlBuilder builder = new SafeHtmlBuilder();
            // Escapes the text and turns line breaks into br tags, so "a\nb" shows on two lines.
            builder.appendEscapedLines(formattedValue);

            table.setHTML(0, valueColumn, builder.toSafeHtml());

            return table;
        }
    }

    public FlexTable addValue(MessageKey messageKey, Object value) {
        return addValue(messageKey, value, false);
    }

    public FlexTable addValue(MessageKey messageKey, Object value, boolean addIfValueIsBlank) {
        return addValue(Translation.message(messageKey), value, addIfValueIsBlank);
    }

    public FlexTable addValue(MessageKey messageKey, Object value, LabelResolver<?> labelResolver) {
        // The value is resolved with the given resolver, and the resulting string then goes
        // through the default resolver inside addValue; blanks are skipped.
        return addValue(Translation.message(messageKey), resolveText(value, labelResolver));
    }

    public <T extends Enum<?>> FlexTable addValue(MessageKey messageKey, T value, boolean addIfValueIsBlank, EnumMessageKeyResolver<T> enumMessageKeyResolver) {
        // The enum becomes a MessageKey, which is passed on as the value, so the default resolver
        // renders the key.
        return addValue(Translation.message(messageKey), enumMessageKeyResolver.resolveKey(value), addIfValueIsBlank);
    }

    public <T extends Enum<?>> FlexTable addValue(MessageKey messageKey, T value, EnumMessageKeyResolver<T> enumMessageKeyResolver) {
        return addValue(messageKey, value, false, enumMessageKeyResolver);
    }

    public FlexTable addValue(String label, Object value) {
        return addValue(null, label, value);
    }

    public FlexTable addValue(String label, Object value, boolean addIfValueIsBlank) {
        return addValue(null, label, value, addIfValueIsBlank);
    }

    public FlexTable addValues(MessageKey messageKey, Collection<?> values) {
        return addValues(Translation.message(messageKey), values);
    }

    public FlexTable addValues(MessageKey messageKey, Collection<?> values, LabelResolver<?> labelResolver) {
        return addValues(Translation.message(messageKey), values, labelResolver);
    }

    public FlexTable addValues(String label, Collection<?> values) {
        return addValues(label, values, defaultLabelResolver);
    }

    /**
     * Builds one value cell from all elements, with ", " labels only between items: three values
     * give five inline widgets. A null or empty collection adds nothing and returns null. The cast
     * is unchecked, so the resolver must accept every element type present.
     */
    @SuppressWarnings("unchecked")
    public FlexTable addValues(String label, Collection<?> values, LabelResolver<?> labelResolver) {
        if (CollectionHelper.isEmpty(values)) {
            return null;
        }

        // This local panel shadows the form's root panel; it becomes the value cell through
        // addWidget and is not added to the form directly.
        FlowPanel container = new FlowPanel();

        for (Object value : values) {
            if (container.getWidgetCount() > 0) {
                container.add(new InlineLabel(", "));
            }

            Widget widget;
            if (value instanceof UserVO) {
                widget = new ProfileLink((UserVO) value);
            } else {
                widget = new InlineLabel(((LabelResolver<Object>) labelResolver).resolveLabelFor(value));
            }

            container.add(widget);
        }

        return addWidget(label, container);
    }

    public FlexTable addWidget(Image image, String label, Widget widget) {
        return addWidget(image, label, widget, null, null);
    }

    public FlexTable addWidget(Image image, String label, Widget widget, String labelStyle, String valueStyle) {
        // Null styles make createTable fall back to its defaults.
        FlexTable table = createTable(image, label, null, labelStyle, valueStyle);
        table.setWidget(0, image == null ? 1 : 2, widget);
        return table;
    }

    public FlexTable addWidget(MessageKey labelKey, Widget widget) {
        return addWidget(Translation.message(labelKey), widget);
    }

    public FlexTable addWidget(String label, Widget widget) {
        return addWidget(label, widget, null, null);
    }

    public FlexTable addWidget(String label, Widget widget, String labelStyle, String valueStyle) {
        // The given styles are appended to the "formLabel" and "formField" base classes rather
        // than replacing them.
        FlexTable table = createTable(label, labelStyle, valueStyle);

        table.setWidget(0, 1, widget);

        return table;
    }

    /**
     * Full-width entry: the widget sits in column 0 with no label cell, marked by the extra "full"
     * style.
     */
    public FlexTable addWidget(Widget widget) {
        FlexTable table = new FlexTable();

        table.setStylePrimaryName(LABEL_FIELD_CONTAINER_STYLE);
        table.addStyleName("full");

        table.setWidget(0, 0, widget);

        container.add(table);

        return table;
    }

    public FlexTable addWidget(Widget label, Widget widget) {
        // A widget serves as the label in column 0, and the value goes in column 1; the styles
        // passed equal the defaults.
        FlexTable table = createTable(null, label, LABEL_FIELD_CONTAINER_STYLE,
                "formLabel", "formField");

        table.setWidget(0, 1, widget);

        return table;
    }

    public void clear() {
        container.clear();
    }

    public void clearFloats() {
        // Empty styled label appended after the entries added so far.
        Label clear = new Label();
        clear.setStyleName("clearFloats");
        add(clear);
    }

    public void endSection() {
        // A footer is added only when a section is open or the form already has content, so
        // calling this on an empty form adds nothing; the flag is always reset.
        if (inSection || container.getWidgetCount() > 0) {
            Label spacerLabel = new Label();
            spacerLabel.setStyleName("tableSectionFooter");
            add(spacerLabel);
        }
        inSection = false;
    }

    public LabelResolver<Object> getDefaultLabelResolver() {
        return defaultLabelResolver;
    }

    /**
     * The form has no inputs, so it always reports unmodified.
     */
    @Override
    public boolean isModified() {
        return false;
    }

    public void setDefaultLabelResolver(LabelResolver<Object> defaultLabelResolver) {
        this.defaultLabelResolver = defaultLabelResolver;
    }

    @Override
    public boolean setValidationResult(ValidationResult validationResult) {
        return false;
    }

    public Widget startSection(String label) {
        return startSection(label, TableFlowPanel.SectionStyle.REGULAR);
    }

    public Widget startSection(String label, TableFlowPanel.SectionStyle style) {
        return startSection(label, null, style);
    }

    public Widget startSection(String sectionTitle, String subTitle) {
        return startSection(sectionTitle, subTitle, TableFlowPanel.SectionStyle.REGULAR);
    }

    @Override
    public void focusFirstField() {
    }

    protected String message(MessageFormat format, MessageKey key, Object... args) {
        return Translation.message(format, key, args);
    }

    protected String message(MessageKey key, Object... args) {
        return Translation.message(key, args);
    }

    private FlexTable createTable(Image image, String label) {
        return createTable(image, new HTML(label), null, null, null);
    }

    private FlexTable createTable(Image image, String label, String labelContainerStyle, String labelStyle, String fieldStyle) {
        return createTable(image, new HTML(label), labelContainerStyle, labelStyle, fieldStyle);
    }

    private FlexTable createTable(Image image, Widget label, String labelContainerStyle, String labelStyle, String fieldStyle) {
        // Each null style is replaced by its default, for example a null label style becomes
        // "formLabel".
        labelContainerStyle = ObjectHelper.defaultValue(labelContainerStyle, LABEL_FIELD_CONTAINER_STYLE);
        labelStyle = ObjectHelper.defaultValue(labelStyle, "formLabel");
        fieldStyle = ObjectHelper.defaultValue(fieldStyle, "formField");

        FlexTable table = new FlexTable();
        table.setStylePrimaryName(labelContainerStyle);

        HTMLTable.CellFormatter cellFormatter = table.getCellFormatter();
        table.setWidget(0, 0, label);
        // The label cell gets "label" plus the label style, for example "label formLabel".
        cellFormatter.setStyleName(0, 0, "label " + labelStyle);

        if (image != null) {
            table.setWidget(0, 1, image);
            cellFormatter.setStyleName(0, 1, "image");
            // With an image, the value cell is column 2; FlexTable creates the cell when it is
            // styled, so callers can fill it later.
            cellFormatter.setStyleName(0, 2, "value " + fieldStyle);
        } else {
            cellFormatter.setStyleName(0, 1, "value " + fieldStyle);
        }

        // The table is attached at once, so entries appear in call order and callers can still
        // fill the value cell after this returns.
        container.add(table);

        return table;
    }

    private FlexTable createTable(String label) {
        // Empty extra styles give the classes "formLabel " and "formField ".
        return createTable(label, "", "");
    }

    private FlexTable createTable(String label, String labelStyle, String valueStyle) {
        return createTable(null, new HTML(label), LABEL_FIELD_CONTAINER_STYLE, "formLabel " + labelStyle, "formField " + valueStyle);
    }

    private String resolveText(Object value, LabelResolver<?> labelResolver) {
        StringBuilder sb = new StringBuilder();

        // For example, a collection of a and b gives "a, b", and an empty collection gives an
        // empty string.
        if (value instanceof Collection<?>) {
            // If it's a collection, join the label of each individual element
            for (Object object : (Collection<?>) value) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(((LabelResolver<Object>) labelResolver).resolveLabelFor(object));
            }
        } else {
            // Otherwise, just use the label
            sb.append(((LabelResolver<Object>) labelResolver).resolveLabelFor(value));
        }

        return sb.toString();
    }

    private Widget startSection(String sectionTitle, String subTitle, TableFlowPanel.SectionStyle style) {

        // Closes any previous section first, adding a footer when the form already has content.
        endSection();

        inSection = true;

        FlowPanel headerPanel = new FlowPanel();
        headerPanel.setStyleName("tableSectionHeader");
        // A dependent style comes from the lowercased enum name, for example REGULAR gives
        // "tableSectionHeader-regular".
        headerPanel.addStyleDependentName(style.name().toLowerCase());
        // LARGE headers also clear floats so that they start below any floated entries.
        if (style == TableFlowPanel.SectionStyle.LARGE) {
            headerPanel.addStyleName("clearFloats");
        }

        InlineLabel widget = new InlineLabel(sectionTitle);
        widget.setStylePrimaryName("tableSectionText");

        headerPanel.add(widget);

        // Only a null subtitle is skipped; an empty string still adds a label.
        if (subTitle != null) {
            InlineLabel sub = new InlineLabel(subTitle);
            sub.setStyleName("tableSectionSubtitleText");
            headerPanel.add(sub);
        }

        add(headerPanel);

        // The header is returned so that callers can add to it or restyle it.
        return headerPanel;
    }
}
