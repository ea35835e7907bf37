/*
 * Holds the settings for a generated number: a prefix, a pad length and a suffix. Each is a typed
 * property of the Bean base class, read and written through a matching getter and setter pair.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * How a number is generated: a sequence, padded to a length, between a prefix and a suffix
 */
public class NumberGenerationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The getters and setters below reach the stored values only through these constants, each
     * naming its key, value type and owning class.
     */
    public static final BasicProperty<String, NumberGenerationDTO> PREFIX = new BasicProperty<String, NumberGenerationDTO>("prefix", String.class, NumberGenerationDTO.class);
    /**
     * Pad length is a boxed Integer, so unlike a primitive int it can be left unset as null.
     */
    public static final BasicProperty<Integer, NumberGenerationDTO> PAD_LENGTH = new BasicProperty<Integer, NumberGenerationDTO>("padLength", Integer.class, NumberGenerationDTO.class);
    public static final BasicProperty<String, NumberGenerationDTO> SUFFIX = new BasicProperty<String, NumberGenerationDTO>("suffix", String.class, NumberGenerationDTO.class);

    public Integer getPadLength() {
        return get(PAD_LENGTH);
    }

    public String getPrefix() {
        return get(PREFIX);
    }

    public String getSuffix() {
        return get(SUFFIX);
    }

    public void setPadLength(final Integer padLength) {
        set(PAD_LENGTH, padLength);
    }

    public void setPrefix(final String prefix) {
        set(PREFIX, prefix);
    }

    public void setSuffix(final String suffix) {
        set(SUFFIX, suffix);
    }
}
