/*
 * Builds the form that edits one configuration DTO, where every configuration except the global
 * default can take values from a parent DTO supplied through ConfigurationData. The constructor
 * adds fields section by section. The overridden add attaches an inheritance control to each
 * top-level property field, so the user can switch between the parent value and an own value.
 * Nested beans such as SMTP or SMS settings go through CompoundFieldBuilder, where one control on
 * the nested property governs all of its sub-fields. Change handlers and model listeners call the
 * update methods, which set visibility from the effective value: the own value when defined, the
 * parent's otherwise.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CountrySelectionField;
import org.alnovel.client.ui.widgets.DimensionsField;
import org.alnovel.client.ui.widgets.EntityCollectionLinksField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.FileSizeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LatLongField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.TimeZoneSelectionField;
import org.alnovel.client.ui.widgets.UrlField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Bean;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.AccountNumberConfigurationDTO;
import org.alnovel.model.system.configurations.AddressConfigurationDTO;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.CustomSessionConfigurationDTO;
import org.alnovel.model.system.configurations.DictionaryVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.SmsRequestType;
import org.alnovel.model.system.configurations.SmtpConfigurationDTO;
import org.alnovel.model.system.configurations.SmtpSecurity;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.IntegerSequence;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * The constructor fills these member fields section by section, and the update methods and
 * handlers read them afterwards. Some stay null depending on the data: dictionaries, emailUnique,
 * mobileUnique and the account number and custom session fields exist only for the global or
 * network default. logDir exists only without a fixed log directory, the other logging fields only
 * when logging fields are shown, and mapDirectoryField only outside global mode.
 */
public class ConfigurationForm extends ConfigurationEntityDTOForm<ConfigurationDTO, ConfigurationData> {

    /**
     * Adds a nested bean property of ConfigurationDTO as one label that carries the inheritance
     * control, followed by sub-fields bound to the nested bean. Subclasses implement
     * addDependentFields and call addDependentField for each sub-field, and build is called once.
     * The sub-fields have no control of their own, so their read-only state follows the main
     * field's control only.
     */
    private abstract class CompoundFieldBuilder<T extends Bean> {
        private Property<T, ConfigurationDTO> mainProperty;
        /**
         * Filled by addDependentField while addDependentFields runs. The same list object is
         * handed to addMainField while it is still empty, so the main field's define handler and
         * onMainFieldChanged iterate every sub-field added later.
         */
        private List<Field<?>> dependentFields = new ArrayList<Field<?>>();
        private Field<?> mainField;

        public CompoundFieldBuilder(Property<T, ConfigurationDTO> mainProperty) {
            this.mainProperty = mainProperty;
        }

        /**
         * The steps run in a fixed order. The nested bean must exist before sub-fields bind to it,
         * and the main field is added before the sub-fields so it precedes them in the section.
         * The read-only state is applied last, once every sub-field is in the list.
         */
        public void build(MessageKey mainPropertyMessageKey, final T mainPropertyInstance) {
            initMainPropertyModel(mainPropertyInstance);
            mainField = addMainField(mainProperty, mainPropertyMessageKey, dependentFields);
            addDependentFields();
            // Gives every sub-field the same initial read-only state as the main label. For
            // example, all SMTP sub-fields start read-only when a non-default configuration does
            // not define the SMTP property.
            onMainFieldChanged(mainProperty, mainField, dependentFields);
        }

        /**
         * Binds the sub-field to the nested bean held by the model, so edits go into that bean and
         * not into ConfigurationDTO itself. Because the bound bean is not a ConfigurationDTO, the
         * overridden add gives the sub-field no inheritance control; its read-only state comes
         * from onMainFieldChanged.
         */
        protected <H> void addDependentField(final Field<H> field, final Property<H, T> dependentProperty) {
            final Bean bean = getModel().get(mainProperty);
            field.bind(bean, dependentProperty);
            // Property path from ConfigurationDTO through the main property to the sub-value; it
            // is used only to name the field below.
            final Property<H, ConfigurationDTO> nested = NestedProperty.nested(mainProperty, dependentProperty);
            // When a parent exists and holds the nested bean, the parent's sub-value goes to the
            // view widget, which is what shows while the field is read-only. With no parent, or a
            // parent without the nested bean, the view widget is left untouched.
            final ConfigurationDTO inherited = data.getInheritedDTO();
            if (inherited != null) {
                final T inheritedBean = inherited.get(mainProperty);
                if (inheritedBean != null) {
                    final H inheritedValue = inheritedBean.get(dependentProperty);
                    field.setValueForViewWidget(inheritedValue);
                }
            }
            // Names the field after the nested property built from the main property and the
            // sub-property, not after the sub-property alone.
            field.setName(nested.getName());
            add(field);
            dependentFields.add(field);
        }

        protected abstract void addDependentFields();

        /**
         * Stores the given default instance only when the nested property is null. An existing
         * nested bean and its values are kept, so presets on the instance, such as SMTP security
         * NONE from createEmailFields, apply only to a configuration that had no such bean.
         */
        private void initMainPropertyModel(final T mainPropertyInstance) {
            if (getModel().get(mainProperty) == null) {
                getModel().set(mainProperty, mainPropertyInstance);
            }
        }
    }

    /**
     * Properties whose fields get no inheritance control in the overridden add. Dictionaries are
     * edited directly and never show parent values, and their field exists only for the global or
     * network default.
     */
    private static final Set<Property<?, ConfigurationDTO>> PROPERTIES_WITHOUT_INHERITANCE = new HashSet<Property<?, ConfigurationDTO>>();
    static {
        PROPERTIES_WITHOUT_INHERITANCE.add(ConfigurationDTO.DICTIONARIES);
    }
    /**
     * Upper limit handed to the maximum results field through setMaxValue.
     */
    private static final int MAX_RESULTS = 99999;
    /**
     * Shows the parent configuration; it is created only when this is not the global default,
     * which has no parent.
     */
    private LabelField parentLabel;
    private Field<?> usedByGroups;
    /**
     * Set only when this is not the global default and the session is in global mode or the user
     * is a global admin on the network. It pairs the inherited root URL with the editable rootUrl
     * field and a checkbox bound to DEFINE_ROOT_URL.
     */
    private CheckBoxWrapperField<String> wrappedRootUrl;
    private UrlField rootUrl;
    private TextField path;
    /**
     * Holds only the Guests section; updateFields shows or hides each section in it together with
     * guestWidgets.
     */
    private Collection<TableFlowPanel.Section> guestSections = new ArrayList<TableFlowPanel.Section>();
    /**
     * Guest-related widgets that updateFields toggles along with the guest sections: left space
     * for guests, guests menu type, invalid username attempts and remote address block time.
     */
    private Collection<Widget> guestWidgets = new ArrayList<Widget>();
    private SingleSelectionField<ForgotPasswordMode> forgotPasswordMode;
    private BooleanField emailRequired;
    private BooleanField emailUnique;
    private MultiSelectionField<EmailValidation> emailValidation;
    private SingleSelectionField<UserDataPrivacyConfiguration> defaultEmailPrivacy;
    private BooleanField generatedUsername;
    private TextField regexForUsername;
    private IntegerRangeField usernameLength;
    private SingleSelectionField<LanguageVO> defaultLanguage;
    private MultiSelectionField<LanguageVO> allowedLanguages;
    private MultiSelectionField<DictionaryVO> dictionaries;
    private CountrySelectionField country;
    private SingleSelectionField<NumberFormat> numberFormat;
    private SingleSelectionField<DistanceUnit> distanceUnit;
    private SingleSelectionField<DateFormat> dateFormat;
    private SingleSelectionField<TimeFormat> timeFormat;
    private SingleSelectionField<ListSeparator> listSeparator;
    private TimeZoneSelectionField timeZoneId;
    private MultiSelectionField<AddressFields> enabledAddressFields;
    private MultiSelectionField<AddressFields> requiredAddressFields;
    private TextField defaultRegion;
    private TextField defaultCity;
    private BooleanField requiredAddress;
    private SingleSelectionField<UserDataPrivacyConfiguration> defaultAddressPrivacy;
    private BooleanField landLineEnableExtension;
    private BooleanField landLineRequired;
    private BooleanField mobileRequired;
    private BooleanField mobileUnique;
    private BooleanField alwaysShowInternationalPhoneNumber;
    private SingleSelectionField<UserDataPrivacyConfiguration> defaultPhonePrivacy;
    private TextField applicationName;
    private TextField applicationDescription;
    private TextField applicationUsername;
    private IntegerField autocompleteResults;
    private IntegerField maxResults;
    private BooleanField skipTotalCount;
    private UserFormatConfigurationField userFormat;
    private UserFormatConfigurationField userShortFormat;
    private IntegerField maxLeftBanners;
    private IntegerField maxRightBanners;
    private IntegerField bannerRotateSeconds;
    private BooleanField useLeftSpaceForGuests;
    private SingleSelectionField<ResultType> usersResultType;
    private SingleSelectionField<ResultType> adsResultType;
    private SingleSelectionField<AdCategoryResultType> adCategoriesResultType;
    private IntegerField adSubCategoriesResults;
    private SingleSelectionField<DefaultAccountHistoryPeriod> defaultAccountHistoryPeriod;
    private SingleSelectionField<ProfileField> profileFieldInAccountTitle;
    private MultiSelectionField<ProfileField> profileFieldsInAccount;
    private MultiSelectionField<AccountStatusIndicator> accountStatusIndicators;
    private SingleSelectionField<MenuType> usersMenuType;
    private SingleSelectionField<MenuType> guestsMenuType;
    private TextField loginUrl;
    private TextField logoutUrl;
    private SingleSelectionField<CustomScriptVO> linkGenerationScript;
    private TextAreaField linkGenerationScriptParameters;
    private BooleanField useMap;
    private CheckBoxWrapperField<String> mapServerApiKey;
    private TextField mapBrowserApiKey;
    private IntegerField maxResultsOnMap;
    private LatLongField defaultMapLocation;
    private SingleSelectionField<Integer> defaultMapZoomWeb;
    private SingleSelectionField<Integer> defaultMapZoomMobile;
    private SingleSelectionField<CustomFieldVO> mapDirectoryField;
    private BooleanField accountNumberEnabled;
    private TextField accountNumberMask;
    private SingleSelectionField<CustomScriptVO> accountNumberScript;
    private TextAreaField accountNumberScriptParameters;
    private BooleanField customSessionEnabled;
    private SingleSelectionField<CustomScriptVO> customSessionScript;
    private TextAreaField customSessionScriptParameters;
    private TextField smtpHost;
    private IntegerField smtpPort;
    private TextField smtpUser;
    private CheckBoxWrapperField<String> smtpPassword;
    private RadioButtonGroupField<SmtpSecurity> smtpSecurity;
    private TextField smtpFromAddress;
    private TextField emailName;
    private BooleanField smsEnabled;
    private TextField smsGatewayUrl;
    private CheckBoxWrapperField<String> smsUsername;
    private CheckBoxWrapperField<String> smsPassword;
    private RadioButtonGroupField<SmsRequestType> smsRequestType;
    private CheckBoxWrapperField<String> smsHeaders;
    private TextAreaField smsPostBody;
    private BooleanField smsAsciiOnly;
    private TextField smsEncoding;
    private SingleSelectionField<CustomScriptVO> smsScript;
    private TextAreaField smsScriptParameters;
    private CheckBoxWrapperField<Integer> smsMaxMessagesPerMonth;
    private CheckBoxWrapperField<Integer> smsMaxMessagesToUnregistered;
    private SingleSelectionField<AllowAccessMode> allowAccessMode;
    private FileSizeField maxUploadSize;
    private DimensionsField maxImageDimensions;
    private DimensionsField maxMediumThumbDimensions;
    private DimensionsField maxSmallThumbDimensions;
    private FileSizeField maxPngSize;
    private IntegerField jpegQuality;
    private IntegerField maxUserTempImages;
    private IntegerField maxGuestTempImages;
    private BooleanField allowMultipleReports;
    private IntegerField givenVeryBadRefs;
    private IntegerField receivedVeryBadRefs;
    private IntegerField invalidUsernameAttempts;
    private IntegerField invalidPosPayerAttempts;
    private TimeIntervalField remoteAddressBlockTime;
    private BooleanField includeInSitemap;
    private BooleanField showForgotPassword;
    private GroupMultiSelectionField groupsForUserSearch;
    private GroupMultiSelectionField groupsForViewProfile;
    private GroupMultiSelectionField groupsForUserDirectory;
    private MultiSelectionField<GroupVO> possibleInitialGroups;
    private BooleanField captchaOnPublicRegistration;
    private GroupMultiSelectionField visibleAdGroups;
    private BooleanField allowViewUserAd;
    private BooleanField allowViewUserWebShop;
    private TextField communityMenuLabel;
    private TextField marketplaceMenuLabel;
    private BooleanField enableServicesLog;
    private BooleanField enableTasksLog;
    private TextField logDir;
    private FileSizeField maxLogFileSize;
    private IntegerField maxFilesPerLog;
    private IntegerField maxLogEntries;
    private BooleanField logServicesParameters;
    private BooleanField logServicesResults;
    private BooleanField logServicesForGuests;
    private BooleanField logServicesWritesOnly;

