/*
 * Small immutable order value types: a generic key and value field, four string wrappers that
 * @JsonValue writes as bare strings, and an order status enum marking which statuses are still
 * active.
 */
package draberen.dtos.order;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Value;

public interface OrderDTOs {

    /**
     * T can be any serializable value; the order test uses both a String and a list of strings.
     */
    @Value
    class OrderFieldDTO<T> {
        String key;
        T value;
    }

    @Value
    class OrderItemHash {
        @JsonValue
        String value;
    }

    @Value
    class OrderItemDataHash {
        @JsonValue
        String value;
    }

    @Value
    class TagGenerationHash {
        @JsonValue
        String value;
    }

    @Value
    class OrderItemUnitHash {
        @JsonValue
        String value;
    }

    @Getter
    @AllArgsConstructor
    enum OrderStatus {
        /**
         * NEW and IN_PROGRESS are the only active statuses.
         */
        NEW(true),
        IN_PROGRESS(true),
        COMPLETED(false),
        CANCELLED(false);

        // Whether an order in this status is still being worked on
        private final boolean active;
    }
}
