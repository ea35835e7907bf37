/*
 * Carries out the operator group operations by turning REST models into service calls and back.
 * Write paths convert the incoming model to an OperatorGroupDTO with OperatorGroupsApiHelper,
 * attach the owner or the id, and call OperatorGroupService.save. Read paths fetch
 * OperatorGroupData or OperatorGroupListData from the service, convert it, and wrap it with the
 * caller's fields list through the inherited ok helper. Path ids are parsed with the inherited
 * apiHelper, and user strings with ModelHelper.voFromString.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.OperatorGroupsApiHelper;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.OperatorGroupDataForEdit;
import org.alnovel.server.rest.model.OperatorGroupDataForNew;
import org.alnovel.server.rest.model.OperatorGroupEdit;
import org.alnovel.server.rest.model.OperatorGroupNew;
import org.alnovel.server.rest.model.OperatorGroupView;
import org.alnovel.server.rest.model.UserOperatorGroupsListData;
import org.alnovel.services.users.OperatorGroupService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class OperatorGroupsApiImpl extends BaseApiImpl {

    @Autowired
    private OperatorGroupService operatorGroupService;
    @Autowired
    private OperatorGroupsApiHelper operatorGroupsApiHelper;

    public ResponseEntity<String> createOperatorGroup(String user, OperatorGroupNew group) {
        OperatorGroupDTO dto = operatorGroupsApiHelper.toOperatorGroupDTO(group);
        // The owner comes from the path rather than the body. It is set after conversion, so the
        // path value is the one that reaches save.
        dto.setUser((UserVO) ModelHelper.voFromString(UserLocatorVO.class, user));
        // save returns the new id, which is used twice: to build the location under the
        // operator-groups segment and as the body passed to created.
        Long id = operatorGroupService.save(dto);
        return created(apiHelper.uriFromApi("operator-groups", id), id);
    }

    public ResponseEntity<Void> deleteOperatorGroup(String id) {
        operatorGroupService.remove(apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<OperatorGroupDataForEdit> getOperatorGroupDataForEdit(String id,
            List<String> fields) {
        OperatorGroupData data = operatorGroupService.getData(apiHelper.fromId(id));
        OperatorGroupDataForEdit result = operatorGroupsApiHelper.toOperatorGroupDataForEdit(data);
        return ok(result, fields);
    }

    public ResponseEntity<OperatorGroupDataForNew> getOperatorGroupDataForNew(String user,
            List<String> fields) {
        OperatorGroupData data = operatorGroupService.getDataForNew((UserLocatorVO) ModelHelper.voFromString(UserLocatorVO.class,
                user));
        OperatorGroupDataForNew result = operatorGroupsApiHelper.toOperatorGroupDataForNew(data);
        return ok(result, fields);
    }

    public ResponseEntity<UserOperatorGroupsListData> getUserOperatorGroupsListData(String user,
            List<String> fields) {
        OperatorGroupListData data = operatorGroupService.getListData((UserLocatorVO) ModelHelper.voFromString(UserLocatorVO.class,
                user));
        UserOperatorGroupsListData result = operatorGroupsApiHelper.toUserOperatorGroupsListData(data);
        return ok(result, fields);
    }

    public ResponseEntity<List<EntityReference>> listOperatorGroupsByUser(String user,
            List<String> fields) {
        // Runs the same service call and conversion as getUserOperatorGroupsListData, then returns
        // only its operatorGroups list. Both endpoints therefore do the same service work.
        OperatorGroupListData data = operatorGroupService.getListData((UserLocatorVO) ModelHelper.voFromString(UserLocatorVO.class,
                user));
        UserOperatorGroupsListData result = operatorGroupsApiHelper.toUserOperatorGroupsListData(data);
        return ok(result.getOperatorGroups(), fields);
    }

    public ResponseEntity<Void> updateOperatorGroup(String id, OperatorGroupEdit group) {
        OperatorGroupDTO dto = operatorGroupsApiHelper.toOperatorGroupDTO(group);
        // Uses the same save as create, but here the DTO carries the id parsed from the path and
        // no user is set. The id that save returns is ignored.
        dto.setId(apiHelper.fromId(id));
        operatorGroupService.save(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<OperatorGroupView> viewOperatorGroup(String id, List<String> fields) {
        // Same lookup as getOperatorGroupDataForEdit; only the conversion target differs.
        OperatorGroupData data = operatorGroupService.getData(apiHelper.fromId(id));
        OperatorGroupView view = operatorGroupsApiHelper.toOperatorGroupView(data);
        return ok(view, fields);
    }

}
