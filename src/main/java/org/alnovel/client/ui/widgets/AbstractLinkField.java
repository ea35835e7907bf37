package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.panels.HyperlinkPanel;

/**
 * Field that shows a clickable link from the field value
 */
public abstract class AbstractLinkField<T> extends Field<T> {

	/**
	 * Kept here because the link only holds the text, so getValue returns this and never reads the
	 * widget.
	 */
	private T value;
	private LabelResolver<T> labelResolver = DefaultLabelResolver.getInstance();
	private HyperlinkPanel link;
	
	public AbstractLinkField() {
		link = initLink();
		link.addStyleName("spacedLabel");
		initWidget(link);
	}
	
	/**
	 * Clears the link URL
	 * @see HyperlinkPanel#clearUrl()
	 */
	public void clearUrl() {
		link.clearUrl();
	}

	public LabelResolver<T> getLabelResolver() {
		return labelResolver;
	}

	public HyperlinkPanel getLink() {
		return link;
	}

	@Override
	public T getValue() {
		return value;
	}
	
	/**
	 * Sets an external URL on the link
	 * @see HyperlinkPanel#setExternalUrl(String)
	 */
	public void setExternalUrl(String url) {
		link.setExternalUrl(url);
	}
	
	/**
	 * Sets the history token the link navigates to
	 * @see HyperlinkPanel#setHistoryToken(String)
	 */
	public void setHistoryToken(String token) {
		link.setHistoryToken(token);
	}

	/**
	 * Sets the history token the link navigates to, using the given navigation method
	 * @see HyperlinkPanel#setHistoryToken(String, NavigationMethod)
	 */
	public void setHistoryToken(String token, NavigationMethod navigationMethod) {
		link.setHistoryToken(token, navigationMethod);
	}

	/**
	 * The resolver used to create the link text
	 */
	public void setLabelResolver(LabelResolver<T> labelResolver) {
		this.labelResolver = labelResolver;
		// Re-renders the text with the current value, so a new resolver shows at once. The URL is
		// left as it is.
		link.setText(labelResolver.resolveLabelFor(value));
	}

	@Override
	protected final void doSetValue(T value) {
		this.value = value;
		link.setText(labelResolver.resolveLabelFor(value));
		updateLinkUrl(link, value);
	}

	@Override
	protected void onValidationChanged() {
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return null;
	}

	/**
	 * Updates the URL of the given link for the given value
	 */
	protected abstract void updateLinkUrl(HyperlinkPanel link, T value);

	/**
	 * Used for both the edit link and the view widget, so an override affects both.
	 */
	protected HyperlinkPanel initLink() {
		return new HyperlinkPanel();
	}
	
	@Override
	protected final Widget initViewWidget() {
		HyperlinkPanel viewWidget = initLink();
		viewWidget.addStyleName("spacedLabel");
		return viewWidget;
	}
	
	@Override
	protected final void updateViewWidget(Widget rawWidget, T value) {
		// The cast holds because the final initViewWidget always creates a HyperlinkPanel.
		HyperlinkPanel viewWidget = (HyperlinkPanel) rawWidget;
		viewWidget.setText(labelResolver.resolveLabelFor(value));
		updateLinkUrl(viewWidget, value);
	}
}
