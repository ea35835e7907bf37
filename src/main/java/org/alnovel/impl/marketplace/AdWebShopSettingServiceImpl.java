/*
 * Loads, saves and removes the web shop settings of a user, one settings entity per owner.
 * getAdWebShopSetting queries by owner and, when nothing is stored, returns a new unsaved entity
 * holding only that owner, so getSetting, remove and save never receive null from it. save
 * validates the DTO first, resolves the owner (the logged user when the DTO names none), copies
 * the DTO fields onto the entity and persists it only when it is new. Order-number settings are
 * checked by generating a sample number from the given prefix, pad length and suffix.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.marketplace.QAdWebShopSetting;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.NumberGenerationDTO;
import org.springframework.stereotype.Service;

@Service
public class AdWebShopSettingServiceImpl extends BaseServiceImpl implements AdWebShopSettingServiceLocal {

    /**
     * Query root shared by the owner lookup and the network path registration.
     */
    private final static QAdWebShopSetting $ = QAdWebShopSetting.adWebShopSetting;

    @Override
    public AdWebShopSetting getAdWebShopSetting(final User owner) {
        // A missing row gives null here, which the next step replaces with an unsaved entity.
        AdWebShopSetting adWebShopSetting = from($).where($.owner().eq(owner)).singleResult($);

        // The new entity is not persisted here; only save stores it.
        if (adWebShopSetting == null) {
            adWebShopSetting = new AdWebShopSetting();
            adWebShopSetting.setOwner(owner);
        }

        return adWebShopSetting;
    }

    @Override
    public AdWebShopSettingDTO getSetting(final UserLocatorVO owner) {
        final User user = userLocatorHandler.locate(owner).getUser();
        final AdWebShopSetting settings = getAdWebShopSetting(user);
        return conversionHandler.convert(AdWebShopSettingDTO.class, settings);
    }

    @Override
    public void remove(final User owner) {
        final AdWebShopSetting settings = getAdWebShopSetting(owner);
        // The unsaved entity built for an owner without stored settings is not persistent, so it
        // is skipped and nothing is deleted.
        if (settings != null && settings.isPersistent()) {
            remove(settings);
        }
    }

    @Override
    public void save(final AdWebShopSettingDTO settings) throws FrameworkException {
        // Runs before the owner is resolved or any entity is filled.
        validate(settings);
        User owner = conversionHandler.convert(User.class, settings.getOwner());
        // A DTO without an owner saves the settings of the logged user.
        if (owner == null) {
            owner = getLoggedUser();
        }
        final AdWebShopSetting entity = getAdWebShopSetting(owner);
        conversionHandler.fill(settings, entity);
        // A stored entity is changed by the fill above; only a new one is persisted.
        if (entity.isTransient()) {
            persist(entity);
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.owner().network());
    }

    /**
     * Returns false when building the generator or generating the number for 0 throws any
     * exception, so a combination the generator rejects fails validation instead of failing later.
     */
    protected boolean validGeneration(final String prefix, final Integer padLength, final String suffix) {
        boolean valid;
        try {
            final NumberGeneration numberGeneration = new NumberGeneration(prefix, padLength, suffix);
            numberGeneration.generate(Long.valueOf(0));
            valid = true;
        } catch (final Exception e) {
            valid = false;
        }
        return valid;
    }

    private void validate(final AdWebShopSettingDTO setting) {
        final Validator validator = new Validator();

        // A product number mask is required only when product numbers are not generated
        // automatically.
        if (!setting.isProductNumberGenerated()) {
            validator.property(AdWebShopSettingDTO.PRODUCT_NUMBER_MASK, MarketplaceKeys.WebshopSettings.PRODUCT_NUMBER_MASK).required();
        }

        // With order numbers enabled, the prefix, pad length and suffix are each required, and the
        // three together must pass validGeneration.
        if (setting.isEnableOrderNumber()) {
            final Property orderNumberProp = validator.property(AdWebShopSettingDTO.ORDER_NUMBER, MarketplaceKeys.WebshopSettings.ORDER_NUMBER);
            orderNumberProp.nested(NumberGenerationDTO.PREFIX, MarketplaceKeys.WebshopSettings.ORDER_NUMBER_PREFIX).required();
            orderNumberProp.nested(NumberGenerationDTO.PAD_LENGTH, MarketplaceKeys.WebshopSettings.ORDER_NUMBER_PAD_LENGTH).required();
            orderNumberProp.nested(NumberGenerationDTO.SUFFIX, MarketplaceKeys.WebshopSettings.ORDER_NUMBER_SUFFIX).required();
            // The check reads the three values from the DTO itself rather than from the value
            // passed in.
            orderNumberProp.add((object, property, value) -> {
                if (!validGeneration(setting.getOrderNumber().getPrefix(), setting.getOrderNumber().getPadLength(), setting.getOrderNumber().getSuffix())) {
                    return new ValidationError(MarketplaceKeys.WebshopSettings.ERROR_INVALID_NUMBER_GENERATION);
                } else {
                    return null;
                }
            });
        }

        validate(validator, setting);
    }
}
