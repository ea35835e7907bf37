package org.alnovel.server.spring.push;

import org.alnovel.server.http.CustomConversionService;
import org.springframework.stereotype.Component;

/**
 * A conversion service for push notifications
 */
@Component("conversionService")
public class PushNotificationsConversionService extends CustomConversionService {
}
