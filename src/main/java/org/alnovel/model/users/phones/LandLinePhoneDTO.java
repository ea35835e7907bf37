/*
 * Adds an extension, stored as a String under the EXTENSION key, to the phone fields inherited
 * from PhoneDTO.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;

/**
 * Holds the fields of a land-line phone.
 */
public class LandLinePhoneDTO extends PhoneDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Being a String, the extension keeps leading zeros and non-digit characters.
     */
    public static final BasicProperty<String, LandLinePhoneDTO> EXTENSION = new BasicProperty<String, LandLinePhoneDTO>("extension", String.class,
            LandLinePhoneDTO.class);

    public String getExtension() {
        return get(EXTENSION);
    }

    public void setExtension(final String extension) {
        set(EXTENSION, extension);
    }
}
