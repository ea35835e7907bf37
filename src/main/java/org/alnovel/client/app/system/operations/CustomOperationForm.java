/*
 * Builds the edit form for a custom operation. Each widget is created, tied to a
 * CustomOperationDTO property with bind, given its options from the CustomOperationData passed in,
 * and added in display order. Four private methods then show or hide fields according to the
 * chosen scope, result type, row action and channels. Change handlers on those selectors call the
 * methods again, so the visible set follows the user's choices. The constructor ends by calling
 * all four once, after every field exists, because each method reads other fields' values and the
 * starting layout must match the loaded DTO.
 */
package org.alnovel.client.app.system.operations;

import java.util.Arrays;
import java.util.EnumSet;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CommaSeparatedField;
import org.alnovel.client.ui.widgets.AlnovelFontIconField;
import org.alnovel.client.ui.widgets.Field.LabelPosition;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RecordTypeMultiSelectionField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TransferTypeMultiSelectionField;
import org.alnovel.client.ui.widgets.UrlField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.system.SystemKeys.Operations;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.Location;
import org.alnovel.model.utils.MainMenu;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class CustomOperationForm extends ConfigurationEntityDTOForm<CustomOperationDTO, CustomOperationData> {
	private TextField label;
	private TextField customSubmitLabel;
	private RichTextField informationText;
	private RichTextField resultInformationText;
	private TextAreaField confirmationText;
	private MultiSelectionField<ChannelVO> channels;
	private AlnovelFontIconField icon;
	private BooleanField openDetailInNewWindow;
	private SingleSelectionField<CustomOperationScope> scope;
	private RecordTypeMultiSelectionField recordTypes;
	private TransferTypeMultiSelectionField transferTypes;
	private SingleSelectionField<CustomScriptVO> script;
	private TextAreaField scriptParameters;
	private SingleSelectionField<CustomOperationResultType> resultType;
	private BooleanField showFormForMissingParameters;
	private BooleanField requireConfirmationPassword;
	private BooleanField searchAutomatically;
	private BooleanField allowPrint;
	private BooleanField allowExport;
	private BooleanField hasFileUpload;
	private SingleSelectionField<AdminMainMenu> adminMenu;
	private SingleSelectionField<UserMainMenu> userMenu;
	private SingleSelectionField<ProfileManagementSection> profileSection;
	private SingleSelectionField<CustomOperationResultPageRowAction> rowAction;
	private UrlField rowUrl;
	private SingleSelectionField<Location> rowLocation;
	private SingleSelectionField<CustomOperationVO> rowOperation;
	private CommaSeparatedField rowParameters;

	public CustomOperationForm(CustomOperationData data) {
		super(data);
		label = bind(CustomOperationDTO.LABEL, new TextField(message(Operations.LABEL)));
		add(label);
		channels = bind(CustomOperationDTO.CHANNELS, new MultiSelectionField<ChannelVO>(
				message(Operations.CHANNELS)));
		channels.setOptions(data.getChannels());
		// A channel change re-runs updateIconVisibility, which also recomputes the result
		// information visibility, since that depends on the channels as well as on the result
		// type.
		channels.addChangeHandler(e -> updateIconVisibility());
		add(channels);
		icon = bind(CustomOperationDTO.ICON, new AlnovelFontIconField(message(Operations.ICON), true, true));
		// The icon starts hidden and becomes visible only when updateIconVisibility finds the
		// mobile channel among the selected channels.
		addHidden(icon);
		customSubmitLabel = bind(CustomOperationDTO.CUSTOM_SUBMIT_LABEL, new TextField(
				message(Operations.CUSTOM_SUBMIT_LABEL)));
		customSubmitLabel.setSize(FieldSize.MEDIUM);
		add(new CheckBoxWrapperField(customSubmitLabel));
		scope = bind(CustomOperationDTO.SCOPE, new SingleSelectionField<CustomOperationScope>(
				message(Operations.SCOPE)));
		// Every scope constant is offered here, but the field is made read-only further down once
		// the operation has been saved.
		scope.setOptions(Arrays.asList(CustomOperationScope.values()));
		scope.addChangeHandler(event -> onScopeChanged());
		add(scope);
		recordTypes = bind(CustomOperationDTO.RECORD_TYPES, new RecordTypeMultiSelectionField(
				message(Operations.RECORD_TYPES)));
		recordTypes.setOptions(data.getRecordTypes());
		// Marked required, yet shown only for the RECORD scope by onScopeChanged.
		recordTypes.setRequired(true);
		add(recordTypes);
		transferTypes = bind(CustomOperationDTO.TRANSFER_TYPES, new TransferTypeMultiSelectionField(
				message(Operations.TRANSFER_TYPES)));
		// An empty transfer type selection is labelled with the "all" message rather than left
		// blank.
		transferTypes.setEmptyLabel(message(Ui.ALL));
		transferTypes.setOptions(data.getTransferTypes());
		add(transferTypes);
		script = bind(CustomOperationDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(Operations.SCRIPT)));
		script.setRequired(true);
		// The field is required but still has an empty "please select" option, so a new operation
		// starts with no script and the user must pick one.
		script.setAllowEmpty(true);
		script.setEmptyLabel(message(Ui.PLEASE_SELECT));
		script.setOptions(data.getScripts());
		add(script);
		scriptParameters = bind(CustomOperationDTO.SCRIPT_PARAMETERS, new TextAreaField(
				message(Operations.SCRIPT_PARAMETERS)));
		add(scriptParameters);

		// Shared by adminMenu and userMenu, this picks the message key from whichever of the two
		// menu enums the value belongs to and translates it. For any other MainMenu type the key
		// stays null.
		final LabelResolver<MainMenu> mainMenuLabelResolver = menu -> {
			MessageKey key = null;
			if (menu instanceof AdminMainMenu) {
				key = ((AdminMainMenu) menu).getMessageKey();
			} else if (menu instanceof UserMainMenu) {
				key = ((UserMainMenu) menu).getMessageKey();
			}
			return message(key);
		};

		resultType = bind(CustomOperationDTO.RESULT_TYPE, new SingleSelectionField<CustomOperationResultType>(
				message(Operations.RESULT_TYPE)));
		// The options are every CustomOperationResultType except BULK_ACTION. In addition,
		// onScopeChanged hides this field entirely when the scope is BULK_ACTION.
		resultType.setOptions(EnumSet.complementOf(EnumSet.of(CustomOperationResultType.BULK_ACTION)));
		resultType.addChangeHandler(event -> onResultTypeChanged());
		add(resultType);
		requireConfirmationPassword = bind(CustomOperationDTO.REQUIRE_CONFIRMATION_PASSWORD, new BooleanField(
				message(Operations.REQUIRE_CONFIRMATION_PASSWORD)));
		add(requireConfirmationPassword);
		showFormForMissingParameters = bind(CustomOperationDTO.SHOW_FORM_FOR_MISSING_PARAMETERS,
				new BooleanField(message(Operations.SHOW_FORM_FOR_MISSING_PARAMETERS)));
		add(showFormForMissingParameters);
		searchAutomatically = bind(CustomOperationDTO.SEARCH_AUTOMATICALLY, new BooleanField(
				message(Operations.SEARCH_AUTOMATICALLY)));
		add(searchAutomatically);
		allowPrint = bind(CustomOperationDTO.ALLOW_PRINT, new BooleanField(message(Operations.ALLOW_PRINT)));
		add(allowPrint);
		allowExport = bind(CustomOperationDTO.ALLOW_EXPORT, new BooleanField(message(Operations.ALLOW_EXPORT)));
		add(allowExport);
		rowAction = bind(CustomOperationDTO.ROW_ACTION, new SingleSelectionField<CustomOperationResultPageRowAction>(
				message(Operations.ROW_ACTION)));
		rowAction.setAllowEmpty(true);
		// The empty option stands for no row action. A null rowAction hides every row-target
		// field, rowParameters included.
		rowAction.setEmptyLabel(message(Operations.ROW_ACTION_NONE));
		rowAction.setOptions(Arrays.asList(CustomOperationResultPageRowAction.values()));
		rowAction.addChangeHandler(event -> onRowActionChanged());
		add(rowAction);
		openDetailInNewWindow = bind(CustomOperationDTO.OPEN_DETAIL_IN_NEW_WINDOW, new BooleanField(
				message(Operations.OPEN_DETAIL_IN_NEW_WINDOW)));
		add(openDetailInNewWindow);
		rowUrl = bind(CustomOperationDTO.ROW_URL, new UrlField(message(Operations.ROW_URL)));
		// rowUrl, rowLocation and rowOperation are each marked required, but onRowActionChanged
		// shows each one only for its own row action on a result page.
		rowUrl.setRequired(true);
		add(rowUrl);
		rowLocation = bind(CustomOperationDTO.ROW_LOCATION, new SingleSelectionField<Location>(
				message(Operations.ROW_LOCATION)));
		rowLocation.setRequired(true);
		rowLocation.setAllowEmpty(true);
		// Each option is labelled with the enum constant's name in lower case, and a null location
		// gets a null label. The cast fixes the lambda's type for the ValueOptionResolver
		// constructor.
		rowLocation.setOptionResolver(new ValueOptionResolver<Location>((LabelResolver<Location>) location -> {
			if (location != null) {
				return location.name().toLowerCase();
			}
			return null;
		}));
		rowLocation.setOptions(Arrays.asList(Location.values()));
		add(rowLocation);
		rowOperation = bind(CustomOperationDTO.ROW_OPERATION, new SingleSelectionField<CustomOperationVO>(
				message(Operations.ROW_OPERATION)));
		rowOperation.setRequired(true);
		rowOperation.setAllowEmpty(true);
		// Only the internal operations supplied by the data object can be chosen as the row
		// target.
		rowOperation.setOptions(data.getInternalOperations());
		add(rowOperation);
		rowParameters = bind(CustomOperationDTO.ROW_PARAMETERS, new CommaSeparatedField(
				message(Operations.ROW_PARAMETERS)));
		add(rowParameters);
		hasFileUpload = bind(CustomOperationDTO.HAS_FILE_UPLOAD, new BooleanField(
				message(Operations.HAS_FILE_UPLOAD)));
		add(hasFileUpload);
		adminMenu = bind(CustomOperationDTO.ADMIN_MENU, new SingleSelectionField<AdminMainMenu>(
				message(Operations.ADMIN_MENU)));
		adminMenu.setOptionResolver(new ValueOptionResolver<AdminMainMenu>(mainMenuLabelResolver));
		adminMenu.setOptions(Arrays.asList(AdminMainMenu.values()));
		add(adminMenu);
		userMenu = bind(CustomOperationDTO.USER_MENU, new SingleSelectionField<UserMainMenu>(
				message(Operations.USER_MENU)));
		userMenu.setOptionResolver(new ValueOptionResolver<UserMainMenu>(mainMenuLabelResolver));
		userMenu.setOptions(Arrays.asList(UserMainMenu.values()));
		add(userMenu);
		profileSection = bind(CustomOperationDTO.PROFILE_SECTION, new SingleSelectionField<ProfileManagementSection>(
				message(Operations.PROFILE_SECTION)));
		profileSection.setOptions(Arrays.asList(ProfileManagementSection.values()));
		add(profileSection);
		informationText = bind(CustomOperationDTO.INFORMATION_TEXT, new RichTextField(
				message(Operations.INFORMATION_TEXT)));
		informationText.setLabelPosition(LabelPosition.LEFT);
		add(informationText);
		resultInformationText = bind(CustomOperationDTO.RESULT_INFORMATION_TEXT, new RichTextField(
				message(Operations.RESULT_INFORMATION_TEXT)));
		resultInformationText.setLabelPosition(LabelPosition.LEFT);
		add(resultInformationText);
		confirmationText = bind(CustomOperationDTO.CONFIRMATION_TEXT, new TextAreaField(
				message(Operations.CONFIRMATION_TEXT)));
		add(confirmationText);
		// Only allows editing the scope if this is a new operation (imutable
		// otherwise)
		if (data.getDto().isPersistent()) {
			setReadOnly(scope, true);
		}

		// These calls must come after every field is assigned, because each method reads scope,
		// resultType, rowAction or channels, and calling them earlier would hit unassigned fields.
		onScopeChanged();
		onResultTypeChanged();
		onRowActionChanged();
		updateIconVisibility();
	}

	/**
	 * The result type selects which result-related fields apply. RESULT_PAGE counts as a result
	 * page, while PLAIN_TEXT and RICH_TEXT count as content; any other value, or null, hides all
	 * of these fields.
	 */
	private void onResultTypeChanged() {
		CustomOperationResultType rt = resultType.getValue();
		boolean isResultPage = rt == CustomOperationResultType.RESULT_PAGE;
		boolean isContent = rt == CustomOperationResultType.PLAIN_TEXT
				|| rt == CustomOperationResultType.RICH_TEXT;
		// Result information is shown for result pages, unless only the main channel is selected
		boolean showResultInformation = isResultPage && !CollectionHelper.orEmpty(channels.getValue()).stream()
				.allMatch(c -> BuiltInChannel.MAIN.getInternalName().equals(c.getInternalName()));
		// Print is allowed for both result pages and text content, while export, row action,
		// automatic search and new-window detail apply only to result pages.
		setVisible(allowPrint, isResultPage || isContent);
		setVisible(allowExport, isResultPage);
		setVisible(rowAction, isResultPage);
		setVisible(searchAutomatically, isResultPage);
		setVisible(openDetailInNewWindow, isResultPage);
		// With no channel selected, allMatch on the empty stream is true, so result information
		// stays hidden. With main and mobile both selected on a result page it is shown.
		setVisible(resultInformationText, showResultInformation);
		// The row-target fields also depend on the result type, so they are recomputed here. For
		// example, switching from RESULT_PAGE to PLAIN_TEXT while rowAction is URL hides rowUrl
		// even though rowAction still holds URL.
		onRowActionChanged();
	}

	/**
	 * Each row-target field is shown only on a result page with its matching action, and
	 * rowParameters is shown for any chosen action. For example, RESULT_PAGE with LOCATION shows
	 * rowLocation and rowParameters and hides rowUrl and rowOperation.
	 */
	private void onRowActionChanged() {
		boolean isResultPage = resultType.getValue() == CustomOperationResultType.RESULT_PAGE;
		CustomOperationResultPageRowAction action = rowAction.getValue();
		setVisible(rowUrl, isResultPage && action == CustomOperationResultPageRowAction.URL);
		setVisible(rowLocation, isResultPage && action == CustomOperationResultPageRowAction.LOCATION);
		setVisible(rowOperation, isResultPage && action == CustomOperationResultPageRowAction.OPERATION);
		setVisible(rowParameters, isResultPage && action != null);
	}

	/**
	 * SYSTEM shows adminMenu, USER shows userMenu and profileSection, RECORD shows recordTypes,
	 * TRANSFER shows transferTypes, and only INTERNAL shows showFormForMissingParameters.
	 * BULK_ACTION hides result type, file upload and confirmation password. A null scope hides
	 * every equality-based field but keeps those three visible.
	 */
	private void onScopeChanged() {
		CustomOperationScope scp = scope.getValue();
		setVisible(adminMenu, scp == CustomOperationScope.SYSTEM);
		setVisible(userMenu, scp == CustomOperationScope.USER);
		setVisible(profileSection, scp == CustomOperationScope.USER);
		setVisible(recordTypes, scp == CustomOperationScope.RECORD);
		setVisible(transferTypes, scp == CustomOperationScope.TRANSFER);
		setVisible(resultType, scp != CustomOperationScope.BULK_ACTION);
		setVisible(hasFileUpload, scp != CustomOperationScope.BULK_ACTION);
		setVisible(requireConfirmationPassword, scp != CustomOperationScope.BULK_ACTION);
		setVisible(showFormForMissingParameters, scp == CustomOperationScope.INTERNAL);
	}

	/**
	 * Shows or hides the icon field depending on whether the mobile channel is
	 * selected or not
	 */
	private void updateIconVisibility() {
		// Channels are matched by internal name against the built-in mobile channel, and an empty
		// selection makes anyMatch false, which hides the icon.
		boolean hasMobile = CollectionHelper.orEmpty(channels.getValue()).stream()
				.anyMatch(c -> BuiltInChannel.MOBILE.getInternalName().equals(c.getInternalName()));
		// Result information is shown for result pages, unless only the main channel is selected
		boolean showResultInformation = resultType.getValue() == CustomOperationResultType.RESULT_PAGE
				&& !CollectionHelper.orEmpty(channels.getValue()).stream()
						.allMatch(c -> BuiltInChannel.MAIN.getInternalName().equals(c.getInternalName()));
		setVisible(icon, hasMobile);
		// The same rule is applied in onResultTypeChanged, and it is repeated here because a
		// channel change does not run that method.
		setVisible(resultInformationText, showResultInformation);
	}
}
