/*
 * Builds the editing form for a password type: each input widget is registered with bind under a
 * PasswordTypeDTO property and added in display order, then shown or hidden according to the
 * chosen password mode, input method and invalid-attempt action. Change handlers on those three
 * selectors read the current values back from the model and recompute visibility, and
 * onPasswordModeChange always ends by calling onInputMethodChange, so the two visibility sets
 * never drift apart. Typing in the possible characters, button count or characters per button
 * fields refreshes a label comparing the character count with the keyboard's capacity. The
 * constructor runs each update once after every field exists, then locks mode and input method on
 * persisted records.
 */
package org.alnovel.client.app.access.passwordtypes;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.IntegerSequence;
import org.alnovel.utils.StringHelper;

public class PasswordTypeForm extends ConfigurationEntityDTOForm<PasswordTypeDTO,PasswordTypeData> {
	private TextAreaField descriptionOnRegistration;
	private SingleSelectionField<PasswordInputMethod> inputMethod;
	private SingleSelectionField<Integer> bcryptStrength;
	private IntegerRangeField length;
	private TextField possibleCharactersField;
	/**
	 * Wraps the possible characters text field and its details label so that showing, hiding or
	 * requiring this one field acts on both together.
	 */
	private WidgetField possibleCharacters;
	/**
	 * Holds the capacity message produced by updatePossibleCharactersDetails; it is hidden
	 * whenever the inputs needed to compute it are incomplete.
	 */
	private Label possibleCharactersDetails;
	private IntegerField numberOfButtons;
	private IntegerField charactersPerButton;
	private IntegerField numberOfRows;
	private RadioButtonGroupField<PasswordCharacterPolicy> lowerCaseLetters;
	private RadioButtonGroupField<PasswordCharacterPolicy> upperCaseLetters;
	private RadioButtonGroupField<PasswordCharacterPolicy> numbers;
	private RadioButtonGroupField<PasswordCharacterPolicy> specialCharacters;
	private SingleSelectionField<PasswordMode> passwordMode;
	private SingleSelectionField<CustomScriptVO> script;
	private TextAreaField scriptParameters;
	private BooleanField requiresAdminAuthorization;
	private BooleanField avoidObvious;
	private BooleanField avoidRepeatedValue;
	private IntegerField invalidAttempts;
	private SingleSelectionField<InvalidPasswordAction> invalidAction;
	private TimeIntervalField blockTime;
	private TimeIntervalField expiresAfter;
	private MultiSelectionField<SendMedium> otpSendMediums;
	private BooleanField allowReuseOTP;
	
	/**
	 * Every field must be created before the update calls at the end, because those calls touch
	 * fields declared further down the form.
	 */
	public PasswordTypeForm(final PasswordTypeData data) {
		super(data);
		
		// Description
		descriptionOnRegistration = bind(PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION, new TextAreaField(message(AccessKeys.PasswordTypes.DESCRIPTION_ON_REGISTRATION)));
		add(descriptionOnRegistration);

		// Password mode
		passwordMode = bind(PasswordTypeDTO.PASSWORD_MODE, new SingleSelectionField<PasswordMode>(message(AccessKeys.PasswordTypes.PASSWORD_MODE)));
		passwordMode.setOptions(data.getModes());
		// Switching mode re-runs both the mode-specific and, through onInputMethodChange, the
		// input-method-specific visibility rules.
		passwordMode.addChangeHandler(event -> onPasswordModeChange());
		add(passwordMode);
		
		// Script
		script = bind(PasswordTypeDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(AccessKeys.PasswordTypes.SCRIPT)));
		// Marked required while also offering an empty entry labelled with the please-select
		// message, so no script is preselected but one must still be chosen.
		script.setRequired(true);
		script.setAllowEmpty(true);
		script.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
		script.setOptions(data.getScripts());
		add(script);

