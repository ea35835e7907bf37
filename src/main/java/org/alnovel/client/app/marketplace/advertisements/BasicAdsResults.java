/*
 * Renders a page of marketplace ads as a table-like list of columns, all of which the constructor
 * builds. Each row shows an optional thumbnail, a title/owner/description block and a price.
 * Admins see a status column and other users see a publication date. Subclass columns follow, then
 * an optional add-to-cart button, an edit icon and a remove icon. The login state and permissions
 * in LoggedUser decide which columns exist and, per row, whether the cart, edit and remove
 * controls appear. Editing a published ad that needs authorization first confirms with the user,
 * then turns the ad back into a draft through AdRpcService before navigating to its details page.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.SimpleButton;
import org.alnovel.client.ui.widgets.SimpleStyleNameResolver;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Shows the basic ads results
 */
public class BasicAdsResults<VO extends BasicAdVO> extends ListThumbResults<VO> {
    /**
     * Character limit for both the title and the plain-text description shown in a row.
     */
    private static int MAX_DESCRIPTION_LENGTH = 110;

    protected boolean isSale;
    /**
     * Stays null unless the constructor built the cart column; hasCartColumn reports this.
     */
    private WidgetColumn<VO> addToCartColumn;
    private RemoveIconColumn<VO> removeColumn;

    AdRpcService adService = AdRpcService.get();

    /**
     * Keeps the list-thumb style and delegates to the three-argument form.
     */
    public BasicAdsResults(Boolean adRequiresAuthorization, boolean globalSearch) {
        this(adRequiresAuthorization, globalSearch, true);
    }

    /**
     * Shows the image and passes false for the sale flag.
     */
    public BasicAdsResults(final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean addListThumbStyle) {
        this(adRequiresAuthorization, globalSearch, false, true, addListThumbStyle);
    }

    public BasicAdsResults(final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean showImage, final boolean addListThumbStyle) {
        this(adRequiresAuthorization, globalSearch, false, showImage, addListThumbStyle);
    }

