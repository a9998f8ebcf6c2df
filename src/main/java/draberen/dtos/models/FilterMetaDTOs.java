/*
 * Defines the filter metadata value types and builds them from JSON. Each of the three concrete
 * classes carries a fixed filterType and implements FilterMetadata. When JSON is read as the
 * FilterMetadata interface, FilterMetadataJsonDeserializer reads the filterType text, picks the
 * matching class and fills only that class's settable fields through its builder. When JSON
 * targets a concrete class directly, that class's own builder annotation applies instead.
 */
package draberen.dtos.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;

import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.FilterType;
import draberen.dtos.order.OrderDTOs;

import org.apache.commons.lang3.StringUtils;

import static draberen.dtos.factory_config.TemplateObjects.FilterType.FIELD_KEY_FILTER;
import static draberen.dtos.factory_config.TemplateObjects.FilterType.LAST_UPLOADED_SHEET;

public interface FilterMetaDTOs {

    @JsonDeserialize(builder = FieldKeyFilterMetadata.FieldKeyFilterMetadataBuilder.class)
    @Value
    @Builder
    class FieldKeyFilterMetadata implements FilterMetadata {

        /**
         * JSON key of the type discriminator; the deserializer looks it up through this constant
         * for every variant, not only for field-key filters.
         */
        public static final String FILTER_TYPE = "filterType";

        @JsonProperty(FILTER_TYPE)
        FilterType filterType = FIELD_KEY_FILTER;

        FieldKey fieldKey;

        @JsonPOJOBuilder(withPrefix = "")
        public static class FieldKeyFilterMetadataBuilder {
        }
    }


    @JsonDeserialize(builder = LastUploadedSheetFilterMetadata.LastUploadedSheetFilterMetadataBuilder.class)
    @Value
    @Builder
    class LastUploadedSheetFilterMetadata implements FilterMetadata {

        final FilterType filterType = LAST_UPLOADED_SHEET;
        String documentKey;
        /**
         * A primitive long, so a builder that is never given a value yields 0.
         */
        long uploadedAt;

        @JsonPOJOBuilder(withPrefix = "")
        public static class LastUploadedSheetFilterMetadataBuilder {
        }
    }

    @JsonDeserialize(builder = StatusFilterMetadata.StatusFilterMetadataBuilder.class)
    @Value
    @Builder
    class StatusFilterMetadata implements FilterMetadata {

        public static final String STATUS_KEY = "status";
        /**
         * Like filterType, these initialized final fields are not builder properties, so a
         * deserialized status filter always gets them computed afresh rather than read from JSON.
         */
        final FilterType filterType = FilterType.STATUS_FILTER;
        final String statusKey = STATUS_KEY;
        // Active statuses mapped to a display label, e.g. "IN_PROGRESS" -> "IN PROGRESS"
        Set<Map.Entry<String, String>> allowedStatuses = Arrays.stream(OrderDTOs.OrderStatus.values())
                .filter(OrderDTOs.OrderStatus::isActive)
                .collect(Collectors.toMap(
                        OrderDTOs.OrderStatus::toString,
                        status -> StringUtils.upperCase(status.toString().replaceAll("_", " "))
                )).entrySet();

        @JsonPOJOBuilder(withPrefix = "")
        public static class StatusFilterMetadataBuilder {
        }
    }

    @JsonDeserialize(using = FilterMetadataJsonDeserializer.class)
    interface FilterMetadata {

        FilterType getFilterType();
    }

    class FilterMetadataJsonDeserializer extends JsonDeserializer<FilterMetadata> {

        ObjectMapper objectMapper = new ObjectMapper();

        @Override
        @SneakyThrows
        public FilterMetadata deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
            // Reads the whole object into a tree first, so the discriminator is found wherever it
            // sits among the fields; this uses a locally created ObjectMapper, not the caller's.
            JsonNode node = objectMapper.readTree(jsonParser);
            // A missing filterType key makes get return null, so asText throws; otherwise the text
            // must equal a constant name exactly, e.g. "STATUS_FILTER", or valueOf throws
            // IllegalArgumentException.
            String filterType = node.get(FieldKeyFilterMetadata.FILTER_TYPE).asText();
            switch (FilterType.valueOf(filterType)) {
                case FIELD_KEY_FILTER:
                    return FieldKeyFilterMetadata.builder()
                            .fieldKey(FieldKey.Factory.fromString(node.get("fieldKey").asText()))
                            .build();
                case LAST_UPLOADED_SHEET:
                    return LastUploadedSheetFilterMetadata.builder()
                            .documentKey(node.get("documentKey").asText())
                            .uploadedAt(node.get("uploadedAt").asLong())
                            .build();
                case STATUS_FILTER:
                    // Nothing is read from the node, because every field of the status filter is
                    // fixed at construction.
                    return StatusFilterMetadata.builder().build();
                default:
                    // Reached only for a FilterType constant without a case above; @SneakyThrows
                    // lets this checked Exception leave a method that declares only IOException.
                    throw new Exception("Unable to deserialize FilterType: " + filterType);
            }
        }
    }
}
