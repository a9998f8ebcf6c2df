/*
 * Carries one listing's operation and group fields as an immutable value that Jackson builds
 * through the Lombok builder; no field is null-checked, so absent JSON properties become nulls.
 */
package draberen.dtos.admin_tool.multi_lists;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

@Value
@Builder
@AllArgsConstructor
@JsonDeserialize(builder = ListingFieldDTO.ListingFieldDTOBuilder.class)
public class ListingFieldDTO {
    String operationCode;
    String operationName;
    String groupName;
    List<String> groupIds;
    String category;

    @JsonPOJOBuilder(withPrefix = "")
    public static class ListingFieldDTOBuilder{
    }
}
