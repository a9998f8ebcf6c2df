/*
 * Immutable DTOs carry the admin tool's order-progress configuration as JSON. A request lists
 * subject keys, and the response maps each subject key to its factory config. That config holds
 * department details, a target field and a batch-production flag. Each department has an order and
 * start and end apps, each with a dom role and events.
 */
package draberen.dtos.admin_tool;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;
import draberen.dtos.factory_config.FactoryAdminConfigDTOs;
import draberen.dtos.factory_config.TemplateObjects;
import draberen.dtos.models.OrganizationLevelDTOs;

public interface OrderProgressConfigDTOs {

    @Value
    @Builder
    @Jacksonized
    class OrderProgressConfigResponseDTO {
        /**
         * JSON object keys arrive as plain strings, so each is turned into a SubjectKey by
         * SubjectKeyMapDeserializer.
         */
        @JsonDeserialize(keyUsing = SubjectKeyMapDeserializer.class)
        Map<OrganizationLevelDTOs.SubjectKey, OrderProgressFactoryConfigDTO> factoryConfigBySubjectKey;
    }

    @Value
    @Builder
    @Jacksonized
    class OrderProgressConfigRequestDTO {
        List<OrganizationLevelDTOs.SubjectKey> subjectKeyList;
    }

    @Value
    @Builder
    @Jacksonized
    class OrderProgressFactoryConfigDTO {
        List<DepartmentDetailsDTO> departmentDetails;
        TemplateObjects.FieldKey orderTargetField;
        /**
         * A boxed Boolean, so it stays null when the JSON omits it.
         */
        Boolean batchProductionSupported;
    }

    @Value
    @Builder
    @Jacksonized
    class DepartmentDetailsDTO {
        String department;
        Integer order;
        List<AppDTO> startApps;
        List<AppDTO> endApps;

    }

    @Value
    @Builder
    @Jacksonized
    class AppDTO {
        String domRole;
        List<FactoryAdminConfigDTOs.EventDetailsDTO> events;
    }

    class SubjectKeyMapDeserializer extends KeyDeserializer {

        @Override
        public OrganizationLevelDTOs.SubjectKey deserializeKey(final String key, final DeserializationContext deserializationContext) {
            // The raw key string is passed to the SubjectKey constructor unchanged, with no
            // parsing here.
            return new OrganizationLevelDTOs.SubjectKey(key);
        }
    }
}
