/*
 * Base form for static content editors. Its constructor stores the data, then runs initialize and
 * updateContent, so subclasses build and bind their fields while the superclass constructor is
 * still running. Subclass fields assigned there must not have initializers, which Java would run
 * afterwards and overwrite. Fields added with addField make up the list that setReadOnlyFields
 * toggles, while customize fields stay outside it and rerun updateContent on each change. The
 * content field's read view calls onContentViewWidgetLoad when attached, giving subclasses a hook
 * to style or wire the rendered HTML.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentThemeData;
import org.alnovel.utils.StringHelper;

/**
 * Form definition for static contents
 * 
 */
public abstract class StaticContentForm extends DTOForm<BaseStaticContentDTO, StaticContentData> {

    protected RichTextField content;
    protected StaticContentData data;
    protected List<Field<?>> fields = new ArrayList<Field<?>>();

    public StaticContentForm(final StaticContentData data) {
        this(data, null);
    }

    public StaticContentForm(final StaticContentData data, String defaultLabelWidth) {
        super(data);
        this.addStyleName("fixedLayout");
        this.data = data;
        if (defaultLabelWidth != null) {
            this.setDefaultLabelWidth(defaultLabelWidth);
        }
        initialize();
        updateContent();
    }

    public void setReadOnlyFields(boolean readOnly) {
        for (Field<?> f : fields) {
            f.setReadOnly(readOnly);
        }
    }

    protected void addCustomizeField(final Field<?> field) {
        // Shown only when editable, and in the global default configuration only if the subclass
        // opts in through showCustomizeFieldForGlobal; otherwise the field is bound but never
        // added.
        if ((!data.isGlobalDefaultConfig() || data.isGlobalDefaultConfig() && showCustomizeFieldForGlobal()) && data.isEditable()) {
            field.addChangeHandler(new ChangeHandler() {
                public void onChange(final ChangeEvent event) {
                    updateContent();
                }
            });
            add(field);
        }
    }

    protected void addField(Field<?> field) {
        add(field);
        fields.add(field);
    }

    protected void customizeContentField() {
    }

    protected void initialize() {
        // The view widget is an HTML whose onAttach hands its element to onContentViewWidgetLoad,
        // so subclasses touch the rendered DOM only once it is attached.
        content = new RichTextField(null, null, getBackground(), getTextColor()) {
            @Override
            protected Widget initViewWidget() {
                return new HTML() {

                    @Override
                    protected void onAttach() {
                        super.onAttach();
                        onContentViewWidgetLoad(content.getViewWidget().getElement());
                    }

                };
            }
        };
        content.setConfigurationId(EntityVO.getId(getModel().getConfiguration()));
        customizeContentField();
        bind(BaseStaticContentDTO.CONTENT, content);
    }

    protected void onContentViewWidgetLoad(final Element viewWidget) {
    }

    protected boolean showCustomizeFieldForGlobal() {
        return false;
    }

    protected abstract void updateContent();

    private String getBackground() {
        // Only the form's own theme is used here; unlike the section view style, there is no
        // inherited theme fallback.
        StaticContentThemeData themeData = data.getThemeData();
        if (themeData != null) {
            StringBuilder background = new StringBuilder();

            // With an image the result is the url followed by the position, e.g. url(U)  top; with
            // no image it falls back through StringHelper.defaultValue to the background colour.
            String image = themeData.getBackgroundImage() == null ? null : new StringBuilder("url(").append(ImageHelper.externalUrl(themeData.getThemeId(), themeData.getBackgroundImage().getType(), themeData.getBackgroundImage().getName())).append(") ").toString();
            background.append(StringHelper.defaultValue(image, themeData.getBackgroundColor()));

            if (image != null) {
                background.append(" ").append(themeData.getBackgroundPosition()).append("; ");
            }

            return background.toString();
        } else {
            return null;
        }
    }

    private String getTextColor() {
        return data.getThemeData() == null ? null : data.getThemeData().getTextColor();
    }

}
