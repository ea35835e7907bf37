package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The type of file that can be uploaded to a file custom field
 */
public enum FileMimeTypeEnum implements ValuedEnum {

    /** Audio files */
    AUDIO("audio"),

    /** HTML documents */
    HTML("html"),

    /** Image files */
    IMAGE("image"),

    /** Microsoft Excel documents */
    MS_EXCEL("msExcel"),

    /** Microsoft PowerPoint documents */
    MS_POWERPOINT("msPowerpoint"),

    /** Microsoft Word documents */
    MS_WORD("msWord"),

    /** OpenDocument presentations */
    OD_PRESENTATION("odPresentation"),

    /** OpenDocument spreadsheets */
    OD_SPREADSHEET("odSpreadsheet"),

    /** OpenDocument texts */
    OD_TEXT("odText"),

    /** Other file types */
    OTHERS("others"),

    /** PDF documents */
    PDF("pdf"),

    /** Rich text documents */
    RTF("rtf"),

    /** Plain text files */
    TEXT("text"),

    /** Video files */
    VIDEO("video");

    private final String value;

    FileMimeTypeEnum(String value) {
        this.value = value;
    }

    /**
     * The JSON form is the value string, for example "msExcel" for MS_EXCEL. Changing a value
     * changes the text sent and expected on the wire.
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
