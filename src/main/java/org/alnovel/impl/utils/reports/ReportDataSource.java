/*
 * Feeds JasperReports one row at a time from an iterator, turning each row into something the bean
 * formatter can read fields from. next advances and reshapes the current row, converting query
 * tuples to arrays and arrays to alias-keyed maps when aliases are given; getFieldValue then reads
 * the named field from that row, formatted as text for String fields. The iterator is held as a
 * ListIterator so moveFirst can walk back to the start.
 */
package org.alnovel.impl.utils.reports;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

import com.querydsl.core.Tuple;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRRewindableDataSource;

import org.apache.commons.collections15.IteratorUtils;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.utils.BeanFormatter;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;

/**
 * The default data source for report elements. It encapsulates the given iterator invoking 'next' and producing the beans returned by the iterator. It replaces any processable for
 * data translation object (also when given as an aliased array element) by a proxy that
 * provides automatic data translation.
 * 
 */
public class ReportDataSource implements JRRewindableDataSource {

    private ListIterator<?> iterator;
    private BeanFormatter beanFormatter;
    private DataTranslationHandler dataTranslationHandler;
    private Object current;
    private String[] aliases;
    private int rowCount;

    public ReportDataSource(final BeanFormatter beanFormatter, final Iterator<?> iterator) {
        this.beanFormatter = beanFormatter;
        dataTranslationHandler = beanFormatter.getFormatter().getDataTranslationHandler();
        // IteratorUtils turns the one-way iterator into a ListIterator, which moveFirst needs in
        // order to step backwards.
        this.iterator = IteratorUtils.toListIterator(iterator);
    }

    public ReportDataSource(final BeanFormatter beanFormatter, final String[] aliases, final Iterator<?> iterator) {
        this(beanFormatter, iterator);
        this.aliases = aliases;
    }

    @Override
    public Object getFieldValue(final JRField jrField) throws JRException {
        if (current == null) {
            // Before the first next, or after the last one, there is no row and every field reads
            // as null.
            return null;
        }
        String name = jrField.getName();
        // String fields get the formatted text of the property; a field of any other type gets the
        // raw property value.
        if (String.class == jrField.getValueClass()) {
            return beanFormatter.format(current, name);
        } else {
            return beanFormatter.get(current, name);
        }
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public void moveFirst() throws JRException {
        // Rewinds the iterator only; current and rowCount keep their values, so rowCount also
        // counts rows read again after a rewind.
        while (iterator.hasPrevious()) {
            iterator.previous();
        }
    }

    @Override
    public boolean next() throws JRException {
        boolean hasNext = iterator.hasNext();
        current = hasNext ? iterator.next() : null;
        if (current instanceof Tuple) {
            // A query row of several expressions
            current = ((Tuple) current).toArray();
        }

        // With aliases {"name", "owner"} a row [x, y] becomes the map {name=x, owner=y}, so fields
        // are looked up by alias; values are paired with aliases by position, and an array without
        // aliases stays an array.
        if (current instanceof Object[] && aliases != null) {
            Object[] arr = (Object[]) current;
            Map<String, Object> map = new HashMap<String, Object>();
            for (int i = 0; i < aliases.length; i++) {
                String alias = aliases[i];
                Object value = arr[i];
                if (value instanceof ProcessableForDataTranslation) {
                    value = DataTranslationProxy.proxy((ProcessableForDataTranslation) value, dataTranslationHandler);
                }
                map.put(alias, value);
            }
            current = map;
        } else if (current instanceof ProcessableForDataTranslation) {
            current = DataTranslationProxy.proxy((ProcessableForDataTranslation) current, dataTranslationHandler);
        }

        // Only rows actually delivered are counted; the final call that returns false adds
        // nothing.
        if (hasNext) {
            rowCount++;
        }
        return hasNext;
    }

}
