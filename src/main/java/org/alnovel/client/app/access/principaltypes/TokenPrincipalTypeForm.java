/*
 * Edits a token principal type, binding the token type, activation, expiration, mask and
 * manual-input fields to the DTO. Three unbound controls (generate on user creation, mask type and
 * character count) decide the stored mask instead. Each token type change runs
 * updateTokenTypeDependentFields, which refreshes visibility, labels and requiredness. For a saved
 * DTO it first restores the generate controls from the stored mask. With generation on, the mask
 * becomes one mask variable character repeated count times; with it off, the mask is cleared.
 * initialize must run after the constructor so the fields are added before updateFields sets their
 * initial state.
 */
package org.alnovel.client.app.access.principaltypes;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeData;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.MaskType;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Form for {@link TokenPrincipalTypeDTO}
 */
public class TokenPrincipalTypeForm extends ActivatablePrincipalTypeForm {
    private SingleSelectionField<TokenType> tokenType;
    private TimeIntervalField expiration;
    private TimeIntervalField activation;
    private TextField mask;
    /**
     * Kept for its default NFC label mask, which updateMaskField writes when the mask becomes
     * required and is blank.
     */
    private TokenPrincipalTypeData data;

    private BooleanField allowManualInputOfValue;

    /**
     * These three controls are not bound, so their values reach the DTO only through
     * updateTokenMask and setGenerateOnUserCreation.
     */
    private SingleSelectionField<MaskType> generateMaskType;
    private IntegerField generateAmountOfCharacters;
    private BooleanField generateOnUserCreation;

    @SuppressWarnings("unchecked")
    public TokenPrincipalTypeForm(TokenPrincipalTypeData data) {
        super(data);
        this.data = data;

        tokenType = bind(TokenPrincipalTypeDTO.TOKEN_TYPE,
                new SingleSelectionField<TokenType>(message(AccessKeys.PrincipalTypes.TOKEN_TYPE)));
        tokenType.setRequired(true);
        // Together with setAllowEmpty, this puts a please-select entry in the list, so no token
        // type is preselected.
        tokenType.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        tokenType.setAllowEmpty(true);
        tokenType.addChangeHandler(event -> updateTokenTypeDependentFields());

        // Do not allow NFC_DEVICES
        final List<TokenType> options = Arrays.stream(TokenType.values()).filter(t -> !t.isNFCDevice())
                .collect(Collectors.toList());
        // For example, a saved BARCODE type offers only non-NFC types, while a new type or a saved
        // NFC type offers every type that is not an NFC device.
        if (getDTO().isPersistent() && !getDTO().getTokenType().isNFC()) {
            // On edit form of non-nfc tokens, do not allow selecting nfc tokens.
            tokenType.setOptions(options.stream().filter(type -> !type.isNFC()).collect(Collectors.toList()));
        } else {
            // Otherwise, allow selecting whatever tokenType
            tokenType.setOptions(options);
        }
        activation = bind(TokenPrincipalTypeDTO.ACTIVATION,
                new TimeIntervalField(message(AccessKeys.PrincipalTypes.ACTIVATION)));
        expiration = bind(TokenPrincipalTypeDTO.EXPIRATION,
                new TimeIntervalField(message(AccessKeys.PrincipalTypes.EXPIRATION)));
        mask = bind(TokenPrincipalTypeDTO.TOKEN_MASK,
                new TextField(message(AccessKeys.PrincipalTypes.TOKEN_VALUE_MASK)));
        // Its change handler copies the flag into the DTO by hand, because the field is not bound.
        generateOnUserCreation = new BooleanField(message(AccessKeys.PrincipalTypes.AUTO_GENERATION_ON_USER_CREATION));
        generateOnUserCreation.addChangeHandler(event -> onGenerateOnUserCreationChange());
        generateMaskType = new SingleSelectionField<>(message(AccessKeys.PrincipalTypes.MASK_TYPE));
        generateMaskType.setOptions(Arrays.asList(MaskType.values()));
        // Selecting a type up front means generateMask gets a mask type even if the user never
        // touches this list.
        generateMaskType.selectFirst();
        generateMaskType.addChangeHandler(event -> updateTokenMask());
        generateAmountOfCharacters = new IntegerField(message(AccessKeys.PrincipalTypes.MASK_AMOUNT_OF_CHARACTERS));
        generateAmountOfCharacters.setRequired(true);
        generateAmountOfCharacters.setAllowNull(false);
        // Generated masks are 3 to 999 characters long; turning generation on starts at 10.
        generateAmountOfCharacters.setMaxValue(999);
        generateAmountOfCharacters.setMinValue(3);
        generateAmountOfCharacters.addChangeHandler(event -> updateTokenMask());
        allowManualInputOfValue = bind(TokenPrincipalTypeDTO.ALLOW_MANUAL_INPUT_OF_VALUE,
                new BooleanField(message(AccessKeys.PrincipalTypes.ALLOW_MANUAL_INPUT_OF_VALUE)));
    }