    /**
     * Listeners registered through addPropertyChangeListener, keyed by property. They are kept so
     * firePropertyChange can call them again when an inheritance control switches a property
     * between its own and its parent value. Listeners added straight on the DTO, as in
     * createLoggingFields, are not in this map.
     */
    private Map<Property<?, ?>, List<PropertyChangeListener>> listeners = new HashMap<Property<?, ?>, List<PropertyChangeListener>>();
    private ConfigurationGuestProfileFieldsField guestProfileFields;
    private MultiSelectionField<CustomFieldVO> adFieldsVisibleToGuests;
    private BooleanField hideUserSearchInMenu;
    /**
     * Set after the first user format warning, so warnUserFormatChange shows it at most once per
     * form instance.
     */
    private boolean userFormatWarned;

    /**
     * Each create method adds to the section started just before it, so the startSection and
     * create calls must stay paired in this order. Update calls inside a create method may only
     * touch fields that already exist. Those that need fields from later sections run at the end
     * of a later method or of the constructor.
     */
    public ConfigurationForm(ConfigurationData data) {
        super(data, true);
        this.data = data;
        setHideEmptyFields(false);
        setDefaultLabelWidth("40%");
        setDefaultFieldWidth("55%");
        createBasicFields();
        startSection(message(SystemKeys.Configurations.SECTION_USER_DATA));
        createUserDataFields();
        startSection(message(SystemKeys.Configurations.SECTION_LOCALIZATION));
        createLocalizationFields();
        startSection(message(SystemKeys.Configurations.SECTION_ADDRESSES));
        createAddressSection();
        startSection(message(SystemKeys.Configurations.SECTION_PHONES));
        createPhonesSection();
        startSection(message(SystemKeys.Configurations.SECTION_DISPLAY));
        createDisplayFields();
        startSection(message(SystemKeys.Configurations.SECTION_MAPS_DIRECTORY));
        createMapsAndDirectoryFields();
        // Account number and custom session settings are edited only on the global or network
        // default. For other configurations their fields stay null, and their update methods are
        // never called.
        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            startSection(message(SystemKeys.Configurations.SECTION_ACCOUNT_NUMBER));
            createAccountNumberFields();
            startSection(message(SystemKeys.Configurations.SECTION_CUSTOM_SESSION));
            createCustomSessionFields();
        }
        startSection(message(SystemKeys.Configurations.SECTION_EMAILS));
        createEmailFields();
        startSection(message(SystemKeys.Configurations.SECTION_OUTBOUND_SMS));
        createOutboundSmsFields();
        startSection(message(SystemKeys.Configurations.SECTION_RESTRICTIONS));
        createRestrictionsFields();
        startSection(message(SystemKeys.Configurations.SECTION_ALERTS));
        createAlertsFields();

