/*
 * Deletes virtual keyboard inputs dated one day ago or earlier, as a Spring-managed
 * SimplePollingTask that keeps the base class sleep interval, since getSleepSeconds is not
 * overridden here.
 */
package org.alnovel.impl.access;

import java.util.Date;

import org.alnovel.entities.access.QVirtualKeyboardInput;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class PurgeOldVirtualKeyboardsPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "PurgeOldVirtualKeyboards";
    }

    @Override
    protected long execute() throws Throwable {
        QVirtualKeyboardInput vki = QVirtualKeyboardInput.virtualKeyboardInput;
        Date limit = DateHelper.subtract(new Date(), TimeField.DAYS, 1);
        // loe includes the cutoff itself, so an input stamped exactly at the limit is deleted.
        return delete(vki).where(vki.date.loe(limit)).execute();
    }
}
