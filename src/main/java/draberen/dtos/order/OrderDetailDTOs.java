/*
 * Immutable Lombok value types that carry order-detail data, several of them read from JSON by
 * Jackson. OrderDetailResponse holds a tree of OrderDimension nodes, each with a field, a
 * quantity, item hashes and child dimensions. Three types are deserialized through their Lombok
 * builders, whose setter names match the field names, and two of them skip unknown JSON
 * properties.
 */
package draberen.dtos.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import draberen.dtos.admin_tool.OrderProgressConfigDTOs;
import draberen.dtos.models.OrganizationLevelDTOs;

public interface OrderDetailDTOs {
    @Value
    class OrderDetailResponse {
        String factoryId;
        List<OrderDTOs.OrderFieldDTO<String>> orderIdFields;
        List<OrderDTOs.OrderFieldDTO<List<String>>> orderFields;
        List<OrderDimension> dimensions;
        String deliveryDate;
        long totalQuantity;
    }

    @Value
    class OrderDimension {
        OrderDTOs.OrderFieldDTO<String> orderFieldDTO;
        long quantity;
        List<OrderDTOs.OrderItemHash> orderItemHashes;
        /**
         * Self-referencing list, so dimensions nest to any depth.
         */
        List<OrderDimension> dimensions;
    }

    @Value
    @Builder
    @AllArgsConstructor
    @JsonDeserialize(builder = InProgressOrderItemIdsResponse.InProgressOrderItemIdsResponseBuilder.class)
    class InProgressOrderItemIdsResponse {
        /**
         * JSON object keys are always strings, so a custom key deserializer turns each key string
         * into a SubjectKey.
         */
        @JsonDeserialize(keyUsing = OrderProgressConfigDTOs.SubjectKeyMapDeserializer.class)
        Map<OrganizationLevelDTOs.SubjectKey, List<OrderIdDefinitions.BaseOrderItemId>> subjectKeyToOrderItemIds;

        /**
         * Empty body only carries the annotation; Lombok generates the methods, and the empty
         * prefix makes Jackson call builder methods named exactly like the fields.
         */
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class InProgressOrderItemIdsResponseBuilder {
        }
    }

    @Builder(toBuilder = true)
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(
            builder = OrderDetailDTOs.OrderDetailsByShippableId.OrderDetailsByShippableIdBuilder.class
    )
    @Value
    class OrderDetailsByShippableId
    {
        String factoryId;
        Map<String, String> shippableIdFields;
        List<OrderItemOutputV2DTO> orderItems;

        /**
         * Repeated on the builder because Jackson reads properties through this builder class
         * rather than the value class.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderDetailsByShippableIdBuilder {
        }
    }

    @Value
    @Builder(toBuilder = true)
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = OrderItemOutputV2DTO.OrderItemOutputV2DTOBuilder.class)
    class OrderItemOutputV2DTO {
        @NonNull
        OrderIdDefinitions.BaseOrderItemId orderItemId;
        @NonNull
        OrderDTOs.OrderItemDataHash orderItemDataHash;
        @NonNull
        OrderDTOs.TagGenerationHash tagGenerationHash;
        OrderDTOs.OrderItemUnitHash orderItemUnitHash;
        @NonNull
        String deliveryDate;
        Map<String, String> orderFields;
        Map<String, Double> orderValues;
        Map<String, String> auxiliaryFields;
        @NonNull
        OrderListingDTOs.OrderStatusDetailsDTO orderStatusDetails;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderItemOutputV2DTOBuilder {
        }
    }
}
