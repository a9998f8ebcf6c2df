/*
 * Immutable, builder-based DTOs carry a factory's admin configuration: per-department start and
 * end apps identified by DOM role, the field used as the order target, batch-production support,
 * and per-DOM-role lists of named success or fail events. With @Jacksonized, Jackson builds each
 * class through its Lombok builder, so the JSON property names must match the field names.
 */
package draberen.dtos.factory_config;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface FactoryAdminConfigDTOs {

    @Builder
    @Value
    @AllArgsConstructor
    @Jacksonized
    class FactoryDepartmentConfigDTO {
        String factoryId;
        List<DepartmentConfigDTO> departmentConfigs;
        /**
         * Deserialized through the custom FieldKey deserializer, so a known key string becomes a
         * FixedFieldKey constant and any other string becomes a DynamicFieldKey.
         */
        TemplateObjects.FieldKey orderTargetField;
        Boolean batchProductionSupported;
    }

    @Builder
    @Value
    @AllArgsConstructor
    @Jacksonized
    class DepartmentConfigDTO {
        String department;
        List<AppConfigDTO> startApps;
        List<AppConfigDTO> endApps;
    }

    @Builder
    @Value
    @AllArgsConstructor
    @Jacksonized
    class AppConfigDTO {
        String domRole;
    }

    @Builder
    @Value
    @AllArgsConstructor
    @Jacksonized
    class EventDetailsDTO {
        String eventName;
        EventType eventType;
    }

    /**
     * Serialized as its lowercase string through getEventType, so SUCCESS is written as "success".
     */
    @AllArgsConstructor
    enum EventType {
        SUCCESS("success"),
        FAIL("fail");

        private final String eventType;

        /**
         * Null input yields null; otherwise the text is upper-cased and passed to valueOf, so
         * "fail" or "Fail" gives FAIL, while an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        @JsonCreator
        public static EventType fromString(String eventType) {
            return eventType == null ? null : EventType.valueOf(eventType.toUpperCase());
        }

        @JsonValue
        public String getEventType() {
            return eventType;
        }
    }

    @Builder
    @Value
    @AllArgsConstructor
    @Jacksonized
    class DomRoleConfigDTO {
        String domRole;
        List<EventDetailsDTO> eventDetails;
    }
}
