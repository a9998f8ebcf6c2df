/*
 * Jackson-mapped DTOs for a running factory profile response, which holds an id read from "_id"
 * and a list of typed mapping entries. The profile is built through its Lombok builder. Each
 * MappingEntry is built by a custom deserializer in DTODeserializerHelper, which pairs a type
 * string with a data payload bound to an NcsData subtype.
 */
package draberen.dtos.query_response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import draberen.dtos.masterdata.DTODeserializerHelper;
import draberen.dtos.masterdata.NcsData;

public interface RunningFactoryProfileResponseDTOs {
    @JsonInclude(Include.NON_NULL)
    @Builder
    @Value
    @JsonDeserialize(builder = RunningFactoryProfileResponse.RunningFactoryProfileResponseBuilder.class)
    static class RunningFactoryProfileResponse {
        @JsonProperty("_id")
        String id;

        /**
         * The wildcard lets one list hold entries whose data are different NcsData subtypes.
         */
        @JsonProperty("mappings")
        List<MappingEntry<?>> mappings;

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class RunningFactoryProfileResponseBuilder {
            // For inbuilt deserialization
        }
    }

    /**
     * Jackson uses the custom deserializer here instead of the builder, so that helper decides
     * which NcsData subtype to create.
     */
    @Builder
    @JsonInclude(Include.NON_NULL)
    @JsonDeserialize(using = DTODeserializerHelper.MappingEntryDeserializer.class)
    @Value
    public static class MappingEntry<T extends NcsData> {

        @JsonProperty("type")
        @NonNull
        private String type;

        @JsonProperty("data")
        @NonNull
        private T data;
    }

}
