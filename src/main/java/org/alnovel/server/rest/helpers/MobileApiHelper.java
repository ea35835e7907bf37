/*
 * Converts between the REST models of the mobile API and the server's internal mobile data, in
 * both directions. Incoming request parameters become versioned-data query objects through the UI
 * helper. Outgoing guest and user data are both built by first filling the shared base fields
 * (version, client time, number, date and time formats, root URL, locale, theme and initial
 * translations) and then adding the fields of each type. Nested pieces such as login data,
 * operations, principals and countries are converted by the injected helpers, and internal enums
 * are mapped to REST enums by the switch methods, which give null for null input.
 */
package org.alnovel.server.rest.helpers;

import java.util.Locale;
import java.util.stream.Collectors;

import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.server.model.mobile.BaseMobileData;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.server.rest.api.MobileApi;
import org.alnovel.server.rest.model.DataForMobileGuest;
import org.alnovel.server.rest.model.DataForMobileUser;
import org.alnovel.server.rest.model.DateFormatEnum;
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

    /**
     * Injected collaborator helpers; each converts one nested part of the data, so this class only
     * assembles their results.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private UIApiHelper uiApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;

    /**
     * Null params give null; otherwise the guest's alnovelVersion and its headerIf, footerIf,
     * themeIf and translationsIf values are passed unchanged to the UI helper's factory.
     */
    public GetVersionedDataParams toGetDataGuestParams(final MobileApi.DataForMobileGuestParams params) {
        if (params == null) {
            return null;
        }
        return uiApiHelper.newGetVersionedDataParams(params.alnovelVersion, params.headerIf, params.footerIf, params.themeIf, params.translationsIf);
    }

    /**
     * The user variant has no header or footer values: the generic factory creates a
     * GetMobileUserDataParams from the version, theme and translations values, and the mobile and
     * POS help values are then added as versioned VOs. Null params give null.
     */
    public GetMobileUserDataParams toGetDataUserParams(final MobileApi.DataForMobileUserParams params) {
        if (params == null) {
            return null;
        }
        final GetMobileUserDataParams result = uiApiHelper.newGetVersionedDataParams(GetMobileUserDataParams.class, params.alnovelVersion, params.themeIf, params.translationsIf);
        result.setMobileHelp(apiHelper.toVersionedVO(params.mobileHelpIf));
        result.setPosHelp(apiHelper.toVersionedVO(params.posHelpIf));
        return result;
    }

    /**
     * The data must be non-null, and so must its list of registration groups, which is streamed
     * directly with no empty fallback.
     */
    public DataForMobileGuest toMobileDataForGuest(final MobileGuestData data) {
        final DataForMobileGuest result = newMobileBaseData(DataForMobileGuest.class, data);
        result.setDataForLogin(authApiHelper.toDataForLogin(data.getLoginData()));
        result.setHeader(uiApiHelper.toUIElementWithContent(data.getLoginHeader()));
        result.setFooter(uiApiHelper.toUIElementWithContent(data.getLoginFooter()));
        result.setGroupsForRegistration(data.getGroupsForRegistration().stream().map(item -> usersApiHelper.toGroupForRegistration(item)).collect(Collectors.toList()));
        return result;
    }

    /**
     * Base fields are filled first, then the user fields. Each list is wrapped with
     * CollectionHelper.orEmpty, so a null source list leaves the matching result list empty. Items
     * are appended through the result's getters, so those getters must return lists that accept
     * add.
     */
    public DataForMobileUser toMobileDataForUser(final MobileUserData data) {
        final DataForMobileUser result = newMobileBaseData(DataForMobileUser.class, data);
        result.setMapBrowserApiKey(data.getMapBrowserApiKey());
        result.setAuth(authApiHelper.toAuth(data.getAuth()));
        result.setNameOfUser(data.getNameOfUser());
        // An operation with no REST counterpart maps to null, and that null is still added to the
        // allowed operations.
        CollectionHelper.orEmpty(data.getAllowedOperations()).stream().map(this::toMobileOperationEnum).forEach(item -> result.getAllowedOperations().add(item));
        result.setMobileHelp(uiApiHelper.toUIElementWithContent(data.getMobileHelp()));
        result.setPosHelp(uiApiHelper.toUIElementWithContent(data.getPosHelp()));
        result.setHideUsersSearchMenu(data.isHideUsersSearchMenu());
        result.setAutoCompleteResults(data.getAutoCompleteResults());
        // A null page in the source list becomes a null entry here, since toMobilePage returns
        // null for it.
        CollectionHelper.orEmpty(data.getPages()).stream().map(this::toMobilePage).forEach(item -> result.getPages().add(item));
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(item -> operationsApiHelper.toOperation(item)).forEach(item -> result.getOperations().add(item));
        result.setCanReceiveFromNfcTag(data.isCanReceiveFromNfcTag());
        result.setPersonalizeOtherUsers(data.isPersonalizeOtherUsers());
        result.setMobileCameraOnPayment(data.isMobileCameraOnPayment());
        CollectionHelper.orEmpty(data.getPrincipalsAllowingQRCode()).stream().map(item -> authApiHelper.toPrincipal(item)).forEach(item -> result.getPrincipalsAllowingQRCode().add(item));
        result.setShoppingCartWebShopCount(data.getShoppingCartWebShopCount());
        return result;
    }

    /**
     * Maps each listed internal operation to its REST constant. Several names differ, for example
     * VOUCHERS becomes BOUGHT_VOUCHERS, NFC_ACTIVATE becomes ACTIVATE_NFC_DEVICE, CARD_READ
     * becomes READ_NFC and POS_ASSIGN becomes ASSIGN_POS. A null operation gives null, and so does
     * any constant not listed, so a new internal operation needs a case here to reach the mobile
     * client.
     */
    public MobileOperationEnum toMobileOperationEnum(final MobileOperation op) {
        if (op != null) {
            switch (op) {
            case VIEW_USER_PROFILE:
                return MobileOperationEnum.VIEW_USER_PROFILE;
            case VIEW_ACCOUNT_INFORMATION:
                return MobileOperationEnum.VIEW_ACCOUNT_INFORMATION;
            case MAKE_USER_PAYMENT:
                return MobileOperationEnum.MAKE_USER_PAYMENT;
            case MAKE_SYSTEM_PAYMENT:
                return MobileOperationEnum.MAKE_SYSTEM_PAYMENT;
            case RECEIVE_PAYMENT:
                return MobileOperationEnum.RECEIVE_PAYMENT;
            case CREATE_TICKET:
                return MobileOperationEnum.CREATE_TICKET;
            case VOUCHERS:
                return MobileOperationEnum.BOUGHT_VOUCHERS;
            case BUY_VOUCHER:
                return MobileOperationEnum.BUY_VOUCHER;
            case REDEEM_VOUCHER:
                return MobileOperationEnum.REDEEM_VOUCHER;
            case VIEW_REDEEMED:
                return MobileOperationEnum.VIEW_REDEEMED;
            case MANAGE_CONTACTS:
                return MobileOperationEnum.MANAGE_CONTACTS;
            case USERS_SEARCH:
                return MobileOperationEnum.USERS_SEARCH;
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
            case CARD_INITIALIZE:
                return MobileOperationEnum.INITIALIZE_NFC;
            case CARD_PERSONALIZE:
                return MobileOperationEnum.PERSONALIZE_NFC;
            case CARD_PERSONALIZE_SELF:
                return MobileOperationEnum.PERSONALIZE_NFC_SELF;
            case CARD_READ:
                return MobileOperationEnum.READ_NFC;
            case CARD_FORMAT:
                return MobileOperationEnum.FORMAT_NFC;
            case ACCEPT_TICKET:
                return MobileOperationEnum.ACCEPT_TICKET;
            case MANAGE_OPERATORS:
                return MobileOperationEnum.MANAGE_OPERATORS;
            case REGISTER_USERS_AS_MEMBER:
                return MobileOperationEnum.REGISTER_USERS_AS_MEMBER;
            case REGISTER_USERS_AS_MANAGER:
                return MobileOperationEnum.REGISTER_USERS_AS_MANAGER;
            case PAYMENT_REQUESTS:
                return MobileOperationEnum.PAYMENT_REQUESTS;
            case SEND_PAYMENT_REQUEST_TO_SYSTEM:
                return MobileOperationEnum.SEND_PAYMENT_REQUEST_TO_SYSTEM;
            case SEND_PAYMENT_REQUEST_TO_USER:
                return MobileOperationEnum.SEND_PAYMENT_REQUEST_TO_USER;
            case MANAGE_PASSWORDS:
                return MobileOperationEnum.MANAGE_PASSWORDS;
            case VIEW_ADVERTISEMENTS:
                return MobileOperationEnum.VIEW_ADVERTISEMENTS;
            case PURCHASES:
                return MobileOperationEnum.PURCHASES;
            // Any other constant leaves the switch and falls through to the null return below.
            default:
                break;
            }
        }
        return null;
    }

    /**
     * Shared first step for both guest and user output. The concrete type is instantiated through
     * ClassHelper, and every field declared on MobileBaseData is filled from data, which must be
     * non-null. Callers then set their own fields on the returned object.
     */
    private <D extends MobileBaseData> D newMobileBaseData(final Class<D> type, final BaseMobileData data) {
        final D result = ClassHelper.instantiate(type);
        result.setAlnovelVersion(data.getAlnovelVersion());
        result.setCurrentClientTime(data.getCurrentClientTime());
        result.setNumberFormat(toNumberFormatEnum(data.getNumberFormat()));
        result.setDateFormat(toDateFormatEnum(data.getDateFormat()));
        result.setTimeFormat(toTimeFormatEnum(data.getTimeFormat()));
        result.setRootUrl(data.getRootUrl());
        // The locale is set only when a language template is present; otherwise it is left unset
        // on the result.
        if (data.getLanguageTemplate() != null) {
            result.setLocale(LocaleHelper.mapLocale(data.getLanguageTemplate()).toString());
        }
        result.setTheme(uiApiHelper.toThemeUIElement(data.getTheme()));

        // The whole translations block, countries included, is built only when initial
        // translations are present. Without them the result has no translations and no countries.
        final TranslationsData translations = data.getInitialTranslations();
        if (translations != null) {
            // The translations carry their own template, so this locale can differ from the one
            // set above from the language template.
            final Locale locale = LocaleHelper.mapLocale(translations.getTemplate());
            final MobileTranslations mobileTranslations = new MobileTranslations();
            mobileTranslations.setId(ApiHelper.toId(translations.getLanguageId()));
            mobileTranslations.setVersion(translations.getLanguageVersion());
            mobileTranslations.setLocale(locale.toString());
            mobileTranslations.setTranslations(translations.getTranslations());
            // Countries are attached to the translations and not to the base data. Their list is
            // streamed with no empty fallback, so it must be non-null whenever translations are
            // present.
            data.getCountries().stream().map(item -> addressesApiHelper.toCountry(item)).forEach(item -> mobileTranslations.getCountries().add(item));
            result.setTranslations(mobileTranslations);
        }
        return result;
    }

    /**
     * Nine constants map by identical name. Null input, or a constant not listed, leaves the
     * switch and returns null.
     */
    private DateFormatEnum toDateFormatEnum(final DateFormat format) {
        if (format != null) {
            switch (format) {
            case DMY_SLASH:
                return DateFormatEnum.DMY_SLASH;
            case DMY_DASH:
                return DateFormatEnum.DMY_DASH;
            case DMY_PERIOD:
                return DateFormatEnum.DMY_PERIOD;
            case MDY_SLASH:
                return DateFormatEnum.MDY_SLASH;
            case MDY_DASH:
                return DateFormatEnum.MDY_DASH;
            case MDY_PERIOD:
                return DateFormatEnum.MDY_PERIOD;
            case YMD_SLASH:
                return DateFormatEnum.YMD_SLASH;
            case YMD_DASH:
                return DateFormatEnum.YMD_DASH;
            case YMD_PERIOD:
                return DateFormatEnum.YMD_PERIOD;
            }
        }
        return null;
    }

    /**
     * A null VO gives null. Otherwise apiHelper.newEntity creates the page from the VO, and its
     * version and icon are then copied over.
     */
    private MobilePage toMobilePage(final MobilePageVO vo) {
        if (vo == null) {
            return null;
        }
        final MobilePage page = apiHelper.newEntity(MobilePage.class, vo);
        page.setVersion(vo.getVersion());
        page.setIcon(vo.getIcon());
        return page;
    }

    /**
     * Maps by identical name. Null input, or a constant not listed, returns null.
     */
    private NumberFormatEnum toNumberFormatEnum(final NumberFormat format) {
        if (format != null) {
            switch (format) {
            case COMMA_AS_DECIMAL:
                return NumberFormatEnum.COMMA_AS_DECIMAL;
            case PERIOD_AS_DECIMAL:
                return NumberFormatEnum.PERIOD_AS_DECIMAL;
            }
        }
        return null;
    }

    /**
     * Maps H24 and H12 by identical name. Null input, or a constant not listed, returns null.
     */
    private TimeFormatEnum toTimeFormatEnum(final TimeFormat format) {
        if (format != null) {
            switch (format) {
            case H24:
                return TimeFormatEnum.H24;
            case H12:
                return TimeFormatEnum.H12;
            }
        }
        return null;
    }
}
