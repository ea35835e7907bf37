/*
 * Converts server-side frontend configuration and home-page value objects into the REST model
 * types sent to clients, and converts the client's frontend choice back into a settings DTO. The
 * two public builders, toDataForFrontend and toDataForFrontendHome, fill a result object field by
 * field. They hand nested parts to private converters in this class or to the injected helpers for
 * images, UI data, users, ads, passwords, accounts, operations and wizards. The enum converters
 * map constant by constant and return null for null input. The class holds no state beyond its
 * injected helpers, so its methods can be called in any order.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.FrontendContentLayout;
import org.alnovel.model.contentmanagement.contentitems.FrontendMenu;
import org.alnovel.model.contentmanagement.contentitems.FrontendScreenSize;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.system.configurations.Frontend;
import org.alnovel.model.system.configurations.FrontendLandingPage;
import org.alnovel.model.system.configurations.FrontendQuickAccessType;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.users.FrontendSettingsDTO;
import org.alnovel.server.model.app.FrontendDashboardAccountVO;
import org.alnovel.server.model.app.FrontendData;
import org.alnovel.server.model.app.FrontendHomeData;
import org.alnovel.server.model.app.FrontendHomePageVO;
import org.alnovel.server.model.app.FrontendIconVO;
import org.alnovel.server.rest.model.DataForFrontend;
import org.alnovel.server.rest.model.DataForFrontendHome;
import org.alnovel.server.rest.model.FrontendBanner;
import org.alnovel.server.rest.model.FrontendContentLayoutEnum;
import org.alnovel.server.rest.model.FrontendDashboardAccount;
import org.alnovel.server.rest.model.FrontendEnum;
import org.alnovel.server.rest.model.FrontendHomeContent;
import org.alnovel.server.rest.model.FrontendIcon;
import org.alnovel.server.rest.model.FrontendLandingPageEnum;
import org.alnovel.server.rest.model.FrontendMenuEnum;
import org.alnovel.server.rest.model.FrontendPage;
import org.alnovel.server.rest.model.FrontendPageTypeEnum;
import org.alnovel.server.rest.model.FrontendQuickAccessTypeEnum;
import org.alnovel.server.rest.model.FrontendScreenSizeEnum;
import org.alnovel.server.rest.model.FrontendSettings;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FrontendApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UiApiHelper uiApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;
    @Autowired
    private PasswordsApiHelper passwordsApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private WizardsApiHelper wizardsApiHelper;
    /**
     * Every image URL in this class comes from this helper: the logo, both map markers and the
     * sized icon URLs.
     */
    @Autowired
    private ImagesApiHelper imagesApiHelper;

    /**
     * Builds the full frontend bootstrap payload from FrontendData. Scalar fields are copied
     * straight across and the three image references become URLs. Icons, svg icon names, banners
     * and pages are appended one by one to the lists the result already holds.
     */
    public DataForFrontend toDataForFrontend(final FrontendData vo) {
        final DataForFrontend result = new DataForFrontend();
        result.setFrontend(toFrontendEnum(vo.getFrontend()));
        result.setAllowFrontendSwitching(vo.isAllowFrontendSwitching());
        // The logo and both map markers use the unsized imageURL call, unlike icons, which pass a
        // width and height.
        result.setLogoUrl(imagesApiHelper.imageURL(vo.getLogo()));
        result.setMapMarkerUrl(imagesApiHelper.imageURL(vo.getMapMarker()));
        result.setAltMapMarkerUrl(imagesApiHelper.imageURL(vo.getAltMapMarker()));
        // Icons and svg icon names are streamed directly. Banners and pages below go through
        // CollectionHelper.orEmpty, so a null banner or page list simply adds nothing.
        vo.getIcons().stream().map(this::toFrontendIcon).forEach(result.getIcons()::add);
        vo.getSvgIconNames().forEach(result.getSvgIconNames()::add);
        result.setExternalLoginUrl(vo.getExternalLoginUrl());
        result.setAfterLogoutUrl(vo.getAfterLogoutUrl());
        result.setLocales(vo.getLocales());
        result.setTitle(vo.getTitle());
        result.setMobileTitle(vo.getMobileTitle());
        result.setMobileMenuTitle(vo.getMobileMenuTitle());
        // Only HOME and LOGIN have landing-page counterparts; null or any other value leaves the
        // mobile landing page null.
        result.setMobileLandingPage(toFrontendLandingPageEnum(vo.getMobileLandingPage()));
        result.setMenuBar(vo.isMenuBar());
        // UI data is converted as a whole by UiApiHelper and nested in the result rather than
        // merged into its fields.
        result.setDataForUi(uiApiHelper.toDataForUi(vo.getUiData()));
        CollectionHelper.orEmpty(vo.getBanners()).stream().map(this::toFrontendBanner).forEach(result.getBanners()::add);
        CollectionHelper.orEmpty(vo.getPages()).stream().map(this::toFrontendPage).forEach(result.getPages()::add);
        return result;
    }

    /**
     * Builds the home or dashboard payload. Each list goes through CollectionHelper.orEmpty, so a
     * null source list leaves the matching result list untouched. The show flags are copied
     * independently of their lists, so showLatestUsers can be true with no users added.
     */
    public DataForFrontendHome toDataForFrontendHome(final FrontendHomeData vo) {
        final DataForFrontendHome result = new DataForFrontendHome();
        // A null home page yields null content, because toFrontendHomeContent returns null for
        // null.
        result.setContent(toFrontendHomeContent(vo.getContent()));
        // The map step does not filter, so a null or unmapped quick-access type is added as a null
        // entry rather than skipped.
        CollectionHelper.orEmpty(vo.getQuickAccess()).stream()
                .map(this::toFrontendQuickAccessTypeEnum)
                .forEach(result.getQuickAccess()::add);
        result.setMergeAccounts(vo.getMergeAccounts());
        CollectionHelper.orEmpty(vo.getAccounts()).stream()
                .map(this::toFrontendDashboardAccount)
                .forEach(result.getAccounts()::add);
        result.setShowLatestUsers(vo.isShowLatestUsers());
        CollectionHelper.orEmpty(vo.getLatestUsers()).stream()
                .map(usersApiHelper::toUserResult)
                .forEach(result.getLatestUsers()::add);
        result.setShowLatestAds(vo.isShowLatestAds());
        CollectionHelper.orEmpty(vo.getLatestAds()).stream()
                .map(marketplaceApiHelper::toAdResult)
                .forEach(result.getLatestAds()::add);
        // Each password needing attention is converted by PasswordsApiHelper into a
        // status-and-type entry.
        CollectionHelper.orEmpty(vo.getPasswordsNeedingAttention()).stream()
                .map(passwordsApiHelper::toPasswordStatusAndType)
                .forEach(result.getPasswordsNeedingAttention()::add);
        result.setPendingSecurityQuestion(vo.getPendingSecurityQuestion());
        return result;
    }

    /**
     * Maps CLASSIC and NEW across. Null, or any constant not listed, returns null. Every enum
     * converter in this class follows this same shape.
     */
    public FrontendEnum toFrontendEnum(final Frontend vo) {
        if (vo != null) {
            switch (vo) {
                case CLASSIC:
                    return FrontendEnum.CLASSIC;
                case NEW:
                    return FrontendEnum.NEW;
            }
        }
        return null;
    }

    /**
     * Maps each listed menu constant to the REST constant of the same name; null or an unlisted
     * constant gives null. Both banner menus and page menus use it.
     */
    public FrontendMenuEnum toFrontendMenu(final FrontendMenu vo) {
        if (vo != null) {
            switch (vo) {
                case BANKING:
                    return FrontendMenuEnum.BANKING;
                case BROKERING:
                    return FrontendMenuEnum.BROKERING;
                case CONTENT:
                    return FrontendMenuEnum.CONTENT;
                case DASHBOARD:
                    return FrontendMenuEnum.DASHBOARD;
                case HOME:
                    return FrontendMenuEnum.HOME;
                case LOGIN:
                    return FrontendMenuEnum.LOGIN;
                case MARKETPLACE:
                    return FrontendMenuEnum.MARKETPLACE;
                case OPERATORS:
                    return FrontendMenuEnum.OPERATORS;
                case PERSONAL:
                    return FrontendMenuEnum.PERSONAL;
                case PUBLIC_DIRECTORY:
                    return FrontendMenuEnum.PUBLIC_DIRECTORY;
                case PUBLIC_MARKETPLACE:
                    return FrontendMenuEnum.PUBLIC_MARKETPLACE;
                case REGISTRATION:
                    return FrontendMenuEnum.REGISTRATION;
                case USERS:
                    return FrontendMenuEnum.USERS;
            }
        }
        return null;
    }

    /**
     * Runs in the opposite direction to the other converters, from the REST enum to the model
     * enum.
     */
    public FrontendScreenSize toFrontendScreenSize(final FrontendScreenSizeEnum vo) {
        if (vo != null) {
            switch (vo) {
                case DESKTOP:
                    return FrontendScreenSize.DESKTOP;
                case FEATURE:
                    return FrontendScreenSize.FEATURE;
                case MOBILE:
                    return FrontendScreenSize.MOBILE;
                case TABLET:
                    return FrontendScreenSize.TABLET;
            }
        }
        return null;
    }

    /**
     * Only the frontend choice is carried into the new DTO; every other DTO field keeps its
     * default.
     */
    public FrontendSettingsDTO toFrontendSettingsDTO(final FrontendSettings vo) {
        final FrontendSettingsDTO result = new FrontendSettingsDTO();
        result.setFrontend(toFrontend(vo.getFrontend()));
        return result;
    }

    /**
     * Reverse of toFrontendEnum, used only by toFrontendSettingsDTO.
     */
    private Frontend toFrontend(final FrontendEnum vo) {
        if (vo != null) {
            switch (vo) {
                case CLASSIC:
                    return Frontend.CLASSIC;
                case NEW:
                    return Frontend.NEW;
            }
        }
        return null;
    }

    /**
     * The common entity fields come from apiHelper.newEntity on the banner VO, and the
     * banner-specific fields are set afterwards. Each menu goes through toFrontendMenu, and a null
     * menu list adds no menus.
     */
    private FrontendBanner toFrontendBanner(final BannerDetailedVO vo) {
        final FrontendBanner result = apiHelper.newEntity(FrontendBanner.class, vo);
        result.setUrl(vo.getUrl());
        result.setNewWindow(vo.getNewWindow());
        CollectionHelper.orEmpty(vo.getMenus()).stream()
                .map(this::toFrontendMenu)
                .forEach(result.getMenus()::add);
        result.setContent(vo.getContent());
        result.setThemed(vo.isThemed());
        return result;
    }

    /**
     * Maps FULL, CARD and CARD_TIGHT by name for both home content and pages; null or an unlisted
     * layout gives null.
     */
    private FrontendContentLayoutEnum toFrontendContentLayout(final FrontendContentLayout vo) {
        if (vo != null) {
            switch (vo) {
                case FULL:
                    return FrontendContentLayoutEnum.FULL;
                case CARD:
                    return FrontendContentLayoutEnum.CARD;
                case CARD_TIGHT:
                    return FrontendContentLayoutEnum.CARD_TIGHT;
            }
        }
        return null;
    }

    /**
     * AccountsApiHelper.newAccountBalanceHistoryResult creates the result as a
     * FrontendDashboardAccount from the VO. Only the last transfers are added here, each converted
     * as an account history result, and a null list adds none.
     */
    private FrontendDashboardAccount toFrontendDashboardAccount(final FrontendDashboardAccountVO vo) {
        final FrontendDashboardAccount result = accountsApiHelper.newAccountBalanceHistoryResult(FrontendDashboardAccount.class, vo);
        CollectionHelper.orEmpty(vo.getLastTransfers()).stream()
                .map(accountsApiHelper::toAccountHistoryResult)
                .forEach(result.getLastTransfers()::add);
        return result;
    }

    /**
     * Null in gives null out, so the home payload may carry no content at all.
     */
    private FrontendHomeContent toFrontendHomeContent(final FrontendHomePageVO vo) {
        if (vo == null) {
            return null;
        }
        final FrontendHomeContent result = new FrontendHomeContent();
        result.setTitle(vo.getTitle());
        result.setLayout(toFrontendContentLayout(vo.getLayout()));
        result.setContent(vo.getContent());
        return result;
    }

    /**
     * The image URL is requested at the icon's own width and height, and the same two values are
     * copied onto the result. For example, a 192 by 192 icon gets imageURL(image, 192, 192) plus
     * width 192 and height 192.
     */
    private FrontendIcon toFrontendIcon(final FrontendIconVO vo) {
        final FrontendIcon result = new FrontendIcon();
        result.setRel(vo.getRel());
        result.setUrl(imagesApiHelper.imageURL(vo.getImage(), vo.getWidth(), vo.getHeight()));
        result.setWidth(vo.getWidth());
        result.setHeight(vo.getHeight());
        return result;
    }

    private FrontendLandingPageEnum toFrontendLandingPageEnum(final FrontendLandingPage vo) {
        if (vo != null) {
            switch (vo) {
                case HOME:
                    return FrontendLandingPageEnum.HOME;
                case LOGIN:
                    return FrontendLandingPageEnum.LOGIN;
            }
        }
        return null;
    }

    /**
     * Turns a menu item into a page entry. The entity fields come from apiHelper.newEntity, and
     * the menu, layout and type are mapped by this class's enum converters. The operation and
     * wizard are both converted whatever the page type is.
     */
    private FrontendPage toFrontendPage(final MenuItemVO vo) {
        final FrontendPage result = apiHelper.newEntity(FrontendPage.class, vo);
        result.setTitle(vo.getTitle());
        result.setSvgIcon(vo.getSvgIcon());
        result.setMenu(toFrontendMenu(vo.getFrontendMenu()));
        result.setLayout(toFrontendContentLayout(vo.getFrontendLayout()));
        result.setType(toFrontendPageTypeEnum(vo.getType()));
        result.setUrl(vo.getUrl());
        // The custom operation is cast to CustomOperationVO before conversion. A null value passes
        // the cast, but any other runtime type throws ClassCastException.
        result.setOperation(operationsApiHelper.toOperation((CustomOperationVO) vo.getCustomOperation()));
        result.setWizard(wizardsApiHelper.toWizard(vo.getWizard()));
        return result;
    }

    /**
     * Names match except CUSTOM_OPERATION, which becomes OPERATION in the REST model; null or an
     * unlisted type gives null.
     */
    private FrontendPageTypeEnum toFrontendPageTypeEnum(final MenuItemType vo) {
        if (vo != null) {
            switch (vo) {
                case CONTENT:
                    return FrontendPageTypeEnum.CONTENT;
                case CUSTOM_OPERATION:
                    return FrontendPageTypeEnum.OPERATION;
                case IFRAME:
                    return FrontendPageTypeEnum.IFRAME;
                case URL:
                    return FrontendPageTypeEnum.URL;
                case WIZARD:
                    return FrontendPageTypeEnum.WIZARD;
            }
        }
        return null;
    }

    /**
     * One-to-one by name for the twelve listed quick-access types; null or any other type gives
     * null.
     */
    private FrontendQuickAccessTypeEnum toFrontendQuickAccessTypeEnum(final FrontendQuickAccessType vo) {
        if (vo != null) {
            switch (vo) {
                case ACCOUNT:
                    return FrontendQuickAccessTypeEnum.ACCOUNT;
                case CONTACTS:
                    return FrontendQuickAccessTypeEnum.CONTACTS;
                case EDIT_PROFILE:
                    return FrontendQuickAccessTypeEnum.EDIT_PROFILE;
                case PASSWORDS:
                    return FrontendQuickAccessTypeEnum.PASSWORDS;
                case PAY_SYSTEM:
                    return FrontendQuickAccessTypeEnum.PAY_SYSTEM;
                case PAY_USER:
                    return FrontendQuickAccessTypeEnum.PAY_USER;
                case POS:
                    return FrontendQuickAccessTypeEnum.POS;
                case RECEIVE_QR_PAYMENT:
                    return FrontendQuickAccessTypeEnum.RECEIVE_QR_PAYMENT;
                case SEARCH_ADS:
                    return FrontendQuickAccessTypeEnum.SEARCH_ADS;
                case SEARCH_USERS:
                    return FrontendQuickAccessTypeEnum.SEARCH_USERS;
                case SWITCH_THEME:
                    return FrontendQuickAccessTypeEnum.SWITCH_THEME;
                case USE_CLASSIC_FRONTEND:
                    return FrontendQuickAccessTypeEnum.USE_CLASSIC_FRONTEND;
            }
        }
        return null;
    }
}
