/*
 * Builds the filter form for system reports and binds its fields to a SystemReportQuery model: a
 * period preselector, a section of boolean "show" checkboxes, and group, currency and
 * transfer-type selectors. The constructor first groups the data's transfer types by currency into
 * currencyMap. That map decides which trade checkboxes exist and feeds the currency and
 * transfer-type options. Change handlers tie the fields together: trade checkboxes show or hide
 * the currency and transfer-type fields, and a currency change reloads transfer types. Saved
 * preferences load through the RPC service and go onto the form via setDTOToForm, while saving
 * copies the model into a DTO. Saving and removing also update data.getPreferences(), which
 * setPreferencesVisibility reads to choose the visible fields and buttons.
 */
package org.alnovel.client.app.system.reports;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.PeriodPreselectorField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.contentmanagement.themes.StyleIcon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportPreferencesDTO;
import org.alnovel.model.system.reports.SystemReportPreferencesData;
import org.alnovel.model.system.reports.SystemReportPreferencesVO;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.system.SystemReportPreferencesRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Form for system reports creation
 * 
 */
public class SystemReportFilters extends Form<SystemReportQuery> {

    /**
     * Share of the row width that goes to labels, passed to setDefaultLabelWidth in the
     * constructor.
     */
    private static final String DEFAULT_LABEL_WIDTH = "50%";

    /**
     * Client for loading, saving and removing preferences; every RPC call in this form goes
     * through this one instance.
     */
    private SystemReportPreferencesRpcService systemReportPreferencesService = SystemReportPreferencesRpcService.get();

    /**
     * Loaded once at construction time
     */
    private SystemReportData data;
    /**
     * Built once by createCurrencyMap, keyed by currency, each value listing the transfer types in
     * that currency. Its key set is the currency field's options, and its size decides whether the
     * trade checkboxes are created; it is empty when the data has no transfer types.
     */
    private Map<CurrencyVO, List<TransferTypeVO>> currencyMap;

    /**
     * Bound to the query's period property; its options come from the report data.
     */
    private PeriodPreselectorField periodPreselector;
    /**
     * Not bound to the query: it only switches the saved-preference selector and the save or
     * remove buttons on and off.
     */
    private BooleanField usePreferences;
    /**
     * Its options are the same list object as data.getPreferences(), which the update methods
     * change and then re-set.
     */
    private SingleSelectionField<SystemReportPreferencesVO> savedPreferences;
    /**
     * Section checkboxes. expenditure, income and percentageNotTrading stay null when there are no
     * currencies, and users and systemAccounts stay null without the matching view permission, so
     * code touching them checks for null first.
     */
    private Field<Boolean> expenditure, income, numberLogins, percentageNotTrading, users, ads, systemAccounts, userAccounts, references;
    /**
     * Bound to the query's groups; the constructor afterwards sets the model to every group in the
     * data.
     */
    private GroupMultiSelectionField groups;
    private SingleSelectionField<CurrencyVO> currency;
    /**
     * Options are replaced on each currency change with that currency's list from currencyMap.
     */
    private MultiSelectionField<TransferTypeVO> transferType;

    /**
     * These three buttons are created only in addActions when the user has SYSTEM_REPORTS_MANAGE,
     * and stay null otherwise.
     */
    private MultiActionButton savePreferencesMultiButton;
    private ActionButton savePreferencesSingleButton;
    private ActionButton removeButton;

    /**
     * Created lazily on the first save request and then reused, so its name field is shared across
     * openings.
     */
    private ContainerPopup savePreferencesPopup;

