/*
 * Lets the user pick one single-character glyph of a custom icon font as a String value, shown as
 * a group of radio-button images. The constructor builds the option list, optionally with a
 * leading null "none" entry, and either the 69 base characters or, in mobile mode, a larger set
 * that also registers an extra font-face. Every non-null option and the read-only view widget get
 * the "alnovelFont" style, plus "mobileFont" in mobile mode, so each character renders as its
 * icon. Value, validation and focus all pass straight through to the inner radio group.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.StyleElement;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;

/**
 * A field that can be used to select a Alnovel Font Icon
 */
public class AlnovelFontIconField extends Field<String> {

	/**
	 * Filled once by the static block in this order: 26 lowercase, 26 uppercase, 10 digits, then 7
	 * symbols, 69 entries in all.
	 */
	private static List<String> OPTIONS = new ArrayList<>();

	static {
		// Lowercase letters, uppercase letters, digits and symbols
		for (int i = 97; i <= 122; i++) {
			OPTIONS.add(String.valueOf((char) i));
		}
		for (int i = 65; i <= 90; i++) {
			OPTIONS.add(String.valueOf((char) i));
		}
		for (int i = 48; i <= 57; i++) {
			OPTIONS.add(String.valueOf((char) i));
		}
		for (String option : Arrays.asList("+", "-", "<", ">", "@", "#", "*")) {
			OPTIONS.add(option);
		}
	}

	/**
	 * Holds the actual selection; getValue and doSetValue read and write it directly.
	 */
	private RadioButtonGroupField<String> icon;
	private boolean mobile;

	public AlnovelFontIconField(boolean allowEmpty, boolean mobile) {
		this.mobile = mobile;

		delegateNestedChangeHandlers = true;
		icon = new RadioButtonGroupField<String>() {
			@Override
			protected boolean shouldBreakBefore(CheckableImage<String> widget) {
				// With allowEmpty the null option is added before any other, so a count of exactly
				// one means only "none" is present and the next glyph starts a new line, leaving
				// "none" alone on the first row.
				if (allowEmpty && container.getWidgetCount() == 1) {
					return true;
				}
				return false;
			}
		};
		icon.setLabelResolver(value -> {
			// The null option has no glyph, so it is labelled with the translated "none" text;
			// other options use the character itself as the label.
			if (value == null) {
				return Translation.message(GeneralKeys.Ui.NONE);
			}
			return value;
		});
		icon.setStyleNameResolver(value -> {
			// Returning null keeps the icon-font style off the "none" entry so its text renders in
			// the normal font.
			if (value == null) {
				return null;
			}
			return new StringBuilder("alnovelFont ").append(mobile ? "mobileFont" : "").toString();
		});
		icon.addStyleName("bottomSpace-medium");
		// Must run before addOptions so the null entry comes first, which shouldBreakBefore relies
		// on.
		if (allowEmpty) {
			icon.addOption(null);
		}
		if (mobile) {
			icon.addOptions(getMobileFonts());
		} else {
			icon.addOptions(OPTIONS);
		}
		icon.addChangeHandler(defaultChangeHandler());
		initWidget(icon);
	}

	public AlnovelFontIconField(String label, boolean allowEmpty, boolean mobile) {
		this(allowEmpty, mobile);
		setLabel(label);
	}

	@Override
	public String getValue() {
		return icon.getValue();
	}

	@Override
	protected void doSetValue(String value) {
		icon.setValue(value);
	}

	@Override
	protected Widget initViewWidget() {
		Widget widget = super.initViewWidget();
		widget.addStyleName(new StringBuilder("alnovelFont ").append(mobile ? "mobileFont" : "").toString());
		return widget;
	}

	@Override
	protected void onValidationChanged() {
		icon.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return icon.resolveFocusableElement();
	}

	/**
	 * Builds the mobile option list: the 69 base options, 34 extra symbols and accented letters,
	 * and code points 57344 to 57379 (36 entries), or 139 in total. The 9 listed characters are
	 * then removed, leaving 130 options. Each call also appends a new style element to the
	 * document head that declares the font-face and the mobileFont class.
	 */
	private List<String> getMobileFonts() {
		List<String> options = new ArrayList<>();
		options.addAll(OPTIONS);
		// Add custom font
		StyleElement style = Document.get().createStyleElement();
		style.setInnerText("@font-face {"
				+ "      font-family: 'MobileIcons';"
				+ "      src: url('" + Alnovel.pathFromRoot("/fonts/MobileIcons.ttf") + "'); "
				+ "}"
				+ ".mobileFont {"
				+ "     font-family: MobileIcons;"
				+ "}");
		Document.get().getHead().appendChild(style);

		// Symbols and accented characters, then the private use area
		options.addAll(Arrays.asList("!", "\"", "$", "%", "&", "'", "(", ")", ",", ".", "/", ":", ";", "=",
				"?", "[", "\\", "]", "^", "_", "}", "~", "¡", "Á", "Ç", "Í", "è", "é", "ì", "í", "ñ", "ó", "ù", "ú"));
		for (int i = 57344; i <= 57379; i++) {
			options.add(String.valueOf(Character.toChars(i)));
		}

		List<String> blacklist = Arrays.asList("i", "r", "s", "u", "v", "x", "V", "Z", "5");
		return options.stream().filter(c -> !blacklist.contains(c)).collect(Collectors.toList());
	}

}
