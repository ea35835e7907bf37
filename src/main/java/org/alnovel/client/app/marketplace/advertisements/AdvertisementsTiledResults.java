/*
 * Lays out each ad as a tile of three rows in the inherited tiled grid: the image, the name, and a
 * price label styled to react to hovering over the image.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.NoImage;
import org.alnovel.client.ui.widgets.TiledResults;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.StringHelper;

/**
 * Custom tiled results for advertisements
 */
public class AdvertisementsTiledResults extends TiledResults<BasicAdVO> {

    public AdvertisementsTiledResults() {
        // Three rows per record, matching the three cases in resolveData and the three entries in
        // resolveStyleNames.
        super(3);
    }

    @Override
    protected Object resolveData(BasicAdVO ad, int rowPerRecord, int row, int col) {
        switch (rowPerRecord) {
            case 0:
                // Image
                AdImageVO image = ad.getImage();
                // A NoImage placeholder keeps the tile layout when the ad has no image.
                return image == null ? new NoImage() : ImageHelper.image(image, ImageSize.SMALL);
            case 1:
                // Name
                return ad.getName();
            case 2:
                // The price
                CurrencyAmountDTO price = new CurrencyAmountDTO();
                if (ad.getPrice() != null) {
                    price.setAmount(ad.getCurrentPrice());
                    price.setCurrency(ad.getPrice().getCurrency());
                }
                String priceText = ClientFormatter.getInstance().format(price);
                Label priceLabel = new Label(StringHelper.isBlank(priceText) ? Translation.message(MarketplaceKeys.Advertisements.NOT_SET) : priceText);
                priceLabel.setStylePrimaryName("priceBox");
                // Behaviours when hovering on the image
                Widget imageWidget = table.getWidget(row + rowPerRecord - 2, col);
                UIHelper.addOrRemoveStyleOnHover(imageWidget, priceLabel, "priceBox-hover");
                return priceLabel;
            default:
                return null;
        }
    }

    @Override
    protected String[] resolveStyleNames() {
        // The null entry leaves the price row without a row style; its label sets priceBox itself.
        return new String[]{
            "tiledResultThumbnail",
            "tiledResultHeading",
            null
        };
    }
}
