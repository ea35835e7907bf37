/*
 * Builds a form that displays every setting of an active configuration, as received in an
 * ActiveConfigurationData, grouped under section headings from user data through logging and
 * ending with a table of channel configurations. The constructor does all the work in one pass: it
 * decides whether to wrap the inner form in a headed PageSection, then appends rows section by
 * section, where some rows appear only when an enabled flag, script or request type calls for
 * them. getUserFormatDisplay turns a user format configuration into the single string shown for
 * the two user format rows.
 */
package org.alnovel.client.app.system.configurations;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.access.passwordtypes.PasswordTypesPageAnchor;
import org.alnovel.client.app.marketplace.fields.MarketplaceFieldsPageAnchor;
import org.alnovel.client.app.system.languages.LanguagesPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.AccountNumberConfigurationDTO;
import org.alnovel.model.system.configurations.ActiveChannelConfigurationData;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.CustomSessionConfigurationDTO;
import org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO;
import org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO;
import org.alnovel.model.system.configurations.SmsRequestType;
import org.alnovel.model.system.configurations.SmtpConfigurationDTO;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * View an active configuration
 */
public class ActiveConfigurationView extends SimpleForm {

    /**
     * Adds rows to an inner form rather than to this form, so this form only acts as the
     * container. The order of startSection and addValue calls is the on-screen order, because each
     * value lands under the most recently started section. Optional rows sit behind checks such as
     * the enabled flags of account number, custom session and SMS, the guest flag and the services
     * log flag.
     */
    public ActiveConfigurationView(final ActiveConfigurationData data) {
        // The resolver is set on this container and again on the inner form, because the inner
        // form is what receives the rows and so needs its own resolver for empty values.
        setDefaultLabelResolver(DefaultEmptyLabelResolver.getDefault());

        // Every later row goes into this form; only where it is attached (directly or inside a
        // section) changes with the data type.
        SimpleForm form = new SimpleForm();
        form.setDefaultLabelResolver(DefaultEmptyLabelResolver.getDefault());
        PageSection section = null;
        // A heading is added only for group-scoped data whose list of possible configurations has
        // more than one entry, as in a list of 3 giving a headed section. A list of 1 or an empty
        // list gets no heading, and the form is attached below instead.
        if (data instanceof ActiveConfigurationForGroupsData) {
            ActiveConfigurationForGroupsData groupData = (ActiveConfigurationForGroupsData) data;
            // isNotEmpty runs first, so size() is only consulted for a list that has entries.
            if (CollectionHelper.isNotEmpty(groupData.getPossibleConfigurations()) && groupData.getPossibleConfigurations().size() > 1) {
                section = new PageSection(message(UsersKeys.Groups.HEADING_ACTIVE_CONFIGURATION));
                section.add(form);
                add(section);
            }
        }
        // A null section means either the data is not group-scoped or there were at most one
        // possible configuration, so the form is attached directly. This keeps the form added
        // exactly once in both paths.
        if (section == null) {
            add(form);
        }

        // Shows the chain of configurations that produced this result, joined with " > ", so a
        // path of A, B and C reads "A > B > C".
        form.addValue(UsersKeys.Users.CONFIGURATIONS_INVOLVED, StringHelper.join(data.getConfigurationTreePath(), " > "));
        form.addValue(SystemKeys.Configurations.URL, data.getFullUrl());

        form.startSection(message(SystemKeys.Configurations.SECTION_USER_DATA));
        // Each password type is paired with the password types details anchor, so the entries are
        // listed as entities rather than as plain text.
        form.addEntities(SystemKeys.Configurations.PASSWORDS, PasswordTypesPageAnchor.DETAILS, data.getPasswords());
        form.addValue(SystemKeys.Configurations.FORGOT_PASSWORD_MODE, data.getForgotPasswordMode());
        form.addValue(SystemKeys.Configurations.EMAIL_REQUIRED, data.getEmailRequired());
        form.addValue(SystemKeys.Configurations.EMAIL_UNIQUE, data.getEmailUnique());
        form.addValue(SystemKeys.Configurations.EMAIL_VALIDATION, data.getEmailValidation());
        form.addValue(SystemKeys.Configurations.USER_DATA_PRIVACY_EMAIL, data.getDefaultEmailPrivacy());
        form.addValue(SystemKeys.Configurations.GENERATED_USERNAME, data.getGeneratedUsername());
        form.addValue(SystemKeys.Configurations.REGEX_FOR_USERNAME, data.getRegexForUsername());
        form.addValue(SystemKeys.Configurations.USERNAME_LENGTH, data.getUsernameLength());

        form.startSection(message(SystemKeys.Configurations.SECTION_LOCALIZATION));
        // The default language is a single entity while the allowed languages below are a list,
        // and both use the language details anchor.
        form.addEntity(SystemKeys.Configurations.DEFAULT_LANGUAGE, LanguagesPageAnchor.DETAILS, data.getDefaultLanguage());
        form.addEntities(SystemKeys.Configurations.ALLOWED_LANGUAGES, LanguagesPageAnchor.DETAILS, data.getAllowedLanguages());
        form.addValue(SystemKeys.Configurations.DICTIONARIES, data.getDictionaries());
        form.addValue(SystemKeys.Configurations.COUNTRY, data.getCountry());
        form.addValue(SystemKeys.Configurations.NUMBER_FORMAT, data.getNumberFormat());
        form.addValue(SystemKeys.Configurations.DISTANCE_UNIT, data.getDistanceUnit());
        form.addValue(SystemKeys.Configurations.DATE_FORMAT, data.getDateFormat());
        form.addValue(SystemKeys.Configurations.TIME_FORMAT, data.getTimeFormat());
        form.addValue(SystemKeys.Configurations.LIST_SEPARATOR, data.getListSeparator());
        form.addValue(SystemKeys.Configurations.TIME_ZONE_ID, data.getTimeZoneId());

        form.startSection(message(SystemKeys.Configurations.SECTION_ADDRESSES));
        // The address configuration is read twice without a null check, so the data must carry one
        // for the constructor to complete.
        form.addValue(SystemKeys.Configurations.ADDRESS_FIELDS, data.getAddressConfiguration().getEnabledAddressFields());
        form.addValue(SystemKeys.Configurations.REQUIRED_ADDRESS_FIELDS, data.getAddressConfiguration().getRequiredAddressFields());
        form.addValue(SystemKeys.Configurations.DEFAULT_CITY, data.getDefaultCity());
        form.addValue(SystemKeys.Configurations.DEFAULT_REGION, data.getDefaultRegion());
        form.addValue(SystemKeys.Configurations.REQUIRED_ADDRESS, data.getRequiredAddress());
        form.addValue(SystemKeys.Configurations.USER_DATA_PRIVACY_ADDRESS, data.getDefaultAddressPrivacy());

        form.startSection(message(SystemKeys.Configurations.SECTION_PHONES));
        form.addValue(SystemKeys.Configurations.ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER, data.getAlwaysShowInternationalPhoneNumber());
        form.addValue(SystemKeys.Configurations.MOBILE_UNIQUE, data.getMobileUnique());
        form.addValue(SystemKeys.Configurations.MOBILE_REQUIRED, data.getMobileRequired());
        form.addValue(SystemKeys.Configurations.LAND_LINE_REQUIRED, data.getLandLineRequired());
        form.addValue(SystemKeys.Configurations.LAND_LINE_ENABLE_EXTENSION, data.getLandLineEnableExtension());
        form.addValue(SystemKeys.Configurations.USER_DATA_PRIVACY_PHONE, data.getDefaultPhonePrivacy());

        form.startSection(message(SystemKeys.Configurations.SECTION_DISPLAY));
        form.addValue(SystemKeys.Configurations.APPLICATION_NAME, data.getApplicationName());
        form.addValue(SystemKeys.Configurations.APPLICATION_DESCRIPTION, data.getApplicationDescription());
        form.addValue(SystemKeys.Configurations.APPLICATION_USERNAME, data.getApplicationUsername());
        form.addValue(SystemKeys.Configurations.AUTOCOMPLETE_RESULTS, data.getAutocompleteResults());
        form.addValue(SystemKeys.Configurations.MAX_RESULTS, data.getMaxResults());
        form.addValue(SystemKeys.Configurations.SKIP_TOTAL_COUNT, data.getSkipTotalCount());
        // Both user format rows go through getUserFormatDisplay, so both the full and the short
        // configuration must be present, each with its profile fields and separator.
        form.addValue(SystemKeys.Configurations.USER_FORMAT, getUserFormatDisplay(data.getUserFormatConfiguration()));
        form.addValue(SystemKeys.Configurations.USER_SHORT_FORMAT, getUserFormatDisplay(data.getUserShortFormatConfiguration()));
        form.addValue(SystemKeys.Configurations.HIDE_USER_SEARCH_IN_MENU, data.getHideUserSearchInMenu());
        form.addValue(SystemKeys.Configurations.MAX_LEFT_BANNERS, data.getMaxLeftBanners());
        form.addValue(SystemKeys.Configurations.MAX_RIGHT_BANNERS, data.getMaxRightBanners());
        form.addValue(SystemKeys.Configurations.BANNER_ROTATE_SECONDS, data.getBannerRotateSeconds());
        form.addValue(SystemKeys.Configurations.USE_LEFT_SPACE_FOR_GUESTS, data.getUseLeftSpaceForGuests());
        form.addValue(SystemKeys.Configurations.USERS_RESULT_TYPE, data.getUsersResultType());
        form.addValue(SystemKeys.Configurations.ADS_RESULT_TYPE, data.getAdsResultType());
        form.addValue(SystemKeys.Configurations.AD_CATEGORIES_RESULT_TYPE, data.getAdCategoriesResultType());
        form.addValue(SystemKeys.Configurations.AD_SUB_CATEGORIES_RESULTS, data.getAdSubCategoriesResults());
        form.addValue(SystemKeys.Configurations.DEFAULT_ACCOUNT_HISTORY_PERIOD, data.getDefaultAccountHistoryPeriod());
        // When no profile field is set for the account title, the default key is passed in its
        // place through ObjectHelper.defaultValue, rather than leaving the row to the empty-label
        // resolver.
        form.addValue(SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE,
                ObjectHelper.defaultValue(data.getProfileFieldInAccountTitle(), SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE_DEFAULT));
        form.addValue(SystemKeys.Configurations.PROFILE_FIELDS_IN_ACCOUNT, data.getProfileFieldsInAccount());
        // The indicators are sorted before display, so the row's order does not depend on the
        // order in which the data returned them.
        form.addValue(SystemKeys.Configurations.ACCOUNT_STATUS_INDICATORS, CollectionHelper.sort(data.getAccountStatusIndicators()));
        form.addValue(SystemKeys.Configurations.USERS_MENU_TYPE, data.getUsersMenuType());
        form.addValue(SystemKeys.Configurations.LOGIN_URL, data.getLoginUrl());
        form.addValue(SystemKeys.Configurations.LOGOUT_URL, data.getLogoutUrl());
        // The link generation configuration may be null. In that case the script is null too, and
        // the script row is still added with no value.
        LinkGenerationConfigurationDTO linkGeneration = data.getLinkGenerationConfiguration();
        CustomScriptVO linkGenerationScript = linkGeneration == null ? null : linkGeneration.getScript();
        form.addValue(SystemKeys.Configurations.LINK_GENERATION_SCRIPT, linkGenerationScript);
        // Script parameters only mean something alongside a script, so their row is shown only
        // when a script is set.
        if (linkGenerationScript != null) {
            form.addValue(SystemKeys.Configurations.LINK_GENERATION_SCRIPT_PARAMETERS, linkGeneration.getScriptParameters());
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_MAPS_DIRECTORY));
        form.addValue(SystemKeys.Configurations.USE_MAP, data.getUseMap());
        // Only whether the server key is set is shown, as a boolean; the browser key on the next
        // line is shown as its actual value.
        form.addValue(SystemKeys.Configurations.MAP_SERVER_API_KEY, data.isMapServerApiKeySet());
        form.addValue(SystemKeys.Configurations.MAP_BROWSER_API_KEY, data.getMapBrowserApiKey());
        form.addValue(SystemKeys.Configurations.MAX_RESULTS_ON_MAP, data.getMaxResultsOnMap());
        form.addValue(SystemKeys.Configurations.DEFAULT_MAP_LOCATION, data.getDefaultMapLocation());
        form.addValue(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_WEB, data.getDefaultMapZoomWeb());
        form.addValue(SystemKeys.Configurations.DEFAULT_MAP_ZOOM_MOBILE, data.getDefaultMapZoomMobile());
        // When no directory field is chosen, the empty-field key is passed instead, in the same
        // way as the account title default above.
        form.addValue(SystemKeys.Configurations.MAP_DIRECTORY_FIELD,
                ObjectHelper.defaultValue(data.getMapDirectoryField(), SystemKeys.Configurations.MAP_DIRECTORY_FIELD_EMPTY));