    @Override
    public void initialize() {
        super.initialize();
        add(tokenType);
        add(activation);
        add(expiration);
        add(generateOnUserCreation);
        add(generateMaskType);
        add(generateAmountOfCharacters);
        add(mask);
        add(maximumActivePerUser);
        add(allowManualInputOfValue);
        // Runs after all fields are added, so the read-only rule and the first visibility pass
        // apply to widgets already in the form.
        updateFields();
    }

    @Override
    protected PrincipalTypeNature getNature() {
        return PrincipalTypeNature.TOKEN;
    }

    /**
     * Takes the first variable character that MaskHelper gives for the mask type and repeats it
     * times times. For example, times 4 gives four copies of the numeric variable. A mask type
     * outside the three cases throws IllegalArgumentException.
     */
    private String generateMask(final Integer times, final MaskType maskType) {
        switch (maskType) {
            case NUMERIC:
                final String numericVariable = String.valueOf(MaskHelper.getNumericVariables().iterator().next());
                return StringHelper.repeat(numericVariable, times);
            case ALPHABETIC:
                final String alphabeticVariable = String.valueOf(MaskHelper.getAlphabeticVariables().iterator().next());
                return StringHelper.repeat(alphabeticVariable, times);
            case ALPHANUMERIC:
                final String alphanumericVariable = String.valueOf(MaskHelper.getAlphanumericVariables().iterator().next());
                return StringHelper.repeat(alphanumericVariable, times);
            default:
                throw new IllegalArgumentException();
        }
    }

    private TokenPrincipalTypeDTO getDTO() {
        return (TokenPrincipalTypeDTO) getModel();
    }

    /**
     * Reverses generateMask: for each MaskType in declaration order it builds a mask of the stored
     * length and returns the first one equal to the stored mask. It throws IllegalStateException
     * when none matches, such as for a hand-typed mask.
     */
    private MaskType getMaskType() {
        final String mask = getDTO().getTokenMask();
        final int times = mask.length();

        for (final MaskType type : MaskType.values()) {
            final String generatedMask = generateMask(times, type);
            if (generatedMask.equals(mask)) {
                return type;
            }
        }

        throw new IllegalStateException();
    }

    /**
     * Turning generation on resets the count to 10, overwriting any earlier count. The mask field
     * is hidden and the generate controls are shown before the flag reaches the DTO. Then the mask
     * is rebuilt, or cleared to null when generation is turned off.
     */
    private void onGenerateOnUserCreationChange() {
        if (generateOnUserCreation.getValue()) {
            generateAmountOfCharacters.setValue(10);
        }
        updateMaskField();
        updateGenerateFieldsView();
        getDTO().setGenerateOnUserCreation(generateOnUserCreation.getValue());
        updateTokenMask();
    }


    private void updateAllowManualInputOfValueField() {
        TokenType tokenTypeValue = tokenType.getValue();
        // The manual-input option is shown only for barcode, QR code, other and swipe tokens.
        boolean showField = ObjectHelper.isOneOf(tokenTypeValue,
                TokenType.BARCODE,
                TokenType.QRCODE,
                TokenType.OTHER,
                TokenType.SWIPE);
        setVisible(allowManualInputOfValue, showField);
    }

