/*
 * Builds the editing form for a theme: name, author and description are bound to the DTO, and one
 * field is generated for each theme definition, with the widget picked by the definition's type
 * and the grouping picked by the theme's type. Each definition field writes its value straight
 * back into the theme's definitions map on change. The fields are also kept in definitionFields so
 * that a few controlling definitions can show or hide dependent fields. Two checkbox-driven
 * editors hold advanced definitions (absent for pay themes) and custom style. Their reference
 * content comes from the form data, or for mobile themes from a one-time JSONP download from the
 * license server.
 */
package org.alnovel.client.app.contentmanagement.themes;

import com.google.gwt.jsonp.client.JsonpRequestBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.BooleanStringField;
import org.alnovel.client.ui.widgets.ColorPickerField;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.EntityCollectionLinks;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.WidgetLabelField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.AlignType;
import org.alnovel.model.contentmanagement.themes.BarSize;
import org.alnovel.model.contentmanagement.themes.GradientType;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.contentmanagement.themes.ThemeDefinitionType;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.StringHelper;

public class ThemeForm extends DTOForm<ThemeDTO, ThemeData> {
    /**
     * Shared height for both custom content editors, advanced definitions and custom style.
     */
    private static final String HEIGHT = "100px";

    /**
     * File names requested from the license server as the reference content for mobile themes:
     * this one for advanced definitions, the next for custom style.
     */
    private static final String VARIABLES_MOBILE_FILE = "variables.less";
    private static final String STYLE_MOBILE_FILE = "style.less";

    /**
     * Filled by addDefinitions with only the definitions of the current theme type, so looking up
     * a definition from another type yields null.
     */
    private Map<ThemeDefinition, Field<String>> definitionFields;
    private BooleanField useAdvancedDefinitions;
    private BooleanField useCustomStyle;
    /**
     * Stays null for pay themes because the advanced section is never built; every later use
     * checks for null first.
     */
    private CustomContentField advancedDefinitions;
    private CustomContentField customStyle;
    /**
     * Created on the first click of an info icon and reused for every later one.
     */
    private ContainerPopup infoPopup;

