/*
 * Modal popup that previews an email template as rendered by the server. Configuration, template
 * and chosen recipient live in one params object that the constructor fills and the recipient
 * field stays bound to. submit sends that object to StaticContentRpcService.previewEMail and
 * writes the returned HTML into an iframe's body. A preview is requested as soon as the popup is
 * built, and again whenever the recipient changes.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.PreviewEmailTemplateParams;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.contentmanagement.StaticContentRpcService;

public class PreviewEmailPopup extends ContainerPopup {

    private StaticContentRpcService staticContentService = StaticContentRpcService.get();
    private CheckBoxWrapperField<UserVO> to;
    private IFrameElement content;
    /**
     * Shared by every request: configuration and template are set once, and the recipient field
     * writes the USER property.
     */
    private PreviewEmailTemplateParams params = new PreviewEmailTemplateParams();

    public PreviewEmailPopup(final ConfigurationVO configuration, final String template) {
        params.setConfiguration(configuration);
        params.setTemplate(template);

        setModal(true);
        setGlassStyle(Popup.GlassStyle.LIGHT);
        setAlignment(Popup.WidgetAlignment.CENTER);
        setHeading(message(ContentManagementKeys.StaticContents.EMAIL_PREVIEW));

        final UserSelectionField user = new UserSelectionField(message(ContentManagementKeys.StaticContents.EMAIL_PREVIEW_TO));
        // The anonymous checkbox wraps the user picker, and the wrapper's value is what reaches
        // params.
        to = new CheckBoxWrapperField<UserVO>(message(ContentManagementKeys.StaticContents.EMAIL_PREVIEW_TO_ANONYMOUS), user);
        to.bind(params, PreviewEmailTemplateParams.USER);
        // Changing the recipient re-renders the preview with the new USER value.
        to.addChangeHandler(e -> submit());

        content = Document.get().createIFrameElement();
        content.addClassName("inputField");
        // about:blank gives the iframe an empty same-origin document, so the callback can reach
        // its body.
        content.setSrc("about:blank");
        final Style style = content.getStyle();
        style.setWidth(700, Style.Unit.PX);
        style.setHeight(400, Style.Unit.PX);
        // Anonymous widget that adopts the raw iframe element so WidgetField can host it.
        final Widget previewWidget = new Widget() {
            {
                setElement(content);
            }
        };
        final WidgetField preview = new WidgetField(message(ContentManagementKeys.StaticContents.EMAIL_PREVIEW_CONTENT), previewWidget);
        preview.setLabelPosition(Field.LabelPosition.ABOVE);

        final FieldsPanel form = new FieldsPanel();
        form.add(to);
        form.add(preview);
        add(form);

        // Close only hides the popup.
        addAction(message(GeneralKeys.Ui.CLOSE), () -> setVisible(false), ActionPanel.Position.LEFT);

        submit();

        position();
    }

    private void submit() {
        staticContentService.previewEMail(params, html -> {
            // Each response replaces the whole body, overwriting the previous preview.
            content.getContentDocument().getBody().setInnerHTML((String) html);
        });
    }

}
