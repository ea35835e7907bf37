/*
 * Adds the built-in account number principal type and stores its localized display name for each
 * root language. First it reads translation bundles from the classpath, one per built-in language,
 * into a map keyed by language. Then it inserts the principal type row and reuses the generated id
 * as the entity id of every translation row. Only languages with no parent get a translation, and
 * only when their template has a bundle holding a non-blank value for this type.
 */
package org.alnovel.db.migrations.v4_4;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;

public class AccountNumberMigration extends BaseMigration {

    @Override
    public int run() {

        // Load all properties for all languages
        final Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<BuiltinLanguage, Properties>();
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            final Locale locale = LocaleHelper.mapLocale(lang);
            String file = "/translations/translation-GENERAL";
            // English reads the base bundle, while other languages append an underscore and the
            // locale. For example, a locale printing as pt_BR gives
            // /translations/translation-GENERAL_pt_BR.properties.
            if (lang != BuiltinLanguage.EN) {
                file += "_" + locale;
            }
            file += ".properties";
            final InputStream in = getClass().getResourceAsStream(file);
            // A language whose bundle is not on the classpath is left out of the map, so template
            // languages of that kind later get no translation row.
            if (in != null) {
                propertiesPerLanguage.put(lang, PropertiesHelper.from(in));
            }
        }

        int affected = 0;

        // Create the principal type
        final ExistingBuiltInPrincipalType accountNumber = ExistingBuiltInPrincipalType.ACCOUNT_NUMBER;
        final Long id = jdbcTemplate.execute(new PreparedStatementCreator() {

            @Override
            public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
                // RETURN_GENERATED_KEYS lets the callback read back the id that the database
                // assigns to the new row.
                return con.prepareStatement("insert into principal_types (version, subclass, internal_name, name) values (0, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
            }
        }, new PreparedStatementCallback<Long>() {

            @Override
            public Long doInPreparedStatement(final PreparedStatement ps) throws SQLException, DataAccessException {
                ps.setString(1, PrincipalTypeNature.BUILT_IN.name());
                ps.setString(2, accountNumber.getInternalName());
                ps.setString(3, accountNumber.getDisplayName());
                ps.execute();

                try (ResultSet rs = ps.getGeneratedKeys();) {
                    // The single insert yields one generated key, and its first column is the new
                    // principal type id used by every translation insert below.
                    rs.next();
                    return rs.getLong(1);
                }
            }

        });

        // Add the translations
        final List<Map<String, Object>> templateLanguages = jdbcTemplate.query("select id, template from languages where parent_id is null", new ColumnMapRowMapper());
        for (Map<String, Object> lang : templateLanguages) {
            final Long langId = CoercionHelper.coerce(Long.class, lang.get("id"));
            final BuiltinLanguage template = CoercionHelper.coerce(BuiltinLanguage.class, lang.get("template"));
            final Properties properties = propertiesPerLanguage.get(template);
            if (properties != null) {
                // The key is built from the enum constant name, giving
                // INITIAL_DATA.principalType.ACCOUNT_NUMBER.
                final String translation = properties.getProperty("INITIAL_DATA.principalType." + accountNumber.name());
                if (StringHelper.isNotBlank(translation)) {
                    jdbcTemplate.update("insert into data_translations (version, type, language_id, property_name, entity_id, value) values (0, ?, ?, ?, ?, ?)", DataTranslationType.PRINCIPAL_TYPE.name(), langId, PrincipalTypeDTO.NAME.getName(), id, translation);
                }
            }
        }
        // Only the one principal type is counted, so run returns 1 however many translation rows
        // were written.
        affected++;

        return affected;
    }
}