    /**
     * Order matters here: data must be stored before createCurrencyMap and field() read it, and
     * the checkboxes must exist before the handlers and the initial change events run.
     */
    public SystemReportFilters(SystemReportQuery query, SystemReportData data) {
        super(1, query, true);
        setDefaultLabelWidth(DEFAULT_LABEL_WIDTH);
        this.data = data;

        // Must run before the checkboxes are created, since numberOfCurrencies decides whether the
        // trade checkboxes exist at all.
        createCurrencyMap();
        final int numberOfCurrencies = currencyMap.size();

        // bind ties the field to the query property, so the field and the model share that value.
        periodPreselector = bind(SystemReportQuery.PERIOD, new PeriodPreselectorField(message(SystemKeys.Reports.PERIOD)));
        add(periodPreselector);
        periodPreselector.setOptions(data.getPeriodPreselectorOptions());

        usePreferences = new BooleanField(message(SystemKeys.Reports.SYSTEM_FILTERS_USE_PREFERENCES));
        add(usePreferences);
        savedPreferences = new SingleSelectionField<SystemReportPreferencesVO>(message(SystemKeys.Reports.SYSTEM_FILTERS_SAVED_PREFERENCES));
        // Uses the data's list directly, so later add and remove calls on data.getPreferences()
        // feed straight into these options.
        savedPreferences.setOptions(data.getPreferences());
        add(savedPreferences);

        // Show----------------------------------------------
        applySectionCheckboxes(numberOfCurrencies);

        // Filters------------------
        startSection(message(SystemKeys.Reports.SYSTEM_FILTERS));

        // trigger the period pre-selection
        periodPreselector.selectFirst();

        // Group choices come from the report data.
        groups = bind(SystemReportQuery.GROUPS, new GroupMultiSelectionField(message(SystemKeys.Reports.GROUPS)));
        groups.setOptions(data.getGroups());
        add(groups);

        // Currency
        currency = bind(SystemReportQuery.CURRENCY, new SingleSelectionField<CurrencyVO>(message(SystemKeys.Reports.SYSTEM_CURRENCY)));
        // Options follow the key-set order of a HashMap, which Java leaves unspecified.
        currency.setOptions(currencyMap.keySet());
        add(currency);
        // A first visibility only; the trade checkbox handler fired below narrows it to more than
        // one currency and a requested trade section.
        setVisible(currency, numberOfCurrencies > 0);

        // Transfer types
        transferType = bind(SystemReportQuery.TRANSFER_TYPES, new MultiSelectionField<TransferTypeVO>(message(SystemKeys.Reports.SYSTEM_TRANSFER_TYPES)));
        if (numberOfCurrencies > 0) {
            // Fills the initial options from whatever currency the field holds after its options
            // were set; with no currencies the field stays without options.
            transferType.setOptions(currencyMap.get(currency.getValue()));
        }
        add(transferType);
        // Same zero-currency rule as the currency field; this too is recomputed later by the trade
        // and currency handlers.
        setVisible(transferType, numberOfCurrencies > 0);
        // Sets how each transfer type's label is built in the selector, as a name followed by its
        // from and to.
        setTransferTypeOptionResolver();

        // Listeners
        currency.addChangeHandler(new CurrencyChangeHandler());

        // Actions
        addActions(query);

        // Set the preference fields visibility
        setPreferencesVisibility();

        // Change handlers for query
        usePreferences.addChangeHandler(new UsePreferencesCheckboxChangeHandler());
        // Registered after the initial setPreferencesVisibility, so setting up the fields does not
        // trigger a preference load.
        savedPreferences.addChangeHandler(new SavedPreferencesChangeHandler());

        // Force the currency field to be considered
        if (expenditure != null) {
            // Runs TradeCheckboxChangeHandler once so currency and transfer-type visibility follow
            // the current checkbox values. With no trade checkbox true, both fields are hidden
            // even when several currencies exist.
            expenditure.fireChangeEvent();
        }

        // The model starts with every group from the data, as a new set rather than the data's own
        // list.
        query.setGroups(new HashSet<>(data.getGroups()));

        // Checks the first visible checkbox (using single checkboxes)
        for (Widget widget : SystemReportFilters.this) {
            // RadioBooleanField instances exist only when multiple reports are not allowed, so in
            // multi-report mode this loop finds nothing. Hidden fields are skipped, such as
            // userAccounts when the data has no user accounts, and the break leaves just one
            // section selected.
            if (widget instanceof RadioBooleanField && isVisible(widget)) {
                final BooleanField field = ((BooleanField) widget);
                field.setValue(true);
                field.fireChangeEvent();
                break;
            }
        }
    }

