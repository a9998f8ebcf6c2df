/*
 * Immutable listing made of a master name, a display name and its ordered fields. Jackson builds
 * it through the Lombok builder, and the all-args constructor lets callers create it directly.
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
@JsonDeserialize(builder = ListingDTO.ListingDTOBuilder.class)
public class ListingDTO {
    String masterName;
    String listDisplayName;
    List<ListingFieldDTO> listingFields;

    /**
     * An empty prefix lets Jackson bind JSON keys to builder methods named like the fields, such
     * as masterName, instead of withMasterName.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static class ListingDTOBuilder{
    }
}
