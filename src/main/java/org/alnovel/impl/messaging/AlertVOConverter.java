/*
 * Converts alert entities to AlertVO and adds translated text on top of the generic entity-to-VO
 * copy. After the base fill, it takes the message key from the alert's type and passes the five
 * stored argument slots, in order, to the translation handler.
 */
package org.alnovel.impl.messaging;

import org.alnovel.entities.messaging.Alert;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.messaging.alerts.AlertType;
import org.alnovel.model.messaging.alerts.AlertVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlertVOConverter extends EntityVOConverter<AlertVO> {

    @Autowired
    private TranslationHandler translationHandler;

    public AlertVOConverter() {
        super(AlertVO.class);
    }

    @Override
    protected void fill(Object source, final AlertVO vo, Object[] excludingProperties,
            InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        // Sources that are not Alert get only the base fill and no text.
        if (source instanceof Alert) {
            final Alert alert = (Alert) source;
            final AlertType type = alert.getType();
            vo.setText(translationHandler.message(type.keyForText(), alert.getArg0(), alert.getArg1(), alert.getArg2(), alert.getArg3(), alert.getArg4()));
        }
    }

}
