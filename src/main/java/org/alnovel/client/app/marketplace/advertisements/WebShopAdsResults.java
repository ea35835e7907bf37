/*
 * Extends the generic ad results table for web shop ads with a stock column and, in sale mode, a
 * per-row add button. The stock column turns each row's stock state into short text: a cross when
 * the ad is out of stock, a formatted quantity, or an infinity sign for any other stock type. The
 * add button calls onAddProduct, whose body is empty here, so a subclass has to override it to
 * react to the click.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;

public class WebShopAdsResults extends BasicAdsResults<AdWebShopVO> {
    public WebShopAdsResults(final Boolean adRequiresAuthorization, boolean globalSearch) {
        super(adRequiresAuthorization, globalSearch, false, true, true);
    }

    @Override
    protected void addExtraColumns() {
        addColumn(new WidgetColumn<AdWebShopVO>(message(MarketplaceKeys.Advertisements.IN_STOCK)) {
            {
                setWidth("10%");
                setHorizontalAlignment(ALIGN_CENTER);
            }

            @Override
            public Widget resolveWidget(AdWebShopVO row, int index, boolean last) {
                Label label = new Label();
                String qtd;
                // NOT_AVAILABLE and QUANTITY share one branch, so the text depends on isInStock
                // rather than on which of the two types it is. Every other stock type goes to the
                // default and shows the infinity sign.
                switch (row.getStockType()) {
                    case NOT_AVAILABLE:
                        // falls through to the quantity handling
                    case QUANTITY:
                        if (!row.isInStock()) {
                            qtd = "x";
                        } else {
                            // The number of decimals is 2 when the ad allows fractional quantities
                            // and 0 otherwise, so 5 units show as a whole number unless decimals
                            // are allowed.
                            qtd = ClientFormatter.getInstance().format(row.getStockQuantity(), row.isAllowDecimal() ? 2 : 0);
                        }
                        break;
                    default:
                        qtd = "\u221E";
                }
                label.setText(qtd);
                return label;
            }
        });
        // isSale is inherited from the base table, so the add column is only built for sale
        // listings.
        if (isSale) {
            addColumn(new WidgetColumn<AdWebShopVO>() {
                {
                    setHorizontalAlignment(ALIGN_RIGHT);
                    setWidth("5%");
                }

                @Override
                public Widget resolveWidget(final AdWebShopVO row, int index, boolean last) {
                    ActionButton actionButton = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
                    actionButton.addClickHandler(event -> {
                        // Stopping propagation keeps the button click from also counting as a
                        // click on the surrounding row.
                        event.stopPropagation();
                        onAddProduct(row);
                    });
                    // Out-of-stock rows still get a button, but it is disabled.
                    actionButton.setEnabled(row.isInStock());
                    return actionButton;
                }
            });
        }
    }

    /**
     * Hook run with the row's ad on each click of an enabled add button; it does nothing unless
     * overridden.
     */
    protected void onAddProduct(AdWebShopVO product) {
    }
}
