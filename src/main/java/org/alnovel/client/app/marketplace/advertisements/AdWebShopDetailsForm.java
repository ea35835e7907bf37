/*
 * Builds the web-shop part of an advertisement details form on top of the base form's price field
 * and bound data. addFields binds each input to an AdWebShopDTO property and adds it to the form.
 * It then runs the three update methods once, so the first display matches the loaded values.
 * Change handlers on the price currency, the decimal checkbox and the stock type rerun the same
 * update methods later. Delivery options are filtered by the chosen currency, and the stock fields
 * show only for the quantity stock type. The decimal checkbox sets the digits of all four amount
 * inputs.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Form used to display details for an advertisement that is supposed to be added to web shop.
 * 
 */
public class AdWebShopDetailsForm extends AbstractAdDetailsForm {
    private AmountField stockQuantity;
    /**
     * Each cart and stock limit wraps an AmountField in a checkbox wrapper; updateAllowDecimal
     * casts getWrapped() back to AmountField, so the wrapped field must stay an AmountField or
     * that cast fails.
     */
    private CheckBoxWrapperField<BigDecimal> minimumStockLimit;
    private CheckBoxWrapperField<BigDecimal> maxAllowedInCart;
    private CheckBoxWrapperField<BigDecimal> minAllowedInCart;
    /**
     * Stays null unless the shop setting exists and product numbers are not generated; only
     * addFields touches it.
     */
    private Field<String> productNumber;
    private CheckBoxGroupField<AdDeliveryMethodVO> deliveryMethods;
    private RadioButtonGroupField<AdWebShopStockType> stockType;
    private BooleanField allowDecimal;

    public AdWebShopDetailsForm(final WebShopAdDetailsData data) {
        super(data);
    }

