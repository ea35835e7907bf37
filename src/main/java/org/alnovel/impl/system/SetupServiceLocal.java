package org.alnovel.impl.system;

import org.alnovel.model.system.setup.SetupData;
import org.alnovel.services.system.SetupService;

public interface SetupServiceLocal extends SetupService {

	/**
	 * Returns the data for the setup form
	 */
	SetupData getSetupData();
	
	/**
	 * Returns true if the setup is already performed
	 */
	boolean isSetupDone();
	
}
