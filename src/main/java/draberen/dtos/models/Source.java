/*
 * Describes where a record came from as a required SourceType plus an optional SourceId, both
 * exchanged as plain JSON strings; JSON objects are read through the builder under the snake_case
 * keys held in the two constants.
 */
package draberen.dtos.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

@Value
@Builder
@JsonDeserialize(builder = Source.SourceBuilder.class)
public class Source {
    @JsonProperty(SOURCE_TYPE)
    @NonNull
    SourceType sourceType;

    @JsonProperty(SOURCE_ID)
    SourceId sourceId;

    public static final String SOURCE_ID = "source_id";
    public static final String SOURCE_TYPE = "source_type";


    public enum SourceType {
        BA_APP("ba-app"),
        ORDER_SHEET("order-sheet"),
        PLAN_SHEET("plan-sheet"),
        EXTERNAL_INTEGRATION("external-integration"),
        INTERNAL_SERVICE_EVENTS("internal_service_events");

        private final String type;

        SourceType(String type) {
            this.type = type;
        }

        @JsonValue
        public String toString() {
            return type;
        }

        /**
         * Matches the lowercase wire string ignoring case, so "ORDER-SHEET" yields ORDER_SHEET but
         * "ORDER_SHEET" matches nothing; an unmatched or null value makes get throw
         * NoSuchElementException.
         */
        @JsonCreator
        public static SourceType fromString(String value) {
            return Arrays.stream(SourceType.values())
                    .filter(type -> type.type.equalsIgnoreCase(value))
                    .findFirst()
                    .get();
        }
    }

    @Value
    public static class SourceId {
        String value;

        @JsonCreator
        public SourceId(String sourceId) {
            this.value = sourceId;
        }

        @JsonValue
        @Override
        public String toString() {
            return this.value;
        }
    }

    @JsonPOJOBuilder(withPrefix = "")
    public static class SourceBuilder {
    }
}