    /**
     * Both save buttons are added, but setPreferencesVisibility shows only one of them, depending
     * on whether a saved preference is in use.
     */
    private void addActions(SystemReportQuery query) {
        if (LoggedUser.hasPermission(Permission.SYSTEM_REPORTS_MANAGE)) {
            savePreferencesMultiButton = new MultiActionButton(message(SystemKeys.Reports.SYSTEM_BUTTONS_SAVE));
            // Overwrite and save-as are the menu entries of the multi button, meant for when a
            // saved preference is selected.
            savePreferencesMultiButton.addAction(message(SystemKeys.Reports.SYSTEM_BUTTONS_OVERWRITE), new OverwritePreferenceAction());
            savePreferencesMultiButton.addAction(message(SystemKeys.Reports.SYSTEM_BUTTONS_SAVE_AS), new SavePreferenceAsAction());
            addAction(savePreferencesMultiButton, ActionPanel.Position.LEFT);
            // Plain save, shown when no saved preference is in use; it opens the same name popup
            // as save-as.
            savePreferencesSingleButton = addAction(message(SystemKeys.Reports.SYSTEM_BUTTONS_SAVE), new SaveQueryAsPreferenceAction(), ActionPanel.Position.LEFT);
            removeButton = addAction(message(SystemKeys.Reports.SYSTEM_BUTTONS_REMOVE), new RemovePreferenceAction(), ActionPanel.Position.LEFT);
        }
        // Select all and none only make sense for independent checkboxes; in single-report mode
        // the fields act as radio buttons and these buttons are not added.
        if (data.isAllowMultipleReports()) {
            addAction(message(GeneralKeys.Ui.SELECT_ALL), new SelectAllAction(), ActionPanel.Position.LEFT);
            addAction(message(GeneralKeys.Ui.SELECT_NONE), new SelectNoneAction(), ActionPanel.Position.LEFT);
        }
    }

    /**
     * Creates the "show" checkboxes in display order. Every field comes from field(), so in
     * single-report mode each one is a RadioBooleanField.
     */
    private void applySectionCheckboxes(final int numberOfCurrencies) {
        // Only for currency-related fields, we must force the change event to happen, so other fields could be visible/hidden depending of the currency
        startSection(message(SystemKeys.Reports.SYSTEM_SUB_HEADING));
        // One handler instance is shared by the three trade checkboxes, since it reads all three
        // each time.
        final TradeCheckboxChangeHandler tradeCheckboxChangeHandler = new TradeCheckboxChangeHandler();
        // Expenditure, income and percentage-not-trading need a currency, so without currencies
        // these fields are never created and stay null.
        if (numberOfCurrencies > 0) {
            expenditure = field(SystemReportQuery.EXPENDITURE, SystemKeys.Reports.SYSTEM_EXPENDITURE);
            expenditure.addChangeHandler(tradeCheckboxChangeHandler);
            add(expenditure);
        }

        if (numberOfCurrencies > 0) {
            income = field(SystemReportQuery.INCOME, SystemKeys.Reports.SYSTEM_INCOME);
            income.addChangeHandler(tradeCheckboxChangeHandler);
            add(income);
        }

        // Always created, with no trade handler, since logins do not depend on currency.
        numberLogins = field(SystemReportQuery.NUMBER_LOGINS, SystemKeys.Reports.SYSTEM_NUMBER_LOGINS);
        add(numberLogins);

        if (numberOfCurrencies > 0) {
            percentageNotTrading = field(SystemReportQuery.PERCENTAGE_NOT_TRADING, SystemKeys.Reports.SYSTEM_PERCENTAGE_NO_TRADE);
            percentageNotTrading.addChangeHandler(tradeCheckboxChangeHandler);
            add(percentageNotTrading);
        }

        // Users and system accounts sections exist only with the matching view permission;
        // otherwise the field stays null.
        if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
            users = field(SystemReportQuery.USER_GROUP_INFO, SystemKeys.Reports.SYSTEM_USER_GROUP_INFORMATION);
            add(users);
        }

        if (LoggedUser.hasPermission(Permission.SYSTEM_ACCOUNTS_VIEW)) {
            systemAccounts = field(SystemReportQuery.SYSTEM_ACCOUNTS, SystemKeys.Reports.SYSTEM_SYSTEM_ACCOUNTS);
            add(systemAccounts);
        }

