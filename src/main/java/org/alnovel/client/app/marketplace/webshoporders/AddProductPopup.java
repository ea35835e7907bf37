/*
 * Popup that searches the order seller's active web shop ads, in the order's currency, and lets
 * the user pick one for the order. The search runs once when the popup is built and again on each
 * keyword change, and each response replaces the table. Each row shows the ad name and either an
 * add link or an out-of-stock label. Clicking add passes that ad to the listener set through
 * setAdSelectedListener.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;

/**
 * Popup to search and add internal sold products to the order
 */
public class AddProductPopup extends AbstractOrderPopup {

    private AdRpcService adService = AdRpcService.get();
    private TextField keywords;
    private Consumer<BasicAdVO> adSelectedListener;
    private BasicAdQuery adQuery = new BasicAdQuery();
    private DataTable<BasicAdVO> results;

    public AddProductPopup(OrderData data) {
        super(data);

        // Defines the params used to search products
        adQuery.setType(AdType.WEB_SHOP);
        // Currency and seller come from the order, so only products the same seller sells in the
        // same currency can be added.
        adQuery.setCurrency(order.getCurrency());
        adQuery.setOwner(order.getSeller());
        adQuery.setStatuses(CollectionHelper.asSet(AdStatus.ACTIVE));

        // Define the form
        FieldsPanel form = new FieldsPanel();
        form.setMinimalWidths();
        keywords = new TextField(message(MarketplaceKeys.Advertisements.KEYWORDS));
        keywords.setSize(FieldSize.FULL);
        // Each instant change copies the text into the shared query and searches again, so results
        // follow typing without a submit button.
        keywords.addInstantChangeHandler(event -> {
            adQuery.setKeywords(keywords.getValue());
            updateResults();
        });
        form.add(keywords);
        add(form);

        // Define the results
        results = new DataTable<>();

        // Name column
        results.addColumn(new PropertyColumn<>(MarketplaceKeys.Advertisements.NAME, BasicAdVO.NAME));

        // Add buttons column
        results.addColumn(new WidgetColumn<BasicAdVO>() {
            {
                setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            }

            @Override
            public Widget resolveWidget(BasicAdVO ad, int index, boolean last) {
                Widget linkCell;
                // Only ads in stock get the add link; others show a plain label and cannot be
                // chosen.
                if (ad.isInStock()) {
                    HyperlinkPanel addLink = new HyperlinkPanel(message(MarketplaceKeys.WebshopOrders.ADD_PRODUCT_TO_ORDER));
                    addLink.addClickHandler(event -> {
                        // The listener is called directly, so setAdSelectedListener must be called
                        // before a user can click an add link.
                        adSelectedListener.accept(ad);
                    });
                    linkCell = addLink;

                } else {
                    linkCell = new Label(message(MarketplaceKeys.Advertisements.OUT_OF_STOCK));
                }
                return linkCell;
            }
        });
        add(results);
        // Initial search, with no keywords yet, so the table already lists the seller's matching
        // ads when the popup opens.
        updateResults();
    }

    public void setAdSelectedListener(Consumer<BasicAdVO> adSelectedListener) {
        this.adSelectedListener = adSelectedListener;
    }

    private void updateResults() {
        // Every call renders the page it gets back into the same table, replacing what was shown
        // before.
        adService.search(adQuery, new RpcCallback<Page<BasicAdVO>>() {
            @Override
            public void onSuccess(Page<BasicAdVO> result) {
                results.render(result);
            }
        });
    }
}
