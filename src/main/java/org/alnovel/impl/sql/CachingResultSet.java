/*
 * Presents a cached table value, a list of Object[] rows plus its metadata, through the JDBC
 * ResultSet interface so callers can read it like a query result. The cursor pos and the loaded
 * row array are the shared state: next() and the positioning methods move pos and copy one row
 * reference into row, and every column getter then reads from that array. Label getters turn the
 * label into a 1-based index through the cached metadata and then take the same path as index
 * getters. Typed getters pass the raw value to CoercionHelper, while date and time getters cast it
 * to java.util.Date and rebuild the SQL type from its milliseconds. Update, insert, delete,
 * stream, LOB and Calendar methods throw an SQLException that wraps an
 * UnsupportedOperationException, so a navigation call must succeed before any column is read.
 */
package org.alnovel.impl.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Each positioning check asks cacheValue for its rows again instead of keeping a row count, so
 * sizes are always taken from whatever list getRows() returns at that moment.
 */
public class CachingResultSet implements ResultSet {
    /**
     * Kept only so getStatement can hand it back; no method here calls into it.
     */
    private final CachingPreparedStatement statement;
    /**
     * Source of both the row list used by navigation and the metadata used for label lookup.
     */
    private final TableCacheValue cacheValue;
    /**
     * Taken from cacheValue once at construction, so getMetaData and findColumn keep using this
     * instance for the life of the result set.
     */
    private final CachingResultSetMetaData metaData;
    /**
     * Cursor index into cacheValue.getRows(). next() reads the row at this index and then
     * increments it, while absolute, first, last and previous set it directly and load that row.
     */
    private int pos;
    /**
     * Holds the values of the row last loaded by next() or a positioning method. It is null until one first succeeds,
     * so reading a column before that throws a NullPointerException rather than an SQLException.
     */
    private Object[] row;
    /**
     * Set only inside getObject(int), which every index and label getter reaches, so it reports on
     * the most recent column read; it starts false and no navigation method resets it.
     */
    private boolean wasNull;

    /**
     * No positioning happens here: pos starts at 0, meaning before the first row, and row stays
     * null until next() or a positioning method succeeds.
     */
    public CachingResultSet(CachingPreparedStatement statement, TableCacheValue cacheValue) {
        this.statement = statement;
        this.cacheValue = cacheValue;
        this.metaData = cacheValue.getMetaData();
    }

    @Override
    public boolean absolute(final int row) throws SQLException {
        // pos is assigned before the range check, so an out-of-range value stays in place:
        // absolute(0) leaves isBeforeFirst true, absolute(size + 1) leaves isAfterLast true, and
        // absolute(-1) leaves pos at -1 and returns false rather than counting from the end. On
        // false the previously loaded row stays in row.
        pos = row;
        return posOk();
    }

    @Override
    public void afterLast() throws SQLException {
        // size + 1 is also where a failed next() leaves pos, so isAfterLast reports true and
        // previous() then lands on the last row; with 3 rows pos becomes 4, and previous() sets 3
        // and loads index 2.
        pos = cacheValue.getRows().size() + 1;
    }

    @Override
    public void beforeFirst() throws SQLException {
        // With pos at 0 the next call to next() reads index 0; row is not cleared, so column reads
        // still return the values loaded earlier.
        pos = 0;
    }

    @Override
    public void cancelRowUpdates() throws SQLException {
        // Unsupported operations wrap UnsupportedOperationException inside SQLException so that
        // callers catching only SQLException still see them.
        throw new SQLException(new UnsupportedOperationException());
    }

    /**
     * No warnings are ever collected, which is why getWarnings returns null.
     */
    @Override
    public void clearWarnings() throws SQLException {
    }

    @Override
    public void close() throws SQLException {
        // Closing only rewinds the cursor to before the first row; row keeps its values, isClosed
        // still reports false, and next() can read the rows again.
        this.pos = 0;
    }

    @Override
    public void deleteRow() throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public int findColumn(final String columnLabel) throws SQLException {
        // getColumnLabelValue depends on this returning a 1-based index, the same numbering
        // getObject(int) expects.
        return metaData.findColumn(columnLabel);
    }

    /**
     * Returns false on an empty cache and leaves pos unchanged. Otherwise it sets pos to 1, which
     * is the value next() leaves after reading the first row, and loads the first row.
     */
    @Override
    public boolean first() throws SQLException {
        if (cacheValue.getRows().size() == 0) {
            return false;
        }
        pos = 1;
        return posOk();
    }

