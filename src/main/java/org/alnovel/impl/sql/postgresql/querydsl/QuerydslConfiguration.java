/*
 * Holds one shared QueryDSL Configuration, built once when the class loads, and get hands the same
 * instance to every caller. The configuration renders SQL through CustomPostgresTemplates and
 * registers the TsVector and Geography type mappings. It also maps enum-valued columns of several
 * tables to EnumByNameType, so those columns are written and read as enum constant names. Each
 * enum mapping is keyed by table name plus the path's property name, so one enum can serve several
 * columns, as BuiltinLanguage and MessageOwner do.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.sql.Configuration;
import com.querydsl.sql.types.EnumByNameType;

import org.alnovel.impl.sql.postgresql.querytypes.SAds;
import org.alnovel.impl.sql.postgresql.querytypes.SBuiltinTranslations;
import org.alnovel.impl.sql.postgresql.querytypes.SBulkActionsUsers;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SLanguages;
import org.alnovel.impl.sql.postgresql.querytypes.SMessages;
import org.alnovel.impl.sql.postgresql.querytypes.SPhones;
import org.alnovel.impl.sql.postgresql.querytypes.SProducts;
import org.alnovel.impl.sql.postgresql.querytypes.SRecords;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.SUserAccountFeeLogs;
import org.alnovel.impl.sql.postgresql.querytypes.SUserCustomFields;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.messaging.messages.MessageNature;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.StoredFileNature;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.Module;

/**
 * Configuration for QueryDSL
 *
 */
public class QuerydslConfiguration {

    /**
     * This initializer runs before the static block below because it comes first in the source, so
     * the block can register on it.
     */
    private static Configuration configuration = new Configuration(new CustomPostgresTemplates());

    static {
        // These two are registered by their returned class, so they apply to any TsVector or
        // Geography path in any table.
        configuration.register(new TsVectorType());
        configuration.register(new GeographyType());
        SUsers u = SUsers.users;
        // EnumByNameType writes the constant's name() and reads it back by name, so renaming a
        // constant stops existing rows from reading back.
        configuration.register(u.getTableName(), PropertyHelper.getPropertyName(u.status), new EnumByNameType<>(UserStatus.class));
        SGroups g = SGroups.groups;
        // The column key is whatever PropertyHelper.getPropertyName returns for the path, so it
        // follows that path's property name.
        configuration.register(g.getTableName(), PropertyHelper.getPropertyName(g.subclass), new EnumByNameType<>(BasicGroupNature.class));
        configuration.register(g.getTableName(), PropertyHelper.getPropertyName(g.adminGroupType), new EnumByNameType<>(AdminGroupType.class));
        SUserCustomFields ucf = SUserCustomFields.userCustomFields;
        // Each of these three columns has its own enum and its own register call; a mapping covers
        // one column only.
        configuration.register(ucf.getTableName(), PropertyHelper.getPropertyName(ucf.control), new EnumByNameType<>(CustomFieldControl.class));
        configuration.register(ucf.getTableName(), PropertyHelper.getPropertyName(ucf.type), new EnumByNameType<>(CustomFieldType.class));
        configuration.register(ucf.getTableName(), PropertyHelper.getPropertyName(ucf.linkedEntityType), new EnumByNameType<>(LinkedEntityType.class));
        SProducts p = SProducts.products;
        configuration.register(p.getTableName(), PropertyHelper.getPropertyName(p.subclass), new EnumByNameType<>(ProductNature.class));
        SPhones ph = SPhones.phones;
        configuration.register(ph.getTableName(), PropertyHelper.getPropertyName(ph.subclass), new EnumByNameType<>(PhoneNature.class));
        SAds a = SAds.ads;
        configuration.register(a.getTableName(), PropertyHelper.getPropertyName(a.subclass), new EnumByNameType<>(AdType.class));
        configuration.register(a.getTableName(), PropertyHelper.getPropertyName(a.stockType), new EnumByNameType<>(AdWebShopStockType.class));
        configuration.register(a.getTableName(), PropertyHelper.getPropertyName(a.status), new EnumByNameType<>(AdStatus.class));
        SBuiltinTranslations bt = SBuiltinTranslations.builtinTranslations;
        // language and module of this table map to different enums, while the template column of
        // languages below reuses BuiltinLanguage.
        configuration.register(bt.getTableName(), PropertyHelper.getPropertyName(bt.language), new EnumByNameType<>(BuiltinLanguage.class));
        configuration.register(bt.getTableName(), PropertyHelper.getPropertyName(bt.module), new EnumByNameType<>(Module.class));
        SLanguages l = SLanguages.languages;
        configuration.register(l.getTableName(), PropertyHelper.getPropertyName(l.template), new EnumByNameType<>(BuiltinLanguage.class));
        SMessages m = SMessages.messages;
        configuration.register(m.getTableName(), PropertyHelper.getPropertyName(m.subclass), new EnumByNameType<>(MessageNature.class));
        // messageOwner and fromOwner hold the same enum but still need separate entries, because
        // mappings are per column.
        configuration.register(m.getTableName(), PropertyHelper.getPropertyName(m.messageOwner), new EnumByNameType<>(MessageOwner.class));
        configuration.register(m.getTableName(), PropertyHelper.getPropertyName(m.fromOwner), new EnumByNameType<>(MessageOwner.class));
        SUserAccountFeeLogs uafl = SUserAccountFeeLogs.userAccountFeeLogs;
        configuration.register(uafl.getTableName(), PropertyHelper.getPropertyName(uafl.status), new EnumByNameType<>(UserAccountFeeStatus.class));
        SStoredFiles sf = SStoredFiles.storedFiles;
        configuration.register(sf.getTableName(), PropertyHelper.getPropertyName(sf.nature), new EnumByNameType<>(StoredFileNature.class));
        SRecords sr = SRecords.records;
        configuration.register(sr.getTableName(), PropertyHelper.getPropertyName(sr.subclass), new EnumByNameType<>(RecordTypeNature.class));
        SBulkActionsUsers bau = SBulkActionsUsers.bulkActionsUsers;
        // Columns of these tables that are not listed here keep the Configuration's default
        // mapping for their Java type.
        configuration.register(bau.getTableName(), PropertyHelper.getPropertyName(bau.status), new EnumByNameType<>(BulkActionUserStatus.class));
    }

    /**
     * Returns the same mutable instance on every call, so any mapping a caller registers on it
     * affects every user.
     */
    public static Configuration get() {
        return configuration;
    }
}