		// Script parameters
		scriptParameters = bind(PasswordTypeDTO.SCRIPT_PARAMETERS, new TextAreaField(message(AccessKeys.PasswordTypes.SCRIPT_PARAMETERS)));
		add(scriptParameters);

		// Input method
		inputMethod = bind(PasswordTypeDTO.INPUT_METHOD, new SingleSelectionField<PasswordInputMethod>(message(AccessKeys.PasswordTypes.INPUT_METHOD)));
		inputMethod.setOptions(Arrays.asList(PasswordInputMethod.values()));
		inputMethod.setRequired(true);
		inputMethod.addChangeHandler(event -> onInputMethodChange());
		add(inputMethod);
		
		// BCrypt strength
		bcryptStrength = bind(PasswordTypeDTO.BCRYPT_STRENGTH, new SingleSelectionField<Integer>(message(AccessKeys.PasswordTypes.BCRYPT_STRENGTH)));
		bcryptStrength.getOptionList().setHeaderEnabled(false);
		// Labels each strength option, flagging the two ends of the allowed range; with a minimum
		// of 4, option 4 reads "4 - " followed by the min message, the maximum gets the max
		// message, and middle values show only the number. equals compares the boxed Integers by
		// value.
		LabelResolver<Integer> strengthLabelResolver = value -> {
				if (value.equals(data.getMinBCryptStrength())) {
					return value + " - " + message(AccessKeys.PasswordTypes.BCRYPT_STRENGTH_MIN);
				} else if (value.equals(data.getMaxBCryptStrength())) {
					return value + " - " + message(AccessKeys.PasswordTypes.BCRYPT_STRENGTH_MAX);
				} else {
					return value.toString();
				}
		};
		bcryptStrength.setOptionResolver(new ValueOptionResolver<Integer>(strengthLabelResolver));
		// Options run through the sequence between the data's minimum and maximum strength, so the
		// resolver above always sees values from that range.
		bcryptStrength.setOptions(new IntegerSequence(data.getMinBCryptStrength(), data.getMaxBCryptStrength()));
		add(bcryptStrength);
		
		// Length
		length = bind(PasswordTypeDTO.LENGTH, new IntegerRangeField(message(AccessKeys.PasswordTypes.LENGTH)));
		length.setRequired(true);
		add(length);
		
		// Lower case letters
		lowerCaseLetters = bind(PasswordTypeDTO.LOWER_CASE_LETTERS, new RadioButtonGroupField<PasswordCharacterPolicy>(message(AccessKeys.PasswordTypes.LOWER_CASE_LETTERS)));
		lowerCaseLetters.setOptions(Arrays.asList(PasswordCharacterPolicy.values()));
		lowerCaseLetters.setRequired(true);
		add(lowerCaseLetters);
		
		// Upper case letters
		upperCaseLetters = bind(PasswordTypeDTO.UPPER_CASE_LETTERS, new RadioButtonGroupField<PasswordCharacterPolicy>(message(AccessKeys.PasswordTypes.UPPER_CASE_LETTERS)));
		upperCaseLetters.setOptions(Arrays.asList(PasswordCharacterPolicy.values()));
		upperCaseLetters.setRequired(true);
		add(upperCaseLetters);
		
		// Numbers
		numbers = bind(PasswordTypeDTO.NUMBERS, new RadioButtonGroupField<PasswordCharacterPolicy>(message(AccessKeys.PasswordTypes.NUMBERS)));
		numbers.setOptions(Arrays.asList(PasswordCharacterPolicy.values()));
		numbers.setRequired(true);
		add(numbers);
		
		// Special characters
		specialCharacters = bind(PasswordTypeDTO.SPECIAL_CHARACTERS, new RadioButtonGroupField<PasswordCharacterPolicy>(message(AccessKeys.PasswordTypes.SPECIAL_CHARACTERS)));
		specialCharacters.setOptions(Arrays.asList(PasswordCharacterPolicy.values()));
		specialCharacters.setRequired(true);
		add(specialCharacters);
		
