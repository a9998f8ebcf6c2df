/*
 * Round-trips three kinds of order detail: in-progress order item ids grouped by subject key,
 * order items nested under a shippable id with unknown keys ignored, and a response holding a
 * nested tree of order dimensions. It also checks that an order item without a tag generation hash
 * cannot be built.
 */
package draberen.dtos.order;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.ValueInstantiationException;
import org.junit.jupiter.api.Test;

import java.util.List;

import draberen.dtos.models.OrganizationLevelDTOs.SubjectKey;
import draberen.dtos.order.OrderDetailDTOs.InProgressOrderItemIdsResponse;
import draberen.dtos.order.OrderDetailDTOs.OrderDetailResponse;
import draberen.dtos.order.OrderDetailDTOs.OrderDetailsByShippableId;
import draberen.dtos.order.OrderDetailDTOs.OrderDimension;
import draberen.dtos.order.OrderDetailDTOs.OrderItemOutputV2DTO;
import draberen.dtos.order.OrderIdDefinitions.BaseOrderItemId;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OrderDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void orderDetailsRoundTripAndRefuseMissingRequiredFields() throws Exception {
        String ids = "{\"subjectKeyToOrderItemIds\":{\"acme-f1\":[\"oi-1\",\"oi-2\"]}}";
        InProgressOrderItemIdsResponse inProgress = mapper.readValue(ids, InProgressOrderItemIdsResponse.class);
        // Both the map key and the listed ids are string wrappers, read from plain JSON strings
        // and compared by value.
        assertEquals(List.of(new BaseOrderItemId("oi-1"), new BaseOrderItemId("oi-2")),
                inProgress.getSubjectKeyToOrderItemIds().get(new SubjectKey("acme-f1")));
        assertEquals(ids, mapper.writeValueAsString(inProgress));

        String item = "{\"orderItemId\":\"oi-1\",\"orderItemDataHash\":\"d1\",\"tagGenerationHash\":\"t1\","
                + "\"deliveryDate\":\"2026-12-20\",\"orderStatusDetails\":{\"orderStatus\":\"IN_PROGRESS\"}";
        // The "unknown" keys at both the outer and the item level are expected to be ignored
        // rather than fail the read.
        OrderDetailsByShippableId byShippable = mapper.readValue("{\"factoryId\":\"f1\",\"unknown\":0,\"orderItems\":["
                + item + ",\"unknown\":0}]}", OrderDetailsByShippableId.class);
        OrderItemOutputV2DTO read = byShippable.getOrderItems().get(0);
        assertEquals(new OrderDTOs.TagGenerationHash("t1"), read.getTagGenerationHash());
        assertEquals(OrderDTOs.OrderStatus.IN_PROGRESS, read.getOrderStatusDetails().getOrderStatus());
        // A second round trip gives an equal object, so the ignored keys leave nothing behind.
        assertEquals(byShippable, mapper.readValue(mapper.writeValueAsString(byShippable), OrderDetailsByShippableId.class));
        // Removing tagGenerationHash makes construction fail, so that field is required.
        assertThrows(ValueInstantiationException.class, () -> mapper.readValue(
                item.replace("\"tagGenerationHash\":\"t1\",", "") + "}", OrderItemOutputV2DTO.class));

        // Dimensions nest. The color dimension carries the size dimension in its last argument,
        // and each has a quantity of 40. Only the size dimension has an item hash.
        OrderDimension size = new OrderDimension(new OrderDTOs.OrderFieldDTO<>("size", "M"), 40,
                List.of(new OrderDTOs.OrderItemHash("h1")), List.of());
        OrderDetailResponse detail = new OrderDetailResponse("f1", List.of(new OrderDTOs.OrderFieldDTO<>("po", "PO1")),
                List.of(new OrderDTOs.OrderFieldDTO<>("color", List.of("red"))),
                List.of(new OrderDimension(new OrderDTOs.OrderFieldDTO<>("color", "red"), 40, List.of(), List.of(size))),
                "2026-12-20", 40);
        JsonNode written = mapper.readTree(mapper.writeValueAsString(detail));
        // JSON pointers check the written shape: fields as key and value objects, a list value
        // kept as an array, and hashes as bare strings.
        assertEquals("{\"key\":\"po\",\"value\":\"PO1\"}", written.at("/orderIdFields/0").toString());
        assertEquals("red", written.at("/orderFields/0/value/0").asText());
        assertEquals("{\"key\":\"size\",\"value\":\"M\"}", written.at("/dimensions/0/dimensions/0/orderFieldDTO").toString());
        assertEquals("h1", written.at("/dimensions/0/dimensions/0/orderItemHashes/0").asText());
        // totalQuantity is written as a number.
        assertEquals(40, written.get("totalQuantity").asLong());
    }
}
