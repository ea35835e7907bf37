/*
 * Exposes a user's broker links as six REST endpoints under /{user}/brokers. Each handler stores
 * the request itself, a "METHOD template" operation label and the Error model class as request
 * attributes. It then hands its path and query values unchanged to the injected BrokeringApiImpl
 * and returns that result as the response. The handlers keep no state of their own; the impl bean
 * is the only thing they share.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.BrokerDataForAdd;
import org.alnovel.server.rest.model.BrokeringView;
import org.alnovel.server.rest.model.UserBrokersData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class BrokeringApi {


    /**
     * Spring-injected delegate that, for every handler below, turns the strings into model values,
     * calls the service and builds the response.
     */
    @Autowired
    private BrokeringApiImpl impl;

    /**
     * The constant keeps the plain template, while the mapping below uses the {user:.*} form.
     * REMOVE_BROKER and VIEW_BROKERING share this template, and the three are told apart only by
     * HTTP method (POST, DELETE, GET).
     */
    public static final String ADD_BROKER = "/{user}/brokers/{broker}";
    /**
     * The regex .* puts no limit on which characters the user segment may hold, dots included. The
     * optional main flag may arrive as null, and the impl treats null the same as false.
     */
    @RequestMapping(value = "/{user:.*}/brokers/{broker}", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> addBroker(
         @PathVariable("user") String user,  @PathVariable("broker") String broker,  @RequestParam(value = "main", required = false) Boolean main,
         HttpServletRequest __request
    ) throws Exception {
         // The three attributes are set before the delegate call, so they are already on the
         // request whether the impl returns or throws.
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "POST /{user}/brokers/{broker}");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
         return impl.addBroker(user, broker, main       );
    }


    public static final String GET_BROKER_DATA_FOR_ADD = "/{user}/brokers/data-for-add";
    /**
     * A GET to /{user}/brokers/data-for-add also fits the /{user}/brokers/{broker} pattern. Spring
     * MVC prefers this mapping because its literal segment makes it more specific than the one
     * with a broker variable.
     */
    @RequestMapping(value = "/{user:.*}/brokers/data-for-add", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<BrokerDataForAdd> getBrokerDataForAdd(
         @PathVariable("user") String user,  @RequestParam(value = "fields", required = false) List<String> fields,
         HttpServletRequest __request
    ) throws Exception {
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "GET /{user}/brokers/data-for-add");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
         return impl.getBrokerDataForAdd(user, fields       );
    }


    public static final String GET_USER_BROKERS_DATA = "/{user}/brokers";
    /**
     * The optional fields list is passed on to narrow the returned UserBrokersData; when it is not
     * sent, it reaches the impl as null.
     */
    @RequestMapping(value = "/{user:.*}/brokers", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<UserBrokersData> getUserBrokersData(
         @PathVariable("user") String user,  @RequestParam(value = "fields", required = false) List<String> fields,
         HttpServletRequest __request
    ) throws Exception {
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "GET /{user}/brokers");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
         return impl.getUserBrokersData(user, fields       );
    }


    public static final String REMOVE_BROKER = "/{user}/brokers/{broker}";
    @RequestMapping(value = "/{user:.*}/brokers/{broker}", produces="application/json", method=RequestMethod.DELETE)
    public ResponseEntity<Void> removeBroker(
         @PathVariable("user") String user,  @PathVariable("broker") String broker,
         HttpServletRequest __request
    ) throws Exception {
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "DELETE /{user}/brokers/{broker}");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
         return impl.removeBroker(user, broker       );
    }


    public static final String SET_MAIN_BROKER = "/{user}/brokers/{broker}/set-main";
    /**
     * set-main is its own literal segment, so this POST does not collide with the POST on
     * /{user}/brokers/{broker} that adds a broker.
     */
    @RequestMapping(value = "/{user:.*}/brokers/{broker}/set-main", produces="application/json", method=RequestMethod.POST)
    public ResponseEntity<Void> setMainBroker(
         @PathVariable("user") String user,  @PathVariable("broker") String broker,
         HttpServletRequest __request
    ) throws Exception {
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "POST /{user}/brokers/{broker}/set-main");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
         return impl.setMainBroker(user, broker       );
    }


    public static final String VIEW_BROKERING = "/{user}/brokers/{broker}";
    @RequestMapping(value = "/{user:.*}/brokers/{broker}", produces="application/json", method=RequestMethod.GET)
    public ResponseEntity<BrokeringView> viewBrokering(
         @PathVariable("user") String user,  @PathVariable("broker") String broker,  @RequestParam(value = "fields", required = false) List<String> fields,
         HttpServletRequest __request
    ) throws Exception {
         __request.setAttribute("request", __request);
         __request.setAttribute("restOperation", "GET /{user}/brokers/{broker}");
         __request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
         return impl.viewBrokering(user, broker, fields       );
    }

}
