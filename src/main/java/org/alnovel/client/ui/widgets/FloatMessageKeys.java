/*
 * Maps each CSS float value to the message key for its alignment caption. One shared instance is
 * created lazily on the first call to get().
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * An {@link EnumMessageKeyResolver} for {@link Style.Float}s
 * 
 */
public class FloatMessageKeys implements EnumMessageKeyResolver<Style.Float> {

	private static FloatMessageKeys instance = null;

	public static FloatMessageKeys get() {
		if (instance == null) {
			instance = new FloatMessageKeys();
		}
		return instance;
	}

	private FloatMessageKeys() {
		super();
	}

	@Override
	public MessageKey resolveKey(final Style.Float t) {
		// A null float returns null instead of reaching the switch, which would throw on a null
		// enum.
		if (t != null) {
			switch (t) {
			case LEFT:
				return GeneralKeys.Ui.ALIGNMENT_LEFT;
			case RIGHT:
				return GeneralKeys.Ui.ALIGNMENT_RIGHT;
			case NONE:
				return GeneralKeys.Ui.ALIGNMENT_NONE;
			}
		}
		return null;
	}
}