    @Override
    public void addFields() {
        // The price field comes from the base form; listening to its currency field links the
        // delivery method filter to the chosen currency.
        price.setRequired(true);
        price.getCurrencyField().addChangeHandler(new ChangeHandler() {
            public void onChange(final ChangeEvent event) {
                updateDeliveryMethods();
            }
        });
        stockQuantity = bind(AdWebShopDTO.STOCK_QUANTITY,
                new AmountField(message(MarketplaceKeys.Advertisements.STOCK_QUANTITY)));
        stockQuantity.setRequired(true);
        stockQuantity.setSize(FieldSize.SMALL);
        minimumStockLimit = bind(AdWebShopDTO.MINIMUM_STOCK_LIMIT,
                new CheckBoxWrapperField<BigDecimal>(new AmountField(
                        message(MarketplaceKeys.Advertisements.MINIMUM_STOCK_LIMIT))));
        minimumStockLimit.setRequired(true);
        minimumStockLimit.setSize(FieldSize.SMALL);
        maxAllowedInCart = bind(AdWebShopDTO.MAX_ALLOWED_IN_CART,
                new CheckBoxWrapperField<BigDecimal>(new AmountField(
                        message(MarketplaceKeys.Advertisements.MAX_ALLOWED_IN_CART))));
        maxAllowedInCart.setSize(FieldSize.SMALL);
        minAllowedInCart = bind(AdWebShopDTO.MIN_ALLOWED_IN_CART,
                new CheckBoxWrapperField<BigDecimal>(new AmountField(
                        message(MarketplaceKeys.Advertisements.MIN_ALLOWED_IN_CART))));
        minAllowedInCart.setSize(FieldSize.SMALL);
        allowDecimal = bind(AdWebShopDTO.ALLOW_DECIMAL,
                new BooleanField(message(MarketplaceKeys.Advertisements.ALLOW_DECIMAL)));
        allowDecimal.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updateAllowDecimal();
            }
        });
        stockType = bind(AdWebShopDTO.STOCK_TYPE,
                new RadioButtonGroupField<AdWebShopStockType>(message(MarketplaceKeys.Advertisements.STOCK_TYPE)));

        stockType.setRequired(true);
        // Offers every AdWebShopStockType constant, in declaration order.
        stockType.setOptions(Arrays.asList(AdWebShopStockType.values()));
        stockType.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updateStockType();
            }
        });
        deliveryMethods = bind(AdWebShopDTO.DELIVERY_METHODS,
                new CheckBoxGroupField<AdDeliveryMethodVO>(message(MarketplaceKeys.Advertisements.DELIVERY_METHODS)));
        deliveryMethods.setLabelResolver(new PropertyLabelResolver<AdDeliveryMethodVO>(
                AdDeliveryMethodVO.NAME));
        add(allowDecimal);
        add(stockType);
        add(stockQuantity);
        add(minimumStockLimit);
        add(maxAllowedInCart);
        add(minAllowedInCart);
        AdWebShopSettingVO setting = getData().getSetting();
        // A null setting skips the product number entirely, the same as a setting that generates
        // numbers.
        if (setting != null && !setting.isProductNumberGenerated()) {
            String label = message(MarketplaceKeys.Advertisements.PRODUCT_NUMBER);
            String mask = setting.getProductNumberMask();
            // A null or blank mask falls back to a plain text field; otherwise input must follow
            // the mask.
            if (StringHelper.isNotBlank(mask)) {
                productNumber = new MaskedField(label, mask);
            } else {
                productNumber = new TextField(label);
            }
            productNumber.setRequired(true);
            // Bound after creation rather than inline, because the concrete field type is only
            // chosen at run time.
            bind(AdWebShopDTO.PRODUCT_NUMBER, productNumber);
            add(productNumber);
        }
        add(deliveryMethods);
        // Runs after every field exists, so options, visibility and precision match the initial
        // values without waiting for a change event.
        updateDeliveryMethods();
        updateStockType();
        updateAllowDecimal();
    }

    @Override
    public WebShopAdDetailsData getData() {
        // The cast relies on data holding the WebShopAdDetailsData passed to the constructor.
        return (WebShopAdDetailsData) data;
    }

    protected CheckBoxGroupField<AdDeliveryMethodVO> getDeliveryMethod() {
        return deliveryMethods;
    }

    private void updateAllowDecimal() {
        // A checked box gives 2 digits, so a quantity like 1.25 is accepted; unchecked gives 0,
        // whole units only.
        int precision = allowDecimal.isChecked() ? 2 : 0;
        stockQuantity.setDecimalDigits(precision);
        ((AmountField) minimumStockLimit.getWrapped()).setDecimalDigits(precision);
        ((AmountField) maxAllowedInCart.getWrapped()).setDecimalDigits(precision);
        ((AmountField) minAllowedInCart.getWrapped()).setDecimalDigits(precision);
    }

    /**
     * Only show the delivery methods that matches the selected currency. The price of the delivery methods that don't
     * have a default currency is allowed to be in any currency.
     */
    private void updateDeliveryMethods() {
        // Copies the list so the removals below never alter the list held by the form data.
        List<AdDeliveryMethodVO> deliveryMethods = new ArrayList<AdDeliveryMethodVO>(getData()
                .getDeliveryMethods());
        CurrencyVO currency = price.getCurrency();
        // With no currency chosen yet, every delivery method stays on offer.
        if (currency != null) {
            Iterator<AdDeliveryMethodVO> iterator = deliveryMethods.iterator();
            while (iterator.hasNext()) {
                AdDeliveryMethodVO vo = iterator.next();
                CurrencyAmountDTO voPrice = vo.getPrice();
                // A method is dropped only when it has a price whose currency differs from the
                // chosen one; methods with no price or no price currency always stay. For example,
                // with currency A chosen, a method priced in B is removed and one with a null
                // price currency is kept.
                if (voPrice != null && voPrice.getCurrency() != null && !voPrice.getCurrency().equals(currency)) {
                    iterator.remove();
                }
            }
        }
        // An empty result shows a warning; a non-empty one calls Notification.hide() instead, so
        // the warning clears once a currency with matching methods is picked.
        if (CollectionHelper.isEmpty(deliveryMethods)) {
            Notification.warning(message(MarketplaceKeys.Advertisements.WARNING_NO_DELIVERY_METHODS));
        } else {
            Notification.hide();
        }
        this.deliveryMethods.setOptions(deliveryMethods);
    }

    private void updateStockType() {
        // A null stock type hides both stock fields, the same as any type other than QUANTITY.
        if (stockType.getValue() != null && stockType.getValue().equals(AdWebShopStockType.QUANTITY)) {
            setVisible(stockQuantity, true);
            setVisible(minimumStockLimit, true);
        } else {
            setVisible(stockQuantity, false);
            setVisible(minimumStockLimit, false);
        }
    }

}