    @Override
    public Array getArray(final int columnIndex) throws SQLException {
        // Array, stream and byte getters below throw the same wrapped exception whatever the
        // stored value is.
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Array getArray(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public InputStream getAsciiStream(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public InputStream getAsciiStream(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public BigDecimal getBigDecimal(final int columnIndex) throws SQLException {
        // Goes through getObject(int), so wasNull is updated before CoercionHelper converts the
        // raw value.
        return CoercionHelper.coerce(BigDecimal.class, getObject(columnIndex));
    }

    @Override
    public BigDecimal getBigDecimal(final int columnIndex, final int scale) throws SQLException {
        // The scale argument is not used; the result is computed exactly as in getBigDecimal(int).
        return CoercionHelper.coerce(BigDecimal.class, getObject(columnIndex));
    }

    @Override
    public BigDecimal getBigDecimal(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(BigDecimal.class, getObject(columnLabel));
    }

    @Override
    public BigDecimal getBigDecimal(final String columnLabel, final int scale) throws SQLException {
        // Resolves the label and reads the raw value as getObject(String) does, then coerces; the
        // scale argument is not used.
        return CoercionHelper.coerce(BigDecimal.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public InputStream getBinaryStream(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public InputStream getBinaryStream(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Blob getBlob(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Blob getBlob(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public boolean getBoolean(final int columnIndex) throws SQLException {
        // Coerces to the primitive boolean type; what a null column yields is decided by
        // CoercionHelper, and wasNull still reports the null.
        return CoercionHelper.coerce(boolean.class, getObject(columnIndex));
    }

    @Override
    public boolean getBoolean(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(boolean.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public byte getByte(final int columnIndex) throws SQLException {
        return CoercionHelper.coerce(byte.class, getObject(columnIndex));
    }

    @Override
    public byte getByte(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(byte.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public byte[] getBytes(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public byte[] getBytes(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Reader getCharacterStream(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Reader getCharacterStream(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Clob getClob(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Clob getClob(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    /**
     * Read-only is reported, matching the update methods, which all throw.
     */
    @Override
    public int getConcurrency() throws SQLException {
        return ResultSet.CONCUR_READ_ONLY;
    }

    @Override
    public String getCursorName() throws SQLException {
        // No named cursor exists for a cached result, so null is returned.
        return null;
    }

    @Override
    public Date getDate(final int columnIndex) throws SQLException {
        // The raw value must be a java.util.Date or a subclass; any other type throws
        // ClassCastException. A null value returns null with wasNull set, and the milliseconds are
        // copied unchanged, so any time-of-day part is carried into the Date.
        java.util.Date utilDate = (java.util.Date) getObject(columnIndex);
        return utilDate == null ? null : new Date(utilDate.getTime());
    }

    @Override
    public Date getDate(final int columnIndex, final Calendar cal) throws SQLException {
        // Calendar-based date, time and timestamp reads are not supported and throw the wrapped
        // exception.
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Date getDate(final String columnLabel) throws SQLException {
        // Same cast and null handling as getDate(int), after the label is turned into a column
        // index.
        java.util.Date utilDate = (java.util.Date) getColumnLabelValue(columnLabel);
        return utilDate == null ? null : new Date(utilDate.getTime());
    }

    @Override
    public Date getDate(final String columnLabel, final Calendar cal) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public double getDouble(final int columnIndex) throws SQLException {
        return CoercionHelper.coerce(double.class, getObject(columnIndex));
    }

    @Override
    public double getDouble(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(double.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public int getFetchDirection() throws SQLException {
        // Returns 0, and setFetchDirection ignores whatever direction is passed.
        return 0;
    }

    @Override
    public int getFetchSize() throws SQLException {
        // Returns 0, and setFetchSize ignores its argument; all rows are read from the list held
        // by cacheValue.
        return 0;
    }

    @Override
    public float getFloat(final int columnIndex) throws SQLException {
        return CoercionHelper.coerce(float.class, getObject(columnIndex));
    }

    @Override
    public float getFloat(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(float.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public int getHoldability() throws SQLException {
        // A fixed holdability constant is reported; nothing here reacts to commits.
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
    public int getInt(final int columnIndex) throws SQLException {
        // Coerces the raw value to int through CoercionHelper; label variants below take the same
        // route after findColumn.
        return CoercionHelper.coerce(int.class, getObject(columnIndex));
    }

    @Override
    public int getInt(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(int.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public long getLong(final int columnIndex) throws SQLException {
        return CoercionHelper.coerce(long.class, getObject(columnIndex));
    }

    @Override
    public long getLong(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(long.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        // Returns the instance captured at construction, the same one used for label lookup.
        return metaData;
    }

    @Override
    public Reader getNCharacterStream(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Reader getNCharacterStream(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public NClob getNClob(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public NClob getNClob(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public String getNString(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public String getNString(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Object getObject(final int columnIndex) throws SQLException {
        // Column indexes are 1-based, so index 1 reads row[0]; 0 or an index past the row length
        // throws ArrayIndexOutOfBoundsException rather than SQLException.
        final Object result = row[columnIndex - 1];
        // Null-ness is recorded from the raw stored value, before any coercion a calling getter
        // applies.
        wasNull = result == null;
        return result;
    }

    @Override
    public <T> T getObject(final int columnIndex, final Class<T> type) throws SQLException {
        // Coerces the raw value to the requested class; wasNull reflects the raw value, not the
        // coerced result.
        return CoercionHelper.coerce(type, getObject(columnIndex));
    }

    @Override
    public Object getObject(final int columnIndex, final Map<String, Class<?>> map) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Object getObject(final String columnLabel) throws SQLException {
        // Goes through getColumnLabelValue, so label reads also update wasNull.
        return getColumnLabelValue(columnLabel);
    }

    @Override
    public <T> T getObject(final String columnLabel, final Class<T> type) throws SQLException {
        return CoercionHelper.coerce(type, getObject(columnLabel));
    }

    @Override
    public Object getObject(final String columnLabel, final Map<String, Class<?>> map) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Ref getRef(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Ref getRef(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    /**
     * Returns pos as the 1-based number. Because next() has already advanced pos, the value
     * right after reading the first row is 1.
     */
    @Override
    public int getRow() throws SQLException {
        // Edge values follow the cursor rules: 0 before the first row or after close, and size + 1
        // or more after next() has run past the end; with 3 rows, two failed next() calls leave 5.
        return pos;
    }

    @Override
    public RowId getRowId(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public RowId getRowId(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public short getShort(final int columnIndex) throws SQLException {
        return CoercionHelper.coerce(short.class, getObject(columnIndex));
    }

    @Override
    public short getShort(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(short.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public SQLXML getSQLXML(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public SQLXML getSQLXML(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Statement getStatement() throws SQLException {
        // The statement handed to the constructor, unchanged.
        return statement;
    }

    @Override
    public String getString(final int columnIndex) throws SQLException {
        // Coerces the raw value to String through CoercionHelper.
        return CoercionHelper.coerce(String.class, getObject(columnIndex));
    }

    @Override
    public String getString(final String columnLabel) throws SQLException {
        return CoercionHelper.coerce(String.class, getColumnLabelValue(columnLabel));
    }

    @Override
    public Time getTime(final int columnIndex) throws SQLException {
        java.util.Date utilDate = (java.util.Date) getObject(columnIndex);
        // Same cast as getDate; the milliseconds are copied unchanged, so any date part of the
        // stored value stays in the Time.
        return utilDate == null ? null : new Time(utilDate.getTime());
    }

    @Override
    public Time getTime(final int columnIndex, final Calendar cal) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Time getTime(final String columnLabel) throws SQLException {
        java.util.Date utilDate = (java.util.Date) getColumnLabelValue(columnLabel);
        return utilDate == null ? null : new Time(utilDate.getTime());
    }

    @Override
    public Time getTime(final String columnLabel, final Calendar cal) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Timestamp getTimestamp(final int columnIndex) throws SQLException {
        java.util.Date utilDate = (java.util.Date) getObject(columnIndex);
        // Rebuilt from milliseconds, so if the stored value is itself a Timestamp its precision
        // below one millisecond is not carried over.
        return utilDate == null ? null : new Timestamp(utilDate.getTime());
    }

    @Override
    public Timestamp getTimestamp(final int columnIndex, final Calendar cal) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public Timestamp getTimestamp(final String columnLabel) throws SQLException {
        java.util.Date utilDate = (java.util.Date) getColumnLabelValue(columnLabel);
        return utilDate == null ? null : new Timestamp(utilDate.getTime());
    }

    @Override
    public Timestamp getTimestamp(final String columnLabel, final Calendar cal) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public int getType() throws SQLException {
        // Reported as scrollable because the rows are held in a list, so absolute, first, last and
        // previous can move anywhere in it.
        return ResultSet.TYPE_SCROLL_INSENSITIVE;
    }

    @Override
    public InputStream getUnicodeStream(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public InputStream getUnicodeStream(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public URL getURL(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public URL getURL(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        // No warnings are produced, consistent with clearWarnings doing nothing.
        return null;
    }

    @Override
    public void insertRow() throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    /**
     * True once pos is beyond the row count, that is after next() has stepped past the last row.
     */
    @Override
    public boolean isAfterLast() throws SQLException {
        // Each further failed next() pushes pos higher, and this still reports true.
        if (pos > cacheValue.getRows().size()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        // Covers pos 0 after beforeFirst, close or construction, as well as the zero or negative
        // values left by absolute or by previous() moving past the first row. With an empty cache
        // this is true at pos 0, and isAfterLast becomes true after one failed next() sets pos to
        // 1.
        if (pos <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isClosed() throws SQLException {
        // Always false, even after close, since close only rewinds the cursor.
        return false;
    }

    @Override
    public boolean isFirst() throws SQLException {
        // pos 1 is reached by first(), absolute(1) or one successful next() from the start; the
        // size check keeps an empty cache from reporting a first row.
        if (cacheValue.getRows().size() > 0 && pos == 1) {
            return true;
        }
        return false;
    }

    /**
     * Compares pos with size, the value next() leaves after reading the last row, for example
     * pos 3 with 3 rows. The size check keeps an empty cache from ever reporting true.
     */
    @Override
    public boolean isLast() throws SQLException {
        if (cacheValue.getRows().size() > 0 && pos == cacheValue.getRows().size()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        // No wrapped interfaces are exposed: this returns false and unwrap returns null for any
        // class.
        return false;
    }

    /**
     * Returns false on an empty cache. Otherwise it sets pos to the row count, for example 5 for
     * 5 rows, and loads the last row.
     */
    @Override
    public boolean last() throws SQLException {
        // An empty list leaves pos and row as they were.
        final List<Object[]> rows = cacheValue.getRows();
        if (rows.size() == 0) {
            return false;
        }
        pos = rows.size();
        return posOk();
    }

    @Override
    public void moveToCurrentRow() throws SQLException {
        // Insert-row positioning is not supported, as no row changes can be made.
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void moveToInsertRow() throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public boolean next() throws SQLException {
        // Worked example with 3 rows from pos 0: calls one to three read indexes 0, 1 and 2 and
        // leave pos at 1, 2 and 3; the fourth call asks for index 3, fails and returns false.
        try {
            // The post-increment takes effect before get runs, so pos advances even when get
            // throws; that is why a failed call leaves pos at size + 1.
            row = cacheValue.getRows().get(pos++);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Steps the index back by one and loads that row when the new index lies within the cached
     * rows, which the return value reports.
     */
    @Override
    public boolean previous() throws SQLException {
        // From pos 1 this gives 0 and returns false, so isBeforeFirst is true; repeated calls keep
        // lowering pos. From -1, a next() asks for index -1, fails and leaves pos at 0, and the
        // next next() then reads index 0.
        pos--;
        return posOk();
    }

    @Override
    public void refreshRow() throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public boolean relative(final int rows) throws SQLException {
        // Always returns false and leaves the cursor where it is, whatever offset is passed.
        return false;
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        // Since every update method throws, no row change is ever recorded and these status checks
        // return false.
        return false;
    }

    @Override
    public boolean rowInserted() throws SQLException {
        return false;
    }

    @Override
    public boolean rowUpdated() throws SQLException {
        return false;
    }

    @Override
    public void setFetchDirection(final int direction) throws SQLException {
    }

    @Override
    public void setFetchSize(final int rows) throws SQLException {
    }

    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        // Returns null for every requested interface.
        return null;
    }

    @Override
    public void updateArray(final int columnIndex, final Array x) throws SQLException {
        // Every update method from here on throws the wrapped exception without touching row or
        // the cached list.
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateArray(final String columnLabel, final Array x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x, final int length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateAsciiStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream x, final int length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateAsciiStream(final String columnLabel, final InputStream x, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBigDecimal(final int columnIndex, final BigDecimal x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBigDecimal(final String columnLabel, final BigDecimal x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x, final int length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBinaryStream(final int columnIndex, final InputStream x, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream x, final int length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBinaryStream(final String columnLabel, final InputStream x, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBlob(final int columnIndex, final Blob x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBlob(final int columnIndex, final InputStream inputStream) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBlob(final int columnIndex, final InputStream inputStream, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBlob(final String columnLabel, final Blob x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBlob(final String columnLabel, final InputStream inputStream) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBlob(final String columnLabel, final InputStream inputStream, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBoolean(final int columnIndex, final boolean x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBoolean(final String columnLabel, final boolean x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateByte(final int columnIndex, final byte x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateByte(final String columnLabel, final byte x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBytes(final int columnIndex, final byte[] x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateBytes(final String columnLabel, final byte[] x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x, final int length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateCharacterStream(final int columnIndex, final Reader x, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader, final int length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateCharacterStream(final String columnLabel, final Reader reader, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateClob(final int columnIndex, final Clob x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateClob(final int columnIndex, final Reader reader) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateClob(final String columnLabel, final Clob x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateClob(final String columnLabel, final Reader reader) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateDate(final int columnIndex, final Date x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateDate(final String columnLabel, final Date x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateDouble(final int columnIndex, final double x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateDouble(final String columnLabel, final double x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateFloat(final int columnIndex, final float x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateFloat(final String columnLabel, final float x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateInt(final int columnIndex, final int x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateInt(final String columnLabel, final int x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateLong(final int columnIndex, final long x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateLong(final String columnLabel, final long x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNCharacterStream(final int columnIndex, final Reader x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNCharacterStream(final int columnIndex, final Reader x, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNCharacterStream(final String columnLabel, final Reader reader) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNCharacterStream(final String columnLabel, final Reader reader, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNClob(final int columnIndex, final NClob nClob) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNClob(final int columnIndex, final Reader reader) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNClob(final int columnIndex, final Reader reader, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNClob(final String columnLabel, final NClob nClob) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNClob(final String columnLabel, final Reader reader) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNClob(final String columnLabel, final Reader reader, final long length) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNString(final int columnIndex, final String nString) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNString(final String columnLabel, final String nString) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNull(final int columnIndex) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateNull(final String columnLabel) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateObject(final int columnIndex, final Object x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateObject(final int columnIndex, final Object x, final int scaleOrLength) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateObject(final String columnLabel, final Object x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateObject(final String columnLabel, final Object x, final int scaleOrLength) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateRef(final int columnIndex, final Ref x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateRef(final String columnLabel, final Ref x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateRow() throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateRowId(final int columnIndex, final RowId x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateRowId(final String columnLabel, final RowId x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateShort(final int columnIndex, final short x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateShort(final String columnLabel, final short x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateSQLXML(final int columnIndex, final SQLXML xmlObject) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateSQLXML(final String columnLabel, final SQLXML xmlObject) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateString(final int columnIndex, final String x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateString(final String columnLabel, final String x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateTime(final int columnIndex, final Time x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateTime(final String columnLabel, final Time x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateTimestamp(final int columnIndex, final Timestamp x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public void updateTimestamp(final String columnLabel, final Timestamp x) throws SQLException {
        throw new SQLException(new UnsupportedOperationException());
    }

    @Override
    public boolean wasNull() throws SQLException {
        // Reflects only the last getObject(int) call, which every getter that reads a column goes
        // through.
        return wasNull;
    }

    /**
     * Label reads reuse the index path so that wasNull and the bounds rules behave the same for
     * both kinds of getter.
     */
    private Object getColumnLabelValue(final String label) throws SQLException {
        // What happens with an unknown label is decided by the cached metadata's findColumn.
        final int column = findColumn(label);
        return getObject(column);
    }

    /**
     * True when pos is a valid 1-based row number, from 1 through size, and then loads that row;
     * false on an empty cache.
     */
    private boolean posOk() {
        // The check is on the 1-based pos, and get(pos - 1) converts it to a list index; with 3
        // rows pos 3 loads index 2, while pos 0 or 4 fails.
        if (pos >= 1 && pos <= cacheValue.getRows().size()) {
            row = cacheValue.getRows().get(pos - 1);
            return true;
        }
        // On false row is left as it was, so column reads still return the last loaded values.
        return false;
    }

}
