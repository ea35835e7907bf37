/*
 * Shows the footer HTML taken from initialization data inside a layout bar and keeps the sticky
 * footer placed correctly while images load. update replaces the content, toggles the themed style
 * on the full bar, and hooks each image's onload to notifyLoad. Late-loading images change the
 * footer height, so the layout recomputes the footer each time one finishes loading.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.ImageElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.Alnovel;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentVO;

public class FooterBar extends LayoutBar {

    /**
     * Holds the footer markup; the constructor places it inside the sized panel.
     */
    private HTML contents = new HTML();
    private SimplePanel footerContainer;

    public FooterBar() {
        super("footer");
        contents.setStylePrimaryName("footerContents");
        this.sized.add(contents);
    }

    @Override
    public void update() {
        FooterContentVO footer = Alnovel.getInitializationData().getFooterContent();
        // Themed only when a footer exists and flags itself as themed.
        full.setStyleDependentName("themed", footer != null && footer.isThemed());
        // A missing footer leaves the contents empty, so no images are observed.
        contents.setHTML(footer == null ? "" : footer.getContent());

        // Observe load of images
        NodeList<Element> images = contents.getElement().getElementsByTagName("img");
        for (int i = 0; i < images.getLength(); i++) {
            ImageElement image = (ImageElement) images.getItem(i).cast();
            observeLoad(image);
        }
    }

    @Override
    protected Panel resolveSizedContainer() {
        footerContainer = new SimplePanel();
        footerContainer.setStylePrimaryName("footerContainer");
        return footerContainer;
    }

    /**
     * Runs from each image's onload and recomputes the sticky footer position.
     */
    private void notifyLoad() {
        Alnovel.getLayout().doStickyFooter();
    }

    /**
     * Use JSNI to call notifyLoad when the image was loaded
     */
    private native void observeLoad(ImageElement image) /*-{
		var self = this;
		$entry(function() {
			image.onload = function() {
				self.@org.alnovel.client.ui.layout.FooterBar::notifyLoad()();
			};
		})();
    }-*/;

}
