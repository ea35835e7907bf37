/*
 * Ten colour settings for the consent screen, one per element and state: text, links, page body,
 * card background and border, field background, border and focused border, and button background
 * and hover background. Each is an opaque string with no parsing or validation, so whatever a
 * consumer accepts (for example "#ffffff") can be stored. Unset entries stay null.
 */
package org.alnovel.server.model.access.oidc;

public class ConsentTheme {

    private String textColor;
    private String linkColor;
    private String bodyBg;
    private String cardBg;
    private String cardBorder;
    private String fieldBg;
    private String fieldBorder;
    /**
     * Set separately from fieldBorder, so leaving it unset keeps it null even when fieldBorder has
     * a value.
     */
    private String fieldFocusBorder;
    private String buttonBg;
    /**
     * Independent of buttonBg; setting one leaves the other unchanged, so both must be set for a
     * complete button style.
     */
    private String buttonHoverBg;

    public String getBodyBg() {
        return bodyBg;
    }

    public String getButtonBg() {
        return buttonBg;
    }

    public String getButtonHoverBg() {
        return buttonHoverBg;
    }

    public String getCardBg() {
        return cardBg;
    }

    public String getCardBorder() {
        return cardBorder;
    }

    public String getFieldBg() {
        return fieldBg;
    }

    public String getFieldBorder() {
        return fieldBorder;
    }

    public String getFieldFocusBorder() {
        return fieldFocusBorder;
    }

    public String getLinkColor() {
        return linkColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBodyBg(final String bodyBg) {
        this.bodyBg = bodyBg;
    }

    public void setButtonBg(final String buttonBg) {
        this.buttonBg = buttonBg;
    }

    public void setButtonHoverBg(final String buttonHoverBg) {
        this.buttonHoverBg = buttonHoverBg;
    }

    public void setCardBg(final String cardBg) {
        this.cardBg = cardBg;
    }

    public void setCardBorder(final String cardBorder) {
        this.cardBorder = cardBorder;
    }

    public void setFieldBg(final String fieldBg) {
        this.fieldBg = fieldBg;
    }

    public void setFieldBorder(final String fieldBorder) {
        this.fieldBorder = fieldBorder;
    }

    public void setFieldFocusBorder(final String fieldFocusBorder) {
        this.fieldFocusBorder = fieldFocusBorder;
    }

    public void setLinkColor(final String linkColor) {
        this.linkColor = linkColor;
    }

    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

}
