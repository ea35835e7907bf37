/*
 * Converts server-side mobile data into the REST models sent to the mobile app, and converts the
 * app's request parameters into server query parameters. The guest and user responses both start
 * from newMobileBaseData, which fills the shared settings: formats, locale, theme, translations,
 * allowed locales, and image and upload limits. Each public converter then adds its own fields.
 * Nested values are handed to the injected helper beans. Each enum mapping here returns null for a
 * null input or an unlisted constant. The class keeps no state of its own apart from those
 * injected helpers.
 */
package org.alnovel.server.rest.helpers;

import java.util.Locale;
import java.util.stream.Collectors;

import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.configurations.MapPreference;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.mobile.BaseMobileData;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.server.rest.api.MobileApi;
import org.alnovel.server.rest.model.DataForMobileGuest;
import org.alnovel.server.rest.model.DataForMobileUser;
import org.alnovel.server.rest.model.DateFormatEnum;
import org.alnovel.server.rest.model.MapPreferenceEnum;
import org.alnovel.server.rest.model.MobileBaseData;
import org.alnovel.server.rest.model.MobileOperationEnum;
import org.alnovel.server.rest.model.MobilePage;
import org.alnovel.server.rest.model.MobileTranslations;
import org.alnovel.server.rest.model.NumberFormatEnum;
import org.alnovel.server.rest.model.TimeFormatEnum;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MobileApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private AuthApiHelper authApiHelper;

    @Autowired
    private NotificationsApiHelper notificationsApiHelper;

    @Autowired
    private UiApiHelper uiApiHelper;

    @Autowired
    private UsersApiHelper usersApiHelper;

    @Autowired
    private DevicesApiHelper devicesApiHelper;

    @Autowired
    private AddressesApiHelper addressesApiHelper;

    @Autowired
    private OperationsApiHelper operationsApiHelper;

    @Autowired
    private LocalizationApiHelper localizationApiHelper;

    @Autowired
    private DeviceConfirmationsApiHelper deviceConfirmationsApiHelper;

    @Autowired
    private WizardsApiHelper wizardsApiHelper;

    /**
     * A null input returns null, so callers can pass optional parameters straight through.
     * Otherwise the version and the four "If" values (header, footer, theme, translations) are
     * passed to uiApiHelper, which builds the params.
     */
    public GetVersionedDataParams toGetDataGuestParams(MobileApi.DataForMobileGuestParams params) {
        if (params == null) {
            return null;
        }
        return uiApiHelper.newGetVersionedDataParams(params.alnovelVersion, params.headerIf, params.footerIf, params.themeIf, params.translationsIf);
    }

    /**
     * The class-typed overload of newGetVersionedDataParams is given only the theme and
     * translations values. The two help pages are therefore set afterwards, each converted by
     * apiHelper.toVersionedVO.
     */
    public GetMobileUserDataParams toGetDataUserParams(MobileApi.DataForMobileUserParams params) {
        if (params == null) {
            return null;
        }
        GetMobileUserDataParams result = uiApiHelper.newGetVersionedDataParams(GetMobileUserDataParams.class, params.alnovelVersion, params.themeIf, params.translationsIf);
        result.setMobileHelp(apiHelper.toVersionedVO(params.mobileHelpIf));
        result.setPosHelp(apiHelper.toVersionedVO(params.posHelpIf));
        return result;
    }

    /**
     * Maps each constant to the one with the same name. Null or a constant not listed here gives
     * null, so the response field is left empty instead of raising an error.
     */
    public MapPreferenceEnum toMapPreferenceEnum(MapPreference mapPreference) {
        if (mapPreference != null) {
            switch (mapPreference) {
                case LOCAL_MAP:
                    return MapPreferenceEnum.LOCAL_MAP;
                case DEFAULT_MAP:
                    return MapPreferenceEnum.DEFAULT_MAP;
                case FILTERS:
                    return MapPreferenceEnum.FILTERS;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Converts from {@link MobileGuestData} to {@link DataForMobileGuest}
     */
    public DataForMobileGuest toMobileDataForGuest(MobileGuestData data) {
        // data must be non-null: there is no null guard here, and newMobileBaseData reads from
        // data directly. The shared fields are filled first, then the guest-only fields.
        DataForMobileGuest result = newMobileBaseData(DataForMobileGuest.class, data);
        result.setDataForLogin(authApiHelper.toDataForLogin(data.getLoginData()));
        result.setDataForDeviceConfirmationApproval(deviceConfirmationsApiHelper.toDataForApproval(data.getApprovalData()));
        result.setHeader(uiApiHelper.toTranslatableUIElementWithContent(data.getLoginHeader()));
        result.setFooter(uiApiHelper.toTranslatableUIElementWithContent(data.getLoginFooter()));
        // The registration groups list must be non-null, because it is streamed directly without
        // CollectionHelper.orEmpty. Each group is converted by usersApiHelper.
        result.setGroupsForRegistration(data.getGroupsForRegistration().stream().map(usersApiHelper::toGroupForRegistration).collect(Collectors.toList()));
        result.setAllowQuickPayment(data.isAllowQuickPayment());
        result.setMediumScreenRegistrationWizard(wizardsApiHelper.toWizard(data.getMediumScreenRegistrationWizard()));
        result.setSmallScreenRegistrationWizard(wizardsApiHelper.toWizard(data.getSmallScreenRegistrationWizard()));
        return result;
    }

    /**
     * Converts from {@link MobileUserData} to {@link DataForMobileUser}
     */
    public DataForMobileUser toMobileDataForUser(MobileUserData data) {
        // data must be non-null, as in the guest converter. After the shared fields, each
        // collection is appended to the list returned by the result's getter. orEmpty makes a null
        // source list add nothing.
        DataForMobileUser result = newMobileBaseData(DataForMobileUser.class, data);
        result.setAuth(authApiHelper.toAuth(data.getAuth()));
        result.setNameOfUser(data.getNameOfUser());
        // An operation with no mapping in toMobileOperationEnum is passed to add as null, not
        // skipped.
        CollectionHelper.orEmpty(data.getAllowedOperations()).stream().map(this::toMobileOperationEnum).forEach(result.getAllowedOperations()::add);
        result.setMobileHelp(uiApiHelper.toUIElementWithContent(data.getMobileHelp()));
        result.setPosHelp(uiApiHelper.toUIElementWithContent(data.getPosHelp()));
        result.setHideUsersSearchMenu(data.isHideUsersSearchMenu());
        result.setAutoCompleteResults(data.getAutoCompleteResults());
        CollectionHelper.orEmpty(data.getPages()).stream().map(this::toMobilePage).forEach(result.getPages()::add);
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(operationsApiHelper::toOperation).forEach(
                result.getOperations()::add);
        result.setCanReceiveFromNfcTag(data.isCanReceiveFromNfcTag());
        // Both this flag and the first argument of the activation mode below come from
        // isCanActivateTrustedDeviceByCode.
        result.setCanActivateAsTrustedDevice(data.isCanActivateTrustedDeviceByCode());
        // The third argument is negated. It is true when the user has no trusted devices, for
        // example hasTrustedDevices=false passes true.
        result.setDeviceActivationMode(devicesApiHelper.toDeviceActivationModeEnum(data.isCanActivateTrustedDeviceByCode(), data.isRequireTrustedDeviceForLogin(), !data.isHasTrustedDevices()));
        result.setPersonalizeOtherUsers(data.isPersonalizeOtherUsers());
        result.setMobileCameraOnPayment(data.isMobileCameraOnPayment());
        result.setScanQr(data.isScanQR());
        CollectionHelper.orEmpty(data.getPrincipalsAllowingQRCode()).stream().map(authApiHelper::toPrincipal).forEach(
                result.getPrincipalsAllowingQRCode()::add);
        result.setShoppingCartWebShopCount(data.getShoppingCartWebShopCount());
        result.setNotificationsStatus(notificationsApiHelper.toNotificationStatus(data.getNotificationsStatus()));
        result.setEnableBluetoothPrinter(data.isEnableBluetoothPrinter());
        CollectionHelper.orEmpty(data.getWizards()).stream().map(wizardsApiHelper::toWizard).forEach(result.getWizards()::add);
        // toMapPreferenceEnum turns a null or unlisted preference into null.
        result.setMapPreference(toMapPreferenceEnum(data.getMapPreference()));
        return result;
    }

    /**
     * Most constants map to the same name. Some are renamed, for example CARD_FORMAT becomes
     * FORMAT_NFC, NFC_ACTIVATE becomes ACTIVATE_NFC_DEVICE and VOUCHERS becomes BOUGHT_VOUCHERS.
     * Null or an unlisted operation gives null.
     */
    public MobileOperationEnum toMobileOperationEnum(MobileOperation op) {
        if (op != null) {
            switch (op) {
                case CARD_FORMAT:
                    return MobileOperationEnum.FORMAT_NFC;
                case CARD_INITIALIZE:
                    return MobileOperationEnum.INITIALIZE_NFC;
                case CARD_PERSONALIZE:
                    return MobileOperationEnum.PERSONALIZE_NFC;
                case CARD_PERSONALIZE_SELF:
                    return MobileOperationEnum.PERSONALIZE_NFC_SELF;
                case CARD_READ:
                    return MobileOperationEnum.READ_NFC;
                case MAKE_SYSTEM_PAYMENT:
                    return MobileOperationEnum.MAKE_SYSTEM_PAYMENT;
                case MAKE_USER_PAYMENT:
                    return MobileOperationEnum.MAKE_USER_PAYMENT;
                case MANAGE_CONTACTS:
                    return MobileOperationEnum.MANAGE_CONTACTS;
                case MAP_DIRECTORY:
                    return MobileOperationEnum.MAP_DIRECTORY;
                case NFC_ACTIVATE:
                    return MobileOperationEnum.ACTIVATE_NFC_DEVICE;
                case NFC_DEACTIVATE:
                    return MobileOperationEnum.DEACTIVATE_NFC_DEVICE;
                case POS_ASSIGN:
                    return MobileOperationEnum.ASSIGN_POS;
                case POS_UNASSIGN:
                    return MobileOperationEnum.UNASSIGN_POS;
                case RECEIVE_PAYMENT:
                    return MobileOperationEnum.RECEIVE_PAYMENT;
                case REDEEM_VOUCHER:
                    return MobileOperationEnum.REDEEM_VOUCHER;
                case VIEW_REDEEMED:
                    return MobileOperationEnum.VIEW_REDEEMED;
                case USERS_SEARCH:
                    return MobileOperationEnum.USERS_SEARCH;
                case VIEW_ACCOUNT_INFORMATION:
                    return MobileOperationEnum.VIEW_ACCOUNT_INFORMATION;
                case VIEW_USER_PROFILE:
                    return MobileOperationEnum.VIEW_USER_PROFILE;
                case VOUCHERS:
                    return MobileOperationEnum.BOUGHT_VOUCHERS;
                case BUY_VOUCHER:
                    return MobileOperationEnum.BUY_VOUCHER;
                case MANAGE_OPERATORS:
                    return MobileOperationEnum.MANAGE_OPERATORS;
                case REGISTER_USERS_AS_MANAGER:
                    return MobileOperationEnum.REGISTER_USERS_AS_MANAGER;
                case REGISTER_USERS_AS_MEMBER:
                    return MobileOperationEnum.REGISTER_USERS_AS_MEMBER;
                case CREATE_TICKET:
                    return MobileOperationEnum.CREATE_TICKET;
                case ACCEPT_TICKET:
                    return MobileOperationEnum.ACCEPT_TICKET;
                case MANAGE_PASSWORDS:
                    return MobileOperationEnum.MANAGE_PASSWORDS;
                case PAYMENT_REQUESTS:
                    return MobileOperationEnum.PAYMENT_REQUESTS;
                case SEND_PAYMENT_REQUEST_TO_SYSTEM:
                    return MobileOperationEnum.SEND_PAYMENT_REQUEST_TO_SYSTEM;
                case SEND_PAYMENT_REQUEST_TO_USER:
                    return MobileOperationEnum.SEND_PAYMENT_REQUEST_TO_USER;
                case PURCHASES:
                    return MobileOperationEnum.PURCHASES;
                case VIEW_ADVERTISEMENTS:
                    return MobileOperationEnum.VIEW_ADVERTISEMENTS;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Creates the requested response subtype through ClassHelper so both the guest and user
     * converters share one filling step. data, data.getCountries() (when translations exist) and
     * data.getLocalesData() with its allowed locales must all be non-null, since they are read
     * without checks.
     */
    private <D extends MobileBaseData> D newMobileBaseData(Class<D> type, BaseMobileData data) {
        D result = ClassHelper.instantiate(type);
        result.setAlnovelVersion(data.getAlnovelVersion());
        result.setCurrentClientTime(data.getCurrentClientTime());
        result.setNumberFormat(toNumberFormatEnum(data.getNumberFormat()));
        result.setDateFormat(toDateFormatEnum(data.getDateFormat()));
        result.setTimeFormat(toTimeFormatEnum(data.getTimeFormat()));
        result.setRootUrl(data.getRootUrl());
        // The locale is set only when a language template exists. Otherwise the field keeps
        // whatever the new instance holds.
        if (data.getLanguageTemplate() != null) {
            result.setLocale(LocaleHelper.mapLocale(data.getLanguageTemplate()).toString());
        }
        result.setTheme(uiApiHelper.toThemeUIElement(data.getTheme()));
        result.setMapBrowserApiKey(data.getMapBrowserApiKey());
        // The translations locale comes from the translations' own template, not from the language
        // template above, so the two locale strings can differ.
        final TranslationsData translations = data.getInitialTranslations();
        if (translations != null) {
            final Locale locale = LocaleHelper.mapLocale(translations.getTemplate());
            final MobileTranslations mobileTranslations = new MobileTranslations();
            // The language id is converted with the static ApiHelper.toId before it is set on the
            // mobile translations.
            mobileTranslations.setId(ApiHelper.toId(translations.getLanguageId()));
            mobileTranslations.setVersion(translations.getLanguageVersion());
            mobileTranslations.setLocale(locale.toString());
            mobileTranslations.setTranslations(translations.getTranslations());
            // Countries are sent only inside the translations block, so a response without initial
            // translations carries no country list.
            data.getCountries().stream().map(addressesApiHelper::toCountry).forEach(mobileTranslations.getCountries()::add);
            result.setTranslations(mobileTranslations);
        }
        // Each allowed locale is converted by localizationApiHelper and appended to the result's
        // list.
        data.getLocalesData().getAllowedLocales().stream().map(localizationApiHelper::toUserLocale).forEach(result.getAllowedLocales()::add);
        DimensionsDTO maxImageDimensions = data.getMaxImageDimensions();
        // Width and height are set together, and only when the dimensions object is present.
        if (maxImageDimensions != null) {
            result.setMaxImageWidth(maxImageDimensions.getWidth());
            result.setMaxImageHeight(maxImageDimensions.getHeight());
        }
        result.setJpegQuality(data.getJpegQuality());
        FileSizeDTO maxUploadSize = data.getMaxUploadSize();
        // The upload limit is set only when ModelHelper.isValid accepts it. The value is the
        // unit's byte count times the size narrowed by intValue. For example, a unit whose
        // getBytes() is 1024 and a size of 5 give 5120.
        if (ModelHelper.isValid(maxUploadSize)) {
            result.setMaxUploadSize(maxUploadSize.getUnit().getBytes() * maxUploadSize.getSize().intValue());
        }
        return result;
    }

    /**
     * Maps each of the nine date patterns (day, month and year order combined with dash, period or
     * slash) to the same name. Null or an unlisted value gives null.
     */
    private DateFormatEnum toDateFormatEnum(DateFormat format) {
        if (format != null) {
            switch (format) {
                case DMY_DASH:
                    return DateFormatEnum.DMY_DASH;
                case DMY_PERIOD:
                    return DateFormatEnum.DMY_PERIOD;
                case DMY_SLASH:
                    return DateFormatEnum.DMY_SLASH;
                case MDY_DASH:
                    return DateFormatEnum.MDY_DASH;
                case MDY_PERIOD:
                    return DateFormatEnum.MDY_PERIOD;
                case MDY_SLASH:
                    return DateFormatEnum.MDY_SLASH;
                case YMD_DASH:
                    return DateFormatEnum.YMD_DASH;
                case YMD_PERIOD:
                    return DateFormatEnum.YMD_PERIOD;
                case YMD_SLASH:
                    return DateFormatEnum.YMD_SLASH;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * A null VO gives null, which toMobileDataForUser then appends to the pages list as a null
     * entry. The entity is created by apiHelper.newEntity, and then version and icon are copied.
     */
    private MobilePage toMobilePage(MobilePageVO vo) {
        if (vo == null) {
            return null;
        }
        MobilePage page = apiHelper.newEntity(MobilePage.class, vo);
        page.setVersion(vo.getVersion());
        page.setIcon(vo.getIcon());
        return page;
    }

    /**
     * Only the two decimal-separator styles are mapped. Null or any other value gives null.
     */
    private NumberFormatEnum toNumberFormatEnum(NumberFormat format) {
        if (format != null) {
            switch (format) {
                case COMMA_AS_DECIMAL:
                    return NumberFormatEnum.COMMA_AS_DECIMAL;
                case PERIOD_AS_DECIMAL:
                    return NumberFormatEnum.PERIOD_AS_DECIMAL;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Only the 12-hour and 24-hour styles are mapped. Null or any other value gives null.
     */
    private TimeFormatEnum toTimeFormatEnum(TimeFormat format) {
        if (format != null) {
            switch (format) {
                case H12:
                    return TimeFormatEnum.H12;
                case H24:
                    return TimeFormatEnum.H24;
                default:
                    return null;
            }
        }
        return null;
    }

}