		// Number of buttons
		numberOfButtons = bind(PasswordTypeDTO.NUMBER_OF_BUTTONS, new IntegerField(message(AccessKeys.PasswordTypes.NUMBER_OF_BUTTONS)));
		numberOfButtons.setRequired(true);
		// Instant change handlers here and on the two fields below refresh the details label while
		// the user types, not only when the field loses focus.
		numberOfButtons.addInstantChangeHandler(event -> updatePossibleCharactersDetails());
		add(numberOfButtons);
		
		// Characters per button
		charactersPerButton = bind(PasswordTypeDTO.CHARACTERS_PER_BUTTON, new IntegerField(message(AccessKeys.PasswordTypes.CHARACTERS_PER_BUTTON)));
		charactersPerButton.setRequired(true);
		charactersPerButton.addInstantChangeHandler(event -> updatePossibleCharactersDetails());
		add(charactersPerButton);
		
		// Number of rows
		numberOfRows = bind(PasswordTypeDTO.NUMBER_OF_ROWS, new IntegerField(message(AccessKeys.PasswordTypes.NUMBER_OF_ROWS)));
		numberOfRows.setRequired(true);
		add(numberOfRows);

		// Possible characters
		possibleCharactersField = bind(PasswordTypeDTO.POSSIBLE_CHARACTERS, new TextField(message(AccessKeys.PasswordTypes.POSSIBLE_CHARACTERS)));
		possibleCharactersField.addInstantChangeHandler(event -> updatePossibleCharactersDetails());
		possibleCharactersField.setSize(FieldSize.LARGE);
		possibleCharactersDetails = new Label();
		VerticalFlowPanel possibleCharactersPanel = new VerticalFlowPanel();
		possibleCharactersPanel.add(possibleCharactersField);
		possibleCharactersPanel.add(possibleCharactersDetails);
		// The edit view is the panel holding the text field and details label; initViewWidget
		// builds the read-only view from the text field's own view widget plus the same details
		// label, so the capacity message also appears when not editing.
		possibleCharacters = new WidgetField(possibleCharactersField.getLabel(), possibleCharactersPanel) {
			@Override
			protected Widget initViewWidget() {
				VerticalFlowPanel viewWidget = new VerticalFlowPanel();
				viewWidget.add(possibleCharactersField.getViewWidget());
				viewWidget.add(possibleCharactersDetails);
				return viewWidget;
			}
		};
		add(possibleCharacters);
		
		// Require admin authorization
		requiresAdminAuthorization = bind(PasswordTypeDTO.REQUIRES_ADMIN_AUTHORIZATION, new BooleanField(message(AccessKeys.PasswordTypes.REQUIRES_ADMIN_AUTHORIZATION)));
		add(requiresAdminAuthorization);
		
		// OTP send mediums
		otpSendMediums = bind(PasswordTypeDTO.OTP_SEND_MEDIUMS, new MultiSelectionField<SendMedium>(message(AccessKeys.PasswordTypes.OTP_SEND_MEDIUMS)));
		otpSendMediums.setOptions(Arrays.asList(SendMedium.values()));
		otpSendMediums.setRequired(true);
		add(otpSendMediums);
		
		// OTP allow reuse
		allowReuseOTP = bind(PasswordTypeDTO.ALLOW_REUSE_OTP, new BooleanField(message(AccessKeys.PasswordTypes.ALLOW_REUSE_OTP)));
		add(allowReuseOTP);
		
		// Avoid obvious
		avoidObvious = bind(PasswordTypeDTO.AVOID_OBVIOUS, new BooleanField(message(AccessKeys.PasswordTypes.AVOID_OBVIOUS)));
		add(avoidObvious);
		
		// Don't allow repeated value
		avoidRepeatedValue = bind(PasswordTypeDTO.AVOID_REPEATED_VALUE, new BooleanField(message(AccessKeys.PasswordTypes.NOT_ALLOW_REPEATED_PASSWORDS)));
		add(avoidRepeatedValue);
		