    public ThemeForm(final ThemeData data) {
        super(data, true);
        setDefaultLabelWidth("35%");

        final ThemeDTO theme = data.getDto();

        this.add(new LabelField(ContentManagementKeys.Themes.CONFIGURATION, theme.getConfiguration()));

        final TextField name = this.bind(ThemeDTO.NAME, new TextField(this.message(ContentManagementKeys.Themes.NAME)));
        name.setRequired(true);
        name.setSize(FieldSize.LARGE);
        this.add(name);

        final LabelField type = new LabelField(ContentManagementKeys.Themes.TYPE, this.message(theme.getType().getMessageKey()));
        this.add(type);

        final TextField author = this.bind(ThemeDTO.AUTHOR, new TextField(this.message(ContentManagementKeys.Themes.AUTHOR)));
        author.setSize(FieldSize.LARGE);
        this.add(author);

        final TextAreaField description = this.bind(ThemeDTO.DESCRIPTION, new TextAreaField(this.message(GeneralKeys.Ui.DESCRIPTION)));
        this.add(description);

        // Configuration links appear only for persistent themes. Main web themes list user and
        // guest configurations separately, mobile and pay themes share one list, and other types
        // add nothing because the switch has no default.
        if (theme.isPersistent()) {
            switch (theme.getType()) {
            case MAIN_WEB:
                final EntityCollectionLinks userConfigurationLinks = new EntityCollectionLinks(ConfigurationsPageAnchor.DETAILS, data.getUserConfigurations());
                this.add(new WidgetLabelField(this.message(ContentManagementKeys.Themes.USER_CONFIGURATIONS), userConfigurationLinks));

                final EntityCollectionLinks guestConfigurationLinks = new EntityCollectionLinks(ConfigurationsPageAnchor.DETAILS, data.getGuestConfigurations());
                this.add(new WidgetLabelField(this.message(ContentManagementKeys.Themes.GUEST_CONFIGURATIONS), guestConfigurationLinks));
                break;
            case MOBILE:
            case PAY:
                final EntityCollectionLinks configurationLinks = new EntityCollectionLinks(ConfigurationsPageAnchor.DETAILS, data.getConfigurations());
                this.add(new WidgetLabelField(this.message(ContentManagementKeys.Themes.CONFIGURATIONS), configurationLinks));
                break;
            }
        }

        // Theme definitions
        if (theme.getDefinitions() == null) {
            // The change handlers made in createField write into this map, so it must exist before
            // addDefinitions runs.
            theme.setDefinitions(new HashMap<>());
        }
        final boolean isPay = theme.getType() == ThemeType.PAY;
        this.addDefinitions();

        // Advanced definitions
        if (!isPay) {
            this.startSection(this.message(ContentManagementKeys.Themes.ADVANCED_DEFINITIONS));
            this.useAdvancedDefinitions = new BooleanField(this.message(ContentManagementKeys.Themes.ADVANCED_DEFINITIONS_CUSTOMIZE));
            this.useAdvancedDefinitions.addChangeHandler(event -> ThemeForm.this.updateAdvancedDefinitions());
            // The checkbox starts checked only when the stored text is not blank. For example,
            // text of only spaces leaves it unchecked, and the updateAdvancedDefinitions call at
            // the end of the constructor then sets the model value to null.
            this.useAdvancedDefinitions.setValue(StringHelper.isNotBlank(theme.getAdvancedDefinitions()));
            this.add(this.useAdvancedDefinitions);

            this.advancedDefinitions = this.bind(ThemeDTO.ADVANCED_DEFINITIONS, new CustomContentField());
            this.advancedDefinitions.setHelp(null);
            this.advancedDefinitions.setToggleOriginalLabel(this.message(ContentManagementKeys.Themes.ADVANCED_DEFINITIONS_SHOW_ORIGINAL), this.message(ContentManagementKeys.Themes.ADVANCED_DEFINITIONS_HIDE_ORIGINAL));
            this.advancedDefinitions.setLabelPosition(Field.LabelPosition.HIDDEN);
            this.advancedDefinitions.setComponentsHeight(HEIGHT);
            this.add(this.advancedDefinitions);
        }
        // Custom style
        this.startSection(this.message(ContentManagementKeys.Themes.CUSTOM_STYLE));
        this.useCustomStyle = new BooleanField(this.message(ContentManagementKeys.Themes.CUSTOM_STYLE_CUSTOMIZE));
        this.useCustomStyle.addChangeHandler(event -> ThemeForm.this.updateCustomStyle());
        this.useCustomStyle.setValue(StringHelper.isNotBlank(theme.getCustomStyle()));
        this.add(this.useCustomStyle);

        this.customStyle = this.bind(ThemeDTO.CUSTOM_STYLE, new CustomContentField());
        this.customStyle.setToggleOriginalLabel(this.message(ContentManagementKeys.Themes.CUSTOM_STYLE_SHOW_ORIGINAL), this.message(ContentManagementKeys.Themes.CUSTOM_STYLE_HIDE_ORIGINAL));
        this.customStyle.setLabelPosition(Field.LabelPosition.HIDDEN);
        this.customStyle.setComponentsHeight(HEIGHT);
        this.add(this.customStyle);

        // Sets the contents
        if (theme.getType() == ThemeType.MOBILE) {
            this.deferMobileOriginalContent(this.advancedDefinitions, VARIABLES_MOBILE_FILE);
            this.deferMobileOriginalContent(this.customStyle, STYLE_MOBILE_FILE);
        } else {
            if (this.advancedDefinitions != null) {
                this.advancedDefinitions.setOriginalContent(data.getAdvancedContent());
            }
            this.customStyle.setOriginalContent(data.getCss());
        }

        // These calls sync the initial visibility and must run after every field exists. For types
        // without the controlling definition, updateFields returns without changing anything.
        this.updateFieldsByMainBorder();
        this.updateFieldsByLoginImage();
        if (this.advancedDefinitions != null) {
            this.updateAdvancedDefinitions();
        }
        this.updateCustomStyle();
    }

