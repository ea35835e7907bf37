/*
 * Extends a principal type value object with what a form needs to enter a principal value: masks,
 * an example phone number, the built-in type, custom field and token details.
 * HasPrincipalTypeInputs works with lists of these and a default one. Every property is a static
 * constant passed to the inherited get and set, so the constant's name string and value class
 * define the field.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * A principal type with what is needed to type it.
 */
public class PrincipalTypeInputVO extends PrincipalTypeVO {

    private static final long serialVersionUID = 1L;

    /**
     * Kept separate from TOKEN_MASK: each mask is its own property with its own name.
     */
    public static final BasicProperty<String, PrincipalTypeInputVO> ACCOUNT_NUMBER_MASK = new BasicProperty<String, PrincipalTypeInputVO>("accountNumberMask",
            String.class, PrincipalTypeInputVO.class);
    /**
     * Declared with a trailing false argument, unlike the other properties of this class.
     */
    public static final BasicProperty<Boolean, PrincipalTypeInputVO> ALLOW_MANUAL_INPUT_OF_VALUE = new BasicProperty<Boolean, PrincipalTypeInputVO>(
            "allowManualInputOfValue", Boolean.class, PrincipalTypeInputVO.class, false);
    /**
     * Holds one of the four ExistingBuiltInPrincipalType constants; that enum's getByInternalName
     * maps an internal name such as "email" to EMAIL and returns null when no constant matches.
     */
    public static final BasicProperty<ExistingBuiltInPrincipalType, PrincipalTypeInputVO> BUILT_IN_TYPE = new BasicProperty<ExistingBuiltInPrincipalType, PrincipalTypeInputVO>(
            "builtInType", ExistingBuiltInPrincipalType.class, PrincipalTypeInputVO.class);
    /**
     * Uses the detailed custom field VO, whereas CustomFieldPrincipalTypeDTO holds a plain
     * CustomFieldVO.
     */
    public static final BasicProperty<CustomFieldDetailedVO, PrincipalTypeInputVO> CUSTOM_FIELD = new BasicProperty<CustomFieldDetailedVO, PrincipalTypeInputVO>(
            "customField", CustomFieldDetailedVO.class, PrincipalTypeInputVO.class);
    public static final BasicProperty<String, PrincipalTypeInputVO> MOBILE_PHONE_EXAMPLE = new BasicProperty<String, PrincipalTypeInputVO>("mobilePhoneExample",
            String.class, PrincipalTypeInputVO.class);
    public static final BasicProperty<String, PrincipalTypeInputVO> TOKEN_MASK = new BasicProperty<String, PrincipalTypeInputVO>("tokenMask", String.class,
            PrincipalTypeInputVO.class);
    /**
     * TokenType.isNFC is true only for NFC_TAG and NFC_DEVICE, false for BARCODE, QRCODE, SWIPE
     * and OTHER.
     */
    public static final BasicProperty<TokenType, PrincipalTypeInputVO> TOKEN_TYPE = new BasicProperty<TokenType, PrincipalTypeInputVO>("tokenType", TokenType.class,
            PrincipalTypeInputVO.class);

    public String getAccountNumberMask() {
        return get(ACCOUNT_NUMBER_MASK);
    }

    public ExistingBuiltInPrincipalType getBuiltInType() {
        return get(BUILT_IN_TYPE);
    }

    public CustomFieldDetailedVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    public String getMobilePhoneExample() {
        return get(MOBILE_PHONE_EXAMPLE);
    }

    public String getTokenMask() {
        return get(TOKEN_MASK);
    }

    public TokenType getTokenType() {
        return get(TOKEN_TYPE);
    }

    /**
     * Unboxes the Boolean from get into a primitive, so a null value would throw
     * NullPointerException.
     */
    public boolean isAllowManualInputOfValue() {
        return get(ALLOW_MANUAL_INPUT_OF_VALUE);
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        set(ACCOUNT_NUMBER_MASK, accountNumberMask);
    }

    public void setAllowManualInputOfValue(final boolean allowManualInputOfValue) {
        set(ALLOW_MANUAL_INPUT_OF_VALUE, allowManualInputOfValue);
    }

    public void setBuiltInType(final ExistingBuiltInPrincipalType builtInType) {
        set(BUILT_IN_TYPE, builtInType);
    }

    public void setCustomField(final CustomFieldDetailedVO customField) {
        set(CUSTOM_FIELD, customField);
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        set(MOBILE_PHONE_EXAMPLE, mobilePhoneExample);
    }

    public void setTokenMask(final String tokenMask) {
        set(TOKEN_MASK, tokenMask);
    }

    public void setTokenType(final TokenType tokenType) {
        set(TOKEN_TYPE, tokenType);
    }
}
