package org.alnovel.model.contentmanagement;

/**
 * A file with binary content.
 */
public interface IBinaryFile {
}
