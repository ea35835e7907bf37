/*
 * Static helpers that set flags on product password action DTOs. One marks the action of the
 * password type used at registration. Another grants a user's own actions, enabling OTP types and
 * allowing change for every other type. The remaining helpers set or clear all four flags of each
 * action at once.
 */
package org.alnovel.impl.utils;

import java.util.Collection;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductPasswordActionDTO;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.utils.CollectionHelper;

public class PasswordActionHelper {

    /**
     * Only the first action whose password type id equals the given one is marked; the rest are
     * left unchanged, and an empty list does nothing.
     */
    public static void setAtRegistration(final ProductDTO dto, final PasswordType passwordType) {
        if (CollectionHelper.isNotEmpty(dto.getPasswordActions())) {
            for (final MyProductPasswordActionDTO action : dto.getPasswordActions()) {
                if (passwordType.getId().equals(action.getPasswordType().getId())) {
                    action.setAtRegistration(true);
                    break;
                }
            }
        }
    }

    public static void setMyPasswordActions(final ProductDTO dto, final PasswordType passwordTypeAtRegistration) {
        if (CollectionHelper.isNotEmpty(dto.getPasswordActions())) {
            for (final MyProductPasswordActionDTO action : dto.getPasswordActions()) {
                // OTP password types get enable and every other mode gets change; these flags are
                // only set to true, never cleared.
                if (action.getPasswordType().getPasswordMode() == PasswordMode.OTP) {
                    action.setEnable(true);
                } else {
                    action.setChange(true);
                }
                // Unlike setAtRegistration, the loop continues here, so every action of that type
                // is marked.
                if (action.getPasswordType().getId().equals(passwordTypeAtRegistration.getId())) {
                    action.setAtRegistration(true);
                }
            }
        }
    }

    /**
     * Passing false clears enable, change, reset and unblock together.
     */
    public static void setPasswordAction(final ProductPasswordActionDTO action, final boolean set) {
        action.setEnable(set);
        action.setChange(set);
        action.setReset(set);
        action.setUnblock(set);
    }

    public static void setPasswordActions(final Collection<? extends ProductPasswordActionDTO> actions, final boolean set) {
        if (CollectionHelper.isNotEmpty(actions)) {
            for (final ProductPasswordActionDTO action : actions) {
                setPasswordAction(action, set);
            }
        }
    }

    /**
     * Grants all four actions on every user password action.
     */
    public static void setUserPasswordActions(final UserManagementProductDTO dto) {
        setPasswordActions(dto.getUserPasswordActions(), true);
    }
}
