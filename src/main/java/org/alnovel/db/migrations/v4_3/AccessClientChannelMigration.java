/*
 * Adds an accessClient channel, with its name in each language that has a translation, and gives
 * it a default-enabled configuration under the global configuration. Translation files are loaded
 * first. The channel row is then inserted, and its generated id feeds both the translation rows
 * and the channel configuration. The count returned is always 1.
 */
package org.alnovel.db.migrations.v4_3;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;

public class AccessClientChannelMigration extends BaseMigration {

    @Override
    public int run() {
        // Try to load the current properties files in each supported locale
        Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<BuiltinLanguage, Properties>();
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Locale locale = LocaleHelper.mapLocale(lang);
            String file = "/translations/translation-GENERAL";
            // English reads the base file. Other languages add an underscore and the locale, so a
            // locale printed as pt_BR gives translation-GENERAL_pt_BR.properties.
            if (lang != BuiltinLanguage.EN) {
                file += "_" + locale;
            }
            file += ".properties";
            InputStream in = getClass().getResourceAsStream(file);
            // A missing file leaves that language out of the map, so it gets no translation row
            // later.
            if (in != null) {
                propertiesPerLanguage.put(lang, PropertiesHelper.from(in));
            }
        }

        // Create the channel
        Long accessClientId = jdbcTemplate.execute((Connection con) -> con.prepareStatement("insert into channels (version, internal_name, name) values (0, ?, ?)", Statement.RETURN_GENERATED_KEYS), ps -> {
            ps.setString(1, "accessClient");
            ps.setString(2, "accessClient");
            ps.execute();
            // The new channel's id is read back from the generated keys and used by the rows
            // inserted below.
            try (ResultSet rs = ps.getGeneratedKeys()) {
                rs.next();
                return rs.getLong(1);
            }
        });

        // Create the data translations
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Properties properties = propertiesPerLanguage.get(lang);
            if (properties != null) {
                String translation = properties.getProperty("INITIAL_DATA.channel.ACCESS_CLIENT");
                // Blank or missing values are skipped rather than stored as an empty name.
                if (StringHelper.isNotBlank(translation)) {
                    jdbcTemplate.update("insert into data_translations (version, type, language, property_name, entity_id, value) " +
                            "values (0, ?, ?, ?, ?, ?)", DataTranslationType.CHANNEL.name(), lang.name(), ChannelDTO.NAME.getName(), accessClientId, translation);
                }
            }
        }

        // Set the access level for the ACCESS_CLIENT channel
        Long globalConfigId = jdbcTemplate.queryForObject("select id from configurations where parent_id is null", Long.class);
        // The channel is made defined, enabled and unlocked at the root configuration. The root id
        // above comes from the configuration row with no parent, and queryForObject fails unless
        // there is exactly one such row.
        jdbcTemplate.update("insert into channel_configurations " +
                "   (version, subclass, channel_id, configuration_id, user_access, defined, locked, enabled) " +
                " values (0, 'DEFAULT', ?, ?, ?, true, false, true)", accessClientId, globalConfigId, UserChannelAccess.DEFAULT_ENABLED.name());

        return 1;
    }
}
