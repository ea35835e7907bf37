/*
 * Converts localization data between the REST model and the user model. Client settings become a
 * RegionalSettingsDTO that carries only the locale, and a LocaleVO becomes a UserLocale with a
 * joined code and its name.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.server.rest.model.LocalizationSettings;
import org.alnovel.server.rest.model.UserLocale;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

@Component
public class LocalizationApiHelper {

    public RegionalSettingsDTO toRegionalSettings(final LocalizationSettings settings) {
        if (settings == null) {
            return null;
        }
        final RegionalSettingsDTO dto = new RegionalSettingsDTO();
        dto.setLocale(settings.getLocale());
        return dto;
    }

    public UserLocale toUserLocale(final LocaleVO vo) {
        if (vo == null) {
            return null;
        }
        final UserLocale result = newUserLocale(UserLocale.class, vo);
        return result;
    }

    /**
     * Joins the parts with underscores and adds the variant only when a country is present.
     * Language "pt", country "BR" and a blank variant give "pt_BR", while language "en" with a
     * blank country and variant "X" gives just "en".
     */
    private UserLocale newUserLocale(final Class<UserLocale> type, final LocaleVO vo) {
        final UserLocale userLocale = ClassHelper.instantiate(type);
        StringBuilder code = new StringBuilder();
        code.append(vo.getLanguage());
        if (StringHelper.isNotBlank(vo.getCountry())) {
            code.append("_").append(vo.getCountry());
            if (StringHelper.isNotBlank(vo.getVariant())) {
                code.append("_").append(vo.getVariant());
            }
        }
        userLocale.setCode(code.toString());
        userLocale.setName(vo.getName());
        return userLocale;
    }
}