    /**
     * Columns are added in display order: thumbnail if showImage, information, price, then status
     * for admins or date for others, then subclass extras, cart (global search with purchase
     * permission only), edit and remove. A null adRequiresAuthorization is treated like false
     * wherever it is checked.
     */
    public BasicAdsResults(final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean isSale, final boolean showImage,
            final boolean addListThumbStyle) {
        super(false, addListThumbStyle);
        if (showImage) {
            ListThumbnailColumn<VO> thumbnailColumn = new ListThumbnailColumn<VO>() {
                @Override
                protected ThumbnailHolder resolveThumbnail(VO ad, int index, boolean last) {
                    return new ThumbnailHolder(ad.getImage());
                }
            };
            addColumn(thumbnailColumn);
        }

        addColumn(new InformationColumn<VO>(message(GeneralKeys.Ui.DESCRIPTION)) {

            @Override
            protected Widget resolveDescription(VO ad, String style) {
                HTML html = new HTML(truncateDescription(ad.getDescription()));
                html.setStyleName(style);
                return html;
            }

            @Override
            protected Widget resolveSubTitle(VO ad, String style) {
                FlowPanel ownerPanel = new FlowPanel();
                InlineLabel ownerLabel = new InlineLabel(message(MarketplaceKeys.Advertisements.PUBLISHED_BY) + ":");
                ownerPanel.add(ownerLabel);
                ownerPanel.add(new Space());
                ownerPanel.add(new ProfileLink(ad.getOwner()));
                ownerPanel.setStyleName(style);
                return ownerPanel;
            }

            @Override
            protected Widget resolveTitle(VO ad, String style) {
                // The title shares the description limit, so a 150-character name is cut to 110
                // characters.
                Label title = new Label(StringHelper.truncate(ad.getName(), BasicAdsResults.MAX_DESCRIPTION_LENGTH));
                title.setStyleName(style);
                // Disabled ads stay listed but get a strikethrough style on top of the column's
                // style.
                if (ad.getStatus() == AdStatus.DISABLED) {
                    title.addStyleName("strikethrough");
                }
                return title;
            }
        });

        TextColumn<VO> priceColumn = new TextColumn<VO>(MarketplaceKeys.Advertisements.PRICE) {
            @Override
            public String resolveText(VO ad, int index, boolean last) {

                BigDecimal price = ad.getCurrentPrice();
                // With no current price the cell shows the translated not-set text instead of
                // formatting a null amount.
                if (price == null) {
                    return message(MarketplaceKeys.Advertisements.NOT_SET);
                }
                // The amount pairs the currency of the ad's price with its current price value.
                CurrencyAmountDTO amount = ModelHelper.currencyAmount(ad.getPrice().getCurrency(), price);
                return ClientFormatter.getInstance().format(amount);
            }

        };
        priceColumn.setStyleNameResolver(new SimpleStyleNameResolver<VO>("priceColumn"));
        priceColumn.setWidth("15%");
        addColumn(priceColumn);

        // The null check comes first, so anonymous visitors fall through to the date column.
        if (LoggedUser.getUser() != null && LoggedUser.isAdmin()) {
            PropertyColumn<VO> statsColumn = new PropertyColumn<VO>(MarketplaceKeys.Advertisements.STATUS, BasicAdVO.STATUS);
            statsColumn.setWidth("5%");
            addColumn(statsColumn);
        } else {
            TextColumn<VO> statsColumn = new TextColumn<VO>(MarketplaceKeys.Advertisements.DATE) {
                @Override
                public String resolveText(VO ad, int index, boolean last) {
                    // Shows only the date part of the start of the publication period.
                    return ClientFormatter.getInstance().formatAsDate(ad.getPublicationPeriod().getBegin());
                }
            };
            statsColumn.setWidth("11%");
            addColumn(statsColumn);
        }

        // Subclass hook, so extra columns sit after price and status/date and before cart, edit
        // and remove.
        addExtraColumns();

        if (globalSearch && LoggedUser.hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            addToCartColumn = new WidgetColumn<VO>() {
                @Override
                public boolean isWidgetVisible(VO ad, int index, boolean last) {
                    // Each row decides for itself whether the button shows; see
                    // isCartButtonAvailable.
                    return isCartButtonAvailable(ad);
                }

                @Override
                public Widget resolveWidget(final VO ad, int index, boolean last) {
                    SimpleButton button = new SimpleButton(message(MarketplaceKeys.Advertisements.ADD_TO_CART),
                            ImageHelper.image(Icon.AD_ADD_TO_CART));
                    button.addClickHandler(event -> {
                        AdWebShopHelper.buyNow(ad.getId(), result ->
                                Notification.information(message(MarketplaceKeys.Advertisements.ADDED_PRODUCT)));
                        // Stops the click event from bubbling to enclosing elements, so the button
                        // press stays separate from other click handling on the row.
                        event.stopPropagation();
                    });
                    return button;
                }
            };
            addToCartColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            addToCartColumn.setWidth("17%");
            getColumns().add(addToCartColumn);
        }

        IconColumn editColumn = new IconColumn<VO>(Icon.EDIT) {
            @Override
            protected Image resolveImage(VO record, int index, boolean last) {
                // The icon shows if the ad is editable or is a published ad the owner may edit
                // after confirming. Otherwise a null image leaves the cell empty.
                if (!record.isEditable() && !isEditPublishedAdWithAuth(adRequiresAuthorization, record)) {
                    return null;
                }
                return super.resolveImage(record, index, last);
            }
        };
        editColumn.addRecordSelectedListener(new NavigateOnRecordSelected<BasicAdVO>() {
            @Override
            public void accept(final BasicAdVO record) {
                // In the authorization case the user confirms first, then setAsDraft runs, and
                // navigation happens only in its success callback. Every other case navigates at
                // once.
                if (isEditPublishedAdWithAuth(adRequiresAuthorization, (VO) record)) {
                    Notification.confirm(message(MarketplaceKeys.Advertisements.EDITING_PUBLISHED_AD), new NotificationCallback() {
                        @Override
                        public void onSuccess(Void result) {
                            adService.setAsDraft(new BasicAdVO(record.getId()), null, draftResult -> doAccept(record));
                        }
                    });
                } else {
                    doAccept(record);
                }
            }

            @Override
            protected String resolveHistoryToken(BasicAdVO ad) {
                // Web-shop ads open the web-shop details page and other ads open the ad details
                // page, both with the ad id as the "id" parameter.
                return Pages.token(ad instanceof AdWebShopVO ? AdvertisementsPageAnchor.WEB_SHOP_DETAILS : AdvertisementsPageAnchor.AD_DETAILS, "id",
                        ad.getId());
            }

            // Inside the NotificationCallback class, super would refer to that class's superclass,
            // so this named helper is what lets the draft callback reach the listener's inherited
            // navigation.
            final void doAccept(final BasicAdVO record) {
                super.accept(record);
            }

        });
        addColumn(editColumn);

        removeColumn = new RemoveIconColumn<VO>() {
            @Override
            protected Image resolveImage(VO record, int index, boolean last) {
                // canRemoveAd already returns true for editable ads, so in effect the icon shows
                // whenever canRemoveAd is true.
                if (!record.isEditable() && !canRemoveAd(record)) {
                    return null;
                }
                return super.resolveImage(record, index, last);
            }
        };
        addColumn(removeColumn);
    }

