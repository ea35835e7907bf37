/*
 * Runs as a background task that resumes an import. The task context begins with the imported file
 * id.
 */
package org.alnovel.impl.system;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private ImportServiceLocal importService;

    @Override
    public void execute(String context) {
        // For a context such as "42,rest", the id is 42. Without a comma the whole string is
        // parsed, and non-numeric text throws NumberFormatException.
        Long id = Long.parseLong(StringUtils.substringBefore(context, ","));
        importService.resumeImport(id);
    }

    @Override
    public String getName() {
        return "Import";
    }

}
