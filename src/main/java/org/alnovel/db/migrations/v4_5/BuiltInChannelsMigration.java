/*
 * Adds a built-in mobile channel once, giving it translated names taken from the bundled
 * properties files, and gives it a copy of each web services channel configuration. It then
 * removes the accessClient channel. For each web services configuration, run() reads the
 * accessClient configuration that shares the same configuration_id. copyChannelConfiguration
 * (which first calls copyWhiteList) copies the web services configuration and lets those
 * accessClient receive-payment settings override it. The principal type link rows are copied next.
 * The accessClient removal deletes link rows first, then channel configurations, then re-points or
 * deletes other references, and deletes the channel row last.
 */
package org.alnovel.db.migrations.v4_5;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.mutable.MutableLong;
import org.alnovel.db.BaseMigration;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;

/**
 * Creates the built-in Mobile channel, copying the Web services channel configurations to it, and removes the
 * accessClient channel, moving or deleting its references
 */
public class BuiltInChannelsMigration extends BaseMigration {

    /**
     * Returns 0 when the mobile channel already exists. Otherwise it returns the number of web
     * services configurations copied plus the rows deleted or updated while removing accessClient.
     * The inserted translations and principal type rows are not counted.
     */
    @Override
    public int run() {
        try {
            // If the mobile channel already exists, do nothing
            jdbcTemplate.queryForObject("select id from channels where internal_name=?", Long.class, BuiltInChannel.MOBILE.getInternalName());
            // Reaching here means a row was found. No row makes queryForObject throw
            // EmptyResultDataAccessException, which is caught so the migration goes on. More than
            // one row throws a different exception, which is not caught.
            return 0;
        } catch (final EmptyResultDataAccessException e) {
            // Continue
        }

        // Load the properties
        final Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<>();
        // English reads translation-GENERAL.properties. Other languages add "_" and the locale's
        // toString, so a locale printing as pt_BR gives translation-GENERAL_pt_BR.properties. A
        // language whose resource is missing gets no map entry and is skipped below.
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

        // Create the mobile channel
        final Long mobileId = jdbcTemplate.execute(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
                // RETURN_GENERATED_KEYS lets the callback read the id the database assigns to the
                // new channel row. The row starts at version 0.
                return con.prepareStatement("insert into channels (version, internal_name, name) values (0, ?, ?)", Statement.RETURN_GENERATED_KEYS);
            }
        }, new PreparedStatementCallback<Long>() {
            @Override
            public Long doInPreparedStatement(final PreparedStatement ps) throws SQLException, DataAccessException {
                ps.setString(1, BuiltInChannel.MOBILE.getInternalName());
                ps.setString(2, BuiltInChannel.MOBILE.getDisplayName());
                ps.execute();
                try (ResultSet rs = ps.getGeneratedKeys()) {
                    // The first column of the first generated-key row is taken as the new channel
                    // id, which the translations and copied configurations reference.
                    rs.next();
                    return rs.getLong(1);
                }
            }
        });

        // Translate the mobile channel name
        for (final BuiltinLanguage lang : BuiltinLanguage.values()) {
            // Languages whose properties file was not found have no entry here and get no
            // translation.
            final Properties properties = propertiesPerLanguage.get(lang);
            if (properties == null) {
                continue;
            }
            final String translation = properties.getProperty("INITIAL_DATA.channel.MOBILE");
            // Blank or missing values are skipped. The insert-select adds one row for each root
            // language (parent_id null) whose template equals the enum name, so no matching
            // language means no row.
            if (StringHelper.isNotBlank(translation)) {
                jdbcTemplate
                        .update("insert into data_translations (version, type, language_id, property_name, entity_id, value) select 0, ?, id, ?, ?, ? from languages where template=? and parent_id is null",
                                DataTranslationType.CHANNEL.name(), ChannelDTO.NAME.getName(), mobileId, translation, lang.name());
            }
        }

        // Copy the WEB_SERVICES channel configurations to the mobile channel
        final long accessClientId = jdbcTemplate.queryForObject("select id from channels where internal_name=?", Long.class, "accessClient");
        // Both ids are unboxed to long. If either channel is missing, queryForObject throws and
        // the migration stops before anything is deleted, though the mobile channel and its
        // translations have already been inserted by then.
        final long webServicesId = jdbcTemplate.queryForObject("select id from channels where internal_name=?", Long.class,
                BuiltInChannel.WEB_SERVICES.getInternalName());

        // Returns one row per web services configuration. whitelist_id may be null, and
        // copyChannelConfiguration receives it as a Long for that reason.
        String sql = "select chc.id, whitelist_id, configuration_id from channel_configurations chc, channels ch where chc.channel_id=ch.id and ch.internal_name=?";
        final List<Map<String, Object>> wsConfigIds = jdbcTemplate.queryForList(sql, BuiltInChannel.WEB_SERVICES.getInternalName());
        for (final Map<String, Object> row : wsConfigIds) {
            // The casts expect the driver to return these id columns as Long.
            final long wsChannelConfigId = (Long) row.get("id");
            final long configId = (Long) row.get("configuration_id");
            // Get the receive payment settings from the accessClient channel configuration of the same configuration, if any
            final Map<String, Object> accessClientReceivePaymentConfig = getReceivePaymentChannelConfiguration(accessClientId, configId);
            // Copy the ws channel configuration to one for the mobile channel
            final long mobileChannelConfigId = copyChannelConfiguration(wsChannelConfigId, (Long) row.get("whitelist_id"), mobileId,
                    accessClientReceivePaymentConfig);
            // Copy the allowed payment principal types to the mobile config from the ws config
            jdbcTemplate.update(
                    "insert into channels_payment_principal_types (channel_configuration_id, principal_type_id) "
                            + "select ?, principal_type_id from channels_payment_principal_types where channel_configuration_id=?",
                    mobileChannelConfigId, wsChannelConfigId);
            // Copy the allowed receive principal types to the mobile config, from the accessClient config, if any, or from the ws config
            final long channelConfigIdForReceive = accessClientReceivePaymentConfig != null ? (Long) accessClientReceivePaymentConfig.get("id") : wsChannelConfigId;
            // Example: if the accessClient configuration for the same configuration_id has id 12,
            // receive principal types are copied from 12. If there is no such configuration, they
            // come from the web services configuration.
            jdbcTemplate.update(
                    "insert into channels_receive_principal_types (channel_configuration_id, principal_type_id) "
                            + "select ?, principal_type_id from channels_receive_principal_types where channel_configuration_id=?",
                    mobileChannelConfigId, channelConfigIdForReceive);

            // Copy the allowed access principal types to the mobile config from the ws config
            jdbcTemplate.update(
                    "insert into channels_principal_types (channel_configuration_id, principal_type_id) "
                            + "select ?, principal_type_id from channels_principal_types where channel_configuration_id=?",
                    mobileChannelConfigId, wsChannelConfigId);
        }
        // Counts one per copied configuration rather than the rows inserted in the loop.
        int rows = wsConfigIds.size();

        // Delete references to the accessClient channel
        rows += jdbcTemplate.update("delete from channels_payment_principal_types "
                + "where channel_configuration_id in (select id from channel_configurations where channel_id=?)", accessClientId);
        // All three link tables are cleared before channel_configurations, because their rows
        // point at those configuration ids.
        rows += jdbcTemplate.update("delete from channels_principal_types "
                + "where channel_configuration_id in (select id from channel_configurations where channel_id=?)", accessClientId);
        rows += jdbcTemplate.update("delete from channels_receive_principal_types "
                + "where channel_configuration_id in (select id from channel_configurations where channel_id=?)", accessClientId);

        // Delete channel configurations
        rows += jdbcTemplate.update("delete from channel_configurations where channel_id=?", accessClientId);

        // Replace references to the accessClient with the ws channel id, or remove them
        rows += jdbcTemplate.update("update imported_files set channel_id=? where channel_id=?", webServicesId, accessClientId);
        // Imported files and transactions are moved to the web services channel so they keep a
        // channel. Transfer type, product and user links are simply dropped.
        rows += jdbcTemplate.update("delete from payment_transfer_types_channels where channel_id=?", accessClientId);
        rows += jdbcTemplate.update("delete from products_channels where channel_id=?", accessClientId);
        rows += jdbcTemplate.update("update transactions set channel_id=? where channel_id=?", webServicesId, accessClientId);
        rows += jdbcTemplate.update("delete from user_channels where channel_id=?", accessClientId);

        // Delete the channel
        rows += jdbcTemplate.update("delete from channels where id=?", accessClientId);

        // Sum of the copied configuration count and every delete/update count above.
        return rows;
    }

    /**
     * Copies a channel configuration, replacing the channel
     * @return the new channel configuration id
     */
    private long copyChannelConfiguration(final long source, final Long sourceWhiteListId, final long mobileId, final Map<String, Object> receivePaymentConfiguration) {
        // A holder is used because the anonymous callback below can only read effectively final
        // locals.
        final MutableLong whiteListId = new MutableLong();
        // The whitelist is copied before the configuration insert so the new configuration points
        // at its own list rather than sharing the source's.
        if (sourceWhiteListId != null) {
            whiteListId.setValue(copyWhiteList(sourceWhiteListId));
        }
        // Copies every listed column from the source row but forces subclass DEFAULT, version 1,
        // the mobile channel id and the new whitelist id.
        final long id = jdbcTemplate.execute(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
                return con
                        .prepareStatement(
                                "insert into channel_configurations (subclass, autocomplete_on_payment, autocomplete_on_receive_payment, confirmation_password_once_per_session, contacts_on_payment, contacts_on_receive_payment, def_pmt_id_method, def_rec_pmt_id_method, defined, enabled, locked, user_access, session_timeout_amount, session_timeout_field, access_password_id, configuration_id, confirmation_password_id, default_payment_principal_type_id, default_principal_type_id, default_receive_principal_type_id, channel_id, version, whitelist_id) "
                                        + "select 'DEFAULT', autocomplete_on_payment, autocomplete_on_receive_payment, confirmation_password_once_per_session, contacts_on_payment, contacts_on_receive_payment, def_pmt_id_method, def_rec_pmt_id_method, defined, enabled, locked, user_access, session_timeout_amount, session_timeout_field, access_password_id, configuration_id, confirmation_password_id, default_payment_principal_type_id, default_principal_type_id, default_receive_principal_type_id, ?, 1, ? from channel_configurations where id=?",
                                Statement.RETURN_GENERATED_KEYS);
            }
        }, new PreparedStatementCallback<Long>() {
            @Override
            public Long doInPreparedStatement(final PreparedStatement ps) throws SQLException, DataAccessException {
                ps.setLong(1, mobileId);
                // With no source whitelist, the new configuration's whitelist_id is set to SQL
                // NULL as a BIGINT.
                if (sourceWhiteListId != null) {
                    ps.setLong(2, whiteListId.getValue());
                } else {
                    ps.setNull(2, Types.BIGINT);
                }
                ps.setLong(3, source);
                ps.execute();
                try (ResultSet rs = ps.getGeneratedKeys()) {
                    rs.next();
                    return rs.getLong(1);
                }
            }
        });
        // When accessClient has a configuration for the same configuration_id, its four
        // receive-payment values replace the copied ones, nulls included. Otherwise the web
        // services values stay.
        if (receivePaymentConfiguration != null) {
            final Boolean autocompleteOnReceivePayment = (Boolean) receivePaymentConfiguration.get("autocomplete_on_receive_payment");
            final Boolean contactsOnReceivePayment = (Boolean) receivePaymentConfiguration.get("contacts_on_receive_payment");
            final String defRecPmtIdMethod = (String) receivePaymentConfiguration.get("def_rec_pmt_id_method");
            final Long defaultReceivePrincipalTypeId = (Long) receivePaymentConfiguration.get("default_receive_principal_type_id");
            jdbcTemplate.update(
                    "update channel_configurations set autocomplete_on_receive_payment=?, contacts_on_receive_payment=?, def_rec_pmt_id_method=?, default_receive_principal_type_id=? where id=?",
                    autocompleteOnReceivePayment, contactsOnReceivePayment, defRecPmtIdMethod, defaultReceivePrincipalTypeId, id);
        }
        // Returns the generated id of the new configuration row, not the source id.
        return id;
    }

    /**
     * Copies a white list
     * @return the new whitelist id
     */
    private long copyWhiteList(final long source) {
        // Copies the address text into a new row and clears last_resolution_date, then returns the
        // new row's generated id.
        return jdbcTemplate.execute(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
                return con.prepareStatement("insert into internet_address_lists (addresses, last_resolution_date) select addresses, null from internet_address_lists where id=?",
                        Statement.RETURN_GENERATED_KEYS);
            }
        }, new PreparedStatementCallback<Long>() {
            @Override
            public Long doInPreparedStatement(final PreparedStatement ps) throws SQLException, DataAccessException {
                ps.setLong(1, source);
                ps.execute();
                try (ResultSet rs = ps.getGeneratedKeys()) {
                    rs.next();
                    return rs.getLong(1);
                }
            }
        });
    }

    /**
     * @return a map of the receive payment configuration of the given channel for the given configuration. null if not found
     */
    private Map<String, Object> getReceivePaymentChannelConfiguration(final long accessClientId, final long configId) {
        // Returns the row as a map keyed by column name. No row makes queryForMap throw
        // EmptyResultDataAccessException, turned into null below, while more than one row throws
        // and is not caught.
        try {
            return jdbcTemplate
                    .queryForMap(
                            "select id, autocomplete_on_receive_payment, contacts_on_receive_payment, def_rec_pmt_id_method, default_receive_principal_type_id from channel_configurations chc where chc.configuration_id=? and chc.channel_id=?",
                            configId, accessClientId);
        } catch (final EmptyResultDataAccessException e) {
            return null;
        }
    }
}