    /**
     * Main web and mobile themes walk their section enums, opening and closing one form section
     * each. Pay themes add their definitions in one flat run without opening a section of their
     * own. Only SHOW_BORDER_ON_MAIN_SECTION and SHOW_LOGIN_IMAGE get an extra handler that re-runs
     * the matching visibility update.
     */
    private void addDefinitions() {
        final Map<ThemeDefinition, String> definitions = this.getModel().getDefinitions();
        this.definitionFields = new HashMap<>();

        switch (this.getModel().getType()) {
        case MAIN_WEB:
            for (final MainWebDefinitionSection section : MainWebDefinitionSection.values()) {
                this.startSection(this.message(section.getMessageKey()));
                for (final ThemeDefinition definition : section.definitions()) {
                    final Field<String> field = this.createField(definition, definitions);
                    // Re-applies visibility each time the border switch changes, on top of the
                    // handler from createField that stores the value.
                    if (definition == ThemeDefinition.SHOW_BORDER_ON_MAIN_SECTION) {
                        field.addChangeHandler(event -> ThemeForm.this.updateFieldsByMainBorder());
                    }
                    this.definitionFields.put(definition, field);
                    this.add(field);
                }
                this.endSection();
            }
            break;
        case MOBILE:
            for (final MobileDefinitionSection section : MobileDefinitionSection.values()) {
                this.startSection(this.message(section.getMessageKey()));
                for (final ThemeDefinition definition : section.definitions()) {
                    final Field<String> field = this.createField(definition, definitions);
                    if (definition == ThemeDefinition.SHOW_LOGIN_IMAGE) {
                        field.addChangeHandler(event -> ThemeForm.this.updateFieldsByLoginImage());
                    }
                    this.definitionFields.put(definition, field);
                    this.add(field);
                }
                this.endSection();
            }
            break;
        case PAY:
            // No section is started here, so these fields join whatever section the form currently
            // has open.
            for (final ThemeDefinition definition : ThemeDefinition.values(ThemeType.PAY)) {
                final Field<String> field = this.createField(definition, definitions);
                this.definitionFields.put(definition, field);
                this.add(field);
            }
            break;
        }
    }

