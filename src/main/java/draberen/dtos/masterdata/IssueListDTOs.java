/*
 * Defines the JSON shape of a list's data. ListData holds a display name, a description and
 * ordered ListDetailsDTO rows, and each row describes one entry by code, name, running number,
 * group ids and grouping fields. Both types are written in snake_case with null fields left out.
 * @Jacksonized makes Jackson read them through their builders.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface IssueListDTOs {

  @Value
  @Builder
  @AllArgsConstructor
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
  class ListData {

    String listDisplayName;
    List<ListDetailsDTO> details;
    String description;
  }

  @Value
  @Builder
  @AllArgsConstructor
  @Jacksonized
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
  class ListDetailsDTO {

    String operationCode;
    String operationName;
    /**
     * Kept as a string; the operations-list test expects values such as "8".
     */
    String runningNumber;
    List<String> groupIds;
    String description;
    String groupName;
    String severity;
    String category;
  }
}
