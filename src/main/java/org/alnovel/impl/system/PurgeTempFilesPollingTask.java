/*
 * Runs as an hourly polling job that purges expired temporary data from two stores, temp images
 * and raw temp files, and returns the sum of both deletion counts.
 */
package org.alnovel.impl.system;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Task for purging temporary server bound files (temp images, etc)
 */
@Component
public class PurgeTempFilesPollingTask extends SimplePollingTask {

    @Autowired
    private TempImageServiceLocal tempImageService;
    @Autowired
    private RawFileServiceImpl tempFileService;

    public String getName() {
        return "PurgeTempFiles";
    }

    public int getSleepSeconds() {
        // One hour
        return 3600;
    }

    @Override
    protected long execute() throws Throwable {
        // The image purge runs first; if it throws, the file purge in the same expression is not
        // reached in that cycle.
        return tempImageService.deleteExpiredImages() + tempFileService.deleteExpiredTemp();
    }

}
