package org.alnovel.impl.system;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;

public class ImportHelper {

    /**
     * Returns true if all fields are empty strings (or doesn't exist)
     */
    public static boolean areAllEmptyValues(final List<ImportedLineValue> values, final String fieldId,
            final ImportField... importFields) {
        // With no import fields given the result is true.
        for (final ImportField importField : importFields) {
            if (StringHelper.isNotBlank(getFieldValue(values, fieldId, importField))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts how many lines the file has
     */
    public static int countNumberOfLines(final InputStream is) throws IOException {
        // Counts lines with the platform default charset; the stream is closed on return, even if
        // reading fails.
        InputStreamReader r = null;
        LineNumberReader lnr = null;
        int linenumber = 0;

        try {
            r = new InputStreamReader(is);
            lnr = new LineNumberReader(r);

            // A final line without a line terminator still counts; an empty stream gives 0.
            while (lnr.readLine() != null) {
                linenumber++;
            }
        } finally {
            if (lnr != null) {
                lnr.close();
            }
            if (r != null) {
                r.close();
            }
        }

        return linenumber;
    }

    /**
     * Extracts the canonical field & id for the imported field.<br>
     * For example:<br>
     * NETWORK[name] -> (NETWORK, name)<br>
     * NETWORK[5] -> (NETWORK, 5)<br>
     */
    public static Pair<String, String> extractCanonicalFieldAndId(final String header) {
        // Headers without a bracket come back unchanged with a null id.
        if (header.contains("[")) {
            // Greedy groups make the last bracket pair win: "A[x]B[y]" yields ("A[x]B", "y"); text
            // after the bracket is appended to the field name.
            final Pattern pattern = Pattern.compile("(.*)\\[(.*)\\](.*)");
            final Matcher matcher = pattern.matcher(header);
            final Pair<String, String> pair = new Pair<String, String>();
            if (matcher.find()) {
                pair.setFirst(matcher.group(1) + matcher.group(3));
                pair.setSecond(matcher.group(2));
            } else {
                throw new IllegalStateException();
            }
            return pair;
        } else {
            return new Pair<String, String>(header, null);
        }
    }

    public static List<String> getFieldIdsForPrefix(final List<ImportedLineValue> values, final String prefix) {
        final List<String> result = new ArrayList<String>();
        // Collect the distinct field ids of the values whose field starts with the prefix
        for (final ImportedLineValue v : values) {
            // Keeps first-seen order; the contains check makes this quadratic in the number of
            // values.
            if (v.getImportField().startsWith(prefix) && !result.contains(v.getImportFieldId())) {
                result.add(v.getImportFieldId());
            }
        }
        return result;
    }

    /**
     * Returns the value of the given field, compared ignoring case
     */
    public static String getFieldValue(final List<ImportedLineValue> values, final String fieldId) {
        for (final ImportedLineValue v : values) {
            // Case-insensitive match on the field name only, ignoring the field id; the first
            // match wins.
            if (v.getImportField().toLowerCase().equals(fieldId.toLowerCase())) {
                return v.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the value of the given import field with the given field id
     */
    public static String getFieldValue(final List<ImportedLineValue> values, //
            final String fieldId, final ImportField importField) {
        for (final ImportedLineValue v : values) {
            // A null fieldId matches only values with no field id; a non-null fieldId must equal
            // the value's field id exactly.
            if ((fieldId != null || v.getImportFieldId() == null)
                    && (fieldId == null || fieldId.equals(v.getImportFieldId()))) {
                // Unlike the other overload, the field name comparison here is case-sensitive.
                if (v.getImportField().equals(importField.getName())) {
                    return v.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Get the values of and imported field as a Group. taking as key/value the
     * internal field name and the value.
     */
    public static Map<String, String> getFieldValuesForPrefix(final List<ImportedLineValue> values, final String prefix) {
        final Map<String, String> result = new LinkedHashMap<String, String>();

        // Add the available fields for a group field type: it is a combination
        // from several fields [name_a, desc_a, name_b, desc_b]
        for (final ImportedLineValue v : values) {
            // The length check skips a field equal to the prefix itself, which would map to an
            // empty name.
            if (v.getImportField().startsWith(prefix) && (v.getImportField().length() > prefix.length())) {
                // replace removes every occurrence of the prefix, not just the leading one, so
                // "ab" with prefix "a" gives "b" but "aba" gives "b" too.
                final String internalName = v.getImportField().replace(prefix, "");
                result.put(internalName, v.getValue());
            }
        }
        return result;
    }

    public static <DTO extends Bean> void setFieldValue(final List<ImportedLineValue> values, //
            final String fieldId, final ImportField importField, final DTO dto, final Property<String, DTO> prop) {
        setFieldValue(values, fieldId, importField, dto, prop, null);
    }

    public static <DTO extends Bean> void setFieldValue(final List<ImportedLineValue> values, //
            final String fieldId, final ImportField importField, final DTO dto, final Property<String, DTO> prop,
            final String defaultValue) {
        final String fieldValue = getFieldValue(values, fieldId, importField);
        // A blank value is ignored unless a default is given, so the property keeps whatever it
        // held before.
        if (StringHelper.isBlank(fieldValue)) {
            if (defaultValue != null) {
                dto.set(prop, defaultValue);
            }
        } else {
            dto.set(prop, fieldValue);
        }
    }
}
