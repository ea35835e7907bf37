/*
 * Builds the editing form for a marketplace advertisement by binding each BasicAdDTO property to a
 * widget, configuring the widgets from the options in AdDetailsData and adding them in display
 * order. Categories get a single-selection or multi-selection widget depending on the allowed
 * categories per ad. Change handlers tie price, promotional price and promotional period together,
 * toggling visibility, decimal precision and the required flag. Custom field values in the DTO are
 * pruned or created before their editors are bound, and subclasses append their own fields through
 * addFields once the shared fields are in place.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.HierarchicalOptionResolver;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.MultiTempImagesUpload;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceKeys.Advertisements;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;

public abstract class AbstractAdDetailsForm extends DTOForm<BasicAdDTO, AdDetailsData> {

    protected TextField title;
    /**
     * Only one of categories and category is ever assigned by the constructor; the other stays
     * null.
     */
    protected MultiSelectionField<AdCategoryVO> categories;
    protected SingleSelectionField<AdCategoryVO> category;
    protected CurrencyAmountField price;
    protected BooleanField isHidden;
    protected DatePeriodField publicationPeriod;
    protected RichTextField description;
    /**
     * Wraps promotionalDecimal; its enabled state decides whether promotionalPeriod is shown and
     * required.
     */
    protected CheckBoxWrapperField<BigDecimal> promotionalPrice;
    protected DatePeriodField promotionalPeriod;
    protected MultiSelectionField<UserAddressVO> addresses;
    protected DateField creationDate;
    protected ProfileLinkField owner;
    /**
     * Stays null unless the ad is new and images are allowed, so callers must check it.
     */
    protected MultiTempImagesUpload imagesUpload;
    protected AmountField promotionalDecimal;

    /**
     * Created at declaration and then rebound in the constructor; it is added only for persistent
     * ads.
     */
    private LabelField status = new LabelField(message(MarketplaceKeys.Advertisements.STATUS));

    public AbstractAdDetailsForm(final AdDetailsData data) {
        // The second argument is true when any custom field action carries information, as
        // reported by CustomFieldHelper.
        super(data, CustomFieldHelper.hasAnyFieldWithInformation(data.getCustomFieldActions()));

        // Status
        status = bind(BasicAdDTO.STATUS, status);

        // Title
        title = bind(BasicAdDTO.NAME, new TextField(message(Advertisements.NAME)));
        title.setRequired(true);
        title.setSize(FieldSize.LARGE);

        // Categories
        if (data.getMaxCategoriesPerAd() == 1) {
            category = bindSingleton(BasicAdDTO.CATEGORIES, new SingleSelectionField<AdCategoryVO>(message(Advertisements.CATEGORY)));
            category.setEmptyLabel(message(Ui.PLEASE_SELECT));
            category.setOptionResolver(getCategoryResolver());
            category.setOptions(data.getCategories());
            category.setRequired(true);
        } else {
            categories = bind(BasicAdDTO.CATEGORIES, new MultiSelectionField<AdCategoryVO>(message(Advertisements.CATEGORIES)));
            categories.setEmptyLabel(message(Ui.PLEASE_SELECT));
            categories.setOptionResolver(getCategoryResolver());
            categories.setOptions(data.getCategories());
            categories.setRequired(true);
        }

        // Price
        price = bind(BasicAdDTO.PRICE, new CurrencyAmountField(message(Advertisements.PRICE)));
        price.setCurrencies(data.getCurrencies());

        // Make promotional price amount field sensitive to this field value changes
        price.addChangeHandler(event -> {
            // When the price value changes, adjust the promotional price precision and visibility
            if (price.getValue() != null) {
                // Refreshes the precision because the currency chosen with the new price may
                // differ, e.g. switching to a currency with precision 0 drops decimal digits.
                setPromotionalPricePrecision();
                setVisible(promotionalPrice, true);
            } else {
                setVisible(promotionalPrice, false);
            }
            // Runs for both branches, so the period follows the wrapper's enabled state even when
            // the price was cleared.
            setVisible(promotionalPeriod, promotionalPrice.isEnabled());
        });

        // Promotional Price
        promotionalDecimal = new AmountField(message(Advertisements.PROMOTIONAL_PRICE));
        promotionalDecimal.setSize(FieldSize.SMALL);
        promotionalPrice = bind(BasicAdDTO.PROMOTIONAL_PRICE, new CheckBoxWrapperField<BigDecimal>(promotionalDecimal));
        promotionalPrice.addChangeHandler(event -> {
            // Only a warning: with a promotional value of 120 and a price amount of 100 the
            // compare gives a positive result and the notice appears, but the value is kept.
            if (promotionalPrice.getValue() != null && BigDecimalHelper.compareTo(promotionalPrice.getValue(), price.getValue().getAmount()) > 0) {
                Notification.warning(message(Advertisements.WARNING_PROMOTIONAL_PRICE));
            }
            // The period becomes required and visible exactly when the promotional price is
            // enabled, replacing the initial required setting.
            final boolean enabled = promotionalPrice.isEnabled();
            promotionalPeriod.setRequired(enabled);
            setVisible(promotionalPeriod, enabled);
        });
        // Applies the initial currency's precision before any price change has happened.
        setPromotionalPricePrecision();

        // Hidden Status (special status) - Check if this advertisement is hidden
        isHidden = new BooleanField(message(Advertisements.HIDDEN));
        // Not bound to a property; the handler writes status straight to the model, so unchecking
        // sets ACTIVE whatever the previous status was.
        isHidden.addChangeHandler(event -> {
            getModel().setStatus(isHidden.getValue() ? AdStatus.HIDDEN : AdStatus.ACTIVE);
        });
        isHidden.setValue(getModel().getStatus() == AdStatus.HIDDEN);

        // Validity Period
        publicationPeriod = bind(BasicAdDTO.PUBLICATION_PERIOD, new DatePeriodField(message(Advertisements.PUBLICATION_PERIOD)));
        publicationPeriod.setRequired(true);

        // Promotional Period
        promotionalPeriod = bind(BasicAdDTO.PROMOTIONAL_PERIOD, new DatePeriodField(message(Advertisements.PROMOTIONAL_PERIOD)));
        // Starts required; the promotional price handler later sets this to match the wrapper's
        // enabled state.
        promotionalPeriod.setRequired(true);

        // Description
        final RichTextField richText = new RichTextField(message(Ui.DESCRIPTION));
        description = bind(BasicAdDTO.DESCRIPTION, richText);
        final Integer maxLength = data.getDescriptionMaxLength();
        // The length hint goes into the label only on editable forms that have a limit.
        if (data.isEditable() && maxLength != null) {
            richText.setLabel(message(Advertisements.LIMITED_DESCRIPTION, maxLength));
        }
        description.setRequired(true);

        // Now add the fields in the right order
        add(title);
        // The order of add calls is the display order; status appears only once the ad exists.
        if (getModel().isPersistent()) {
            add(status);
        }
        if (category != null) {
            add(category);
        } else {
            add(categories);
        }

        add(price);
        add(publicationPeriod);
        add(isHidden);
        add(promotionalPrice);
        add(promotionalPeriod);
        add(description);

        // Handle custom fields
        final List<AdCustomFieldActions> customFieldActions = data.getCustomFieldActions();
        // Guarantees a list for the lookups and additions done in the loop below.
        if (data.getDto().getCustomValues() == null) {
            getModel().setCustomValues(new ArrayList<CustomFieldValueDTO>());
        }
        for (final AdCustomFieldActions actions : customFieldActions) {
            final boolean fieldReadonly = !actions.isManage();
            // Create the field component
            final CustomValueField editor = new CustomValueField(actions.getCustomField());
            // If value for current field is present, bind it, otherwise create a new one
            CustomFieldValueDTO customValue = CustomFieldHelper.findValue(actions.getCustomField(), data.getDto()
                    .getCustomValues());
            // For non-manageable fields the first matching value is removed from the DTO and no
            // editor is added, so the loop continues with the next field.
            if (fieldReadonly) {
                // Remove readonly custom values from the model
                for (Iterator<CustomFieldValueDTO> it = data.getDto().getCustomValues().iterator(); it.hasNext();) {
                    CustomFieldValueDTO v = it.next();
                    if (v.getField().equals(actions.getCustomField())) {
                        it.remove();
                        break;
                    }
                }
                continue;
            } else if (customValue == null) {
                customValue = new CustomFieldValueDTO();
                CustomFieldHelper.fillNewFieldValue(actions.getCustomField(), customValue);
                data.getDto().getCustomValues().add(customValue);
            }

            // Bind the editor to the value and add it as a child
            editor.bind(customValue);
            add(editor);
            editor.setReadOnly(fieldReadonly);
        }

        if (data.isCanSetAddress()) {
            // Addresses
            addresses = bind(BasicAdDTO.ADDRESSES, new MultiSelectionField<UserAddressVO>(message(Advertisements.SHOW_ADDRESS_ON_MAP)));
            addresses.setEmptyLabel(message(Ui.HIDE));
            addresses.setOptions(data.getAddresses());
            // New ads preselect an address: with [A, B(default)] B is chosen, with [A, B] and no
            // default A is chosen, and an empty list selects nothing.
            if (getModel().isTransient()) {
                // Default: the default address
                UserAddressVO address = null;
                for (final UserAddressVO addr : data.getAddresses()) {
                    if (addr.isDefaultAddress()) {
                        address = addr;
                        break;
                    }
                }
                if (address == null && CollectionHelper.isNotEmpty(data.getAddresses())) {
                    // No default - get the first one
                    address = CollectionHelper.first(data.getAddresses());
                }
                // Set the default address
                if (address != null) {
                    addresses.setValue(CollectionHelper.asSet(address));
                    // Fires the change event so listeners react to the preselection as they would
                    // to a user choice.
                    addresses.fireChangeEvent();
                }
            }
            add(addresses);
        }

        // Image upload is offered only while creating and only when at least one image is allowed.
        if (getModel().isTransient() && data.getMaxImages() > 0) {
            imagesUpload = bind(BasicAdDTO.UPLOADED_IMAGES, new MultiTempImagesUpload(message(Advertisements.IMAGES)));
            imagesUpload.setMaxItems(data.getMaxImages());
            add(imagesUpload);
        }

        // Price is hidden when there are no currencies; the promotional fields start hidden and
        // are shown again by the price handler or the persistent-ad block below.
        setVisible(price, CollectionHelper.isNotEmpty(data.getCurrencies()));
        setVisible(promotionalPrice, false);
        setVisible(promotionalPeriod, false);

        if (getModel().isPersistent()) {
            // Creation Date
            creationDate = bind(BasicAdDTO.CREATION_DATE, new DateField(message(Advertisements.CREATION_DATE)));
            // Owner
            owner = bind(BasicAdDTO.OWNER, new ProfileLinkField(message(Advertisements.OWNER)));
            add(creationDate);
            add(owner);

            setReadOnly(creationDate, true);

            // An existing ad with a price shows the promotional price even if no promotional value
            // is set.
            if (getModel().getPrice() != null) {
                // Make it visible even if empty
                setVisible(promotionalPrice, true);
            }
            setVisible(promotionalPeriod, promotionalPrice.isEnabled());
        }

        // Also the additional fields defined by subclass
        addFields();

        if (data.getDto().getStatus() == AdStatus.DISABLED) {
            Notification.warning(message(Advertisements.WARNING_DISABLED_AD));
        }

        // Done last so the hide option's visibility reflects the data regardless of earlier
        // visibility changes.
        setVisible(isHidden, data.isCanHide());
    }

    public CurrencyAmountField getPrice() {
        return price;
    }

    /**
     * Does nothing when no upload widget was created, i.e. for persistent ads or when images are
     * not allowed.
     */
    public void setRemoveImageListener(final Consumer<TempImageVO> removeListener) {
        if (imagesUpload != null) {
            imagesUpload.setRemoveListener(removeListener);
        }
    }

    /**
     * Adds extra fields defined by the subclass
     */
    protected abstract void addFields();

    /**
     * Builds a hierarchical resolver: isLeaf casts to AdCategoryDetailedVO, so category options
     * must be of that type, and a category counts as a leaf when it has zero children.
     */
    private HierarchicalOptionResolver<AdCategoryVO> getCategoryResolver() {
        return new HierarchicalOptionResolver<AdCategoryVO>() {

            @Override
            protected boolean isLeaf(AdCategoryVO value) {
                return ((AdCategoryDetailedVO) value).getChildrenCount() == 0;
            }

            @Override
            protected String resolveName(AdCategoryVO value) {
                return value.getName();
            }

            @Override
            protected Property<AdCategoryDetailedVO, AdCategoryDetailedVO> resolveParentProperty() {
                return AdCategoryDetailedVO.PARENT;
            }
        };
    }

    private void setPromotionalPricePrecision() {
        // Without a selected currency the current digit setting is left unchanged.
        if (price.getCurrency() != null) {
            promotionalDecimal.setDecimalDigits(price.getCurrency().getPrecision());
        }
    }

}
