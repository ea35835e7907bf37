/*
 * Adds the POS channel with its name in each language that has a translation, a default-enabled
 * configuration under the global configuration, and username as its login identification method.
 * Translation files are read first. The channel insert's generated id feeds the translations and
 * the channel configuration, and the configuration's generated id then feeds the principal type
 * link. The confirmation password is copied from the main channel's access password, so the main
 * channel's configuration must already exist. The method always returns 1.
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
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;

public class POSChannelMigration extends BaseMigration {

    @Override
    public int run() {
        // Try to load the current properties files in each supported locale
        Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<BuiltinLanguage, Properties>();
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Locale locale = LocaleHelper.mapLocale(lang);
            String file = "/translations/translation-GENERAL";
            // English uses the base file; every other language appends an underscore and its
            // locale, as in translation-GENERAL_pt_BR.properties.
            if (lang != BuiltinLanguage.EN) {
                file += "_" + locale;
            }
            file += ".properties";
            InputStream in = getClass().getResourceAsStream(file);
            // Languages without a file are absent from the map and later get no translation.
            if (in != null) {
                propertiesPerLanguage.put(lang, PropertiesHelper.from(in));
            }
        }

        // Create the channel
        Long posId = jdbcTemplate.execute((Connection con) -> con.prepareStatement("insert into channels (version, internal_name, name) values (0, ?, ?)", Statement.RETURN_GENERATED_KEYS), ps -> {
            ps.setString(1, BuiltInChannel.POS.getInternalName());
            ps.setString(2, BuiltInChannel.POS.getDisplayName());
            ps.execute();
            // The new channel's id is read from the generated keys, since the insert itself only
            // runs the statement.
            try (ResultSet rs = ps.getGeneratedKeys()) {
                rs.next();
                return rs.getLong(1);
            }
        });

        // Create the data translations
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Properties properties = propertiesPerLanguage.get(lang);
            if (properties != null) {
                String translation = properties.getProperty("INITIAL_DATA.channel.POS");
                // Blank translations are skipped.
                if (StringHelper.isNotBlank(translation)) {
                    jdbcTemplate.update("insert into data_translations (version, type, language, property_name, entity_id, value) " +
                            "values (0, ?, ?, ?, ?, ?)", DataTranslationType.CHANNEL.name(), lang.name(), ChannelDTO.NAME.getName(), posId, translation);
                }
            }
        }

        // Get the global configuration
        Long globalConfigId = jdbcTemplate.queryForObject("select id from configurations where parent_id is null", Long.class);

        // Set the access level for the POS channel. The confirmation password type is the access password of the main channel
        Long passwordTypeId = jdbcTemplate.queryForObject(" select cc.access_password_id " +
                "from channel_configurations cc " +
                "    inner join channels c on cc.channel_id = c.id " +
                "where configuration_id = ? " +
                "  and c.internal_name = ?", Long.class, globalConfigId, BuiltInChannel.MAIN.getInternalName());
        // This insert also asks for generated keys because the principal type link below needs the
        // configuration id. That insert-select adds one link for each principal type with the
        // USERNAME internal name, so it adds nothing if no such type exists.
        Long channelConfigId = jdbcTemplate.execute((Connection con) -> con.prepareStatement("insert into channel_configurations " +
                "   (version, subclass, channel_id, configuration_id, confirmation_password_id, user_access, defined, locked, enabled) " +
                " values (0, 'DEFAULT', ?, ?, ?, ?, true, false, true)", Statement.RETURN_GENERATED_KEYS), ps -> {
            ps.setLong(1, posId);
            ps.setLong(2, globalConfigId);
            // setLong unboxes passwordTypeId, so the main channel's access_password_id in the
            // global configuration must be non-null.
            ps.setLong(3, passwordTypeId);
            ps.setString(4, UserChannelAccess.DEFAULT_ENABLED.name());
            ps.execute();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                rs.next();
                return rs.getLong(1);
            }
        });

        // Set the allowed login identification methods to the default - username
        jdbcTemplate.update(" insert into channels_principal_types " +
                "(channel_configuration_id, principal_type_id) " +
                "select ?, id from principal_types where internal_name = ?",
                channelConfigId, ExistingBuiltInPrincipalType.USERNAME.getInternalName());

        return 1;
    }
}
