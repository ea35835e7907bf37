/*
 * Carries out the broker endpoints: each method turns the user and broker path strings into
 * UserLocatorVO values with ModelHelper.voFromString, calls BrokeringService, and builds the
 * response. Writes (add, remove, set main) answer 204 with no body. Reads map the service result
 * to a REST model through BrokeringApiHelper and pass it, with the requested field list, to the
 * inherited ok(body, fields), which applies the fields through ApiHelper and answers 200.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringWithUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.BrokeringApiHelper;
import org.alnovel.server.rest.model.BrokerDataForAdd;
import org.alnovel.server.rest.model.BrokeringView;
import org.alnovel.server.rest.model.UserBrokersData;
import org.alnovel.services.users.BrokeringService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class BrokeringApiImpl extends BaseApiImpl {

    @Autowired
    private BrokeringService brokeringService;
    @Autowired
    private BrokeringApiHelper brokeringApiHelper;

    public ResponseEntity<Void> addBroker(String user, String broker, Boolean main) {
        // The broker is located the same way as the user, as a UserLocatorVO. Boolean.TRUE.equals
        // turns a missing main flag (null) into false, so the service receives true only when the
        // caller sent main=true.
        brokeringService.addBroker(
                ModelHelper.voFromString(UserLocatorVO.class, user),
                ModelHelper.voFromString(UserLocatorVO.class, broker),
                Boolean.TRUE.equals(main));
        // Answers 204 with an empty body; no result of the service call is used.
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<BrokerDataForAdd> getBrokerDataForAdd(String user, List<String> fields) {
        // The DTO is built from the service result before field filtering, so the fields list acts
        // on the REST model and not on AddBrokerData.
        AddBrokerData data = brokeringService.getAddBrokerData(ModelHelper.voFromString(UserLocatorVO.class, user));
        BrokerDataForAdd dto = brokeringApiHelper.toBrokerDataForAdd(data);
        return ok(dto, fields);
    }

    public ResponseEntity<UserBrokersData> getUserBrokersData(String user, List<String> fields) {
        UserLocatorVO userLocator = ModelHelper.voFromString(UserLocatorVO.class, user);
        BrokeringData data = brokeringService.getData(userLocator);
        UserBrokersData dto = brokeringApiHelper.toUserBrokersData(data);
        return ok(dto, fields);
    }

    public ResponseEntity<Void> removeBroker(String user, String broker) {
        brokeringService.removeBroker(
                ModelHelper.voFromString(UserLocatorVO.class, user),
                ModelHelper.voFromString(UserLocatorVO.class, broker));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> setMainBroker(String user, String broker) {
        brokeringService.setMainBroker(
                ModelHelper.voFromString(UserLocatorVO.class, user),
                ModelHelper.voFromString(UserLocatorVO.class, broker));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<BrokeringView> viewBrokering(String user, String broker, List<String> fields) {
        BrokeringWithUserVO vo = brokeringService.getByUserAndBroker(
                ModelHelper.voFromString(UserLocatorVO.class, user),
                ModelHelper.voFromString(UserLocatorVO.class, broker));
        BrokeringView dto = brokeringApiHelper.toBrokeringView(vo);
        return ok(dto, fields);
    }

}
