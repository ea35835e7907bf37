/*
 * Holds the ten color settings of the consent page theme as strings.
 * ConsentController.toOidcConsentTheme fills it field by field, and the annotated getters give the
 * JSON names used for serialization. toString prints each field on its own indented line.
 */
package org.alnovel.server.consent;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields hold whatever the source theme gave, with no checks or defaults; a field never set stays
 * null.
 */
public class OidcConsentTheme {

    private String textColor;
    private String linkColor;
    private String bodyBg;
    private String cardBg;
    private String cardBorder;
    private String fieldBg;
    private String fieldBorder;
    private String fieldFocusBorder;
    private String buttonBg;
    private String buttonHoverBg;

    /**
     * Each getter's JsonProperty fixes the JSON name to the field name, regardless of any naming
     * strategy on the mapper.
     */
    @JsonProperty("bodyBg")
    public String getBodyBg() {
        return bodyBg;
    }

    @JsonProperty("buttonBg")
    public String getButtonBg() {
        return buttonBg;
    }

    @JsonProperty("buttonHoverBg")
    public String getButtonHoverBg() {
        return buttonHoverBg;
    }

    @JsonProperty("cardBg")
    public String getCardBg() {
        return cardBg;
    }

    @JsonProperty("cardBorder")
    public String getCardBorder() {
        return cardBorder;
    }

    @JsonProperty("fieldBg")
    public String getFieldBg() {
        return fieldBg;
    }

    @JsonProperty("fieldBorder")
    public String getFieldBorder() {
        return fieldBorder;
    }

    @JsonProperty("fieldFocusBorder")
    public String getFieldFocusBorder() {
        return fieldFocusBorder;
    }

    @JsonProperty("linkColor")
    public String getLinkColor() {
        return linkColor;
    }

    @JsonProperty("textColor")
    public String getTextColor() {
        return textColor;
    }

    /**
     * Setters carry no annotation; the controller calls them directly when it copies a
     * ConsentTheme.
     */
    public void setBodyBg(String bodyBg) {
        this.bodyBg = bodyBg;
    }

    public void setButtonBg(String buttonBg) {
        this.buttonBg = buttonBg;
    }

    public void setButtonHoverBg(String buttonHoverBg) {
        this.buttonHoverBg = buttonHoverBg;
    }

    public void setCardBg(String cardBg) {
        this.cardBg = cardBg;
    }

    public void setCardBorder(String cardBorder) {
        this.cardBorder = cardBorder;
    }

    public void setFieldBg(String fieldBg) {
        this.fieldBg = fieldBg;
    }

    public void setFieldBorder(String fieldBorder) {
        this.fieldBorder = fieldBorder;
    }

    public void setFieldFocusBorder(String fieldFocusBorder) {
        this.fieldFocusBorder = fieldFocusBorder;
    }

    public void setLinkColor(String linkColor) {
        this.linkColor = linkColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String toString() {
        // The output begins with the class name, then gives one line per field in declaration
        // order, indented four spaces, and closes with a brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class OidcConsentTheme {\n");

        sb.append("    textColor: ").append(toIndentedString(textColor)).append("\n");
        sb.append("    linkColor: ").append(toIndentedString(linkColor)).append("\n");
        sb.append("    bodyBg: ").append(toIndentedString(bodyBg)).append("\n");
        sb.append("    cardBg: ").append(toIndentedString(cardBg)).append("\n");
        sb.append("    cardBorder: ").append(toIndentedString(cardBorder)).append("\n");
        sb.append("    fieldBg: ").append(toIndentedString(fieldBg)).append("\n");
        sb.append("    fieldBorder: ").append(toIndentedString(fieldBorder)).append("\n");
        sb.append("    fieldFocusBorder: ").append(toIndentedString(fieldFocusBorder)).append("\n");
        sb.append("    buttonBg: ").append(toIndentedString(buttonBg)).append("\n");
        sb.append("    buttonHoverBg: ").append(toIndentedString(buttonHoverBg)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of causing a NullPointerException.
        if (o == null) {
            return "null";
        }
        // Each line break in a value gets four extra spaces, so a multi-line value stays under its
        // field; a value of a, newline, b prints as a, newline, four spaces, b.
        return o.toString().replace("\n", "\n    ");
    }

}
