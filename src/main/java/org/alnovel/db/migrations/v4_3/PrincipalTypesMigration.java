/*
 * Creates a principal_types row with the BUILT_IN nature for each built-in principal type. Each
 * row also gets a translation of its name for every language whose GENERAL translation file
 * defines one. Translation files are loaded once up front and reused for every type. The method
 * returns the number of types inserted, which equals the enum's size, since each insert either
 * succeeds or ends the migration with an exception.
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
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;

public class PrincipalTypesMigration extends BaseMigration {

    @Override
    public int run() {
        // Try to load the current properties files in each supported locale
        Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<BuiltinLanguage, Properties>();
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Locale locale = LocaleHelper.mapLocale(lang);
            String file = "/translations/translation-GENERAL";
            // English reads translation-GENERAL.properties; other languages add an underscore and
            // the locale to the file name.
            if (lang != BuiltinLanguage.EN) {
                file += "_" + locale;
            }
            file += ".properties";
            InputStream in = getClass().getResourceAsStream(file);
            // A missing resource only drops that language's translations.
            if (in != null) {
                propertiesPerLanguage.put(lang, PropertiesHelper.from(in));
            }
        }

        // Create the built-in principal types and their translations
        int affected = 0;
        for (ExistingBuiltInPrincipalType pt : ExistingBuiltInPrincipalType.values()) {
            Long id = jdbcTemplate.execute((Connection con) -> con.prepareStatement("insert into principal_types (version, subclass, internal_name, name) values (0, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS), ps -> {
                ps.setString(1, PrincipalTypeNature.BUILT_IN.name());
                ps.setString(2, pt.getInternalName());
                ps.setString(3, pt.getDisplayName());
                ps.execute();
                // The generated key is the new type's id, used as entity_id for its translations.
                try (ResultSet rs = ps.getGeneratedKeys()) {
                    rs.next();
                    return rs.getLong(1);
                }
            });
            for (BuiltinLanguage lang : BuiltinLanguage.values()) {
                Properties properties = propertiesPerLanguage.get(lang);
                if (properties != null) {
                    // Keys are built from the enum constant name, for example
                    // INITIAL_DATA.principalType.USERNAME for USERNAME. Blank values are skipped.
                    String translation = properties.getProperty("INITIAL_DATA.principalType." + pt.name());
                    if (StringHelper.isNotBlank(translation)) {
                        jdbcTemplate.update("insert into data_translations (version, type, language, property_name, entity_id, value) " +
                                "values (0, ?, ?, ?, ?, ?)", DataTranslationType.PRINCIPAL_TYPE.name(), lang.name(), PrincipalTypeDTO.NAME.getName(), id, translation);
                    }
                }
            }
            // Each type is counted once, however many translations it got.
            affected++;
        }
        return affected;
    }

}