    /**
     * Radio-based types (gradient, bar size, align) build their options from the enum constants,
     * storing the camelized name as the value and showing the translated message as the label.
     * Every field is then named after the definition, labelled, given its stored value and wired
     * to write changes back.
     */
    private Field<String> createField(final ThemeDefinition definition, final Map<ThemeDefinition, String> definitions) {
        Field<String> field = null;

        switch (definition.type()) {
        case COLOR:
            field = new ColorPickerField();
            break;
        case MATERIAL_PALLETE:
            field = new MaterialPalleteField();
            break;
        case GRADIENT:
            final MappingLabelResolver<String> labelResolver = new MappingLabelResolver<>();
            final List<String> options = new ArrayList<>();
            for (final GradientType type : GradientType.values()) {
                final String value = StringHelper.camelize(type.name());
                labelResolver.map(value, this.message(type.getMessageKey()));
                options.add(value);
            }
            final RadioButtonGroupField<String> radios = new RadioButtonGroupField<>(options);
            radios.setLabelResolver(labelResolver);
            radios.setOptions(options);
            field = radios;
            break;
        case BAR_SIZE:
            final MappingLabelResolver<String> barSizeLabelResolver = new MappingLabelResolver<>();
            final List<String> barSizeOptions = new ArrayList<>();
            for (final BarSize size : BarSize.values()) {
                final String value = StringHelper.camelize(size.name());
                barSizeLabelResolver.map(value, this.message(size.getMessageKey()));
                barSizeOptions.add(value);
            }
            final RadioButtonGroupField<String> barSizeRadios = new RadioButtonGroupField<>(barSizeOptions);
            barSizeRadios.setLabelResolver(barSizeLabelResolver);
            barSizeRadios.setOptions(barSizeOptions);
            field = barSizeRadios;
            break;
        case BOOLEAN:
            field = new BooleanStringField();
            break;
        case ALIGN:
            final MappingLabelResolver<String> alignLabelResolver = new MappingLabelResolver<>();
            final List<String> alignOptions = new ArrayList<>();
            for (final AlignType type : AlignType.values()) {
                final String value = StringHelper.camelize(type.name());
                alignLabelResolver.map(value, this.message(type.getMessageKey()));
                alignOptions.add(value);
            }
            final RadioButtonGroupField<String> alignRadios = new RadioButtonGroupField<>(alignOptions);
            alignRadios.setLabelResolver(alignLabelResolver);
            alignRadios.setOptions(alignOptions);
            field = alignRadios;
            break;
        }
        // Reached only if a definition type matches no case above; the form refuses to build
        // rather than continue without a widget.
        if (field == null) {
            throw new IllegalStateException();
        }

        field.setName(definition.name());
        final String definitionLabel = this.message(definition.getMessageKey());
        field.setLabel(definitionLabel);
        // Boolean definitions are exempt because unchecked is a valid value, while every other
        // definition needs a value.
        field.setRequired(definition.type() != ThemeDefinitionType.BOOLEAN);
        final MessageKey descriptionKey = definition.getDescription();
        // The info icon appears only for definitions with a description. Clicking it opens the
        // shared popup anchored to that icon, with the definition label as heading.
        if (descriptionKey != null) {
            final Image icon = ImageHelper.image(Icon.FIELD_INFORMATION);
            icon.addStyleName("clickable");
            icon.addClickHandler(event -> ThemeForm.this.displayInfoPopup(icon, definitionLabel, ThemeForm.this.message(descriptionKey)));
            field.setDetailsWidget(icon);
        }
        // May be null when the theme has no stored value for this definition yet.
        final String value = definitions.get(definition);
        field.setValue(value);
        // A final copy is needed because field is reassigned above and the lambda can only capture
        // effectively final variables.
        final Field<String> fieldRef = field;
        // The map is the one held by the model's DTO, so each change updates the theme's
        // definitions directly, with no separate copy step on save.
        field.addChangeHandler(event -> definitions.put(definition, fieldRef.getValue()));
        return field;
    }

    private void deferMobileOriginalContent(final CustomContentField custmContentField, final String contentFilename) {
        // The flag is held in a MutableObject so the lambda can clear it, which limits the
        // download to once per editor.
        final MutableObject<Boolean> firstTime = new MutableObject<>(true);
        custmContentField.setToogleOrignalConsumer(visible -> {
            // The download starts the first time the consumer is called with false. The flag is
            // cleared as soon as the request is sent, so later toggles never request again,
            // whatever the outcome.
            if (!visible && firstTime.get()) {
                this.downloadMobileFileContent(contentFilename, custmContentField);
                firstTime.set(false);
            }
        });
    }

    private void displayInfoPopup(final Image icon, final String name, final String text) {
        // Heading and body are replaced on each call, so one popup serves every definition.
        if (this.infoPopup == null) {
            this.infoPopup = new ContainerPopup();
            this.infoPopup.addStyleName("informationPopup");

            this.infoPopup.addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> this.infoPopup.setVisible(false), ActionPanel.Position.RIGHT);
            this.infoPopup.setGlassStyle(Popup.GlassStyle.NONE);
        }