        form.startSection(message(SystemKeys.Configurations.SECTION_ACCOUNT_NUMBER));
        // A missing account number configuration and a disabled one both give false here. The &&
        // short-circuit keeps isEnabled from being called on null, and the mask, script and
        // parameter rows are then skipped.
        AccountNumberConfigurationDTO accountNumber = data.getAccountNumberConfiguration();
        boolean accountNumberEnabled = accountNumber != null && accountNumber.isEnabled();
        form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_ENABLED, accountNumberEnabled);
        if (accountNumberEnabled) {
            form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_MASK, accountNumber.getMask());
            form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT, accountNumber.getScript());
            // The parameters row follows the script row only when a script exists, the same rule
            // as for link generation.
            if (accountNumber.getScript() != null) {
                form.addValue(SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT_PARAMETERS, accountNumber.getScriptParameters());
            }
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_CUSTOM_SESSION));
        // The custom session section follows the account number pattern: a single enabled row
        // always, then details only when the configuration exists and is enabled.
        CustomSessionConfigurationDTO customSession = data.getCustomSessionConfiguration();
        boolean customSessionEnabled = customSession != null && customSession.isEnabled();
        form.addValue(SystemKeys.Configurations.CUSTOM_SESSION_ENABLED, customSessionEnabled);
        if (customSessionEnabled) {
            form.addValue(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT, customSession.getScript());
            if (customSession.getScript() != null) {
                form.addValue(SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT_PARAMETERS, customSession.getScriptParameters());
            }
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_EMAILS));
        // A missing SMTP configuration is replaced by a new empty DTO through
        // ObjectHelper.defaultValue, so the host, port and other rows still appear with empty
        // values.
        SmtpConfigurationDTO smtp = ObjectHelper.defaultValue(data.getSmtpConfiguration(), new SmtpConfigurationDTO());
        if (smtp != null) {
            form.addValue(SystemKeys.Configurations.SMTP_HOST, smtp.getHost());
            form.addValue(SystemKeys.Configurations.SMTP_PORT, smtp.getPort());
            form.addValue(SystemKeys.Configurations.SMTP_USER, smtp.getUser());
            // The SMTP password is shown only as whether it is set, never as its value, matching
            // the map server key row.
            form.addValue(SystemKeys.Configurations.SMTP_PASSWORD, smtp.isPasswordSet());
            form.addValue(SystemKeys.Configurations.SMTP_SECURITY, smtp.getSecurity());
            form.addValue(SystemKeys.Configurations.SMTP_FROM_ADDRESS, smtp.getFromAddress());
        }
        // The e-mail name comes from the configuration data itself rather than from the SMTP DTO,
        // so it is shown even outside the SMTP block.
        form.addValue(SystemKeys.Configurations.EMAIL_NAME, data.getEmailName());

        form.startSection(message(SystemKeys.Configurations.SECTION_OUTBOUND_SMS));
        // The SMS configuration is defaulted the same way as SMTP, and smsEnabled then controls
        // every SMS row except the enabled flag itself.
        OutboundSmsConfigurationDTO sms = ObjectHelper.defaultValue(data.getOutboundSmsConfiguration(), new OutboundSmsConfigurationDTO());
        boolean smsEnabled = sms != null && sms.isEnabled();
        form.addValue(SystemKeys.Configurations.SMS_ENABLED, smsEnabled);
        if (smsEnabled) {
            form.addValue(SystemKeys.Configurations.SMS_GATEWAY_URL, sms.getGatewayUrl());
            form.addValue(SystemKeys.Configurations.SMS_USERNAME, sms.getUsername());
            form.addValue(SystemKeys.Configurations.SMS_HEADERS, sms.getHeaders());
            form.addValue(SystemKeys.Configurations.SMS_REQUEST_TYPE, sms.getRequestType());
            // A POST body only applies to POST requests, so for any other request type the row is
            // left out.
            if (sms.getRequestType() == SmsRequestType.POST) {
                form.addValue(SystemKeys.Configurations.SMS_POST_BODY, sms.getPostBody());
            }
            form.addValue(SystemKeys.Configurations.SMS_ASCII_ONLY, sms.isAsciiOnly());
            // The encoding row is shown only when messages are not limited to ASCII. With ASCII
            // only, the flag row alone is shown.
            if (!sms.isAsciiOnly()) {
                form.addValue(SystemKeys.Configurations.SMS_ENCODING, sms.getEncoding());
            }
            form.addValue(SystemKeys.Configurations.SMS_SCRIPT, sms.getScript());
            // Parameters are listed only for a configured SMS script, so a missing script shows an
            // empty script row and no parameters row.
            if (sms.getScript() != null) {
                form.addValue(SystemKeys.Configurations.SMS_SCRIPT_PARAMETERS, sms.getScriptParameters());
            }
            form.addValue(SystemKeys.Configurations.SMS_MAX_MESSAGES_PER_MONTH, sms.getMaxMessagesPerMonth());
            form.addValue(SystemKeys.Configurations.SMS_MAX_MESSAGES_TO_UNREGISTERED, sms.getMaxMessagesToUnregistered());
        }

        // The restriction rows are all unconditional, so each one appears even when its value is
        // empty and the empty-label resolver handles the display.
        form.startSection(message(SystemKeys.Configurations.SECTION_RESTRICTIONS));
        form.addValue(SystemKeys.Configurations.ALLOW_ACCESS_MODE, data.getAllowAccessMode());
        form.addValue(SystemKeys.Configurations.MAX_UPLOAD_SIZE, data.getMaxUploadSize());
        form.addValue(SystemKeys.Configurations.MAX_IMAGE_DIMENSIONS, data.getMaxImageDimensions());
        form.addValue(SystemKeys.Configurations.MAX_MEDIUM_THUMB_DIMENSIONS, data.getMaxMediumThumbDimensions());
        form.addValue(SystemKeys.Configurations.MAX_SMALL_THUMB_DIMENSIONS, data.getMaxSmallThumbDimensions());
        form.addValue(SystemKeys.Configurations.MAX_PNG_SIZE, data.getMaxPngSize());
        form.addValue(SystemKeys.Configurations.JPEG_QUALITY, data.getJpegQuality());
        form.addValue(SystemKeys.Configurations.MAX_USER_TEMP_IMAGES, data.getMaxUserTempImages());
        form.addValue(SystemKeys.Configurations.MAX_GUEST_TEMP_IMAGES, data.getMaxGuestTempImages());
        form.addValue(SystemKeys.Configurations.ALLOW_MULTIPLE_REPORTS, data.getAllowMultipleReports());
        form.addValue(SystemKeys.Configurations.INVALID_USERNAME_ATTEMPTS, data.getInvalidUsernameAttempts());
        form.addValue(SystemKeys.Configurations.INVALID_POS_PAYER_ATTEMPTS, data.getInvalidPosPayerAttempts());
        form.addValue(SystemKeys.Configurations.REMOTE_ADDRESS_BLOCK_TIME, data.getRemoteAddressBlockTime());

        // The alerts section is always shown and holds only the two "very bad" reference counts,
        // one given and one received.
        form.startSection(message(SystemKeys.Configurations.SECTION_ALERTS));
        form.addValue(SystemKeys.Configurations.GIVEN_VERY_BAD_REFS, data.getGivenVeryBadRefs());
        form.addValue(SystemKeys.Configurations.RECEIVED_VERY_BAD_REFS, data.getReceivedVeryBadRefs());

        // The whole guests section, including its heading, is added only for configurations
        // flagged for guests. Other configurations go straight from alerts to logging.
        if (data.isForGuests()) {
            form.startSection(message(SystemKeys.Configurations.SECTION_GUESTS));
            form.addValue(SystemKeys.Configurations.INCLUDE_IN_SITEMAP, data.getIncludeInSitemap());
            form.addValue(SystemKeys.Configurations.SHOW_FORGOT_PASSWORD, data.getShowForgotPassword());
            form.addEntities(SystemKeys.Configurations.GROUPS_FOR_USER_SEARCH, GroupsPageAnchor.DETAILS, data.getGroupsForUserSearch());
            form.addEntities(SystemKeys.Configurations.GROUPS_FOR_USER_DIRECTORY, GroupsPageAnchor.DETAILS, data.getGroupsForUserDirectory());
            form.addEntities(SystemKeys.Configurations.GROUPS_FOR_VIEW_PROFILE, GroupsPageAnchor.DETAILS, data.getGroupsForViewProfile());
            // Guest profile fields are shown with a dedicated field widget instead of addValue.
            // The value is set before the widget is added, and the widget's own label is reused as
            // the row label.
            ConfigurationGuestProfileFieldsField field = new ConfigurationGuestProfileFieldsField(message(SystemKeys.Configurations.GUEST_PROFILE_FIELDS), true);
            field.setValue(data.getGuestProfileFields());
            form.addWidget(field.getLabel(), field);
            form.addEntities(SystemKeys.Configurations.POSSIBLE_INITIAL_GROUPS, GroupsPageAnchor.DETAILS, data.getPossibleInitialGroups());
            form.addValue(SystemKeys.Configurations.CAPTCHA_ON_PUBLIC_REGISTRATION, data.getCaptchaOnPublicRegistration());
            form.addValue(SystemKeys.Configurations.GUESTS_MENU_TYPE, data.getGuestsMenuType());
            // Visible ad groups link to the group details page, while the ad fields on the next
            // line link to the marketplace field details page.
            form.addEntities(SystemKeys.Configurations.VISIBLE_AD_GROUPS, GroupsPageAnchor.DETAILS, data.getVisibleAdGroups());
            form.addEntities(SystemKeys.Configurations.AD_FIELDS_VISIBLE_TO_GUESTS, MarketplaceFieldsPageAnchor.DETAILS, data.getAdFieldsVisibleToGuests());
            form.addValue(SystemKeys.Configurations.ALLOW_VIEW_USER_AD, data.getAllowViewUserAd());
            form.addValue(SystemKeys.Configurations.ALLOW_VIEW_USER_WEB_SHOP, data.getAllowViewUserWebShop());
            form.addValue(SystemKeys.Configurations.COMMUNITY_MENU_LABEL, data.getCommunityMenuLabel());
            form.addValue(SystemKeys.Configurations.MARKETPLACE_MENU_LABEL, data.getMarketplaceMenuLabel());
        }

        form.startSection(message(SystemKeys.Configurations.SECTION_LOGGING));
        form.addValue(SystemKeys.Configurations.LOG_DIR, data.getLogDir());
        form.addValue(SystemKeys.Configurations.MAX_LOG_FILE_SIZE, data.getMaxLogFileSize());
        form.addValue(SystemKeys.Configurations.MAX_FILES_PER_LOG, data.getMaxFilesPerLog());
        form.addValue(SystemKeys.Configurations.MAX_LOG_ENTRIES, data.getMaxLogEntries());
        form.addValue(SystemKeys.Configurations.ENABLE_TASKS_LOG, data.getEnableTasksLog());
        form.addValue(SystemKeys.Configurations.ENABLE_SERVICES_LOG, data.getEnableServicesLog());
        // Boolean.TRUE.equals treats a null flag as false, so a missing services-log setting hides
        // the four detail rows without unboxing a null.
        if (Boolean.TRUE.equals(data.getEnableServicesLog())) {
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_PARAMETERS, data.getLogServicesParameters());
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_RESULTS, data.getLogServicesResults());
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_FOR_GUESTS, data.getLogServicesForGuests());
            form.addValue(SystemKeys.Configurations.LOG_SERVICES_WRITES_ONLY, data.getLogServicesWritesOnly());
        }

        // The channel list gets a borderless section with a Space spacer before it. The heading
        // and spacer are added even when no table follows.
        form.startSection(message(SystemKeys.ChannelConfigurations.HEADING_LIST), TableFlowPanel.SectionStyle.NO_BORDER);
        form.add(new Space());
        List<ActiveChannelConfigurationData> channelConfigurations = data.getChannelConfigurations();
        // With no channel configurations, no table is built, and the section ends with the heading
        // and spacer only.
        if (CollectionHelper.isNotEmpty(channelConfigurations)) {
            DataTable<ActiveChannelConfigurationData> channels = new DataTable<ActiveChannelConfigurationData>();
            // Pagination is turned off, so the table shows every channel configuration at once
            // instead of splitting them into pages.
            channels.setSuppressPagination(true);
            // Each column reads a named property of ActiveChannelConfigurationData: the channel,
            // the access password and the confirmation password.
            channels.addColumn(new PropertyColumn<ActiveChannelConfigurationData>(SystemKeys.ChannelConfigurations.CHANNEL, ActiveChannelConfigurationData.CHANNEL));
            channels.addColumn(new PropertyColumn<ActiveChannelConfigurationData>(SystemKeys.ChannelConfigurations.ACCESS_PASSWORD, ActiveChannelConfigurationData.ACCESS_PASSWORD));
            channels.addColumn(new PropertyColumn<ActiveChannelConfigurationData>(SystemKeys.ChannelConfigurations.CONFIRMATION_PASSWORD, ActiveChannelConfigurationData.CONFIRMATION_PASSWORD));
            // The rows are rendered into the table before the table is added to the form.
            channels.render(channelConfigurations);
            form.add(channels);
        }
    }

    /**
     * Formats each profile field with the shared ClientFormatter instance, keeping the
     * configuration's field order, and then hands the list of strings to the configuration's
     * separator, whose apply result becomes the displayed text. For example, two fields give two
     * formatted strings and one combined result. The configuration, its field list and its
     * separator must all be non-null, since each is dereferenced directly.
     */
    private String getUserFormatDisplay(final UserFormatConfigurationDTO userFormatConfiguration) {
        List<String> fields = new ArrayList<String>();
        for (ProfileField field : userFormatConfiguration.getProfileFields()) {
            fields.add(ClientFormatter.getInstance().format(field));
        }
        return userFormatConfiguration.getSeparator().apply(fields);
    }
}
