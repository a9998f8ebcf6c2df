/*
 * Wraps a base order item id string that @JsonValue writes as a bare JSON string.
 */
package draberen.dtos.order;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

public interface OrderIdDefinitions {

    @Value
    class BaseOrderItemId {
        @JsonValue
        String value;
    }
}