        userAccounts = field(SystemReportQuery.USER_ACCOUNTS, SystemKeys.Reports.SYSTEM_USER_ACCOUNTS);
        add(userAccounts);
        // Always created but hidden when the data reports no user accounts; toggleCheckboxes then
        // keeps it false because it is not visible.
        setVisible(userAccounts, data.isHasUserAccounts());

        // Ads and references are always created and shown.
        ads = field(SystemReportQuery.ADS, SystemKeys.Reports.SYSTEM_AD_INFORMATION);
        add(ads);
        references = field(SystemReportQuery.REFERENCES, SystemKeys.Reports.SYSTEM_REFERENCES);
        add(references);
    }

    private void createCurrencyMap() {
        // The null check makes a second call do nothing, keeping the map built from the data
        // passed in at construction.
        if (currencyMap == null) {
            // For each currency, store all transfer types using that currency.
            currencyMap = new HashMap<CurrencyVO, List<TransferTypeVO>>();
            // With no transfer types the map stays empty, so the constructor sees zero currencies.
            if (CollectionHelper.isNotEmpty(data.getTransferTypes())) {
                for (TransferTypeWithCurrencyVO tt : data.getTransferTypes()) {
                    CurrencyVO currencyVo = tt.getCurrency();
                    // Groups by CurrencyVO used as a HashMap key, so grouping relies on that
                    // class's equals and hashCode. Example: three types, two in currency X and one
                    // in Y, give {X: [first, second], Y: [third]}, so two currencies.
                    List<TransferTypeVO> ttListForCurrency = currencyMap.get(currencyVo);
                    if (ttListForCurrency == null) {
                        ttListForCurrency = new ArrayList<TransferTypeVO>();
                        currencyMap.put(currencyVo, ttListForCurrency);
                    }
                    ttListForCurrency.add(tt);
                }
            }
        }
    }

    /**
     * Creates a system report field, which can be either a {@link RadioBooleanField} or a {@link BooleanField}, according to
     * {@link SystemReportData#isAllowMultipleReports()}
     */
    @SuppressWarnings("unchecked")
    private Field<Boolean> field(Property<Boolean, SystemReportQuery> property, MessageKey key) {
        // The data decides this for every field, so all section fields in one form are of the same
        // kind.
        if (data.isAllowMultipleReports()) {
            return bind(property, new BooleanField(message(key)));
        } else {
            return bind(property, new RadioBooleanField(message(key)));
        }
    }

    /**
     * Sets all the values from the DTO to the report along with the corresponding change handlers.
     * <p>
     * Tries to apply all the values and, if some value cannot be applied, shows a warning.
     */
    private void setDTOToForm(SystemReportPreferencesDTO result) {
        // Set when the DTO asks for a section this form does not have. Example: a preference saved
        // with systemAccounts true, loaded by a user without SYSTEM_ACCOUNTS_VIEW, finds
        // systemAccounts null and ends with a warning.
        boolean notFullyApplied = false;
        if (expenditure != null) {
            expenditure.setValue(result.isExpenditure());
            // Firing the change after each setValue lets listeners react as they would to a user
            // click, such as the trade handler updating currency visibility.
            expenditure.fireChangeEvent();
        } else if (result.isExpenditure()) {
            notFullyApplied = true;
        }
        if (income != null) {
            income.setValue(result.isIncome());
            income.fireChangeEvent();
        } else if (result.isIncome()) {
            notFullyApplied = true;
        }
        // numberLogins, ads, userAccounts and references are always created, so these need no null
        // check.
        numberLogins.setValue(result.isNumberLogins());
        numberLogins.fireChangeEvent();
        if (percentageNotTrading != null) {
            percentageNotTrading.setValue(result.isPercentageNotTrading());
            percentageNotTrading.fireChangeEvent();
        } else if (result.isPercentageNotTrading()) {
            notFullyApplied = true;
        }

        if (users != null) {
            users.setValue(result.isUserGroupInfo());
            users.fireChangeEvent();
        } else if (result.isUserGroupInfo()) {
            notFullyApplied = true;
        }

        ads.setValue(result.isAds());
        ads.fireChangeEvent();
        if (systemAccounts != null) {
            systemAccounts.setValue(result.isSystemAccounts());
            systemAccounts.fireChangeEvent();
        } else if (result.isSystemAccounts()) {
            notFullyApplied = true;
        }
        userAccounts.setValue(result.isUserAccounts());
        userAccounts.fireChangeEvent();
        references.setValue(result.isReferences());
        references.fireChangeEvent();

        // No change event here; the caller fires the currency change after this returns so the
        // transfer-type options follow.
        currency.setValue(result.getCurrency());

        // Special case for groups and transfer types
        SystemReportQuery model = getModel();
        // Groups, currency and transfer types are written straight into the model. Transfer types
        // are not set on their field, so only the model carries them.
        model.setGroups(result.getGroups());
        model.setCurrency(result.getCurrency());
        model.setTransferTypes(result.getTransferTypes());

        // The group field is also updated and fired so it shows the loaded groups.
        groups.setValue(result.getGroups());
        groups.fireChangeEvent();

        // One warning covers every section that could not be applied.
        if (notFullyApplied) {
            Notification.warning(message(SystemKeys.Reports.SYSTEM_FILTERS_NOT_FULLY_APPLIED));
        }
    }

    /**
     * Shows or not the preferences fields according to the current configuration and the logged user permissions. Also, sets the visibility of the proper
     * save button.
     */
    private void setPreferencesVisibility() {
        // Counts as available only when the data holds at least one saved preference.
        boolean preferencesAvailable = CollectionHelper.isNotEmpty(data.getPreferences());
        // A preference counts as used only when the checkbox is on and the list is not empty, so
        // removing the last preference hides everything linked to it.
        boolean preferencesUsed = usePreferences.isChecked() && preferencesAvailable;

        // Use preferences
        setVisible(usePreferences, preferencesAvailable);

        // Available preferences
        setVisible(savedPreferences, preferencesUsed);

        // Save/remove preferences
        boolean hasManagePermission = LoggedUser.hasPermission(Permission.SYSTEM_REPORTS_MANAGE);
        // Same permission check as addActions, so the buttons are only touched when they were
        // created.
        if (hasManagePermission) {
            // With a preference in use, the overwrite or save-as menu and remove are shown;
            // without one, only the single save button shows.
            savePreferencesMultiButton.setVisible(preferencesUsed);
            savePreferencesSingleButton.setVisible(!preferencesUsed);
            removeButton.setVisible(preferencesUsed);
        }
    }

    /**
     * Labels each transfer type as its name, then its from and to in brackets. Example: a type
     * named P going from A to B gets the label "P (A -> B)", each name formatted by
     * ClientFormatter.
     */
    private void setTransferTypeOptionResolver() {
        final ClientFormatter formatter = ClientFormatter.getInstance();
        transferType.setOptionResolver(new ValueOptionResolver<TransferTypeVO>(new LabelResolver<TransferTypeVO>() {
            @Override
            public String resolveLabelFor(TransferTypeVO value) {
                // The casts to INamedEntity make the formatter's format call for named entities
                // apply to the value and its from and to.
                StringBuilder label = new StringBuilder(formatter.format((INamedEntity) value));
                label.append(" (");
                label.append(formatter.format((INamedEntity) value.getFrom()));
                label.append(" -> ");
                label.append(formatter.format((INamedEntity) value.getTo()));
                label.append(")");
                return label.toString();
            }
        }));
    }

    private void showSavePreferencesPopup() {
        // The popup and its name field are built only once; later calls just show it again.
        if (savePreferencesPopup == null) {
            final TextField nameField = new TextField(message(SystemKeys.Reports.SYSTEM_FILTERS_PREFERENCE_NAME));
            savePreferencesPopup = new ContainerPopup(message(SystemKeys.Reports.SYSTEM_FILTERS_SAVE_PREFERENCE_TITLE));
            savePreferencesPopup.setAlignment(Popup.WidgetAlignment.CENTER);
            savePreferencesPopup.setGlassStyle(Popup.GlassStyle.LIGHT);
            savePreferencesPopup.setModal(true);
            savePreferencesPopup.add(nameField);
            // Cancel only hides the popup and keeps the typed name for the next opening.
            savePreferencesPopup.addAction(message(GeneralKeys.Ui.CANCEL), () -> savePreferencesPopup.setVisible(false), ActionPanel.Position.LEFT);
            savePreferencesPopup.addAction(message(GeneralKeys.Ui.SAVE), () -> {
                // The popup hides before the name is checked, so a blank name closes it without
                // saving anything.
                savePreferencesPopup.setVisible(false);
                String name = nameField.getValue();
                if (StringHelper.isNotBlank(name)) {
                    // Cleared only on a real save, so the next opening starts empty.
                    nameField.clear();
                    SystemReportPreferencesDTO dto = new SystemReportPreferencesDTO();
                    // Copies the current model into a new DTO, so the saved preference is the
                    // form's state when Save is clicked.
                    ModelHelper.copyProperties(getModel(), dto);
                    dto.setName(name);
                    // On success the returned id and the typed name are added to the preference
                    // list and selected.
                    systemReportPreferencesService.save(dto, savedId -> {
                        Notification.information(message(SystemKeys.Reports.SYSTEM_FILTERS_SUCCESSFULLY_SAVED, name));
                        updateSavedPreferences(savedId, name);
                    });
                }
            }, ActionPanel.Position.RIGHT);

            // Focuses the name field each time the popup is shown, so the user can type at once.
            savePreferencesPopup.addPopupShownHandler(event -> nameField.setFocus(true));
        }
        savePreferencesPopup.setVisible(true);
    }

    /**
     * Toggles all the {@link BooleanField}s to <code>switchOn</code><br/>
     * <code>except</code> is not toggled
     */
    private void toggleCheckboxes(boolean switchOn, BooleanField except) {
        // Walks every widget in the form, in the form's own order.
        for (Widget widget : this) {
            // The except argument is how a radio field stays checked while the others are cleared.
            if (widget == except) {
                // This is the clicked widget; should not be toggled
                continue;
            }
            // usePreferences is a BooleanField too, but it is not a report section, so it is never
            // toggled.
            if (!(widget instanceof BooleanField) || widget.equals(usePreferences)) {
                // Not a boolean field, or the use preferences field
                continue;
            }
            BooleanField booleanField = (BooleanField) widget;
            // Hidden fields are set to false even when switchOn is true, so select all never asks
            // for a section the user cannot see.
            booleanField.setValue(isVisible(booleanField) ? switchOn : false);
            // Firing the change keeps dependent fields in step, such as currency visibility after
            // the trade checkboxes change.
            booleanField.fireChangeEvent();
        }
    }

    /**
     * Updates the data's preferences, savedPreferences and sets the visible options
     */
    private void updateRemovedPreferences(SystemReportPreferencesVO removedPreference) {
        // Removes by equals from the data's list, which is also the selector's option source.
        data.getPreferences().remove(removedPreference);
        // Just re-set all the options
        savedPreferences.setOptions(data.getPreferences());
        // After the last preference is removed, use preferences is unchecked before the visibility
        // is recomputed. The fired change then runs UsePreferencesCheckboxChangeHandler, which
        // skips selectFirst because the box is now unchecked.
        if (savedPreferences.getOptions().size() == 0) {
            // No more options to display; hide them (and also the checkbox)
            usePreferences.setValue(false);
            setPreferencesVisibility();
            usePreferences.fireChangeEvent();
        } else {
            // Move the pointer to the first item
            savedPreferences.selectFirst();
        }
    }

    private void updateSavedPreferences(Long id, String name) {

        // Use the id to identify the entity
        SystemReportPreferencesVO addedEntity = new SystemReportPreferencesVO();
        // Only id and name are set; the contains checks below match existing entries through this
        // VO's equals.
        addedEntity.setId(id);
        addedEntity.setName(name);

        // Add the new entity to the list (if not already there)
        if (!data.getPreferences().contains(addedEntity)) {
            data.getPreferences().add(addedEntity);
        }
        // Add the new preference to the combo options
        if (!savedPreferences.getOptions().contains(addedEntity)) {
            // Options are reset only when the new entry is missing, since the list object itself
            // was changed just above.
            savedPreferences.setOptions(data.getPreferences());
        }
        savedPreferences.setValue(addedEntity);

        // The list may have gone from empty to non-empty, which changes which fields and buttons
        // show.
        setPreferencesVisibility();
    }

    private class CurrencyChangeHandler implements ChangeHandler {
        @Override
        public void onChange(ChangeEvent event) {
            final CurrencyVO currencyVo = currency.getValue();
            // A currency with no entry in the map makes get return null. Here the transfer-type
            // field shows only with two or more options, while TradeCheckboxChangeHandler shows it
            // with one or more, so whichever handler ran last decides.
            transferType.setOptions(currencyMap.get(currencyVo));
            // Show the transfer type selector field if there are more than one transfer type for the selected currency
            setVisible(transferType, transferType.getOptions().size() > 1);
        }
    }

    private class OverwritePreferenceAction implements Runnable {
        @Override
        public void run() {
            // Overwrite
            final SystemReportPreferencesVO preference = savedPreferences.getValue();
            // Nothing happens when no saved preference is selected.
            if (preference != null) {
                // The preference name is passed to the confirmation as its argument.
                Notification.confirm(SystemKeys.Reports.SYSTEM_BUTTONS_OVERWRITE_CONFIRM, new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        // Loads the stored DTO and copies the current model onto it before saving.
                        // The save therefore goes through the stored preference's DTO rather than
                        // a new one as in the popup.
                        systemReportPreferencesService.getData(preference.getId(), (SystemReportPreferencesData preferencesData) -> {
                            SystemReportPreferencesDTO dto = preferencesData.getDto();
                            ModelHelper.copyProperties(getModel(), dto);
                            systemReportPreferencesService.save(dto, savedId -> {
                                String message = message(SystemKeys.Reports.SYSTEM_FILTERS_SUCCESSFULLY_SAVED, preference.getName());
                                Notification.information(message);
                            });
                        });
                    }
                }, preference.getName());
            }
        }
    }

    /**
     * Radio-style section field used when only one report may be chosen: it draws radio icons and,
     * through toggleCheckboxes, clears every other section when it is checked.
     */
    private class RadioBooleanField extends BooleanField {

        /**
         * Clicking on the checkbox, we need to manually check/uncheck it, since there is no way to disable it if it is already checked (the image check box
         * itself doesn't support it). If the checkbox is being checked, the same action is performed to all the other checkboxes, except this one, which is
         * manually checked. If the checkbox is already checked, don't do anything.
         */
        public RadioBooleanField(String label) {
            super(label);
            ImageCheckBox<Boolean> checkBox = getCheckBox();
            checkBox.addClickHandler(e -> {
                if (checkBox.isChecked()) {
                    // Inside the lambda, this is the RadioBooleanField itself, so it is passed as
                    // the widget to leave alone.
                    toggleCheckboxes(false, this);
                } else {
                    // Prevent the click and keep this option selected
                    setValue(true);
                    // The change is fired so the model and listeners see the field as still
                    // selected.
                    fireChangeEvent();
                    e.preventDefault();
                    e.stopPropagation();
                }
            });
        }

        @Override
        protected ImageCheckBox<Boolean> createImageCheckbox() {
            return new ImageCheckBox<Boolean>(true) {
                @Override
                protected ThemeImageEnum resolveIcon() {
                    // The icon is chosen from three states: checked, enabled and focused. Example:
                    // checked, enabled and not focused gives RADIOBUTTON_CHECKED_ENABLED, and any
                    // disabled state ignores focus.
                    if (isChecked()) {
                        if (isEnabled()) {
                            return isFocused() ? StyleIcon.RADIOBUTTON_CHECKED_FOCUSED : StyleIcon.RADIOBUTTON_CHECKED_ENABLED;
                        } else {
                            return StyleIcon.RADIOBUTTON_CHECKED_DISABLED;
                        }
                    } else {
                        if (isEnabled()) {
                            return isFocused() ? StyleIcon.RADIOBUTTON_UNCHECKED_FOCUSED : StyleIcon.RADIOBUTTON_UNCHECKED_ENABLED;
                        } else {
                            return StyleIcon.RADIOBUTTON_UNCHECKED_DISABLED;
                        }
                    }
                }
            };
        }
    }

    /**
     * The query parameter is not used; the target is the selected saved preference.
     */
    private class RemovePreferenceAction implements Consumer<SystemReportQuery> {
        @Override
        public void accept(SystemReportQuery param) {
            // Remove preference
            final SystemReportPreferencesVO preference = savedPreferences.getValue();

            if (preference != null) {
                Notification.confirm(SystemKeys.Reports.SYSTEM_BUTTONS_REMOVE_CONFIRM, new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        // Only after the server confirms the removal is the local list updated.
                        systemReportPreferencesService.remove(preference.getId(), removed -> {
                            Notification.information(message(SystemKeys.Reports.SYSTEM_FILTERS_SUCCESFULLY_REMOVED, preference.getName()));
                            updateRemovedPreferences(preference);
                        });
                    }
                }, preference.getName());
            }
        }
    }

    /**
     * The multi button's save-as entry takes a Runnable, while addAction takes a Consumer, so both
     * this class and the next one exist; both open the same popup.
     */
    private class SavePreferenceAsAction implements Runnable {
        @Override
        public void run() {
            showSavePreferencesPopup();
        }
    }

    private class SaveQueryAsPreferenceAction implements Consumer<SystemReportQuery> {
        @Override
        public void accept(SystemReportQuery param) {
            showSavePreferencesPopup();
        }
    }

    private class SavedPreferencesChangeHandler implements ChangeHandler {
        @Override
        public void onChange(ChangeEvent event) {
            SystemReportPreferencesVO vo = savedPreferences.getValue();

            // Clearing the selection loads nothing and leaves the form as it is.
            if (vo != null) {

                // Load the preference DTO data
                systemReportPreferencesService.getData(vo.getId(), (SystemReportPreferencesData preferencesData) -> {
                    // The DTO is applied first so the currency change fired next rebuilds
                    // transfer-type options for the loaded currency.
                    setDTOToForm(preferencesData.getDto());

                    // Show only those sections that are applicable for the report
                    currency.fireChangeEvent();

                    // Force the currency field to be considered
                    if (expenditure != null) {
                        expenditure.fireChangeEvent();
                    }
                });
            }
        }
    }

    private class SelectAllAction implements Consumer<SystemReportQuery> {
        @Override
        public void accept(SystemReportQuery param) {
            // A null except means every visible section is switched on, all but usePreferences.
            toggleCheckboxes(true, null);
        }
    }

    private class SelectNoneAction implements Consumer<SystemReportQuery> {
        @Override
        public void accept(SystemReportQuery param) {
            // Every section is switched off, visible or not.
            toggleCheckboxes(false, null);
        }
    }

    private class TradeCheckboxChangeHandler implements ChangeHandler {
        @Override
        public void onChange(ChangeEvent event) {
            // A null field counts as false, and Boolean.TRUE.equals also treats a null value as
            // false.
            boolean expenditureValue = expenditure != null && Boolean.TRUE.equals(expenditure.getValue());
            boolean incomeValue = income != null && Boolean.TRUE.equals(income.getValue());
            boolean percentageValue = percentageNotTrading != null && Boolean.TRUE.equals(percentageNotTrading.getValue());
            boolean tradeDataRequested = expenditureValue || incomeValue || percentageValue;

            int numberOfCurrencies = currencyMap.size();
            // A currency choice is shown only when some trade section is requested and more than
            // one currency exists. Example: income checked with one currency hides the currency
            // field but may still show the transfer types.
            setVisible(currency, tradeDataRequested && numberOfCurrencies > 1);
            int numberOfTransferTypes = transferType.getOptions().size();
            // Transfer types need any options at all, counted from the current currency's list.
            setVisible(transferType, tradeDataRequested && numberOfTransferTypes > 0);
        }
    }

    private class UsePreferencesCheckboxChangeHandler implements ChangeHandler {
        @Override
        public void onChange(ChangeEvent event) {
            // Recomputes the visibility first so the selector is shown before a preference is
            // picked.
            setPreferencesVisibility();
            // selectFirst on check starts loading the first preference through
            // SavedPreferencesChangeHandler, assuming the selection fires a change.
            if (usePreferences.isChecked()) {
                // Move the pointer to the first item
                savedPreferences.selectFirst();
            }
        }
    }

}
