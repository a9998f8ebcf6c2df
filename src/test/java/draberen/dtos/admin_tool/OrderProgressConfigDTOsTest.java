/*
 * Checks that an order progress config response keyed by subject key reads from JSON and writes
 * back as the same tree. It also checks that a request listing subject keys round-trips to the
 * exact input string. The response nests department details, start and end apps, and events with
 * their event types.
 */
package draberen.dtos.admin_tool;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.List;

import draberen.dtos.admin_tool.OrderProgressConfigDTOs.OrderProgressConfigRequestDTO;
import draberen.dtos.admin_tool.OrderProgressConfigDTOs.OrderProgressConfigResponseDTO;
import draberen.dtos.admin_tool.OrderProgressConfigDTOs.OrderProgressFactoryConfigDTO;
import draberen.dtos.factory_config.FactoryAdminConfigDTOs.EventType;
import draberen.dtos.factory_config.TemplateObjects.FixedFieldKey;
import draberen.dtos.models.OrganizationLevelDTOs.SubjectKey;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OrderProgressConfigDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void readsAndWritesFactoryConfigsBySubjectKey() throws Exception {
        String json = "{\"factoryConfigBySubjectKey\":{\"acme-f1\":{\"departmentDetails\":[{\"department\":\"sewing\","
                + "\"order\":1,\"startApps\":[{\"domRole\":\"line\",\"events\":[{\"eventName\":\"start\",\"eventType\":\"success\"}]}],"
                + "\"endApps\":[]}],\"orderTargetField\":\"order_qty\",\"batchProductionSupported\":true}}}";

        OrderProgressConfigResponseDTO response = mapper.readValue(json, OrderProgressConfigResponseDTO.class);
        // The lookup uses a fresh SubjectKey, so it depends on SubjectKey comparing by value
        // rather than by identity.
        OrderProgressFactoryConfigDTO config = response.getFactoryConfigBySubjectKey().get(new SubjectKey("acme-f1"));

        // The plain string "order_qty" is expected to become the fixed key ORDER_QTY, and
        // "success" the enum constant SUCCESS.
        assertEquals(FixedFieldKey.ORDER_QTY, config.getOrderTargetField());
        assertEquals(true, config.getBatchProductionSupported());
        assertEquals(EventType.SUCCESS,
                config.getDepartmentDetails().get(0).getStartApps().get(0).getEvents().get(0).getEventType());
        // Trees are compared instead of strings, so key order is ignored but every name and value
        // must survive the write.
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(response)));

        String request = "{\"subjectKeyList\":[\"acme-f1\",\"acme-f2\"]}";
        OrderProgressConfigRequestDTO read = mapper.readValue(request, OrderProgressConfigRequestDTO.class);
        assertEquals(List.of(new SubjectKey("acme-f1"), new SubjectKey("acme-f2")), read.getSubjectKeyList());
        // Exact string comparison, so both the key order and the plain-string form of each subject
        // key must match.
        assertEquals(request, mapper.writeValueAsString(read));
    }
}
