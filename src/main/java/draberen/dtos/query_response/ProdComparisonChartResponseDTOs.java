/*
 * Immutable Jackson-mapped DTOs describe a production comparison chart response, in which each row
 * holds a subject key, a plan name and several totals, and a wrapper carries the list of rows.
 * Lombok @Value and @Builder generate the final fields, getters and builders. @JsonDeserialize
 * points Jackson at those builders, and withPrefix "" lets JSON property names match the builder
 * methods without a "with" prefix. The constants hold the short JSON keys that the field
 * annotations share.
 */
package draberen.dtos.query_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

public interface ProdComparisonChartResponseDTOs {
    /**
     * These short keys are the JSON names for the fields below, which have different Java names,
     * so changing a constant changes the wire format.
     */
    static final String T_QTY = "tQTY";
    static final String T_MEM = "tMEM";
    static final String T_SAH = "tSAH";
    static final String T_SWM = "tSWM";
    static final String T_MHR = "tMHr";
    static final String T_EFF = "tEFF";
    static final String SUBJECT_KEY = "subjectKey";
    static final String PLAN_NAME = "planName";
    static final String SUBJECTS = "subjects";

    /**
     * Null fields such as date or subjectRegex are left out when serialized.
     */
    @JsonInclude(Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Value
    @Builder
    @AllArgsConstructor
    @JsonDeserialize(builder = ProdComparisonChartResponseBySubjectKeyDTO.ProdComparisonChartResponseBySubjectKeyDTOBuilder.class)
    public static class ProdComparisonChartResponseBySubjectKeyDTO {
        String date;

        @NonNull
        String subjectKey;

        /**
         * This field is read and written under the key "subjects", not under its field name.
         */
        @JsonProperty(SUBJECTS)
        String subjectRegex;

        @NonNull
        String planName;

        @NonNull
        @JsonProperty(T_QTY)
        Long totalQuantity;

        @NonNull
        @JsonProperty(T_MEM)
        Long totalMEM;

        @NonNull
        @JsonProperty(T_SAH)
        Double totalSAH;

        @NonNull
        @JsonProperty(T_EFF)
        Double totalEfficiency;

        @NonNull
        @JsonProperty(T_SWM)
        Double totalSWM;

        @NonNull
        @JsonProperty(T_MHR)
        Double totalMHr;

        /**
         * Jackson deserializes through this builder, so ignoreUnknown is repeated here to skip
         * extra properties in incoming JSON.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class ProdComparisonChartResponseBySubjectKeyDTOBuilder {
            // For inbuilt deserialization
        }

    }

    /**
     * This class has no ignoreUnknown, so an unexpected top-level property fails under Jackson's
     * default settings.
     */
    @JsonInclude(Include.NON_NULL)
    @Value
    @Builder
    @AllArgsConstructor
    @JsonDeserialize(builder = ProdComparisonChartResponse.ProdComparisonChartResponseBuilder.class)
    public static class ProdComparisonChartResponse {

        List<ProdComparisonChartResponseBySubjectKeyDTO> responseList;

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class ProdComparisonChartResponseBuilder {
            // For inbuilt deserialization
        }
    }
}
