/*
 * Holds a multi-list payload as an immutable AQLMultiListDTO that Jackson builds through its
 * Lombok builder; the @NonNull fields make build() throw NullPointerException when
 * listingsWithDepartmentInfo or listType is absent, while mapItem may stay null.
 */
package draberen.dtos.admin_tool.multi_lists;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

public interface AQLMultiList {
    @Builder
    @AllArgsConstructor
    @EqualsAndHashCode
    @ToString
    @FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
    @Getter
    @JsonDeserialize(builder = AQLMultiListDTO.AQLMultiListDTOBuilder.class)
    final class AQLMultiListDTO {
        String mapItem;
        @NonNull
        List<ListingWithDepartmentInfo> listingsWithDepartmentInfo;
        @NonNull
        ListType listType;

        /**
         * The empty prefix lets Jackson map each JSON property to the builder method of the same
         * name, such as listType(...).
         */
        @JsonPOJOBuilder(withPrefix = "")
        public static class AQLMultiListDTOBuilder {
        }
    }
}
