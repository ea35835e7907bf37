/*
 * Exposes CustomConversionService as the Spring bean named conversionService, adding no behavior
 * of its own.
 */
package org.alnovel.server.spring.webrpc;

import org.alnovel.server.http.CustomConversionService;
import org.springframework.stereotype.Component;

@Component("conversionService")
public class WebRpcConversionService extends CustomConversionService {

}
