/*
 * Wraps a PasswordTypeDTO as EntityData and adds values needed to edit it: the allowed bcrypt
 * strength bounds, the password modes to choose from and the custom scripts that may be picked.
 * These extra values sit beside the DTO and are read and written through property constants with
 * the inherited get and set.
 */
package org.alnovel.model.access.passwordtypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for a password type.
 */
public class PasswordTypeData extends EntityData<PasswordTypeDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Both bcrypt bounds carry an extra argument of 0 and are read through primitive int getters;
     * nothing here checks that the minimum is not above the maximum, or that the DTO's
     * BCRYPT_STRENGTH lies between them.
     */
    public static final BasicProperty<Integer, PasswordTypeData> MAX_BCRYPT_STRENGTH = new BasicProperty<Integer, PasswordTypeData>("maxBCryptStrength",
            Integer.class, PasswordTypeData.class, 0);
    public static final BasicProperty<Integer, PasswordTypeData> MIN_BCRYPT_STRENGTH = new BasicProperty<Integer, PasswordTypeData>("minBCryptStrength",
            Integer.class, PasswordTypeData.class, 0);
    /**
     * MODES and SCRIPTS are ListProperty values, so they are held as Lists in order.
     */
    public static final ListProperty<PasswordMode, PasswordTypeData> MODES = new ListProperty<PasswordMode, PasswordTypeData>("modes", PasswordMode.class,
            PasswordTypeData.class);
    public static final ListProperty<CustomScriptVO, PasswordTypeData> SCRIPTS = new ListProperty<CustomScriptVO, PasswordTypeData>("scripts", CustomScriptVO.class,
            PasswordTypeData.class);

    public int getMaxBCryptStrength() {
        return get(MAX_BCRYPT_STRENGTH);
    }

    public int getMinBCryptStrength() {
        return get(MIN_BCRYPT_STRENGTH);
    }

    public List<PasswordMode> getModes() {
        return get(MODES);
    }

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public void setMaxBCryptStrength(final int maxBCryptStrength) {
        set(MAX_BCRYPT_STRENGTH, maxBCryptStrength);
    }

    public void setMinBCryptStrength(final int minBCryptStrength) {
        set(MIN_BCRYPT_STRENGTH, minBCryptStrength);
    }

    public void setModes(final List<PasswordMode> modes) {
        set(MODES, modes);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }
}