        this.infoPopup.setHeading(name);
        // A fresh label replaces the previous body widget each time.
        final Label infoPopupText = new Label();
        infoPopupText.setStyleName("informationPopupText");
        this.infoPopup.setWidget(infoPopupText);
        infoPopupText.setText(text);
        this.infoPopup.setAlignWidget(icon);
        // Positioning comes after the popup is shown and aligned to the icon that was just
        // clicked.
        this.infoPopup.setVisible(true);
        this.infoPopup.position();
    }

    private void downloadMobileFileContent(final String fileName, final CustomContentField contentField) {
        // Placeholder text stays until the JSONP callback replaces it with the file content or a
        // failure message.
        contentField.setOriginalContent(this.message(ContentManagementKeys.Themes.LOADING_ORIGINAL_CONTENT));
        final JsonpRequestBuilder rq = new JsonpRequestBuilder();
        String licenseUrl = Alnovel.getUserInitializationData().getLicenseServerUrl();
        // The query values are appended without encoding, which suits the constant file names used
        // here. For example, a base URL of X becomes
        // X/app/guest/file?fileName=variables.less&product=MOBILE.
        licenseUrl += "/app/guest/file?fileName=" + fileName + "&product=MOBILE";
        rq.requestObject(licenseUrl, new AsyncCallback<MoblileThemeFile>() {
            @Override
            public void onFailure(final Throwable caught) {
                contentField.setOriginalContent(ThemeForm.this.message(ContentManagementKeys.Themes.LOADING_ORIGINAL_CONTENT_FAIL));
            }

            @Override
            public void onSuccess(final MoblileThemeFile result) {
                contentField.setOriginalContent(result.getContent());
            }
        });
    }

    /**
     * Unchecking hides the editor and discards the stored text by setting it to null. Checking
     * again shows the editor but does not bring the text back.
     */
    private void updateAdvancedDefinitions() {
        final boolean used = this.useAdvancedDefinitions.isChecked();
        this.setVisible(this.advancedDefinitions, used);
        if (!used) {
            this.getModel().setAdvancedDefinitions(null);
        }
    }

    /**
     * Same rule as for advanced definitions: unchecking hides the editor and sets the custom style
     * to null.
     */
    private void updateCustomStyle() {
        final boolean used = this.useCustomStyle.isChecked();
        this.setVisible(this.customStyle, used);
        if (!used) {
            this.getModel().setCustomStyle(null);
        }
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; null or any other text counts as
     * false. With negate set, the affected fields show when the controlling value is false.
     */
    private void updateFields(final ThemeDefinition definition, final List<ThemeDefinition> affectedDefinitions, final boolean negate) {
        final Field<String> field = this.definitionFields.get(definition);
        // The controlling definition may not belong to this theme type, for example the main
        // border switch on a mobile theme.
        if (field == null) {
            return;
        }
        final Boolean show = Boolean.valueOf(field.getValue());
        for (final ThemeDefinition affectedDefinition : affectedDefinitions) {
            this.setVisible(this.definitionFields.get(affectedDefinition), negate ? !show : show.booleanValue());
        }
    }

    /**
     * The two calls give opposite results. With the login image on, the image alignment shows and
     * the background color hides; with it off, the reverse.
     */
    private void updateFieldsByLoginImage() {
        this.updateFields(ThemeDefinition.SHOW_LOGIN_IMAGE, Arrays.asList(ThemeDefinition.LOGIN_BACKGROUND_COLOR), true);
        this.updateFields(ThemeDefinition.SHOW_LOGIN_IMAGE, Arrays.asList(ThemeDefinition.LOGIN_IMAGE_ALIGN), false);
    }

    /**
     * Both the main section background and border fields show only while the border switch is
     * "true".
     */
    private void updateFieldsByMainBorder() {
        this.updateFields(ThemeDefinition.SHOW_BORDER_ON_MAIN_SECTION, Arrays.asList(ThemeDefinition.MAIN_SECTION_BACKGROUND, ThemeDefinition.MAIN_SECTION_BORDER), false);
    }

}
