/*
 * Immutable pairing of one listing with its department name. Jackson reads it through the Lombok
 * builder, and the multi-list test builds it with the all-args constructor.
 */
package draberen.dtos.admin_tool.multi_lists;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

@Value
@Builder
@AllArgsConstructor
@JsonDeserialize(builder = ListingWithDepartmentInfo.ListingWithDepartmentInfoBuilder.class)
public class ListingWithDepartmentInfo {
    ListingDTO listing;
    String department;

    /**
     * The empty prefix binds JSON keys such as "listing" to the builder method of the same name.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static class ListingWithDepartmentInfoBuilder{
    }
}
