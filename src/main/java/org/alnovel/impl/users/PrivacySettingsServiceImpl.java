/*
 * Reads and writes each user's privacy settings. get returns the stored settings for a user, or a
 * new unsaved instance bound to that user, so getData and save both work before any settings row
 * exists. getData offers only enabled controls and merges the user's chosen ones with those whose
 * fields are always visible. save copies the DTO onto the settings and persists only settings that
 * are still transient.
 */
package org.alnovel.impl.users;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.PrivacySettings;
import org.alnovel.entities.users.QPrivacySettings;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrivacySettingsServiceImpl extends BaseServiceImpl implements PrivacySettingsServiceLocal {

    private static final QPrivacySettings $ = QPrivacySettings.privacySettings;

    @Autowired
    private PrivacyControlServiceLocal privacyControlService;

    @Override
    public PrivacySettings get(final User user) {
        // singleResult gives null when the user has no row; the fallback instance is not persisted
        // here and waits for save.
        PrivacySettings settings = from($).where($.user().eq(user)).singleResult($);
        if (settings == null) {
            settings = new PrivacySettings();
            settings.setUser(user);
        }
        return settings;
    }

    @Override
    public PrivacySettingsData getData(final UserLocatorVO locator) throws FrameworkException {
        User user = userLocatorHandler.toUserOrCurrent(locator);
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        // Disabled controls are dropped here, so they appear neither in the offered list nor among
        // the always-visible additions.
        List<PrivacyControl> enabledControls = privacyControlService.listAll().stream().filter(PrivacyControl::isEnabled).collect(Collectors.toList());
        PrivacySettings settings = get(user);

        // The copy keeps the always-visible additions out of the entity's own collection, and the
        // set collapses a control that is both chosen and always visible.
        Set<PrivacyControl> selectedControls = new HashSet<>(settings.getPrivacyControls());
        enabledControls.stream().filter(PrivacyControl::isFieldsAlwaysVisible).forEach(selectedControls::add);
        final List<ProfileField> profileFields = CollectionHelper.sort(configuration.getPrivacyControlledProfileFields(), ProfileFieldComparator.getInstance());

        // Privacy controls are left out of the generic conversion because the merged set replaces
        // them on the next line.
        final PrivacySettingsDTO dto = conversionHandler.convertExcluding(PrivacySettingsDTO.class, settings, PrivacySettingsDTO.PRIVACY_CONTROLS);
        dto.setPrivacyControls(conversionHandler.convertSet(PrivacyControlVO.class, selectedControls));

        PrivacySettingsData data = new PrivacySettingsData();
        data.setPrivacyControlledProfileFields(profileFieldHandler.toVOs(profileFields));
        data.setPrivacyControls(conversionHandler.convertList(PrivacyControlDetailedVO.class, enabledControls));
        data.setSetting(dto);

        return data;
    }

    @Override
    public void save(final PrivacySettingsDTO dto) throws FrameworkException {
        final User user = userLocatorHandler.toUserOrCurrent(dto.getUser());
        final PrivacySettings settings = get(user);
        // Leaving the user out keeps the settings tied to the user resolved above, whatever user
        // the DTO names.
        conversionHandler.fillExcluding(dto, settings, PrivacySettingsDTO.USER);
        // With privacy control switched off, any previously selected controls are cleared rather
        // than kept as stale selections.
        if (!settings.isEnablePrivacyControl()) {
            settings.getPrivacyControls().clear();
        }
        // Only new settings need persist; an already stored entity is changed in place and nothing
        // further is called.
        if (settings.isTransient()) {
            persist(settings);
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.user().network());
    }
}