		// Max invalid attempts
		invalidAttempts = bind(PasswordTypeDTO.INVALID_ATTEMPTS, new IntegerField(message(AccessKeys.PasswordTypes.INVALID_ATTEMPTS)));
		add(invalidAttempts);
		
		// Action on invalid attempts
		invalidAction = bind(PasswordTypeDTO.INVALID_ACTION, new SingleSelectionField<InvalidPasswordAction>(message(AccessKeys.PasswordTypes.INVALID_ACTION)));
		invalidAction.setOptions(Arrays.asList(InvalidPasswordAction.values()));
		invalidAction.addChangeHandler(event -> onInvalidActionChange());
		add(invalidAction);
		
		// Block time
		blockTime = bind(PasswordTypeDTO.BLOCK_TIME, new TimeIntervalField(message(AccessKeys.PasswordTypes.BLOCK_TIME), TimeField.SECONDS, TimeField.DAYS));
		add(blockTime);
		
		// Password expiration
		expiresAfter = bind(PasswordTypeDTO.EXPIRES_AFTER, new TimeIntervalField(message(AccessKeys.PasswordTypes.EXPIRES_AFTER), TimeField.MINUTES, TimeField.YEARS));
		add(expiresAfter);

		// onPasswordModeChange runs first and makes blockTime visible for every non-script mode;
		// onInvalidActionChange must come after it to narrow that to the temporarily-block action.
		onPasswordModeChange();
		// Fills or hides the details label for values already in the model when the form opens.
		updatePossibleCharactersDetails();
		onInvalidActionChange();
		// Runs last so the read-only lock applies to fields whose visibility is already settled.
		updateReadOnlyFields();
	}
	
	/**
	 * Visibility matrix for input-method fields. With mode MANUAL and TEXT_BOX, strength and all
	 * four character policies show; with GENERATED and TEXT_BOX, upper case and special characters
	 * are hidden. VIRTUAL_KEYBOARD shows possible characters (unless script mode) plus the button
	 * and row fields. Script mode hides strength, policies and possible characters.
	 */
	private void onInputMethodChange() {
		PasswordMode mode = getModel().getPasswordMode();
		PasswordInputMethod im = getModel().getInputMethod();
		boolean isTextBox = im == PasswordInputMethod.TEXT_BOX;
		boolean isVirtualKeyboard = im == PasswordInputMethod.VIRTUAL_KEYBOARD;
		// Possible characters become mandatory only for the virtual keyboard, since only that
		// method draws its keys from them.
		possibleCharacters.setRequired(isVirtualKeyboard);
		boolean isScript = mode == PasswordMode.SCRIPT;
		boolean isManual = mode == PasswordMode.MANUAL;
		boolean isTextBoxAndNotScript = isTextBox && !isScript;
		boolean isVirtualKeyboardAndNotScript = isVirtualKeyboard && !isScript;
		setVisible(bcryptStrength, isTextBoxAndNotScript);
		setVisible(possibleCharacters, isVirtualKeyboardAndNotScript);
		setVisible(lowerCaseLetters, isTextBoxAndNotScript);
		setVisible(upperCaseLetters, isTextBoxAndNotScript && isManual);
		setVisible(numbers, isTextBoxAndNotScript);
		setVisible(specialCharacters, isTextBoxAndNotScript && isManual);
		// The keyboard layout fields check only the input method; script mode still hides them
		// because onPasswordModeChange forces TEXT_BOX before this method runs.
		setVisible(charactersPerButton, isVirtualKeyboard);
		setVisible(numberOfButtons, isVirtualKeyboard);
		setVisible(numberOfRows, isVirtualKeyboard);
	}
	
	/**
	 * Block time is shown only when the action is TEMPORARILY_BLOCK and the mode is not script,
	 * where the whole invalid-attempt section is hidden.
	 */
	private void onInvalidActionChange() {
		boolean isTemporarilyBlock = getModel().getInvalidAction() == InvalidPasswordAction.TEMPORARILY_BLOCK;
		boolean isScript = getModel().getPasswordMode() == PasswordMode.SCRIPT;
		setVisible(blockTime, isTemporarilyBlock && !isScript);
	}

	/**
	 * Shows the fields each mode uses: avoid-obvious and repeated-value checks for MANUAL, admin
	 * authorization for GENERATED, script and parameters for SCRIPT, send mediums and reuse for
	 * OTP. Length, input method, expiry and invalid-attempt settings appear for every mode except
	 * SCRIPT.
	 */
	private void onPasswordModeChange() {
		PasswordMode mode = getModel().getPasswordMode();
		setVisible(avoidObvious, mode == PasswordMode.MANUAL);
		setVisible(avoidRepeatedValue, mode == PasswordMode.MANUAL);
		setVisible(requiresAdminAuthorization, mode == PasswordMode.GENERATED);
		setVisible(script, mode == PasswordMode.SCRIPT);
		setVisible(scriptParameters, mode == PasswordMode.SCRIPT);
		setVisible(inputMethod, mode != PasswordMode.SCRIPT);
		setVisible(length, mode != PasswordMode.SCRIPT);
		setVisible(invalidAction, mode != PasswordMode.SCRIPT);
		setVisible(invalidAttempts, mode != PasswordMode.SCRIPT);
		setVisible(blockTime, mode != PasswordMode.SCRIPT);
		setVisible(expiresAfter, mode != PasswordMode.SCRIPT);
		setVisible(otpSendMediums, mode == PasswordMode.OTP);
		setVisible(allowReuseOTP, mode == PasswordMode.OTP);
		
		// Script mode writes TEXT_BOX into the model so the following onInputMethodChange sees no
		// virtual keyboard and hides every input-method field.
		if (mode == PasswordMode.SCRIPT) {
			getModel().setInputMethod(PasswordInputMethod.TEXT_BOX);
		}

		onInputMethodChange();
	}
	
	/**
	 * Capacity is buttons times characters per button. With 5 buttons of 2 characters (10) and 8
	 * characters entered, left is 2 and the repeating message is shown; exactly 10 gives the
	 * allow-access message; 12 gives the confirmation-only message with left 2.
	 */
	private void updatePossibleCharactersDetails() {
		String chars = possibleCharactersField.getValue();
		Integer buttons = numberOfButtons.getValue();
		Integer perButton = charactersPerButton.getValue();
		// Requires non-blank characters and both counts, otherwise the label is hidden and no text
		// is computed, so null counts never reach the multiplication.
		boolean visible = StringHelper.isNotBlank(chars) && buttons != null && perButton != null;
		if (visible) {
			int size = buttons * perButton;
			int current = chars.length();
			// The absolute difference lets one value serve both the short and the surplus message.
			int left = Math.abs(current - size);
			String msg;
			if (current < size) {
				msg = message(AccessKeys.PasswordTypes.POSSIBLE_CHARACTERS_REPEATING, size, buttons, perButton, current, left);
			} else if (current == size) {
				msg = message(AccessKeys.PasswordTypes.POSSIBLE_CHARACTERS_ALLOW_ACCESS, size);
			} else {
				msg = message(AccessKeys.PasswordTypes.POSSIBLE_CHARACTERS_CONFIRMATION_ONLY, size, buttons, perButton, current, left);
			}
			possibleCharactersDetails.setText(msg);
		}
		// Visibility is set whether or not text was computed, so stale text from earlier input
		// stays hidden once a value is cleared.
		possibleCharactersDetails.setVisible(visible);
	}
	
	/**
	 * Records already stored keep their mode and input method fixed; new records leave both
	 * editable, and nothing here turns read-only off again.
	 */
	private void updateReadOnlyFields() {
		if (getModel().isPersistent()) {
			setReadOnly(inputMethod, true);
			setReadOnly(passwordMode, true);
		}
	}
	
}
