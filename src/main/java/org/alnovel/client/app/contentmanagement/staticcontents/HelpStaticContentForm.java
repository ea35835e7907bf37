/*
 * Editor form for help pages, where a definition type chooses whether the shown text is inherited,
 * the original text, or custom text. Construction builds the content field through the overridable
 * initializeContent and binds the definition selector. It then fills the view, and for non-custom
 * types the model, from the chosen source. updateContent then refreshes the view and locks editing
 * unless the type is CUSTOM, and changing the selector reruns it. After the read view is attached,
 * in-page anchors are handed to a page-level JavaScript handler together with their target's
 * position.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.BaseHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.HelpStaticContentData;
import org.alnovel.utils.StringHelper;

/**
 * Form for {@link BaseHelpContentDTO}
 */
public class HelpStaticContentForm extends StaticContentForm {

    protected SingleSelectionField<HelpContentDefinitionType> helpDefinition;

    public HelpStaticContentForm(final HelpStaticContentData data) {
        super(data, "15%");
    }

    @Override
    protected void initialize() {
        // Force initialize content on construction because initializeContent
        // method can be overriden by subclasses
        initializeContent();

        helpDefinition = bind(
                BaseHelpContentDTO.DEFINITION_TYPE,
                new SingleSelectionField<HelpContentDefinitionType>(message(ContentManagementKeys.StaticContents.HELP_DEFINITION)));

        if (data.isGlobalDefaultConfig()) {
            // The global default configuration is offered only CUSTOM and ORIGINAL, so INHERIT
            // cannot be chosen there.
            helpDefinition.setOptions(Arrays.asList(HelpContentDefinitionType.CUSTOM, HelpContentDefinitionType.ORIGINAL));
        } else {
            helpDefinition.setOptions(Arrays.asList(HelpContentDefinitionType.values()));
        }

        setInheritedContent(true);

        addCustomizeField(helpDefinition);
        addField(content);
    }

    protected void initializeContent() {
        super.initialize();
    }

    protected void initializeContentView(String contentStr) {
        content.setValueForViewWidget(contentStr == null ? "" : contentStr);
        content.getViewWidget().addStyleName("helpContainer");
    }

    @Override
    protected void onContentViewWidgetLoad(final Element viewWidget) {
        List<Element> anchors = getNavigationAnchors(viewWidget);
        for (Element anchor : anchors) {
            String href = anchor.getAttribute("href");
            // Every # is removed, so href #intro targets id intro; anchors whose target element is
            // absent are skipped.
            Element ref = Document.get().getElementById(href.replace("#", ""));
            if (ref != null) {
                int top = ref.getAbsoluteTop();
                addNavigation(anchor, top);
            }
        }
    }

    @Override
    protected boolean showCustomizeFieldForGlobal() {
        return true;
    }

    @Override
    protected void updateContent() {
        setInheritedContent(false);
        setReadOnlyFields(!data.isEditable() || helpDefinition.getValue() != HelpContentDefinitionType.CUSTOM);
    }

    /**
     * JSNI call to initializeAnchorHandler on the host window; the page must define that function
     * or the call fails with a JavaScript error.
     */
    private native void addNavigation(Element anchor, int top) /*-{
        $wnd.initializeAnchorHandler(anchor, top);
    }-*/;

    /**
     * Collect all anchors that are navigation anchors. Assume that the all
     * anchors having an href attribute such as the first character is # are
     * anchors having the purpose to navigate to the element with the id matched
     * by its href attribute.
     * 
     * @param viewWidget
     * @return List of valid anchors to navigate to an existing element
     */
    private List<Element> getNavigationAnchors(final Element viewWidget) {
        List<Element> anchors = new ArrayList<Element>();
        NodeList<Element> elements = viewWidget.getElementsByTagName("a");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = elements.getItem(i);
            String href = element.getAttribute("href");

            // getAttribute returns the raw attribute text, so only hrefs whose first character is
            // # qualify: #top does, page.html#top does not.
            if (StringHelper.isNotBlank(href) && href.indexOf("#") == 0) {
                anchors.add(element);
            }
        }
        return anchors;
    }

    private void setInheritedContent(BaseHelpContentDTO inherited, boolean isSetInheritedAsValue) {
        String contentStr = inherited == null ? null : inherited.getContent();
        setInheritedContent(contentStr, isSetInheritedAsValue);
    }

    private void setInheritedContent(boolean isSetInheritedAsValue) {
        HelpStaticContentData helpData = (HelpStaticContentData) data;
        // A null definition type makes this enum switch throw a NullPointerException, so the bound
        // model must carry a type.
        switch (helpDefinition.getValue()) {
            case INHERIT:
                setInheritedContent((BaseHelpContentDTO) helpData.getInheritedStaticContent(), isSetInheritedAsValue);
                break;
            case CUSTOM:
                // Custom text has no source, so the view gets no inherited text while the model
                // keeps its own content.
                setInheritedContent((String) null, isSetInheritedAsValue);
                break;
            case ORIGINAL:
                setInheritedContent(helpData.getOriginalStaticContent(), isSetInheritedAsValue);
                break;
        }

    }

    private void setInheritedContent(String contentStr, boolean isSetInheritedAsValue) {
        initializeContentView(contentStr);

        BaseHelpContentDTO model = (BaseHelpContentDTO) getModel();
        // The model is overwritten only when asked and the type is not CUSTOM; updateContent
        // passes false, so a selector change updates the view but leaves the model's content
        // unchanged.
        if (isSetInheritedAsValue && model.getDefinitionType() != HelpContentDefinitionType.CUSTOM) {
            model.setContent(contentStr);
        }
    }

}
