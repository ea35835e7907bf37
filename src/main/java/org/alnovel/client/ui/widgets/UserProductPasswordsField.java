/*
 * Adapts the generic product passwords field to user product password actions. It decides when the
 * change action can be enabled and builds the summary text from the action counters.
 */
package org.alnovel.client.ui.widgets;

import java.util.Map;

import org.alnovel.client.app.users.products.ProductPasswordsField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductPasswordActionDTO;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;

/**
 * {@link ProductPasswordsField} used for user product password actions
 */
public class UserProductPasswordsField extends ProductPasswordsField<UserProductPasswordActionDTO> {

	public UserProductPasswordsField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected boolean isEnableChangeAction(final UserProductPasswordActionDTO action) {
		// Only password types in MANUAL mode allow the change action. Every other mode returns
		// false.
		if (action.getPasswordType().getPasswordMode() == PasswordMode.MANUAL) {
			return true;
		}
		return false;
	}

	@Override
	protected String resolveDisplay(final Map<Property<Boolean, ? super UserProductPasswordActionDTO>, Integer> counters) {
		// Counters are passed to the translation in a fixed order: enable, change, reset, unblock.
		// A counter that is missing from the map is passed as null.
		return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_DISPLAY_USER, counters.get(ProductPasswordActionDTO.ENABLE),
				counters.get(ProductPasswordActionDTO.CHANGE), counters.get(ProductPasswordActionDTO.RESET), counters.get(ProductPasswordActionDTO.UNBLOCK));
	}

}
