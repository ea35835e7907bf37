/*
 * Adds to the public raw file service the internal operations used by the temp purge task and for
 * moving temp files into stored files.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.TempFile;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.services.system.RawFileService;

public interface RawFileServiceLocal extends RawFileService {
    long deleteExpiredTemp();

    void move(TempFile temp, StoredFile file);
}
