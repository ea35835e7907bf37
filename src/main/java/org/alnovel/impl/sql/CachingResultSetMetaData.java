/*
 * Takes a one-time snapshot of every column attribute that a live JDBC ResultSetMetaData reports,
 * then serves those values back through the same interface. The metadata stays usable after the
 * source result set is gone and can be serialized with the cached statement. The constructor reads
 * all columns once into ColumnMetaData holders, kept both in an array ordered by column position
 * and in a map for lookup by key. Each interface getter resolves a 1-based column number through
 * getColumn and returns the stored field. Nothing is changed after construction, so later calls
 * may come in any order.
 */
package org.alnovel.impl.sql;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.alnovel.utils.ObjectHelper;

/**
 * An implementation of result set meta data to be stored on a statement cache
 *
 */
public class CachingResultSetMetaData implements ResultSetMetaData, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An object that stores metadata for a single column
     *
     */
    private static class ColumnMetaData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 1-based JDBC column position, always equal to this holder's array slot plus one;
         * findColumn returns it directly, so a key lookup needs no search of the array.
         */
        private int index;
        private boolean autoIncrement;
        private boolean caseSensitive;
        private boolean searchable;
        private boolean currency;
        private int nullable;
        private boolean signed;
        private int displaySize;
        private String label;
        private String name;
        private String schemaName;
        private int precision;
        private int scale;
        private String tableName;
        private String catalogName;
        private int type;
        private String typeName;
        private boolean readOnly;
        private boolean writable;
        private boolean definitelyWritable;
        private String className;

        @Override
        public String toString() {
            // Only the column name goes into the text, so same-named columns from different tables
            // print identically.
            return new StringBuilder("Metadata for ").append(name).toString();
        }
    }

    /**
     * Slot i holds column i + 1, following the 1-based numbering of JDBC; its length is the column
     * count reported by the source at construction.
     */
    private ColumnMetaData[] columns;
    /**
     * Keyed by ObjectHelper.defaultValue of each column's label and name; only findColumn reads
     * it.
     */
    private Map<String, ColumnMetaData> columnsByLabel;

    /**
     * Every getter on the source is called for each column here, so a driver SQLException leaves
     * the constructor and no object is created. A source with zero columns gives an empty array
     * and map, after which every per-column getter throws.
     */
    public CachingResultSetMetaData(final ResultSetMetaData meta) throws SQLException {
        int columnCount = meta.getColumnCount();
        columns = new ColumnMetaData[columnCount];
        columnsByLabel = new HashMap<String, ColumnMetaData>(columnCount);
        // JDBC numbers columns from 1, so the loop runs from 1 to columnCount and stores at i - 1;
        // with three columns, column 3 lands in columns[2].
        for (int i = 1; i <= columnCount; i++) {
            ColumnMetaData col = new ColumnMetaData();
            col.index = i;
            col.autoIncrement = meta.isAutoIncrement(i);
            col.caseSensitive = meta.isCaseSensitive(i);
            col.searchable = meta.isSearchable(i);
            col.currency = meta.isCurrency(i);
            col.nullable = meta.isNullable(i);
            col.signed = meta.isSigned(i);
            col.displaySize = meta.getColumnDisplaySize(i);
            col.label = meta.getColumnLabel(i);
            col.name = meta.getColumnName(i);
            col.schemaName = meta.getSchemaName(i);
            col.precision = meta.getPrecision(i);
            col.scale = meta.getScale(i);
            col.tableName = meta.getTableName(i);
            col.catalogName = meta.getCatalogName(i);
            col.type = meta.getColumnType(i);
            col.typeName = meta.getColumnTypeName(i);
            col.readOnly = meta.isReadOnly(i);
            col.writable = meta.isWritable(i);
            col.definitelyWritable = meta.isDefinitelyWritable(i);
            col.className = meta.getColumnClassName(i);
            columns[i - 1] = col;
            // If two columns yield the same key, put replaces the earlier entry, so findColumn
            // then reports the later column's index.
            columnsByLabel.put(ObjectHelper.defaultValue(col.label, col.name), col);
        }
    }

    /**
     * Not part of ResultSetMetaData. The key must match exactly as a String map key, so case
     * differences miss, and an unknown key raises SQLException rather than returning a sentinel.
     */
    public int findColumn(final String label) throws SQLException {
        ColumnMetaData col = columnsByLabel.get(label);
        if (col == null) {
            throw new SQLException(new StringBuilder("No such column: ").append(label).toString());
        }
        return col.index;
    }

    @Override
    public String getCatalogName(final int column) throws SQLException {
        return getColumn(column).catalogName;
    }

    @Override
    public String getColumnClassName(final int column) throws SQLException {
        return getColumn(column).className;
    }

    @Override
    public int getColumnCount() throws SQLException {
        // Comes from the array fixed at construction; the source metadata is never consulted
        // again.
        return columns.length;
    }

    @Override
    public int getColumnDisplaySize(final int column) throws SQLException {
        return getColumn(column).displaySize;
    }

    @Override
    public String getColumnLabel(final int column) throws SQLException {
        return getColumn(column).label;
    }

    @Override
    public String getColumnName(final int column) throws SQLException {
        return getColumn(column).name;
    }

    @Override
    public int getColumnType(final int column) throws SQLException {
        return getColumn(column).type;
    }

    @Override
    public String getColumnTypeName(final int column) throws SQLException {
        return getColumn(column).typeName;
    }

    @Override
    public int getPrecision(final int column) throws SQLException {
        return getColumn(column).precision;
    }

    @Override
    public int getScale(final int column) throws SQLException {
        return getColumn(column).scale;
    }

    @Override
    public String getSchemaName(final int column) throws SQLException {
        return getColumn(column).schemaName;
    }

    @Override
    public String getTableName(final int column) throws SQLException {
        return getColumn(column).tableName;
    }

    @Override
    public boolean isAutoIncrement(final int column) throws SQLException {
        return getColumn(column).autoIncrement;
    }

    @Override
    public boolean isCaseSensitive(final int column) throws SQLException {
        return getColumn(column).caseSensitive;
    }

    @Override
    public boolean isCurrency(final int column) throws SQLException {
        return getColumn(column).currency;
    }

    @Override
    public boolean isDefinitelyWritable(final int column) throws SQLException {
        return getColumn(column).definitelyWritable;
    }

    @Override
    public int isNullable(final int column) throws SQLException {
        return getColumn(column).nullable;
    }

    @Override
    public boolean isReadOnly(final int column) throws SQLException {
        return getColumn(column).readOnly;
    }

    @Override
    public boolean isSearchable(final int column) throws SQLException {
        return getColumn(column).searchable;
    }

    @Override
    public boolean isSigned(final int column) throws SQLException {
        return getColumn(column).signed;
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        return ResultSet.class.isAssignableFrom(iface);
    }

    @Override
    public boolean isWritable(final int column) throws SQLException {
        return getColumn(column).writable;
    }

    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    /**
     * Converts a 1-based column number to its array slot. An out-of-range number, such as 0 or 4
     * for three columns, raises ArrayIndexOutOfBoundsException, which is rethrown wrapped in
     * SQLException as the interface methods declare.
     */
    private ColumnMetaData getColumn(final int column) throws SQLException {
        try {
            return columns[column - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new SQLException(e);
        }
    }

}
