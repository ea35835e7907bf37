/*
 * Placeholder shown where no image exists. It is a styled panel holding a translated "no image"
 * label, with an icon style chosen by size. addUploadImageLink can add a link to an upload page,
 * shown either all the time or only while the pointer hovers over the placeholder.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.general.GeneralKeys;

public class NoImage extends Composite {
    public enum NoImageSize {
        NORMAL, SMALL;
    }

    private FlowPanel container;
    private SimplePanel uploadImageContainer;
    private Label noImageLabel = new Label(Translation.message(GeneralKeys.Ui.NO_IMAGE));
    private HyperlinkPanel uploadImageLink;

    public NoImage() {
        this(NoImageSize.NORMAL);
    }

    public NoImage(final NoImageSize size) {
        noImageLabel.setStylePrimaryName("noImageLabel");

        container = new FlowPanel();
        container.setStylePrimaryName("noImage");

        // NORMAL only sets the large icon class; SMALL also gives the label a "small" dependent
        // style; with just two constants, no default branch is needed.
        switch (size) {
            case NORMAL:
                container.addStyleName("ICON-NO_IMAGE");
                break;
            case SMALL:
                noImageLabel.addStyleDependentName("small");
                container.addStyleName("ICON-NO_IMAGE_SMALL");
        }

        container.add(noImageLabel);
        initWidget(container);
    }

    public void addUploadImageLink(final PageAnchor<?> page, final String internalState, final Parameters parameters, final boolean showStatic) {
        // Only the first call builds the link; later calls are ignored, even with other arguments.
        if (uploadImageContainer == null) {
            uploadImageContainer = new SimplePanel();
            uploadImageContainer.setStyleName("noImageUploadLink");

            uploadImageLink = new HyperlinkPanel() {
                @Override
                protected void onBeforeExecute() {
                    // Hides the link container once the link is used, before navigation runs.
                    uploadImageContainer.setVisible(false);
                }
            };
            // The link's history token is built from the target page, its internal state and the
            // parameters.
            uploadImageLink.setHistoryToken(Pages.token(page, internalState, parameters));
            uploadImageLink.setText(Translation.message(GeneralKeys.Ui.UPLOAD_IMAGE));

            uploadImageContainer.setWidget(uploadImageLink);

            container.add(uploadImageContainer);

            // A static link stays visible; otherwise the link starts hidden and UIHelper shows it
            // while the pointer is over the placeholder.
            if (showStatic) {
                uploadImageContainer.setVisible(true);
            } else {
                uploadImageContainer.setVisible(false);
                UIHelper.showOrHideOnHover(container, uploadImageContainer);
            }
        }
    }

    /**
     * Null until addUploadImageLink has been called.
     */
    public HyperlinkPanel getUploadImageLink() {
        return uploadImageLink;
    }
}
