/*
 * Binds an AdWebShopSettingDTO to two sections: product numbering, which is either generated or
 * manual with a mask, and order numbering, which is an enable checkbox plus prefix, pad length and
 * suffix fields. Change handlers keep field visibility in step with the chosen options. The order
 * number fields are bound to a nested NumberGenerationDTO that the constructor creates when it is
 * missing. Callers must call setOrderNumber before saving, so that disabled order numbering
 * removes the nested object from the model.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.utils.NumberGenerationDTO;

/**
 * Form for add / edit web shop settings
 */
public class AdWebShopSettingsForm extends Form<AdWebShopSettingDTO> {

    private TextField productNumberMask;
    private SingleSelectionField<Boolean> productNumberGenerated;
    private BooleanField enableOrderNumber;
    private TextField orderNumberPrefix;
    private IntegerField orderNumberPadLength;
    private TextField orderNumberSuffix;

    public AdWebShopSettingsForm(AdWebShopSettingDTO model, boolean editable) {
        super(model);
        // Non-editable users get the same fields in read-only mode.
        super.setReadOnly(!editable);

        this.productNumberGenerated = bind(AdWebShopSettingDTO.PRODUCT_NUMBER_GENERATED,
                new SingleSelectionField<Boolean>(message(MarketplaceKeys.WebshopSettings.PRODUCT_NUMBER_GENERATION_TYPE)));

        productNumberGenerated.setOptionResolver(new ValueOptionResolver<Boolean>(new BooleanLabelResolver(message(GeneralKeys.Ui.GENERATED),
                message(GeneralKeys.Ui.MANUAL))));
        // Only two choices, whose labels come from the boolean resolver: true shows "generated"
        // and false shows "manual".
        productNumberGenerated.setOptions(Arrays.asList(true, false));
        productNumberGenerated.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                // Switching to generated hides the mask and also nulls it in the model, so a
                // previously typed mask is not saved alongside generated numbers.
                if (isProductNumberGenerated()) {
                    setVisible(productNumberMask, false);
                    getModel().setProductNumberMask(null);
                } else {
                    setVisible(productNumberMask, true);
                }
            }
        });

        // Assigned after the handler above is registered; this works because the handler reads the
        // field only when a change event fires later.
        this.productNumberMask = bind(AdWebShopSettingDTO.PRODUCT_NUMBER_MASK,
                new TextField(message(MarketplaceKeys.WebshopSettings.PRODUCT_NUMBER_MASK)));

        startSection(message(MarketplaceKeys.Advertisements.PRODUCT_NUMBER));
        add(productNumberGenerated);
        add(productNumberMask);
        endSection();
        // Sets the initial state from the loaded value; a null value counts as manual
        // (Boolean.TRUE.equals fails), so the mask is shown.
        setVisible(productNumberMask, !isProductNumberGenerated());

        // The order number fields bind straight to this object, so it must exist before binding; a
        // fresh DTO gets an empty one here.
        NumberGenerationDTO orderNumber = getModel().getOrderNumber();
        if (orderNumber == null) {
            orderNumber = new NumberGenerationDTO();
            getModel().setOrderNumber(orderNumber);
        }

        this.enableOrderNumber = bind(AdWebShopSettingDTO.ENABLE_ORDER_NUMBER, new BooleanField(
                message(MarketplaceKeys.WebshopSettings.ENABLE_ORDER_NUMBER)));
        // Checked when any part is set: pad length 5 with no prefix or suffix gives true, while
        // pad length 0 with null prefix and suffix gives false.
        enableOrderNumber.setValue((orderNumber.getPadLength() != null && orderNumber.getPadLength() > 0 || orderNumber.getPrefix() != null) || orderNumber.getSuffix() != null);
        // Fired before the handler below is registered, so it does not reach updateOrderNumber;
        // the call at the end of the constructor sets the initial visibility instead.
        enableOrderNumber.fireChangeEvent();

        enableOrderNumber.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateOrderNumber();
            }
        });
        // Bound to the nested orderNumber object rather than through the form's bind, so typed
        // values go into NumberGenerationDTO.
        orderNumberPrefix = new TextField(message(MarketplaceKeys.WebshopSettings.ORDER_NUMBER_PREFIX));
        orderNumberPrefix.setMaxLength(40);
        orderNumberPrefix.setRequired(true);
        orderNumberPrefix.bind(orderNumber, NumberGenerationDTO.PREFIX);
        setVisible(orderNumberPrefix, false);

        orderNumberPadLength = new IntegerField(message(MarketplaceKeys.WebshopSettings.ORDER_NUMBER_PAD_LENGTH));
        orderNumberPadLength.setRequired(true);
        orderNumberPadLength.bind(orderNumber, NumberGenerationDTO.PAD_LENGTH);
        setVisible(orderNumberPrefix, false);

        orderNumberSuffix = new TextField(message(MarketplaceKeys.WebshopSettings.ORDER_NUMBER_SUFFIX));
        orderNumberSuffix.setMaxLength(40);
        orderNumberSuffix.setRequired(true);
        orderNumberSuffix.bind(orderNumber, NumberGenerationDTO.SUFFIX);
        setVisible(orderNumberSuffix, false);

        startSection(message(MarketplaceKeys.WebshopSettings.ORDER_NUMBER));
        add(enableOrderNumber);
        add(orderNumberPrefix);
        add(orderNumberPadLength);
        add(orderNumberSuffix);
        endSection();

        productNumberGenerated.setRequired(true);
        productNumberMask.setRequired(true);

        // Applies the checkbox state to the three order number fields once, after they have all
        // been created and added.
        updateOrderNumber();

    }

    /**
     * Clears the nested order number when the checkbox is unchecked; when it is checked, the bound
     * prefix, pad length and suffix stay as typed.
     */
    public void setOrderNumber() {
        if (!enableOrderNumber.isChecked()) {
            getModel().setOrderNumber(null);
        }
    }

    /**
     * Treats a null selection as manual.
     */
    private boolean isProductNumberGenerated() {
        return Boolean.TRUE.equals(productNumberGenerated.getValue());
    }

    /**
     * Shows or hides the prefix, pad length and suffix fields together, following the checkbox.
     */
    private void updateOrderNumber() {
        boolean visible = enableOrderNumber.isChecked();
        setVisible(orderNumberPrefix, visible);
        setVisible(orderNumberPadLength, visible);
        setVisible(orderNumberSuffix, visible);
    }

}
