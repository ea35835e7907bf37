/*
 * Captcha input field: an image of the challenge, a text box for the answer, and a link that
 * requests a new challenge. The field's value is the typed text, validation errors and focus go to
 * the text box, and load events of the image are re-fired from this field. A challenge arrives as
 * an id, either fetched by newCaptchaChallenge or passed to setCaptchaId; that id, with the
 * optional group id, builds the image URL and is passed to registered id-change handlers so the
 * owner can send it along with the answer.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.HasLoadHandlers;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DefaultFlexTable;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.HasTextField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.system.CaptchaRpcService;

public class CaptchaField extends Field<String> implements HasLoadHandlers, HasTextField {
	private CaptchaRpcService captchaService = CaptchaRpcService.get();
	private Image captchaImage;
	private TextField captchaText;
	private List<Consumer<Long>> idChangeHandlers;
	private Long groupId;

	/**
	 * Layout: row 0 holds the image across both columns, row 1 holds the text box on the left and
	 * the new-code link on the right.
	 */
	public CaptchaField() {
		delegateNestedChangeHandlers = true;

		FlexTable container = new DefaultFlexTable();
		FlexTable.FlexCellFormatter cellFormatter = container.getFlexCellFormatter();

		captchaImage = new Image();
		captchaImage.setStyleName("border actionIcon");
		// Focus on the value
		captchaImage.addClickHandler(event -> captchaText.setFocus(true));
		// Re-firing on this widget lets handlers added through addLoadHandler learn when the
		// challenge image has loaded.
		captchaImage.addLoadHandler(event -> {
			fireEvent(event);
		});
		container.setWidget(0, 0, captchaImage);
		cellFormatter.setColSpan(0, 0, 2);

		captchaText = new TextField();
		captchaText.setSize(FieldSize.SMALL);
		captchaText.addStyleName("topSpace");
		captchaText.addChangeHandler(defaultChangeHandler());
		container.setWidget(1, 0, captchaText);
		cellFormatter.setHorizontalAlignment(1, 0, HasHorizontalAlignment.ALIGN_LEFT);
		cellFormatter.addStyleName(1, 0, "small");

		HyperlinkPanel newCaptchaCode = new HyperlinkPanel(Translation.message(GeneralKeys.Ui.CAPTCHA_NEW_CODE));
		newCaptchaCode.addStyleName("leftSpace");
		// A new challenge makes any typed answer meaningless, so the text is cleared and focus
		// returned to the box.
		newCaptchaCode.addClickHandler(event -> {
			newCaptchaChallenge();
			captchaText.clear();
			captchaText.setFocus(true);
		});
		container.setWidget(1, 1, newCaptchaCode);
		cellFormatter.setHorizontalAlignment(1, 1, HasHorizontalAlignment.ALIGN_LEFT);
		cellFormatter.addStyleName(1, 1, "no-wrap");

		initWidget(container);
	}

	public CaptchaField(String label) {
		this();
		setLabel(label);
	}

	/**
	 * The handler list is created on first registration; handlers run in the order added.
	 */
	public void addIdChangeHandler(Consumer<Long> handler) {
		if (idChangeHandlers == null) {
			idChangeHandlers = new ArrayList<>();
		}
		idChangeHandlers.add(handler);
	}

	public HandlerRegistration addLoadHandler(LoadHandler handler) {
		return addHandler(handler, LoadEvent.getType());
	}

	@Override
	public TextField getTextField() {
		return captchaText;
	}

	@Override
	public String getValue() {
		return captchaText.getValue();
	}

	public void newCaptchaChallenge() {
		captchaService.generate(id -> setCaptchaId(id));
	}

	/**
	 * Returns false when no handler was ever registered or the given one isn't in the list.
	 */
	public boolean removeIdChangeHandler(Consumer<Long> handler) {
		if (idChangeHandlers == null) {
			return false;
		}
		return idChangeHandlers.remove(handler);
	}

	/**
	 * Clears the old answer and fires a change before swapping the image, then tells id-change
	 * handlers the new id.
	 */
	public void setCaptchaId(Long id) {
		clear();
		fireChangeEvent();
		// The group id is read here, so setGroupId has to be called before a challenge is set for
		// it to affect the URL; it may be null.
		captchaImage.setUrl(ImageHelper.getCaptchaUrl(id, groupId));
		if (idChangeHandlers != null) {
			for (Consumer<Long> handler : idChangeHandlers) {
				handler.accept(id);
			}
		}
	}

	/**
	 * Stored only; the current image stays until the next challenge is set.
	 */
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Override
	protected void doSetValue(String value) {
		captchaText.setValue(value);
	}

	@Override
	protected void onValidationChanged() {
		captchaText.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return captchaText;
	}
}