    public boolean hasCartColumn() {
        if (addToCartColumn != null) {
            return true;
        }
        return false;
    }

    /**
     * All four must hold: the viewer is a member, is not the owner, the ad is in stock, and it is
     * a web-shop ad. A member viewing their own in-stock web-shop ad gets false.
     */
    public boolean isCartButtonAvailable(VO ad) {
        if (LoggedUser.isMember() && !LoggedUser.getUserId().equals(ad.getOwner().getId())
                && ad.isInStock() && ad.getType() == AdType.WEB_SHOP) {
            return true;
        }
        return false;
    }

    public void setCartColumnVisible(boolean visible) {
        addToCartColumn.setVisible(visible);
    }

    /**
     * Listeners are added, not replaced, so each call registers one more handler on the remove
     * column.
     */
    public void setRemoveListener(Consumer<VO> removeListener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }

    /**
     * Empty by default and called once from the constructor. Anything a subclass adds here is laid
     * out between the status/date column and the cart column.
     */
    protected void addExtraColumns() {

    }

    protected String truncateDescription(String description) {
        // Markup is removed before truncating, so the 110-character limit counts only the text
        // that remains.
        description = StringHelper.removeMarkupTags(description);
        description = StringHelper.truncate(description, MAX_DESCRIPTION_LENGTH);
        return description;

    }

    private boolean canRemoveAd(VO record) {
        // The owner needs the MY_ADS_MANAGE permission, while an editable ad can be removed by
        // anyone.
        if ((record.getOwner().getId().equals(LoggedUser.getUserId()) && LoggedUser.hasPermission(Permission.MY_ADS_MANAGE)) || record.isEditable()) {
            return true;
        }
        return false;
    }

    final boolean isEditPublishedAdWithAuth(final Boolean adRequiresAuthorization, VO record) {
        // Boolean.TRUE.equals makes a null flag count as false. Example: the owner, holding
        // MY_ADS_MANAGE, with an ACTIVE ad gives true only if the flag is TRUE. A DRAFT status
        // gives false.
        boolean editPublishedAdWithAuth = Boolean.TRUE.equals(adRequiresAuthorization)
                && ObjectHelper.isOneOf(record.getStatus(), AdStatus.ACTIVE, AdStatus.EXPIRED, AdStatus.SCHEDULED)
                && record.getOwner().getId().equals(LoggedUser.getUserId())
                && LoggedUser.hasPermission(Permission.MY_ADS_MANAGE);
        return editPublishedAdWithAuth;
    }
}
