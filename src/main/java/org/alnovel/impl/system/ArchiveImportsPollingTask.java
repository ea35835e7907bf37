/*
 * Runs the import service's archiveImports as a polling task that starts without delay, and
 * returns that call's long result from each run.
 */
package org.alnovel.impl.system;

import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Task for archiving imports
 */
@Component
public class ArchiveImportsPollingTask extends SimplePollingTask {

	@Autowired
	private ImportServiceLocal importService;

	@Override
	public int getInitialSleepSeconds() {
		return 0;
	}

	@Override
	public String getName() {
		return "ArchiveImport";
	}

	@Override
	public int getSleepSeconds() {
		// 24 * 60 * 60 = 86,400 seconds between runs.
		return 24 * 60 * 60;
	}

	@Override
	protected long execute() throws Throwable {
		return importService.archiveImports();
	}

}
