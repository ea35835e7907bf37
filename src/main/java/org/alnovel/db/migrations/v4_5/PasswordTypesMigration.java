/*
 * Adds translated registration descriptions for the three default password types (login,
 * transaction and PIN). It loads the general translation properties per built-in language, then
 * finds each type's id by its display name. For every language with a file, it inserts a data
 * translation per non-blank description. For English only, it also fills the type's own
 * description_on_registration when that column is null. Returns 1 whatever the rows touched.
 */
package org.alnovel.db.migrations.v4_5;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.jdbc.core.ColumnMapRowMapper;

public class PasswordTypesMigration extends BaseMigration {

    /**
     * Loading the properties follows the same file naming as the other v4_5 migrations: English
     * has no locale suffix.
     */
    @Override
    public int run() {
        // Load the properties
        final Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<>();
        for (final BuiltinLanguage lang : BuiltinLanguage.values()) {
            final Locale locale = LocaleHelper.mapLocale(lang);
            String file = "/translations/translation-GENERAL";
            if (lang != BuiltinLanguage.EN) {
                file += "_" + locale;
            }
            file += ".properties";
            final InputStream in = getClass().getResourceAsStream(file);
            if (in != null) {
                propertiesPerLanguage.put(lang, PropertiesHelper.from(in));
            }
        }

        // Ids start at 0, so a type not found by name keeps 0. Its translations are then inserted
        // with entity_id 0, and its English update matches no row unless one has id 0.
        Long loginPwId = 0L;
        Long transactionPwId = 0L;
        Long pinPwId = 0L;

        // Builds a quoted, comma-separated list of the three display names for the IN clause
        // below.
        final String pwNames = "'" + DefaultPasswordType.LOGIN_PASSWORD.getDisplayName() + "', " +
                "'" + DefaultPasswordType.TRANSACTION_PASSWORD.getDisplayName() + "', " +
                "'" + DefaultPasswordType.PIN.getDisplayName() + "'";

        // ColumnMapRowMapper gives one map per row, keyed by column name.
        final List<Map<String, Object>> pwds = jdbcTemplate.query("select id, name from password_types where name in(" + pwNames + ")", new ColumnMapRowMapper());

        for (final Map<String, Object> pw : pwds) {
            // Coercion turns whatever numeric and string types the driver returns into Long and
            // String.
            final Long pwId = CoercionHelper.coerce(Long.class, pw.get("id"));
            final String name = CoercionHelper.coerce(String.class, pw.get("name"));
            // Names are matched exactly. If two rows share a name, the later row's id wins.
            if (DefaultPasswordType.LOGIN_PASSWORD.getDisplayName().equals(name)) {
                loginPwId = pwId;
            } else if (DefaultPasswordType.TRANSACTION_PASSWORD.getDisplayName().equals(name)) {
                transactionPwId = pwId;
            } else if (DefaultPasswordType.PIN.getDisplayName().equals(name)) {
                pinPwId = pwId;
            }
        }

        for (final BuiltinLanguage lang : BuiltinLanguage.values()) {
            final Properties properties = propertiesPerLanguage.get(lang);
            if (properties == null) {
                continue;
            }

            String translation = properties.getProperty("INITIAL_DATA.passwordType.login.desc");
            if (StringHelper.isNotBlank(translation)) {
                jdbcTemplate.update(
                        "insert into data_translations (version, type, language_id, property_name, entity_id, value) " +
                                " select 0, ?, id, ?, ?, ? from languages where template=? and parent_id is null",
                        DataTranslationType.PASSWORD_TYPE.name(), PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION.getName(), loginPwId, translation, lang.name());
                // English also fills the base column, but only when it is still null, so an
                // existing description is kept.
                if (lang == BuiltinLanguage.EN) {
                    jdbcTemplate.update("update password_types set description_on_registration=? where id=? and description_on_registration is null",
                            translation, loginPwId);
                }
            }

            translation = properties.getProperty("INITIAL_DATA.passwordType.transaction.desc");
            if (StringHelper.isNotBlank(translation)) {
                jdbcTemplate.update(
                        "insert into data_translations (version, type, language_id, property_name, entity_id, value) " +
                                " select 0, ?, id, ?, ?, ? from languages where template=? and parent_id is null",
                        DataTranslationType.PASSWORD_TYPE.name(), PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION.getName(), transactionPwId, translation, lang.name());
                if (lang == BuiltinLanguage.EN) {
                    jdbcTemplate.update("update password_types set description_on_registration=? where id=? and description_on_registration is null",
                            translation, transactionPwId);
                }
            }

            translation = properties.getProperty("INITIAL_DATA.passwordType.pin.desc");
            if (StringHelper.isNotBlank(translation)) {
                jdbcTemplate.update(
                        "insert into data_translations (version, type, language_id, property_name, entity_id, value) " +
                                " select 0, ?, id, ?, ?, ? from languages where template=? and parent_id is null",
                        DataTranslationType.PASSWORD_TYPE.name(), PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION.getName(), pinPwId, translation, lang.name());
                if (lang == BuiltinLanguage.EN) {
                    jdbcTemplate.update("update password_types set description_on_registration=? where id=? and description_on_registration is null",
                            translation, pinPwId);
                }
            }
        }
        // Always 1, not a count of inserted or updated rows.
        return 1;
    }
}
