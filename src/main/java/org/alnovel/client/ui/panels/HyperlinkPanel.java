/*
 * Wraps one anchor element as a GWT panel whose children are attached inside the anchor, so a link
 * can hold text, images or other widgets. The href is set in three ways. clearUrl points it at a
 * no-op script and adds the noLink style. setExternalUrl sets any URL and removes that style.
 * setHistoryToken and setPage set a "#" URL plus a click handler that routes through Navigation.
 * At most one history-token handler is registered at a time, because setExternalUrl removes the
 * previous one and setHistoryToken calls it before adding its own. The enabled state is carried
 * only by the link-disabled style name.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.dom.client.HasKeyDownHandlers;
import com.google.gwt.event.dom.client.HasKeyPressHandlers;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.HasMouseOutHandlers;
import com.google.gwt.event.dom.client.HasMouseOverHandlers;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.utils.StringHelper;

/**
 * A panel used as a hyperlink, which can hold child widgets. Implements an HTML anchor (&lt;a&gt; element).
 * 
 */
public class HyperlinkPanel extends ComplexPanel implements HasEnabled, HasOneWidget, HasClickHandlers, HasFocusHandlers, HasKeyDownHandlers, HasKeyUpHandlers, HasKeyPressHandlers,
		HasMouseOverHandlers, HasMouseOutHandlers, HasBlurHandlers, Focusable, HasText, HasHTML {

	/**
	 * The single DOM element of this widget; text, HTML, href, target, focus and tab index all act
	 * on it directly.
	 */
	private final AnchorElement anchorElement = Document.get().createAnchorElement();
	/**
	 * Handler added by the last setHistoryToken call, kept so a later URL change can remove it.
	 */
	private HandlerRegistration historyTokenRegistration;

	public HyperlinkPanel() {
		setElement((Element) anchorElement.cast());
		// A new link starts with a no-op href and the noLink style until a URL, page or click
		// handler is given.
		clearUrl();
	}

	public HyperlinkPanel(ActionButton button) {
		this(button.getText());
		// The button is hidden but kept inside the anchor, and clicks on the link are forwarded to
		// it, so the link acts for the button.
		button.setVisible(false);
		add(button);
		addClickHandler(event -> button.click());
	}

	public HyperlinkPanel(String text) {
		this();
		setText(text);
	}

	public HyperlinkPanel(Widget widget) {
		this();
		add(widget);
	}

	@Override
	public void add(Widget child) {
		// Children go straight into the anchor element, with no wrapper in between.
		super.add(child, getElement());
	}

	@Override
	public HandlerRegistration addBlurHandler(BlurHandler handler) {
		return addDomHandler(handler, BlurEvent.getType());
	}

	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		// Any click handler makes the link actionable, so noLink is removed even when the href is
		// still the no-op script.
		removeStyleName("noLink");
		return addDomHandler(handler, ClickEvent.getType());
	}

	@Override
	public HandlerRegistration addFocusHandler(FocusHandler handler) {
		return addDomHandler(handler, FocusEvent.getType());
	}

	@Override
	public HandlerRegistration addKeyDownHandler(KeyDownHandler handler) {
		return addDomHandler(handler, KeyDownEvent.getType());
	}

	@Override
	public HandlerRegistration addKeyPressHandler(KeyPressHandler handler) {
		return addDomHandler(handler, KeyPressEvent.getType());
	}

	@Override
	public HandlerRegistration addKeyUpHandler(KeyUpHandler handler) {
		return addDomHandler(handler, KeyUpEvent.getType());
	}

	@Override
	public HandlerRegistration addMouseOutHandler(MouseOutHandler handler) {
		return addDomHandler(handler, MouseOutEvent.getType());
	}

	@Override
	public HandlerRegistration addMouseOverHandler(MouseOverHandler handler) {
		return addDomHandler(handler, MouseOverEvent.getType());
	}

	public void clearUrl() {
		// setExternalUrl also drops any history handler and removes noLink, so noLink must be
		// added back after it, not before.
		setExternalUrl("javascript:void(0)");

		addStyleName("noLink");
	}

	/**
	 * Simulates a click event
	 */
	public native void click() /*-{
		var elem = this.@com.google.gwt.user.client.ui.UIObject::getElement()();
		elem.click();
	}-*/;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final HyperlinkPanel other = (HyperlinkPanel) obj;
		// Equality rests only on inner HTML, so two links with the same content but different
		// hrefs are equal; hashCode uses the same value to stay consistent.
		return getHTML().equals(other.getHTML());
	}

	@Override
	public String getHTML() {
		return anchorElement.getInnerHTML();
	}

	@Override
	public int getTabIndex() {
		return anchorElement.getTabIndex();
	}

	/**
	 * Gets the <code>target</code> attribute
	 * 
	 * @return the target, or an empty string if none
	 */
	public String getTarget() {
		return anchorElement.getTarget();
	}

	@Override
	public String getText() {
		return anchorElement.getInnerText();
	}

	public Widget getWidget() {
		// First child widget, or null when the anchor holds none.
		return getWidgetCount() == 0 ? null : getWidget(0);
	}

	@Override
	public int hashCode() {
		return getHTML().hashCode();
	}

	@Override
	public boolean isEnabled() {
		// Enabled is read from the style name, so it only reflects what setEnabled or direct style
		// changes have set.
		return !getStyleName().contains("link-disabled");
	}

	@Override
	public void setAccessKey(char key) {
		anchorElement.setAccessKey(String.valueOf(key));
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Adds the style when disabling and removes it when enabling.
		setStyleName("link-disabled", !enabled);
	}

	/**
	 * Sets an external URL absolute or relative to this app URL
	 */
	public void setExternalUrl(String url) {
		// Removing the old navigation handler first keeps a plain URL from also triggering a page
		// navigation on click.
		clearHistoryTokenRegistration();
		anchorElement.setHref(url);
		removeStyleName("noLink");
	}

	@Override
	public void setFocus(boolean focus) {
		if (focus) {
			anchorElement.focus();
		} else {
			anchorElement.blur();
		}
	}

	/**
	 * Sets the history token for this link, with a PUSH navigation method
	 */
	public void setHistoryToken(String historyToken) {
		setHistoryToken(historyToken, NavigationMethod.PUSH);
	}

	/**
	 * Sets the history token for this link
	 */
	public void setHistoryToken(String historyToken, NavigationMethod method) {
		// Goes through setExternalUrl first, which removes any earlier history handler, so calling
		// this twice leaves only the newest token active.
		setExternalUrl("#" + historyToken);

		historyTokenRegistration = addClickHandler(event -> {
			// Stopping propagation and the default action keeps enclosing handlers and the
			// browser's own hash navigation from also firing, so navigation happens only once,
			// through Navigation with the given method.
			event.stopPropagation();
			event.preventDefault();
			// Subclass hook runs before navigation on every click.
			onBeforeExecute();
			Navigation.execute(method, historyToken);
		});
	}

	/*
	 * @see com.google.gwt.user.client.ui.HasHTML#setHTML(java.lang.String)
	 */
	@Override
	public void setHTML(String html) {
		anchorElement.setInnerHTML(html);
	}

	public void setMailTo(String email) {
		// A blank address turns the link back into a no-op link instead of producing an empty
		// mailto.
		if (StringHelper.isBlank(email)) {
			clearUrl();
		} else {
			setExternalUrl("mailto:" + email);
		}
	}

	/**
	 * Defines the external URL to open in a new window when clicked
	 */
	public void setNewWindow() {
		// Only affects clicks the browser follows itself; history-token clicks call
		// preventDefault, so this target does not apply to them.
		setTarget("_blank");
	}

	public void setPage(PageAnchor<?> page) {
		// The cast picks the Parameters overload, since a bare null would also fit the String
		// parameter form.
		setPage(page, (Parameters) null, NavigationMethod.PUSH);
	}

	public void setPage(PageAnchor<?> page, NavigationMethod method) {
		setPage(page, (Parameters) null, method);
	}

	public void setPage(PageAnchor<?> page, Parameters params) {
		setPage(page, params, NavigationMethod.PUSH);
	}

	/**
	 * Sets the internal link to the informed page and parameters
	 */
	public void setPage(PageAnchor<?> page, Parameters params, NavigationMethod method) {
		// The page and parameters become a token that is then handled like any other history
		// token.
		String token = Pages.token(page, params);
		setHistoryToken(token, method);
	}

	public void setPage(PageAnchor<?> page, String parameter, Object value) {
		setPage(page, new Parameters(parameter, value), NavigationMethod.PUSH);
	}

	/**
	 * Sets the internal link to the informed page and parameter
	 */
	public void setPage(PageAnchor<?> page, String parameter, Object value, NavigationMethod method) {
		setPage(page, new Parameters(parameter, value), method);
	}

	@Override
	public void setTabIndex(int index) {
		anchorElement.setTabIndex(index);
	}

	/**
	 * Sets the <code>target</code> attribute
	 * 
	 * @param target
	 *            the new target
	 */
	public void setTarget(String target) {
		anchorElement.setTarget(target);
	}

	@Override
	public void setText(String text) {
		anchorElement.setInnerText(text);
	}

	/*
	 * @see com.google.gwt.user.client.ui.HasOneWidget#setWidget(com.google.gwt.user.client.ui.IsWidget)
	 */
	public void setWidget(IsWidget w) {
		setWidget(w.asWidget());
	}

	/*
	 * @see com.google.gwt.user.client.ui.HasOneWidget#setWidget(com.google.gwt.user.client.ui.Widget)
	 */
	public void setWidget(Widget w) {
		// Removes all existing children first, so the panel holds exactly this one widget
		// afterwards.
		clear();
		add(w);
	}

	/**
	 * Method called before the execution of the event. Can be overridden by sub classes
	 */
	protected void onBeforeExecute() {
		// Nothing to do
	}

	/**
	 * Clears the history token registration
	 */
	private void clearHistoryTokenRegistration() {
		if (historyTokenRegistration != null) {
			// Nulling the field makes a repeated call a no-op.
			historyTokenRegistration.removeHandler();
			historyTokenRegistration = null;
		}
	}

}