        // The returned section is kept so updateFields can hide the whole Guests section.
        guestSections.add(startSection(message(SystemKeys.Configurations.SECTION_GUESTS)));
        createGuestsFields();
        if (data.isShowLoggingFields()) {
            startSection(message(SystemKeys.Configurations.SECTION_LOGGING));
            createLoggingFields();
        }
        // Runs last because it walks guestSections and guestWidgets, which are complete only after
        // every section is built. It runs again later on root URL or path changes.
        updateFields();
    }

    @Override
    protected void add(TableFlowPanel.WidgetData widgetData) {
        FieldsPanel.FieldWidgetData fieldDataToSetReaonly = null;
        if (widgetData instanceof FieldsPanel.FieldWidgetData && getCurrentSection() != null) {
            FieldsPanel.FieldWidgetData fieldData = (FieldsPanel.FieldWidgetData) widgetData;
            Field field = fieldData.getField();
            Bean boundBean = field == null ? null : field.getBoundBean();
            @SuppressWarnings({ "unchecked", "rawtypes" }) Property<Object, ConfigurationDTO> property = field == null ? null : field.getBoundProperty();
            // Sub-fields of compound builders fail the ConfigurationDTO check because they are
            // bound to the nested bean.
            if (property != null && !PROPERTIES_WITHOUT_INHERITANCE.contains(property) && boundBean instanceof ConfigurationDTO) {
                final ConfigurationDTO dto = data.getDto();
                ConfigurationDTO inheritedDTO = data.getInheritedDTO();
                // The global default has no parent, so it is never locked and its parent value is
                // null. Every other configuration reads the inherited DTO directly here, so that
                // DTO must be present.
                boolean lockedInParent = data.isGlobalDefault() ? false : inheritedDTO.getLockedProperties().contains(property.getName());
                final Object parentValue = data.isGlobalDefault() ? null : inheritedDTO.get(property);
                // value is read once here. The define handler below keeps using this snapshot, not
                // whatever the user typed later.
                final Object value = dto.get(property);

                if (data.isEditable()) {
                    // The view widget shows the parent value, which is what the user sees while
                    // the field is read-only, that is, while the property is not defined.
                    field.setValueForViewWidget(parentValue);
                    ConfigurationPropertyInheritanceControl control = new ConfigurationPropertyInheritanceControl(data, property);
                    // Switching to defined restores the own value captured above if it is not
                    // empty; otherwise the parent value seeds the field. Switching to undefined
                    // copies the parent value into the DTO. Example: own value 50 and parent 20;
                    // undefining gives 20 and defining again gives 50. With an empty own value,
                    // defining gives 20.
                    control.addDefineValueChangeHandler(event -> {
                        boolean defined = event.getValue();
                        if (defined && ObjectHelper.isNotEmpty(value)) {
                            dto.set(property, value);
                        } else {
                            dto.set(property, parentValue);
                        }
                        // Flipping read-only and firing the manual event keep the field, and the
                        // update methods registered through addPropertyChangeListener, in step
                        // with the DTO.
                        setReadOnly(field, !defined);
                        firePropertyChange(property);
                    });
                    field.setDetailsWidget(control);
                    // The field starts read-only when the parent locks the property, or when a
                    // non-global configuration does not list it among its defined properties.
                    // Example: a configuration whose parent locks the property gets a read-only
                    // field even if it defines the value.
                    if (lockedInParent || !data.isGlobalDefault() && !dto.getDefinedProperties().contains(property.getName())) {
                        fieldDataToSetReaonly = fieldData;
                    }
                } else {
                    // A non-editable form gets no control. The view widget shows the own value, or
                    // the parent value when the own value is null.
                    field.setValueForViewWidget(value != null ? value : parentValue);
                }
            }
        }
        // Read-only is applied only after super.add has placed the widget data, and only for the
        // field chosen above.
        super.add(widgetData);
        if (fieldDataToSetReaonly != null) {
            setReadOnly(fieldDataToSetReaonly, true);
        }
    }

    /**
     * Adds the label that stands for a whole nested bean. doSetValue is overridden to do nothing,
     * so the bean itself is never rendered. The label is bound directly to ConfigurationDTO, so it
     * carries the inheritance control added by the overridden add.
     */
    protected <T extends Bean> LabelField addMainField(Property<T, ConfigurationDTO> mainProperty, MessageKey mainPropertyMessageKey, List<Field<?>> dependentFields) {
        LabelField field = bind(mainProperty, new LabelField(message(mainPropertyMessageKey)) {
            @SuppressWarnings("rawtypes")
            @Override
            protected void doSetValue(Object value) {
            }
        });
        add(field);
        Widget detailsWidget = field.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
            // Toggling the control reruns onMainFieldChanged, which makes the label and each
            // sub-field in the shared list read-only or editable together.
            control.addDefineValueChangeHandler(event -> onMainFieldChanged(mainProperty, field, dependentFields));
        }
        return field;
    }

    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }

    /**
     * Shows the mask warning once: after the first instant change the handler removes its own
     * registration. The registration is held in a MutableObject because the lambda is created
     * before addInstantChangeHandler returns it.
     */
    private void addAccountNumberMaskChangeHandler() {
        final MutableObject<HandlerRegistration> handler = new MutableObject<>();
        handler.set(accountNumberMask.addInstantChangeHandler(event -> {
            Notification.alert(message(SystemKeys.Configurations.ACCOUNT_NUMBER_MASK_WARN));
            handler.get().removeHandler();
        }));
    }

    /**
     * Registers the listener on the model and also records it in listeners. The same listener then
     * runs both on model changes and on firePropertyChange from an inheritance control.
     */
    private void addPropertyChangeListener(final Property<?, ? super ConfigurationDTO> property, final PropertyChangeListener listener) {
        getModel().addPropertyChangeListener(property, listener);
        List<PropertyChangeListener> list = listeners.get(property);
        if (list == null) {
            list = new ArrayList<PropertyChangeListener>();
            listeners.put(property, list);
        }
        list.add(listener);
    }

    /**
     * Builds the account number compound; it is only called for the global or network default.
     */
    private void createAccountNumberFields() {
        CompoundFieldBuilder<AccountNumberConfigurationDTO> builder = new CompoundFieldBuilder<AccountNumberConfigurationDTO>(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION) {
            @Override
            protected void addDependentFields() {
                accountNumberEnabled = new BooleanField(message(SystemKeys.Configurations.ACCOUNT_NUMBER_ENABLED));
                addDependentField(accountNumberEnabled, AccountNumberConfigurationDTO.ENABLED);
                accountNumberEnabled.addChangeHandler(event -> updateAccountNumberFields());

                accountNumberMask = new TextField(message(SystemKeys.Configurations.ACCOUNT_NUMBER_MASK));
                addDependentField(accountNumberMask, AccountNumberConfigurationDTO.MASK);
                addAccountNumberMaskChangeHandler();

                accountNumberScript = new SingleSelectionField<CustomScriptVO>(message(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT));
                accountNumberScript.setAllowEmpty(true);
                accountNumberScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                accountNumberScript.setOptions(data.getAccountNumberScripts());
                addDependentField(accountNumberScript, AccountNumberConfigurationDTO.SCRIPT);
                accountNumberScript.addChangeHandler(event -> updateAccountNumberFields());

                accountNumberScriptParameters = new TextAreaField(message(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT_PARAMETERS));
                addDependentField(accountNumberScriptParameters, AccountNumberConfigurationDTO.SCRIPT_PARAMETERS);
                // Runs after all four sub-fields exist, because updateAccountNumberFields reads
                // the script and parameters fields. The enabled and script change handlers run it
                // again later.
                updateAccountNumberFields();
            }
        };
        builder.build(SystemKeys.Configurations.ACCOUNT_NUMBER, new AccountNumberConfigurationDTO());
    }

    /**
     * Builds the address compound, then plain address fields bound directly to ConfigurationDTO,
     * each with its own inheritance control.
     */
    private void createAddressSection() {
        CompoundFieldBuilder<AddressConfigurationDTO> builder = new CompoundFieldBuilder<AddressConfigurationDTO>(ConfigurationDTO.ADDRESS_CONFIGURATION) {
            @Override
            protected void addDependentFields() {
                enabledAddressFields = new MultiSelectionField<>(message(SystemKeys.Configurations.ADDRESS_FIELDS));
                addDependentField(enabledAddressFields, AddressConfigurationDTO.ENABLED_ADDRESS_FIELDS);
                // Enabled fields may be any AddressFields value; the required list is then limited
                // to the enabled ones.
                enabledAddressFields.setOptions(EnumSet.allOf(AddressFields.class));
                enabledAddressFields.addChangeHandler(event -> updateRequiredAddressFields());

                requiredAddressFields = new MultiSelectionField<AddressFields>(message(SystemKeys.Configurations.REQUIRED_ADDRESS_FIELDS));
                addDependentField(requiredAddressFields, AddressConfigurationDTO.REQUIRED_ADDRESS_FIELDS);
                // Sets the initial options of the required list from the enabled set already in
                // the bound address configuration; the enabledAddressFields change handler repeats
                // this.
                updateRequiredAddressFields();
            }
        };
        // A fresh AddressConfigurationDTO is used only when the model has no address configuration
        // yet.
        builder.build(SystemKeys.Configurations.ADDRESS_CONFIGURATION, new AddressConfigurationDTO());
        defaultCity = bind(ConfigurationDTO.DEFAULT_CITY, new TextField(message(SystemKeys.Configurations.DEFAULT_CITY)));
        add(defaultCity);
        defaultRegion = bind(ConfigurationDTO.DEFAULT_REGION, new TextField(message(SystemKeys.Configurations.DEFAULT_REGION)));
        add(defaultRegion);
        requiredAddress = bind(ConfigurationDTO.REQUIRED_ADDRESS, new BooleanField(message(SystemKeys.Configurations.REQUIRED_ADDRESS)));
        add(requiredAddress);
        defaultAddressPrivacy = bind(ConfigurationDTO.DEFAULT_ADDRESS_PRIVACY, new SingleSelectionField<UserDataPrivacyConfiguration>(message(SystemKeys.Configurations.USER_DATA_PRIVACY_ADDRESS)));
        defaultAddressPrivacy.setOptions(Arrays.asList(UserDataPrivacyConfiguration.values()));
        add(defaultAddressPrivacy);
    }

    private void createAlertsFields() {
        givenVeryBadRefs = bind(ConfigurationDTO.GIVEN_VERY_BAD_REFS, new IntegerField(message(SystemKeys.Configurations.GIVEN_VERY_BAD_REFS)));
        add(givenVeryBadRefs);
        receivedVeryBadRefs = bind(ConfigurationDTO.RECEIVED_VERY_BAD_REFS, new IntegerField(message(SystemKeys.Configurations.RECEIVED_VERY_BAD_REFS)));
        add(receivedVeryBadRefs);
    }

    /**
     * Adds the header fields before any section starts: the parent label, the entity fields, the
     * root URL in one of three forms, the path, and the groups that use this configuration.
     */
    private void createBasicFields() {
        final ConfigurationDTO configuration = data.getDto();
        if (!data.isGlobalDefault()) {
            parentLabel = new LabelField(SystemKeys.Configurations.PARENT, configuration.getParent());
            add(parentLabel);
        }
        addConfigurationEntityFields();
        rootUrl = bind(ConfigurationDTO.ROOT_URL, new UrlField(message(SystemKeys.Configurations.ROOT_URL)));
        // Only configurations that are neither the global nor the network default rerun
        // updateFields on root URL changes; those two defaults always show guest settings anyway.
        if (!data.isGlobalDefault() && !data.isNetworkDefault()) {
            rootUrl.addChangeHandler(event -> updateFields());
        }
        // There are three cases. Outside global mode, for a non-global configuration and a user
        // who is not a global admin on the network, the root URL is read-only text, showing the
        // inherited URL when this configuration does not define its own. The global default gets
        // the plain field. Every other case gets the checkbox wrapper.
        if (!data.isGlobalDefault() && !Alnovel.getInitializationData().isGlobalMode() && !Alnovel.getUserInitializationData().isGlobalAdminOnNetwork()) {
            if (!configuration.isDefineRootUrl()) {
                add(new LabelField(SystemKeys.Configurations.ROOT_URL, data.getInheritedRootUrl()));
            } else {
                add(new LabelField(SystemKeys.Configurations.ROOT_URL, configuration.getRootUrl()));
            }
        } else if (data.isGlobalDefault()) {
            add(rootUrl);
        } else {
            // The wrapper shows the inherited root URL next to the editable field. Its checkbox is
            // bound to DEFINE_ROOT_URL, the flag that updateFields reads.
            wrappedRootUrl = new CheckBoxWrapperField<String>(data.getInheritedRootUrl(), rootUrl);
            wrappedRootUrl.getEnabledField().bind(configuration, ConfigurationDTO.DEFINE_ROOT_URL);
            add(wrappedRootUrl);
        }
        // Path exists only for configurations below the network level; a non-blank path makes
        // updateFields show the guest settings.
        if (!data.isNetworkDefault() && !data.isGlobalDefault()) {
            path = bind(ConfigurationDTO.PATH, new TextField(message(SystemKeys.Configurations.PATH)));
            path.addChangeHandler(event -> updateFields());
            add(path);
        }
        // Groups are listed only for a persisted configuration. Users with the configuration view
        // permission get links, whose anchor depends on whether the DTO is global. Other users get
        // the group names joined with a comma and a space.
        if (configuration.isPersistent()) {
            if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
                usedByGroups = new EntityCollectionLinksField<GroupVO>(message(SystemKeys.Configurations.USED_BY_GROUPS), data.getDto().isGlobal() ? GroupsPageAnchor.GLOBAL_DETAILS : GroupsPageAnchor.DETAILS);
                ((EntityCollectionLinksField) usedByGroups).setValue(data.getUsedByGroups());
            } else {
                StringBuilder results = new StringBuilder("");
                results.append(StringHelper.join(data.getUsedByGroups(), ", "));
                usedByGroups = new LabelField(SystemKeys.Configurations.USED_BY_GROUPS, results.toString());
            }
            add(usedByGroups);
        }
    }

    /**
     * Builds the custom session compound; it is only called for the global or network default.
     */
    private void createCustomSessionFields() {
        CompoundFieldBuilder<CustomSessionConfigurationDTO> builder = new CompoundFieldBuilder<CustomSessionConfigurationDTO>(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION) {
            @Override
            protected void addDependentFields() {
                customSessionEnabled = new BooleanField(message(SystemKeys.Configurations.CUSTOM_SESSION_ENABLED));
                addDependentField(customSessionEnabled, CustomSessionConfigurationDTO.ENABLED);
                customSessionEnabled.addChangeHandler(event -> updateCustomSessionFields());

                customSessionScript = new SingleSelectionField<CustomScriptVO>(message(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT));
                // The script is required here, whereas the account number, link generation and SMS
                // scripts allow an empty choice. Its parameters show whenever custom sessions are
                // enabled, chosen script or not.
                customSessionScript.setRequired(true);
                customSessionScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                customSessionScript.setOptions(data.getCustomSessionScripts());
                addDependentField(customSessionScript, CustomSessionConfigurationDTO.SCRIPT);
                customSessionScript.addChangeHandler(event -> updateCustomSessionFields());

                customSessionScriptParameters = new TextAreaField(message(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT_PARAMETERS));
                addDependentField(customSessionScriptParameters, CustomSessionConfigurationDTO.SCRIPT_PARAMETERS);

                updateCustomSessionFields();
            }
        };
        builder.build(SystemKeys.Configurations.CUSTOM_SESSION, new CustomSessionConfigurationDTO());
    }

    private void createDisplayFields() {
        // Only the global default must fill these fields; other configurations can leave them to
        // the parent.
        final boolean required = data.isGlobalDefault();

        applicationName = bind(ConfigurationDTO.APPLICATION_NAME, new TextField(message(SystemKeys.Configurations.APPLICATION_NAME)));
        applicationName.setSize(FieldSize.LARGE);
        applicationName.setRequired(required);
        add(applicationName);

        applicationDescription = bind(ConfigurationDTO.APPLICATION_DESCRIPTION, new TextField(message(SystemKeys.Configurations.APPLICATION_DESCRIPTION)));
        add(applicationDescription);

        applicationUsername = bind(ConfigurationDTO.APPLICATION_USERNAME, new TextField(message(SystemKeys.Configurations.APPLICATION_USERNAME)));
        applicationUsername.setSize(FieldSize.LARGE);
        applicationUsername.setRequired(required);
        add(applicationUsername);

        autocompleteResults = bind(ConfigurationDTO.AUTOCOMPLETE_RESULTS, new IntegerField(message(SystemKeys.Configurations.AUTOCOMPLETE_RESULTS)));
        autocompleteResults.setRequired(required);
        add(autocompleteResults);

        maxResults = new IntegerField(message(SystemKeys.Configurations.MAX_RESULTS));
        maxResults.setRequired(required);
        maxResults.setMaxValue(MAX_RESULTS);
        bind(ConfigurationDTO.MAX_RESULTS, maxResults);
        add(maxResults);

        skipTotalCount = bind(ConfigurationDTO.SKIP_TOTAL_COUNT, new BooleanField(message(SystemKeys.Configurations.SKIP_TOTAL_COUNT)));
        add(skipTotalCount);

        // Adapter that lets the define toggle of an inheritance control trigger the same once-only
        // warning as a value change. The ChangeEvent argument is not used, so null is passed.
        final ValueChangeHandler<Boolean> userFormatWarn = v -> {
            warnUserFormatChange(null);
        };
        userFormat = bind(ConfigurationDTO.USER_FORMAT_CONFIGURATION, new UserFormatConfigurationField(message(SystemKeys.Configurations.USER_FORMAT), data.getProfileFields()));
        userFormat.setRequired(required);
        // Both user format fields share warnUserFormatChange and its flag. Only the first change
        // to either field, or to either define toggle, shows the warning.
        userFormat.addChangeHandler(this::warnUserFormatChange);
        add(userFormat);
        // The control exists only when the overridden add attached one, that is, when the form is
        // editable.
        if (userFormat.getDetailsWidget() instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) userFormat.getDetailsWidget();
            control.addDefineValueChangeHandler(userFormatWarn);
        }
        userShortFormat = bind(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION, new UserFormatConfigurationField(message(SystemKeys.Configurations.USER_SHORT_FORMAT), data.getProfileFields()));
        userShortFormat.setRequired(required);
        userShortFormat.addChangeHandler(this::warnUserFormatChange);
        add(userShortFormat);
        if (userShortFormat.getDetailsWidget() instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) userShortFormat.getDetailsWidget();
            control.addDefineValueChangeHandler(userFormatWarn);
        }

        hideUserSearchInMenu = bind(ConfigurationDTO.HIDE_USER_SEARCH_IN_MENU, new BooleanField(message(SystemKeys.Configurations.HIDE_USER_SEARCH_IN_MENU)));
        add(hideUserSearchInMenu);

        maxLeftBanners = bind(ConfigurationDTO.MAX_LEFT_BANNERS, new IntegerField(message(SystemKeys.Configurations.MAX_LEFT_BANNERS)));
        add(maxLeftBanners);

        maxRightBanners = bind(ConfigurationDTO.MAX_RIGHT_BANNERS, new IntegerField(message(SystemKeys.Configurations.MAX_RIGHT_BANNERS)));
        add(maxRightBanners);

        bannerRotateSeconds = bind(ConfigurationDTO.BANNER_ROTATE_SECONDS, new IntegerField(message(SystemKeys.Configurations.BANNER_ROTATE_SECONDS)));
        add(bannerRotateSeconds);

        useLeftSpaceForGuests = bind(ConfigurationDTO.USE_LEFT_SPACE_FOR_GUESTS, new BooleanField(message(SystemKeys.Configurations.USE_LEFT_SPACE_FOR_GUESTS)));
        // Recorded in guestWidgets so updateFields hides it together with the Guests section.
        guestWidgets.add(useLeftSpaceForGuests);
        add(useLeftSpaceForGuests);

        usersResultType = bind(ConfigurationDTO.USERS_RESULT_TYPE, new SingleSelectionField<ResultType>(message(SystemKeys.Configurations.USERS_RESULT_TYPE)));
        usersResultType.setOptions(Arrays.asList(ResultType.values()));
        add(usersResultType);

        adsResultType = bind(ConfigurationDTO.ADS_RESULT_TYPE, new SingleSelectionField<ResultType>(message(SystemKeys.Configurations.ADS_RESULT_TYPE)));
        adsResultType.setOptions(Arrays.asList(ResultType.values()));
        add(adsResultType);

        adCategoriesResultType = bind(ConfigurationDTO.AD_CATEGORIES_RESULT_TYPE, new SingleSelectionField<AdCategoryResultType>(message(SystemKeys.Configurations.AD_CATEGORIES_RESULT_TYPE)));
        adCategoriesResultType.setOptions(Arrays.asList(AdCategoryResultType.values()));
        // Sub-category results apply only to the image list type. The handler is registered now
        // but runs only on later changes, after adSubCategoriesResults exists, and the initial
        // visibility is set right after that field is added.
        adCategoriesResultType.addChangeHandler(e -> setVisible(adSubCategoriesResults, adCategoriesResultType.getValue() == AdCategoryResultType.IMAGE_LIST));
        add(adCategoriesResultType);

        adSubCategoriesResults = bind(ConfigurationDTO.AD_SUB_CATEGORIES_RESULTS, new IntegerField(message(SystemKeys.Configurations.AD_SUB_CATEGORIES_RESULTS)));
        add(adSubCategoriesResults);
        setVisible(adSubCategoriesResults, adCategoriesResultType.getValue() == AdCategoryResultType.IMAGE_LIST);

        defaultAccountHistoryPeriod = bind(ConfigurationDTO.DEFAULT_ACCOUNT_HISTORY_PERIOD, new SingleSelectionField<DefaultAccountHistoryPeriod>(message(SystemKeys.Configurations.DEFAULT_ACCOUNT_HISTORY_PERIOD)));
        defaultAccountHistoryPeriod.setOptions(Arrays.asList(DefaultAccountHistoryPeriod.values()));
        add(defaultAccountHistoryPeriod);

        // A copy of the profile fields without address and image feeds both the account title
        // choice and the account fields list, and the same list instance goes to both fields. An
        // empty title choice shows the default label.
        List<ProfileField> optionsProfileFieldsInAccount = new ArrayList<ProfileField>(data.getProfileFields());
        optionsProfileFieldsInAccount.remove(BasicProfileField.ADDRESS);
        optionsProfileFieldsInAccount.remove(BasicProfileField.IMAGE);

        profileFieldInAccountTitle = bind(ConfigurationDTO.PROFILE_FIELD_IN_ACCOUNT_TITLE, new SingleSelectionField<ProfileField>(message(SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE)));
        profileFieldInAccountTitle.setAllowEmpty(true);
        profileFieldInAccountTitle.setEmptyLabel(message(SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE_DEFAULT));
        profileFieldInAccountTitle.setOptions(optionsProfileFieldsInAccount);
        add(profileFieldInAccountTitle);

        profileFieldsInAccount = bind(ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT, new MultiSelectionField<ProfileField>(message(SystemKeys.Configurations.PROFILE_FIELDS_IN_ACCOUNT)));
        profileFieldsInAccount.setOptions(optionsProfileFieldsInAccount);
        add(profileFieldsInAccount);

        accountStatusIndicators = bind(ConfigurationDTO.ACCOUNT_STATUS_INDICATORS, new MultiSelectionField<AccountStatusIndicator>(message(SystemKeys.Configurations.ACCOUNT_STATUS_INDICATORS)));
        accountStatusIndicators.setOptions(Arrays.asList(AccountStatusIndicator.values()));
        add(accountStatusIndicators);

        usersMenuType = bind(ConfigurationDTO.USERS_MENU_TYPE, new SingleSelectionField<MenuType>(message(SystemKeys.Configurations.USERS_MENU_TYPE)));
        usersMenuType.setRequired(required);
        usersMenuType.setOptions(Arrays.asList(MenuType.values()));
        add(usersMenuType);

        loginUrl = bind(ConfigurationDTO.LOGIN_URL, new TextField(message(SystemKeys.Configurations.LOGIN_URL)));
        add(loginUrl);

        logoutUrl = bind(ConfigurationDTO.LOGOUT_URL, new TextField(message(SystemKeys.Configurations.LOGOUT_URL)));
        add(logoutUrl);

        // Link generation is a compound inside the display section, added after the logout URL.
        createLinkGenerationFields();
    }

    /**
     * Builds the SMTP compound followed by the sender name. Host, port, from address and sender
     * name are required only on the global default.
     */
    private void createEmailFields() {
        final boolean required = data.isGlobalDefault();
        CompoundFieldBuilder<SmtpConfigurationDTO> builder = new CompoundFieldBuilder<SmtpConfigurationDTO>(ConfigurationDTO.SMTP_CONFIGURATION) {
            @Override
            protected void addDependentFields() {
                // Read from the model and not from the builder's instance, because
                // initMainPropertyModel keeps an existing SMTP configuration.
                final SmtpConfigurationDTO smtpConfiguration = getModel().getSmtpConfiguration();
                smtpHost = new TextField(message(SystemKeys.Configurations.SMTP_HOST));
                addDependentField(smtpHost, SmtpConfigurationDTO.HOST);
                smtpHost.setRequired(required);
                smtpHost.setSize(FieldSize.LARGE);

                smtpPort = new IntegerField(message(SystemKeys.Configurations.SMTP_PORT));
                addDependentField(smtpPort, SmtpConfigurationDTO.PORT);
                smtpPort.setRequired(required);

                smtpUser = new TextField(message(SystemKeys.Configurations.SMTP_USER));
                addDependentField(smtpUser, SmtpConfigurationDTO.USER);
                smtpUser.setSize(FieldSize.LARGE);

                final PasswordField smtpPasswordField = new PasswordField(message(SystemKeys.Configurations.SMTP_PASSWORD));
                smtpPassword = new CheckBoxWrapperField<String>(smtpPasswordField);
                addDependentField(smtpPassword, SmtpConfigurationDTO.PASSWORD);
                // The checkbox of the password wrapper is bound to PASSWORD_SET. A stored flag
                // only picks the 'defined' text and is then cleared in the model. After loading,
                // the flag reflects only what the checkbox sets.
                smtpPassword.getEnabledField().bind(smtpConfiguration, SmtpConfigurationDTO.PASSWORD_SET);
                if (smtpConfiguration.isPasswordSet()) {
                    smtpPassword.setText(message(SystemKeys.Configurations.PASSWORD_DEFINED));
                }
                smtpConfiguration.setPasswordSet(false);

                smtpSecurity = new RadioButtonGroupField<SmtpSecurity>(message(SystemKeys.Configurations.SMTP_SECURITY));
                smtpSecurity.setOptions(Arrays.asList(SmtpSecurity.values()));
                addDependentField(smtpSecurity, SmtpConfigurationDTO.SECURITY);

                smtpFromAddress = new TextField(message(SystemKeys.Configurations.SMTP_FROM_ADDRESS));
                addDependentField(smtpFromAddress, SmtpConfigurationDTO.FROM_ADDRESS);
                smtpFromAddress.setRequired(required);
                smtpFromAddress.setSize(FieldSize.LARGE);
            }
        };
        // Default used only when the model has no SMTP configuration; its security starts at NONE.
        SmtpConfigurationDTO smtpConfiguration = new SmtpConfigurationDTO();
        smtpConfiguration.setSecurity(SmtpSecurity.NONE);
        builder.build(SystemKeys.Configurations.SMTP_CONFIGURATION, smtpConfiguration);

        emailName = bind(ConfigurationDTO.EMAIL_NAME, new TextField(message(SystemKeys.Configurations.EMAIL_NAME)));
        emailName.setSize(FieldSize.LARGE);
        emailName.setRequired(required);
        add(emailName);
    }

    /**
     * Adds guest access settings. Group selections drive the visibility of the menu labels and the
     * ad view options. The initial updates run at the end, once every field they touch exists.
     */
    private void createGuestsFields() {
        final boolean required = data.isGlobalDefault();

        includeInSitemap = bind(ConfigurationDTO.INCLUDE_IN_SITEMAP, new BooleanField(message(SystemKeys.Configurations.INCLUDE_IN_SITEMAP)));
        add(includeInSitemap);

        showForgotPassword = bind(ConfigurationDTO.SHOW_FORGOT_PASSWORD, new BooleanField(message(SystemKeys.Configurations.SHOW_FORGOT_PASSWORD)));
        add(showForgotPassword);

        groupsForUserSearch = bind(ConfigurationDTO.GROUPS_FOR_USER_SEARCH, new GroupMultiSelectionField(message(SystemKeys.Configurations.GROUPS_FOR_USER_SEARCH)));
        groupsForUserSearch.setOptions(data.getVisibleGroups());
        // Both a value change and a define toggle can change the effective group list, so both
        // re-evaluate the community menu label.
        groupsForUserSearch.addChangeHandler(event -> onGroupsForUserSearchChange());
        add(groupsForUserSearch);
        Widget detailsWidget = groupsForUserSearch.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl userControl = (ConfigurationPropertyInheritanceControl) detailsWidget;
            userControl.addDefineValueChangeHandler(event -> onGroupsForUserSearchChange());
        }

        groupsForUserDirectory = bind(ConfigurationDTO.GROUPS_FOR_USER_DIRECTORY, new GroupMultiSelectionField(message(SystemKeys.Configurations.GROUPS_FOR_USER_DIRECTORY)));
        groupsForUserDirectory.setOptions(data.getVisibleGroups());
        add(groupsForUserDirectory);

        groupsForViewProfile = bind(ConfigurationDTO.GROUPS_FOR_VIEW_PROFILE, new GroupMultiSelectionField(message(SystemKeys.Configurations.GROUPS_FOR_VIEW_PROFILE)));
        groupsForViewProfile.setOptions(data.getVisibleGroups());
        add(groupsForViewProfile);

        guestProfileFields = bind(ConfigurationDTO.GUEST_PROFILE_FIELDS, new ConfigurationGuestProfileFieldsField(
                message(SystemKeys.Configurations.GUEST_PROFILE_FIELDS), !data.isEditable()));
        add(guestProfileFields);

        possibleInitialGroups = bind(ConfigurationDTO.POSSIBLE_INITIAL_GROUPS, new MultiSelectionField<GroupVO>(message(SystemKeys.Configurations.POSSIBLE_INITIAL_GROUPS)));
        possibleInitialGroups.setOptions(data.getPossibleInitialGroups());
        add(possibleInitialGroups);

        captchaOnPublicRegistration = bind(ConfigurationDTO.CAPTCHA_ON_PUBLIC_REGISTRATION, new BooleanField(message(SystemKeys.Configurations.CAPTCHA_ON_PUBLIC_REGISTRATION)));
        add(captchaOnPublicRegistration);

        guestsMenuType = bind(ConfigurationDTO.GUESTS_MENU_TYPE, new SingleSelectionField<MenuType>(message(SystemKeys.Configurations.GUESTS_MENU_TYPE)));
        guestsMenuType.setRequired(required);
        guestsMenuType.setOptions(Arrays.asList(MenuType.values()));
        guestWidgets.add(guestsMenuType);
        add(guestsMenuType);

        visibleAdGroups = bind(ConfigurationDTO.VISIBLE_AD_GROUPS, new GroupMultiSelectionField(message(SystemKeys.Configurations.VISIBLE_AD_GROUPS)));
        visibleAdGroups.setOptions(data.getVisibleGroups());
        // Ad group changes and define toggles re-evaluate the ad view options and the marketplace
        // label, in the same way as the user search groups.
        visibleAdGroups.addChangeHandler(event -> onVisibleAdGroupsChange());
        add(visibleAdGroups);
        detailsWidget = visibleAdGroups.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl adControl = (ConfigurationPropertyInheritanceControl) detailsWidget;
            adControl.addDefineValueChangeHandler(event -> onVisibleAdGroupsChange());
        }

        adFieldsVisibleToGuests = bind(ConfigurationDTO.AD_FIELDS_VISIBLE_TO_GUESTS, new MultiSelectionField<CustomFieldVO>(message(SystemKeys.Configurations.AD_FIELDS_VISIBLE_TO_GUESTS)));
        adFieldsVisibleToGuests.setOptions(data.getAdFieldsVisibleToGuests());
        add(adFieldsVisibleToGuests);

        allowViewUserAd = bind(ConfigurationDTO.ALLOW_VIEW_USER_AD, new BooleanField(message(SystemKeys.Configurations.ALLOW_VIEW_USER_AD)));
        add(allowViewUserAd);

        allowViewUserWebShop = bind(ConfigurationDTO.ALLOW_VIEW_USER_WEB_SHOP, new BooleanField(message(SystemKeys.Configurations.ALLOW_VIEW_USER_WEB_SHOP)));
        add(allowViewUserWebShop);

        communityMenuLabel = bind(ConfigurationDTO.COMMUNITY_MENU_LABEL, new TextField(message(SystemKeys.Configurations.COMMUNITY_MENU_LABEL)));
        communityMenuLabel.setSize(FieldSize.LARGE);
        add(communityMenuLabel);

        marketplaceMenuLabel = bind(ConfigurationDTO.MARKETPLACE_MENU_LABEL, new TextField(message(SystemKeys.Configurations.MARKETPLACE_MENU_LABEL)));
        marketplaceMenuLabel.setSize(FieldSize.LARGE);
        add(marketplaceMenuLabel);

        // These calls come after communityMenuLabel, marketplaceMenuLabel and the two ad view
        // flags are created, because the handlers toggle them.
        onGroupsForUserSearchChange();
        onVisibleAdGroupsChange();

        // First call of updateForgotPassword. It cannot run in createUserDataFields because
        // showForgotPassword is created only in this section; the listener registered there fires
        // only on later changes.
        updateForgotPassword();
    }

    /**
     * Builds the link generation compound. The script may be left empty, and its parameters show
     * only once a script is chosen.
     */
    private void createLinkGenerationFields() {
        CompoundFieldBuilder<LinkGenerationConfigurationDTO> builder = new CompoundFieldBuilder<LinkGenerationConfigurationDTO>(ConfigurationDTO.LINK_GENERATION_CONFIGURATION) {
            @Override
            protected void addDependentFields() {
                linkGenerationScript = new SingleSelectionField<CustomScriptVO>(message(SystemKeys.Configurations.LINK_GENERATION_SCRIPT));
                linkGenerationScript.setAllowEmpty(true);
                linkGenerationScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                linkGenerationScript.setOptions(data.getLinkGenerationScripts());
                addDependentField(linkGenerationScript, LinkGenerationConfigurationDTO.SCRIPT);
                linkGenerationScript.addChangeHandler(event -> updateLinkGenerationFields());

                linkGenerationScriptParameters = new TextAreaField(message(SystemKeys.Configurations.LINK_GENERATION_SCRIPT_PARAMETERS));
                addDependentField(linkGenerationScriptParameters, LinkGenerationConfigurationDTO.SCRIPT_PARAMETERS);
                updateLinkGenerationFields();
            }

        };
        builder.build(SystemKeys.Configurations.LINK_GENERATION, new LinkGenerationConfigurationDTO());
    }

    /**
     * Creates and binds all localization fields first, then adds them in a fixed order. The
     * dictionaries field exists only for the global or network default and is excluded from
     * inheritance through PROPERTIES_WITHOUT_INHERITANCE.
     */
    private void createLocalizationFields() {
        boolean required = data.isGlobalDefault();
        defaultLanguage = bind(ConfigurationDTO.DEFAULT_LANGUAGE, new SingleSelectionField<LanguageVO>(message(SystemKeys.Configurations.DEFAULT_LANGUAGE), true));
        defaultLanguage.setOptions(data.getLanguages());
        defaultLanguage.setRequired(required);

        allowedLanguages = bind(ConfigurationDTO.ALLOWED_LANGUAGES, new MultiSelectionField<LanguageVO>(message(SystemKeys.Configurations.ALLOWED_LANGUAGES)));
        allowedLanguages.setOptions(data.getNetworkLanguages());

        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            dictionaries = bind(ConfigurationDTO.DICTIONARIES, new MultiSelectionField<DictionaryVO>(message(SystemKeys.Configurations.DICTIONARIES)));
            dictionaries.setOptions(data.getDictionaries());
        }
        country = bind(ConfigurationDTO.COUNTRY, new CountrySelectionField(message(SystemKeys.Configurations.COUNTRY), data.getLocalizationData(), null));
        country.setRequired(required);

        numberFormat = bind(ConfigurationDTO.NUMBER_FORMAT, new SingleSelectionField<NumberFormat>(message(SystemKeys.Configurations.NUMBER_FORMAT), true));
        numberFormat.setOptions(Arrays.asList(NumberFormat.values()));
        numberFormat.setRequired(required);

        distanceUnit = bind(ConfigurationDTO.DISTANCE_UNIT, new SingleSelectionField<DistanceUnit>(message(SystemKeys.Configurations.DISTANCE_UNIT), true));
        distanceUnit.setOptions(Arrays.asList(DistanceUnit.values()));
        distanceUnit.setRequired(required);

        dateFormat = bind(ConfigurationDTO.DATE_FORMAT, new SingleSelectionField<DateFormat>(message(SystemKeys.Configurations.DATE_FORMAT), true));
        dateFormat.setOptions(Arrays.asList(DateFormat.values()));
        dateFormat.setRequired(required);

        timeFormat = bind(ConfigurationDTO.TIME_FORMAT, new SingleSelectionField<TimeFormat>(message(SystemKeys.Configurations.TIME_FORMAT), true));
        timeFormat.setOptions(Arrays.asList(TimeFormat.values()));
        timeFormat.setRequired(required);

        listSeparator = bind(ConfigurationDTO.LIST_SEPARATOR, new SingleSelectionField<ListSeparator>(message(SystemKeys.Configurations.LIST_SEPARATOR), true));
        listSeparator.setOptions(Arrays.asList(ListSeparator.values()));
        listSeparator.setRequired(required);

        timeZoneId = bind(ConfigurationDTO.TIME_ZONE_ID, new TimeZoneSelectionField(message(SystemKeys.Configurations.TIME_ZONE_ID), data.getLocalizationData(), null));
        timeZoneId.setRequired(required);
        timeZoneId.setCountrySelectionField(country);

        add(defaultLanguage);
        add(allowedLanguages);
        // dictionaries is null for other configurations, so it is added only when it was created.
        if (dictionaries != null) {
            add(dictionaries);
        }
        add(country);
        add(numberFormat);
        add(distanceUnit);
        add(dateFormat);
        add(timeFormat);
        add(listSeparator);
        add(timeZoneId);
    }

    /**
     * Adds log settings. The log directory is editable only when the data does not fix it. Task
     * logging and the maximum log entries exist only on the global default.
     */
    private void createLoggingFields() {
        final boolean required = data.isGlobalDefault();
        if (!data.isFixedLogDir()) {
            logDir = bind(ConfigurationDTO.LOG_DIR, new TextField(message(SystemKeys.Configurations.LOG_DIR)));
            logDir.setSize(FieldSize.LARGE);
            logDir.setRequired(required);
            add(logDir);
        }
        maxLogFileSize = bind(ConfigurationDTO.MAX_LOG_FILE_SIZE, new FileSizeField(message(SystemKeys.Configurations.MAX_LOG_FILE_SIZE)));
        maxLogFileSize.setRequired(required);
        add(maxLogFileSize);

        maxFilesPerLog = bind(ConfigurationDTO.MAX_FILES_PER_LOG, new IntegerField(message(SystemKeys.Configurations.MAX_FILES_PER_LOG)));
        maxFilesPerLog.setRequired(required);
        add(maxFilesPerLog);

        if (data.isGlobalDefault()) {
            enableTasksLog = bind(ConfigurationDTO.ENABLE_TASKS_LOG, new BooleanField(message(SystemKeys.Configurations.ENABLE_TASKS_LOG)));
            add(enableTasksLog);
        }

        enableServicesLog = bind(ConfigurationDTO.ENABLE_SERVICES_LOG, new BooleanField(message(SystemKeys.Configurations.ENABLE_SERVICES_LOG)));
        // This listener sits directly on the DTO, not in listeners, so firePropertyChange does not
        // reach it; the define handler below covers the toggle instead.
        data.getDto().addPropertyChangeListener(ConfigurationDTO.ENABLE_SERVICES_LOG, evt -> updateLoggingFields());
        add(enableServicesLog);
        Widget detailsWidget = enableServicesLog.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
            control.addDefineValueChangeHandler(event -> updateLoggingFields());
        }

        logServicesParameters = bind(ConfigurationDTO.LOG_SERVICES_PARAMETERS, new BooleanField(message(SystemKeys.Configurations.LOG_SERVICES_PARAMETERS)));
        add(logServicesParameters);

        logServicesResults = bind(ConfigurationDTO.LOG_SERVICES_RESULTS, new BooleanField(message(SystemKeys.Configurations.LOG_SERVICES_RESULTS)));
        add(logServicesResults);

        logServicesForGuests = bind(ConfigurationDTO.LOG_SERVICES_FOR_GUESTS, new BooleanField(message(SystemKeys.Configurations.LOG_SERVICES_FOR_GUESTS)));
        add(logServicesForGuests);

        logServicesWritesOnly = bind(ConfigurationDTO.LOG_SERVICES_WRITES_ONLY, new BooleanField(message(SystemKeys.Configurations.LOG_SERVICES_WRITES_ONLY)));
        add(logServicesWritesOnly);

        if (data.isGlobalDefault()) {
            IntegerField integerField = new IntegerField(message(SystemKeys.Configurations.MAX_LOG_ENTRIES));
            integerField.setMaxValue(9999999);
            maxLogEntries = bind(ConfigurationDTO.MAX_LOG_ENTRIES, integerField);
            maxLogEntries.setRequired(required);
            maxLogEntries.setSize(FieldSize.SMALL);
            add(maxLogEntries);
        }
        // Sets the initial visibility of the services log flags once they all exist. Only
        // parameters, results and guest logging follow the services log switch; the writes-only
        // flag stays visible.
        updateLoggingFields();
    }

    /**
     * Adds map and directory settings. The server API key is masked, both zoom fields share one
     * option sequence, and the directory field exists only outside global mode.
     */
    private void createMapsAndDirectoryFields() {
        final boolean required = data.isGlobalDefault();
        ConfigurationDTO dto = getModel();
        useMap = bind(ConfigurationDTO.USE_MAP, new BooleanField(message(SystemKeys.Configurations.USE_MAP)));
        add(useMap);

        TextField mapServerApiKeyField = bind(ConfigurationDTO.MAP_SERVER_API_KEY, new TextField(message(SystemKeys.Configurations.MAP_SERVER_API_KEY)));
        // The view widget shows four asterisks whatever the key is, so the read-only view does not
        // display the key itself.
        mapServerApiKey = new CheckBoxWrapperField<String>(mapServerApiKeyField) {
            @Override
            protected void updateViewWidget(Widget viewWidget, String value) {
                super.updateViewWidget(viewWidget, "****");
            }
        };
        // Same pattern as the SMTP password: the checkbox is bound to MAP_SERVER_API_KEY_SET, a
        // stored flag picks the 'defined' text, and the flag is then cleared in the model.
        mapServerApiKey.getEnabledField().bind(dto, ConfigurationDTO.MAP_SERVER_API_KEY_SET);
        if (dto.isMapServerApiKeySet()) {
            mapServerApiKey.setText(message(SystemKeys.Configurations.PASSWORD_DEFINED));
        }
        dto.setMapServerApiKeySet(false);
        add(mapServerApiKey);

        mapBrowserApiKey = bind(ConfigurationDTO.MAP_BROWSER_API_KEY, new TextField(message(SystemKeys.Configurations.MAP_BROWSER_API_KEY)));
        add(mapBrowserApiKey);

        maxResultsOnMap = bind(ConfigurationDTO.MAX_RESULTS_ON_MAP, new IntegerField(message(SystemKeys.Configurations.MAX_RESULTS_ON_MAP)));
        maxResultsOnMap.setRequired(required);
        add(maxResultsOnMap);

        defaultMapLocation = bind(ConfigurationDTO.DEFAULT_MAP_LOCATION, new LatLongField(message(SystemKeys.Configurations.DEFAULT_MAP_LOCATION)));
        add(defaultMapLocation);

        // One sequence instance serves as the option list of both zoom fields.
        IntegerSequence allowedZoomLevels = new IntegerSequence(0, 18);
        defaultMapZoomWeb = bind(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB, new SingleSelectionField<Integer>(message(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_WEB)));
        defaultMapZoomWeb.setOptions(allowedZoomLevels);
        defaultMapZoomWeb.setRequired(required);
        add(defaultMapZoomWeb);

        defaultMapZoomMobile = bind(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE, new SingleSelectionField<Integer>(message(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_MOBILE)));
        defaultMapZoomMobile.setOptions(allowedZoomLevels);
        defaultMapZoomMobile.setRequired(required);
        add(defaultMapZoomMobile);

        if (!Alnovel.getInitializationData().isGlobalMode()) {
            mapDirectoryField = bind(ConfigurationDTO.MAP_DIRECTORY_FIELD, new SingleSelectionField<CustomFieldVO>(message(SystemKeys.Configurations.MAP_DIRECTORY_FIELD)));
            mapDirectoryField.setAllowEmpty(true);
            mapDirectoryField.setEmptyLabel(message(SystemKeys.Configurations.MAP_DIRECTORY_FIELD_EMPTY));
            mapDirectoryField.setOptions(data.getMapDirectoryFields());
            add(mapDirectoryField);
        }
    }

    /**
     * Builds the outbound SMS compound. Optional parts sit in checkbox wrappers whose initial
     * state follows the stored values. updateOutboundSmsFields sets visibility from the enabled
     * switch, the script and the request type.
     */
    private void createOutboundSmsFields() {
        CompoundFieldBuilder<OutboundSmsConfigurationDTO> builder = new CompoundFieldBuilder<OutboundSmsConfigurationDTO>(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION) {
            @Override
            protected void addDependentFields() {
                final OutboundSmsConfigurationDTO smsConfiguration = getModel().getOutboundSmsConfiguration();
                // A missing request type is set to GET on the model's bean, so the radio group
                // starts with a selection.
                if (smsConfiguration.getRequestType() == null) {
                    smsConfiguration.setRequestType(SmsRequestType.GET);
                }
                // Used only for the initial required state of the gateway URL.
                // updateOutboundSmsFields later replaces that state with 'enabled and no script'.
                final boolean hasCustomSenderClass = smsConfiguration.getScript() != null;

                smsEnabled = new BooleanField(message(SystemKeys.Configurations.SMS_ENABLED));
                addDependentField(smsEnabled, OutboundSmsConfigurationDTO.ENABLED);
                smsEnabled.addChangeHandler(event -> updateOutboundSmsFields());

                smsGatewayUrl = new TextField(message(SystemKeys.Configurations.SMS_GATEWAY_URL));
                addDependentField(smsGatewayUrl, OutboundSmsConfigurationDTO.GATEWAY_URL);
                smsGatewayUrl.setRequired(!hasCustomSenderClass);

                final TextField smsUsernameField = new TextField(message(SystemKeys.Configurations.SMS_USERNAME));
                smsUsername = new CheckBoxWrapperField<String>(smsUsernameField);
                addDependentField(smsUsername, OutboundSmsConfigurationDTO.USERNAME);

                final PasswordField smsPasswordField = new PasswordField(message(SystemKeys.Configurations.SMS_PASSWORD));
                smsPassword = new CheckBoxWrapperField<String>(smsPasswordField);
                addDependentField(smsPassword, OutboundSmsConfigurationDTO.PASSWORD);
                // Same password pattern as SMTP, except that the 'defined' text is set before the
                // checkbox is bound; in both cases the flag is cleared afterwards.
                if (smsConfiguration.isPasswordSet()) {
                    smsPassword.setText(message(SystemKeys.Configurations.PASSWORD_DEFINED));
                }
                smsPassword.getEnabledField().bind(smsConfiguration, OutboundSmsConfigurationDTO.PASSWORD_SET);
                smsConfiguration.setPasswordSet(false);

                final TextAreaField smsHeadersField = new TextAreaField(message(SystemKeys.Configurations.SMS_HEADERS));
                smsHeaders = new CheckBoxWrapperField<String>(smsHeadersField);
                addDependentField(smsHeaders, OutboundSmsConfigurationDTO.HEADERS);
                // The headers wrapper starts enabled only when stored headers are not blank.
                smsHeaders.setEnabled(StringHelper.isNotBlank(smsConfiguration.getHeaders()));

                smsRequestType = new RadioButtonGroupField<SmsRequestType>(message(SystemKeys.Configurations.SMS_REQUEST_TYPE));
                smsRequestType.setOptions(Arrays.asList(SmsRequestType.values()));
                addDependentField(smsRequestType, OutboundSmsConfigurationDTO.REQUEST_TYPE);
                // The POST body shows only for the POST request type; updateOutboundSmsFields
                // applies the same rule together with the enabled switch.
                smsRequestType.addChangeHandler(event -> setVisible(smsPostBody, smsRequestType.getValue() == SmsRequestType.POST));

                smsPostBody = new TextAreaField(message(SystemKeys.Configurations.SMS_POST_BODY));
                addDependentField(smsPostBody, OutboundSmsConfigurationDTO.POST_BODY);

                smsAsciiOnly = new BooleanField(message(SystemKeys.Configurations.SMS_ASCII_ONLY));
                addDependentField(smsAsciiOnly, OutboundSmsConfigurationDTO.ASCII_ONLY);
                // Turning ASCII-only on hides the encoding and sets it to UTF-8, so the required
                // encoding field still holds a value while hidden.
                smsAsciiOnly.addChangeHandler(e -> {
                    updateOutboundSmsFields();
                    if (smsAsciiOnly.isChecked()) {
                        smsEncoding.setValue("UTF-8");
                    }
                });

                smsEncoding = new TextField(message(SystemKeys.Configurations.SMS_ENCODING));
                addDependentField(smsEncoding, OutboundSmsConfigurationDTO.ENCODING);
                smsEncoding.setRequired(true);

                smsScript = new SingleSelectionField<CustomScriptVO>(message(SystemKeys.Configurations.SMS_SCRIPT));
                smsScript.setAllowEmpty(true);
                smsScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
                smsScript.setOptions(data.getSmsScripts());
                addDependentField(smsScript, OutboundSmsConfigurationDTO.SCRIPT);
                smsScript.addChangeHandler(e -> updateOutboundSmsFields());

                smsScriptParameters = new TextAreaField(message(SystemKeys.Configurations.SMS_SCRIPT_PARAMETERS));
                addDependentField(smsScriptParameters, OutboundSmsConfigurationDTO.SCRIPT_PARAMETERS);

                IntegerField smsMaxMessagesPerMonthField = new IntegerField(message(SystemKeys.Configurations.SMS_MAX_MESSAGES_PER_MONTH));
                smsMaxMessagesPerMonthField.setMaxValue(Integer.MAX_VALUE);
                smsMaxMessagesPerMonth = new CheckBoxWrapperField<Integer>(smsMaxMessagesPerMonthField);
                addDependentField(smsMaxMessagesPerMonth, OutboundSmsConfigurationDTO.MAX_MESSAGES_PER_MONTH);
                // The monthly limit wrapper starts enabled only for a stored limit above zero,
                // while the unregistered limit starts enabled for any stored value, zero included.
                // Example: with both stored as 0, the first starts unchecked and the second
                // checked.
                smsMaxMessagesPerMonth.setEnabled(smsConfiguration.getMaxMessagesPerMonth() != null && smsConfiguration.getMaxMessagesPerMonth() > 0);

                IntegerField smsMaxMessagesToUnregisteredField = new IntegerField(message(SystemKeys.Configurations.SMS_MAX_MESSAGES_TO_UNREGISTERED));
                smsMaxMessagesToUnregisteredField.setMaxValue(Integer.MAX_VALUE);
                smsMaxMessagesToUnregistered = new CheckBoxWrapperField<Integer>(smsMaxMessagesToUnregisteredField);
                addDependentField(smsMaxMessagesToUnregistered, OutboundSmsConfigurationDTO.MAX_MESSAGES_TO_UNREGISTERED);
                smsMaxMessagesToUnregistered.setEnabled(smsConfiguration.getMaxMessagesToUnregistered() != null);

                // Runs once all SMS fields exist, because it touches each of them.
                updateOutboundSmsFields();
            }
        };
        builder.build(SystemKeys.Configurations.OUTBOUND_SMS, new OutboundSmsConfigurationDTO());
    }

    /**
     * Adds phone settings. The unique mobile switch exists only for the global or network default
     * and shows a warning when unchecked.
     */
    private void createPhonesSection() {
        alwaysShowInternationalPhoneNumber = bind(ConfigurationDTO.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER, new BooleanField(
                message(SystemKeys.Configurations.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER)));
        add(alwaysShowInternationalPhoneNumber);
        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            mobileUnique = bind(ConfigurationDTO.MOBILE_UNIQUE, new BooleanField(
                    message(SystemKeys.Configurations.MOBILE_UNIQUE)));
            mobileUnique.addChangeHandler(event -> {
                if (!mobileUnique.isChecked()) {
                    Notification.alert(SystemKeys.Configurations.MOBILE_UNIQUE_WARNING);
                }
            });
            add(mobileUnique);
        }
        mobileRequired = bind(ConfigurationDTO.MOBILE_REQUIRED, new BooleanField(
                message(SystemKeys.Configurations.MOBILE_REQUIRED)));
        add(mobileRequired);
        landLineRequired = bind(ConfigurationDTO.LAND_LINE_REQUIRED, new BooleanField(
                message(SystemKeys.Configurations.LAND_LINE_REQUIRED)));
        add(landLineRequired);
        landLineEnableExtension = bind(ConfigurationDTO.LAND_LINE_ENABLE_EXTENSION, new BooleanField(
                message(SystemKeys.Configurations.LAND_LINE_ENABLE_EXTENSION)));
        add(landLineEnableExtension);
        defaultPhonePrivacy = bind(ConfigurationDTO.DEFAULT_PHONE_PRIVACY, new SingleSelectionField<UserDataPrivacyConfiguration>(
                message(SystemKeys.Configurations.USER_DATA_PRIVACY_PHONE)));
        defaultPhonePrivacy.setOptions(Arrays.asList(UserDataPrivacyConfiguration.values()));
        add(defaultPhonePrivacy);
    }

    private void createRestrictionsFields() {
        final boolean required = data.isGlobalDefault();
        allowAccessMode = bind(ConfigurationDTO.ALLOW_ACCESS_MODE, new SingleSelectionField<AllowAccessMode>(message(SystemKeys.Configurations.ALLOW_ACCESS_MODE)));
        allowAccessMode.setRequired(required);
        allowAccessMode.setOptions(Arrays.asList(AllowAccessMode.values()));
        add(allowAccessMode);

        maxUploadSize = bind(ConfigurationDTO.MAX_UPLOAD_SIZE, new FileSizeField(message(SystemKeys.Configurations.MAX_UPLOAD_SIZE)));
        maxUploadSize.setRequired(required);
        add(maxUploadSize);

        maxImageDimensions = bind(ConfigurationDTO.MAX_IMAGE_DIMENSIONS, new DimensionsField(message(SystemKeys.Configurations.MAX_IMAGE_DIMENSIONS)));
        maxImageDimensions.setRequired(required);
        add(maxImageDimensions);

        maxMediumThumbDimensions = bind(ConfigurationDTO.MAX_MEDIUM_THUMB_DIMENSIONS, new DimensionsField(message(SystemKeys.Configurations.MAX_MEDIUM_THUMB_DIMENSIONS)));
        maxMediumThumbDimensions.setRequired(required);
        add(maxMediumThumbDimensions);

        maxSmallThumbDimensions = bind(ConfigurationDTO.MAX_SMALL_THUMB_DIMENSIONS, new DimensionsField(message(SystemKeys.Configurations.MAX_SMALL_THUMB_DIMENSIONS)));
        maxSmallThumbDimensions.setRequired(required);
        add(maxSmallThumbDimensions);

        maxPngSize = bind(ConfigurationDTO.MAX_PNG_SIZE, new FileSizeField(message(SystemKeys.Configurations.MAX_PNG_SIZE)));
        maxPngSize.setRequired(required);
        add(maxPngSize);

        jpegQuality = bind(ConfigurationDTO.JPEG_QUALITY, new IntegerField(message(SystemKeys.Configurations.JPEG_QUALITY)));
        jpegQuality.setRequired(required);
        // JPEG quality is limited to 100.
        jpegQuality.setMaxValue(100);
        add(jpegQuality);

        maxUserTempImages = bind(ConfigurationDTO.MAX_USER_TEMP_IMAGES, new IntegerField(message(SystemKeys.Configurations.MAX_USER_TEMP_IMAGES)));
        maxUserTempImages.setRequired(required);
        add(maxUserTempImages);

        maxGuestTempImages = bind(ConfigurationDTO.MAX_GUEST_TEMP_IMAGES, new IntegerField(message(SystemKeys.Configurations.MAX_GUEST_TEMP_IMAGES)));
        maxGuestTempImages.setRequired(required);
        add(maxGuestTempImages);

        allowMultipleReports = bind(ConfigurationDTO.ALLOW_MULTIPLE_REPORTS, new BooleanField(message(SystemKeys.Configurations.ALLOW_MULTIPLE_REPORTS)));
        add(allowMultipleReports);

        invalidUsernameAttempts = bind(ConfigurationDTO.INVALID_USERNAME_ATTEMPTS, new IntegerField(message(SystemKeys.Configurations.INVALID_USERNAME_ATTEMPTS)));
        add(invalidUsernameAttempts);
        // Guest-related, so updateFields hides it with the Guests section; the remote address
        // block time below is recorded the same way.
        this.guestWidgets.add(invalidUsernameAttempts);

        invalidPosPayerAttempts = bind(ConfigurationDTO.INVALID_POS_PAYER_ATTEMPTS, new IntegerField(message(SystemKeys.Configurations.INVALID_POS_PAYER_ATTEMPTS)));
        add(invalidPosPayerAttempts);

        // The block time can be entered in units from minutes to months.
        remoteAddressBlockTime = bind(ConfigurationDTO.REMOTE_ADDRESS_BLOCK_TIME, new TimeIntervalField(message(SystemKeys.Configurations.REMOTE_ADDRESS_BLOCK_TIME), TimeField.MINUTES, TimeField.MONTHS));
        add(remoteAddressBlockTime);
        this.guestWidgets.add(remoteAddressBlockTime);
    }

    /**
     * Adds user data settings. Forgot password mode, email required and generated username are
     * watched through addPropertyChangeListener, so define toggles also refresh the fields that
     * depend on them, via firePropertyChange.
     */
    private void createUserDataFields() {
        forgotPasswordMode = bind(ConfigurationDTO.FORGOT_PASSWORD_MODE, new SingleSelectionField<ForgotPasswordMode>(message(SystemKeys.Configurations.FORGOT_PASSWORD_MODE)));
        forgotPasswordMode.setOptions(Arrays.asList(ForgotPasswordMode.values()));
        // updateForgotPassword toggles showForgotPassword in the Guests section, which does not
        // exist yet. Only later changes reach it through this listener.
        addPropertyChangeListener(ConfigurationDTO.FORGOT_PASSWORD_MODE, evt -> updateForgotPassword());
        add(forgotPasswordMode);
        Widget allowForgotPasswordDetails = forgotPasswordMode.getDetailsWidget();
        if (allowForgotPasswordDetails instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) allowForgotPasswordDetails;
            // A define toggle both fires the listener above through firePropertyChange and runs
            // this handler, so updateForgotPassword can run twice; both runs set the same
            // visibility.
            control.addDefineValueChangeHandler(event -> updateForgotPassword());
        }

        emailRequired = bind(ConfigurationDTO.EMAIL_REQUIRED, new BooleanField(message(SystemKeys.Configurations.EMAIL_REQUIRED)));
        addPropertyChangeListener(ConfigurationDTO.EMAIL_REQUIRED, evt -> updateEmailValidation());
        add(emailRequired);

        // The unique email switch exists only for the global or network default and shows a
        // warning when unchecked.
        if (data.isGlobalDefault() || data.isNetworkDefault()) {
            emailUnique = bind(ConfigurationDTO.EMAIL_UNIQUE, new BooleanField(message(SystemKeys.Configurations.EMAIL_UNIQUE)));
            emailUnique.addChangeHandler(event -> {
                if (!emailUnique.isChecked()) {
                    Notification.alert(SystemKeys.Configurations.EMAIL_UNIQUE_WARNING);
                }
            });
            add(emailUnique);
        }

        emailValidation = bind(ConfigurationDTO.EMAIL_VALIDATION, new MultiSelectionField<EmailValidation>(message(SystemKeys.Configurations.EMAIL_VALIDATION)));
        emailValidation.setOptions(Arrays.asList(EmailValidation.values()));
        add(emailValidation);

        defaultEmailPrivacy = bind(ConfigurationDTO.DEFAULT_EMAIL_PRIVACY, new SingleSelectionField<UserDataPrivacyConfiguration>(message(SystemKeys.Configurations.USER_DATA_PRIVACY_EMAIL)));
        defaultEmailPrivacy.setOptions(Arrays.asList(UserDataPrivacyConfiguration.values()));
        add(defaultEmailPrivacy);

        generatedUsername = bind(ConfigurationDTO.GENERATED_USERNAME, new BooleanField(message(SystemKeys.Configurations.GENERATED_USERNAME)));
        addPropertyChangeListener(ConfigurationDTO.GENERATED_USERNAME, evt -> updateUsername());
        add(generatedUsername);

        regexForUsername = bind(ConfigurationDTO.REGEX_FOR_USERNAME, new TextField(message(SystemKeys.Configurations.REGEX_FOR_USERNAME)));
        add(regexForUsername);

        usernameLength = bind(ConfigurationDTO.USERNAME_LENGTH, new IntegerRangeField(message(SystemKeys.Configurations.USERNAME_LENGTH)));
        add(usernameLength);

        // Initial visibility for email validation and the username regex, whose fields already
        // exist at this point.
        updateEmailValidation();
        updateUsername();
    }

    /**
     * Calls the listeners recorded for the property with an event from the model whose old and new
     * values are null. Listeners treat it purely as a trigger and read the current state
     * themselves. A property with no recorded listeners is ignored.
     */
    private void firePropertyChange(final Property<?, ? super ConfigurationDTO> property) {
        final List<PropertyChangeListener> list = listeners.get(property);
        if (list != null) {
            final PropertyChangeEvent event = new PropertyChangeEvent(getModel(), property.getName(), null, null);
            for (final PropertyChangeListener listener : list) {
                listener.propertyChange(event);
            }
        }
    }

    /**
     * Effective value of a top-level property: the own value when the property is defined, the
     * parent's otherwise. For an undefined property the inherited DTO is read directly, so it must
     * exist.
     */
    private <T> T getValue(Property<T, ConfigurationDTO> property) {
        boolean defined = getModel().getDefinedProperties().contains(property.getName());
        if (defined) {
            return getModel().get(property);
        } else {
            return data.getInheritedDTO().get(property);
        }
    }

    /**
     * The community menu label shows only when the effective groups for user search are not empty:
     * the field's value when defined, the parent's list otherwise. Without an inheritance control,
     * as in a read-only form, the label stays hidden.
     */
    private void onGroupsForUserSearchChange() {
        boolean hasSelection = false;
        Widget detailsWidget = groupsForUserSearch.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
            if (control.isDefined()) {
                hasSelection = CollectionHelper.isNotEmpty(groupsForUserSearch.getValue());
            } else if (data.getInheritedDTO() != null) {
                hasSelection = CollectionHelper.isNotEmpty(data.getInheritedDTO().getGroupsForUserSearch());
            }
        }
        setVisible(communityMenuLabel, hasSelection);
    }

    /**
     * Decides whether the nested bean is defined here and makes the main label and its sub-fields
     * read-only when it is not. A parent lock overrides everything; otherwise the global default
     * always counts as defined, and other configurations look up the property name in their
     * defined properties. Example: a configuration whose parent locks the SMS settings gets every
     * SMS field read-only.
     */
    private <T extends Bean> void onMainFieldChanged(Property<T, ConfigurationDTO> mainProperty, Field<?> mainField, List<Field<?>> dependentFields) {
        String mainPropertyName = mainProperty.getName();
        ConfigurationDTO inherited = data.getInheritedDTO();
        boolean mainLockedInParent = inherited == null ? false : inherited.getLockedProperties().contains(mainPropertyName);
        boolean mainDefined = mainLockedInParent ? false : data.isGlobalDefault() ? true : getModel().getDefinedProperties().contains(mainPropertyName);
        setReadOnly(mainField, !mainDefined);
        for (Field<?> field : dependentFields) {
            setReadOnly(field, !mainDefined);
        }
    }

    /**
     * Works like onGroupsForUserSearchChange for visible ad groups, driving three fields. With no
     * effective selection, both view flags are also set to false in the DTO, so hidden options do
     * not stay true there.
     */
    private void onVisibleAdGroupsChange() {
        boolean hasSelection = false;
        Widget detailsWidget = visibleAdGroups.getDetailsWidget();
        if (detailsWidget instanceof ConfigurationPropertyInheritanceControl) {
            ConfigurationPropertyInheritanceControl control = (ConfigurationPropertyInheritanceControl) detailsWidget;
            if (control.isDefined()) {
                hasSelection = CollectionHelper.isNotEmpty(visibleAdGroups.getValue());
            } else if (data.getInheritedDTO() != null) {
                hasSelection = CollectionHelper.isNotEmpty(data.getInheritedDTO().getVisibleAdGroups());
            }
        }
        setVisible(allowViewUserAd, hasSelection);
        setVisible(allowViewUserWebShop, hasSelection);
        setVisible(marketplaceMenuLabel, hasSelection);
        if (!hasSelection) {
            ConfigurationDTO configuration = this.data.getDto();
            configuration.setAllowViewUserAd(false);
            configuration.setAllowViewUserWebShop(false);
        }
    }

    /**
     * Mask and script show when account numbers are enabled; the parameters also need a chosen
     * script.
     */
    private void updateAccountNumberFields() {
        boolean enabled = accountNumberEnabled.isChecked();
        setVisible(accountNumberMask, enabled);
        setVisible(accountNumberScript, enabled);
        setVisible(accountNumberScriptParameters, enabled && accountNumberScript.getValue() != null);
    }

    /**
     * Script and parameters follow only the enabled switch.
     */
    private void updateCustomSessionFields() {
        boolean enabled = customSessionEnabled.isChecked();
        setVisible(customSessionScript, enabled);
        setVisible(customSessionScriptParameters, enabled);
    }

    /**
     * Validation options show only when the effective email required value is true; null counts as
     * false.
     */
    private void updateEmailValidation() {
        boolean required = Boolean.TRUE.equals(getValue(ConfigurationDTO.EMAIL_REQUIRED));
        setVisible(emailValidation, required);
    }

    /**
     * Guest settings apply when this is the global or network default, defines its own root URL,
     * or has a non-blank path. Example: a configuration with path 'shop' shows them. One with a
     * blank path and no own root URL hides the Guests section and each widget in guestWidgets.
     */
    private void updateFields() {
        final boolean isForGuests = data.isGlobalDefault() || data.isNetworkDefault() || getModel().isDefineRootUrl() || StringHelper.isNotBlank(getModel().getPath());
        for (TableFlowPanel.Section section : guestSections) {
            section.setVisible(isForGuests);
        }
        for (Widget widget : guestWidgets) {
            setVisible(widget, isForGuests);
        }
    }

    /**
     * Uses the parent's mode when this non-global configuration does not define it. The forgot
     * password switch is hidden only for DISABLED; a null mode keeps it visible.
     */
    private void updateForgotPassword() {
        ConfigurationDTO dto = data.getDto();
        ConfigurationDTO inherited = data.getInheritedDTO();
        boolean isDefined = dto.getDefinedProperties().contains(ConfigurationDTO.FORGOT_PASSWORD_MODE.getName());
        ForgotPasswordMode mode = ((!isDefined && !data.isGlobalDefault()) ? inherited : dto).getForgotPasswordMode();
        setVisible(showForgotPassword, mode != ForgotPasswordMode.DISABLED);
    }

    /**
     * Parameters show only once a link generation script is chosen.
     */
    private void updateLinkGenerationFields() {
        setVisible(linkGenerationScriptParameters, linkGenerationScript.getValue() != null);
    }

    /**
     * Applies the same effective-value rule as updateForgotPassword to the services log switch. A
     * null value counts as off and hides the three dependent flags.
     */
    private void updateLoggingFields() {
        ConfigurationDTO dto = data.getDto();
        ConfigurationDTO inherited = data.getInheritedDTO();
        boolean isDefined = dto.getDefinedProperties().contains(ConfigurationDTO.ENABLE_SERVICES_LOG.getName());
        boolean servicesLogEnabled = Boolean.TRUE.equals(((!isDefined && !data.isGlobalDefault()) ? inherited : dto).getEnableServicesLog());
        setVisible(logServicesParameters, servicesLogEnabled);
        setVisible(logServicesResults, servicesLogEnabled);
        setVisible(logServicesForGuests, servicesLogEnabled);
    }

    /**
     * Every field except the enabled switch hides when SMS is disabled. The gateway URL is
     * required only without a script, script parameters need a script, the POST body needs POST,
     * and the encoding hides for ASCII-only. Example: enabled, no script, GET and ASCII-only shows
     * the gateway URL as required and hides the POST body, script parameters and encoding.
     */
    private void updateOutboundSmsFields() {
        final boolean enabled = smsEnabled.getValue();
        final boolean sendAsciiOnly = smsAsciiOnly.isChecked();
        CustomScriptVO script = smsScript.getValue();
        smsGatewayUrl.setRequired(enabled && script == null);
        setVisible(smsGatewayUrl, enabled);
        setVisible(smsUsername, enabled);
        setVisible(smsPassword, enabled);
        setVisible(smsRequestType, enabled);
        setVisible(smsHeaders, enabled);
        setVisible(smsPostBody, enabled && smsRequestType.getValue() == SmsRequestType.POST);
        setVisible(smsScript, enabled);
        setVisible(smsScriptParameters, enabled && script != null);
        setVisible(smsMaxMessagesPerMonth, enabled);
        setVisible(smsMaxMessagesToUnregistered, enabled);
        setVisible(smsAsciiOnly, enabled);
        setVisible(smsEncoding, enabled && !sendAsciiOnly);
    }

    /**
     * The required options become exactly the enabled set read from the bound address
     * configuration.
     */
    private void updateRequiredAddressFields() {
        final Set<AddressFields> selected = getModel().getAddressConfiguration().getEnabledAddressFields();
        requiredAddressFields.setOptions(selected);
    }

    /**
     * The username regex is hidden when usernames are generated, judged by the effective value
     * from getValue.
     */
    private void updateUsername() {
        boolean generated = Boolean.TRUE.equals(getValue(ConfigurationDTO.GENERATED_USERNAME));
        setVisible(regexForUsername, !generated);
    }

    /**
     * Shows the warning on the first call only; the event argument is not used and may be null.
     */
    private void warnUserFormatChange(ChangeEvent e) {
        if (userFormatWarned) {
            return;
        }
        Notification.warning(message(SystemKeys.Configurations.USER_FORMAT_WARNING));
        userFormatWarned = true;
    }
}
