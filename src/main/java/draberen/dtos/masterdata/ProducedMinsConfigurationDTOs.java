/*
 * Describes a produced-minutes configuration document: a type string plus a data payload that maps
 * two levels of string keys to event filters, each holding a list of strings. Every class
 * serializes with snake_case names and drops null fields.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface ProducedMinsConfigurationDTOs {

  String PRODUCED_MINS_CONFIGURATION = "produced_mins_configuration";

  @Value
  @Builder
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
  class ProducedMinsConfiguration {

    String type;
    ProducedMinsConfigurationDataDTO data;
  }

  @Value
  @Builder
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
  class ProducedMinsConfigurationDataDTO implements NcsData {

    /**
     * Outer and inner keys are plain strings, and each pair leads to one EventFilter.
     */
    Map<String, Map<String, EventFilter>> dataInfo;
  }

  @Value
  @Builder
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
  class EventFilter {

    List<String> eventFilter;
  }
}