    private void updateFields() {
        // A saved NFC type is locked, so together with the option filter in the constructor a
        // saved type never switches between NFC and non-NFC.
        setReadOnly(tokenType, getModel().isPersistent() && getDTO().getTokenType().isNFC());
        updateTokenTypeDependentFields();
    }

    private void updateGenerateFieldsView() {
        TokenType tokenTypeValue = tokenType.getValue();
        // Generation applies to the same four token types that allow manual input.
        boolean viewGenerateField = tokenTypeValue != null &&
                ObjectHelper.isOneOf(tokenTypeValue, TokenType.BARCODE, TokenType.QRCODE, TokenType.SWIPE, TokenType.OTHER);

        // If the type changes to one that cannot generate while generation is on, the flag is
        // cleared in both widget and DTO and the mask is reset, so no generated mask stays behind
        // with hidden controls.
        if (!viewGenerateField && Boolean.TRUE.equals(generateOnUserCreation.getValue())) {
            generateOnUserCreation.setValue(false);
            getDTO().setGenerateOnUserCreation(false);
            updateTokenMask();
        }
        setVisible(generateOnUserCreation, viewGenerateField);
        // Mask type and count are visible only while generation is on, and generation was already
        // forced off above for types that cannot generate.
        setVisible(generateMaskType, generateOnUserCreation.getValue());
        setVisible(generateAmountOfCharacters, generateOnUserCreation.getValue());
    }

    /**
     * Restores the generate controls from a saved DTO: the stored mask length becomes the count
     * and its pattern becomes the mask type. Nothing changes when the DTO does not generate.
     */
    private void updateGenerateFieldValues() {
        if (getDTO().isGenerateOnUserCreation()) {
            generateOnUserCreation.setValue(true);
            generateMaskType.setValue(getMaskType());
            generateAmountOfCharacters.setValue(getDTO().getTokenMask().length());
        }
    }

    /**
     * The mask field is hidden while generating or for NFC devices. Otherwise it takes the NFC
     * label for NFC types and is required only for NFC tags. When it becomes required while blank,
     * it is filled with the default NFC label mask. When it stops being required, the mask is
     * cleared, for example when switching from an NFC tag to a barcode.
     */
    private void updateMaskField() {
        final TokenType tokenTypeValue = tokenType.getValue();
        final boolean isAutoGenerate = Boolean.TRUE.equals(generateOnUserCreation.getValue());
        if (isAutoGenerate || TokenType.NFC_DEVICE == tokenTypeValue) {
            setVisible(mask, false);
        } else {
            setVisible(mask, true);
            mask.setLabel(tokenTypeValue != null && tokenTypeValue.isNFC() ?
                    AccessKeys.PrincipalTypes.NFC_TOKEN_LABEL_MASK : AccessKeys.PrincipalTypes.TOKEN_VALUE_MASK);

            boolean maskWasRequired = mask.isRequired();
            mask.setRequired(tokenTypeValue != null && tokenTypeValue.isNFCTag());
            if (mask.isRequired()) {
                if (StringHelper.isBlank(mask.getValue())) {
                    getDTO().setTokenMask(data.getDefaultNFCLabelMask());
                }
            } else if (maskWasRequired) {
                getDTO().setTokenMask(null);
            }
        }
    }

    /**
     * Example: count 6 with NUMERIC stores the numeric variable repeated six times; with
     * generation off, the mask is set to null.
     */
    private void updateTokenMask() {
        if (generateOnUserCreation.getValue()) {
            final Integer times = generateAmountOfCharacters.getValue();
            getDTO().setTokenMask(generateMask(times, generateMaskType.getValue()));
        } else {
            getDTO().setTokenMask(null);
        }
    }

    private void updateTokenTypeDependentFields() {
        final TokenType tokenTypeValue = tokenType.getValue();
        // Activation is hidden only for NFC devices; with no type chosen it stays visible.
        final boolean isVisible = tokenTypeValue == null || !tokenTypeValue.isNFCDevice();
        setVisible(activation, isVisible);
        // Saved values are restored before the view update, so the visibility pass sees the stored
        // generate flag.
        if (getDTO().isPersistent()) {
            updateGenerateFieldValues();
        }
        updateGenerateFieldsView();
        updateMaskField();
        updateAllowManualInputOfValueField();
    }

}
