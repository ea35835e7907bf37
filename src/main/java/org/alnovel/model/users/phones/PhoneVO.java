/*
 * Gives a compact view of a phone: its nature, formatted and normalized numbers, and an extension.
 * Unlike PhoneDTO it has no raw number, owner or hidden flag, but it adds the extension and the
 * nature. Accessors pass static property constants to the get or set inherited from NamedEntityVO.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * Value object for a phone.
 */
public class PhoneVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The nature is what lets PhoneListData keep both phone kinds in one list.
     */
    public static final BasicProperty<PhoneNature, PhoneVO> NATURE = new BasicProperty<PhoneNature, PhoneVO>("nature", PhoneNature.class, PhoneVO.class);
    public static final BasicProperty<String, PhoneVO> FORMATTED_NUMBER = new BasicProperty<String, PhoneVO>("formattedNumber", String.class, PhoneVO.class);
    public static final BasicProperty<String, PhoneVO> NORMALIZED_NUMBER = new BasicProperty<String, PhoneVO>("normalizedNumber", String.class, PhoneVO.class);
    /**
     * The extension is a plain string. PhoneConfigurationData has an extensionEnabled flag, but
     * this class does not consult it.
     */
    public static final BasicProperty<String, PhoneVO> EXTENSION = new BasicProperty<String, PhoneVO>("extension", String.class, PhoneVO.class);

    public String getExtension() {
        return get(EXTENSION);
    }

    public String getFormattedNumber() {
        return get(FORMATTED_NUMBER);
    }

    public PhoneNature getNature() {
        return get(NATURE);
    }

    public String getNormalizedNumber() {
        return get(NORMALIZED_NUMBER);
    }

    public void setExtension(final String extension) {
        set(EXTENSION, extension);
    }

    public void setFormattedNumber(final String formattedNumber) {
        set(FORMATTED_NUMBER, formattedNumber);
    }

    public void setNature(final PhoneNature nature) {
        set(NATURE, nature);
    }

    public void setNormalizedNumber(final String normalizedNumber) {
        set(NORMALIZED_NUMBER, normalizedNumber);
    }
}
