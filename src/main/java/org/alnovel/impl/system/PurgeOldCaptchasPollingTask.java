/*
 * Daily polling task that deletes captchas more than one day old and returns how many were
 * removed.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.QCaptcha;
import org.alnovel.impl.utils.tasks.SimplePollingTask;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

@Component
public class PurgeOldCaptchasPollingTask extends SimplePollingTask {

    @Override
    public String getName() {
        return "PurgeOldCaptchas";
    }

    @Override
    public int getSleepSeconds() {
        // Once a day
        return 86400;
    }

    @Override
    protected long execute() throws Throwable {
        final QCaptcha c = QCaptcha.captcha;
        // At a run at 10:00, captchas dated before 10:00 the previous day are deleted.
        return delete(c).where(c.date.lt(DateHelper.subtract(DateHelper.now(), TimeField.DAYS, 1))).execute();
    }

}
