/*
 * Carries one order status in a builder-based value that Jackson reads through @Jacksonized.
 */
package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface OrderListingDTOs {

    @Value
    @Builder
    @Jacksonized
    class OrderStatusDetailsDTO {
        OrderDTOs.OrderStatus orderStatus;
    }
}
