/*
 * Help form variant for mobile help pages that swaps the base content setup for a plain rich-text
 * field whose editing frame is styled once it is ready, and shows the raw content without the
 * empty-string substitution or help container style.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.logical.shared.InitializeEvent;
import com.google.gwt.event.logical.shared.InitializeHandler;

import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HelpStaticContentData;

/**
 * Form for mobile help static contents
 * 
 */
public class MobileHelpStaticContentForm extends HelpStaticContentForm {

    public MobileHelpStaticContentForm(final HelpStaticContentData data) {
        super(data);
    }

    @Override
    protected void initializeContent() {
        content = new RichTextField(null, null);
        bind(BaseStaticContentDTO.CONTENT, content);
        // The iframe's document is only reachable after the rich text area fires its initialize
        // event; setting the style attribute replaces any inline style already on the body.
        content.getRichTextArea().addInitializeHandler(new InitializeHandler() {
            @Override
            public void onInitialize(final InitializeEvent event) {
                Document document = content.getIFrame().getContentDocument();
                document.getBody().addClassName("selectableInherit");
                document.getBody().setAttribute("style", "overflow: auto !important;");
            }
        });
    }

    @Override
    protected void initializeContentView(final String contentStr) {
        content.setValueForViewWidget(contentStr);
    }
}
