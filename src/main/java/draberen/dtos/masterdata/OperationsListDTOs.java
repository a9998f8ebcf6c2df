/*
 * Defines the JSON shape of an operation list document and builds such documents from listings.
 * The factory turns each listing into one OperationList, giving every listing field its own detail
 * row with a sequential running number. It hands back the counter after the last number used, so a
 * caller can carry the numbering on into later calls.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

import draberen.dtos.admin_tool.company_profile.CompanyProfile;
import draberen.dtos.admin_tool.multi_lists.ListType;
import draberen.dtos.admin_tool.multi_lists.ListingDTO;
import draberen.dtos.admin_tool.multi_lists.ListingFieldDTO;

import org.joda.time.DateTime;

import scala.Tuple2;

public interface OperationsListDTOs {

  /**
   * An incoming "department_name" property is skipped on read, and null fields are left out on
   * write.
   */
  @JsonIgnoreProperties("department_name")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @Value
  @Builder
  @Jacksonized
  class OperationList {

    @JsonProperty("tags")
    List<String> tags;
    @JsonProperty("tenant_id")
    String tenantId;
    @JsonProperty("master_type")
    String masterType;
    @JsonProperty("master_name")
    String masterName;
    @JsonProperty("list_type")
    String listType;
    @JsonProperty("list_name")
    String listName;
    @JsonProperty("display_name")
    String displayName;
    @JsonProperty("data")
    IssueListDTOs.ListData data;
    /**
     * Reads either "datetime" or "date_time" and converts the value with the shared Mongo long
     * deserializer.
     */
    @JsonProperty("datetime")
    @JsonAlias("date_time")
    @JsonDeserialize(using = DTODeserializerHelper.MongoLongDeserializer.class)
    Long datetime;
    @JsonProperty("doc_id")
    Map<String, String> docId;
    @JsonProperty("subject_key")
    String subjectKey;
    @JsonProperty("last_update_datetime")
    @JsonDeserialize(using = DTODeserializerHelper.MongoLongDeserializer.class)
    Long lastUpdatedDatetime;
    @JsonProperty("status")
    String status;

  }

  class OperationListFactory {

    // Returns the built lists together with the next free running number
    public static Tuple2<List<OperationList>, Long> createOperationList(
        List<ListingDTO> listings,
        String tenantId, String subjectKey, Long nextRunningNumber) {

      List<OperationList> operationLists = new ArrayList<>();
      // An empty listings list yields an empty result, and the counter comes back unchanged.
      for (ListingDTO listing : listings) {

        List<IssueListDTOs.ListDetailsDTO> details = new ArrayList<>();

        for (ListingFieldDTO listingField : listing.getListingFields()) {
          String operationCode = listingField.getOperationCode();
          String operationName = listingField.getOperationName();
          // The post-increment hands out the current number and then advances it, so starting at 5
          // with three fields gives "5", "6" and "7" and leaves 8. The counter must not be null,
          // because it is unboxed here.
          details.add(new IssueListDTOs.ListDetailsDTO(operationCode, operationName,
              (nextRunningNumber++)
                  .toString(), listingField.getGroupIds(), null, listingField.getGroupName(),
              null,
              listingField.getCategory()));
        }

        // Splits the master name on whitespace runs, lowercases each piece and joins them with
        // underscores, so "Sewing Line A" becomes "sewing_line_a". Leading whitespace leaves an
        // empty first piece, which turns into a leading underscore.
        String name = Stream.of(listing.getMasterName().split("\\s+"))
            .map(String::toLowerCase)
            .collect(Collectors.joining("_"));

        // The derived name is used as master name, list name and display name, while the listing's
        // own display name goes into the data. The two timestamps come from separate now() calls
        // and may differ slightly. Status is null, so it is omitted when serialized.
        operationLists.add(
            new OperationList(
                Collections.singletonList(CompanyProfile.MetaTags.DEFAULT.toString()),
                tenantId,
                CompanyProfile.MasterType.CLASSIFICATION.toString(),
                name,
                ListType.OperationList.toString(),
                name,
                name,
                new IssueListDTOs.ListData(listing.getListDisplayName(), details, null),
                DateTime.now().getMillis(),
                Collections.emptyMap(),
                subjectKey,
                DateTime.now().getMillis(),
                null
            )
        );
      }
      return new Tuple2<>(operationLists, nextRunningNumber);
    }
  }
}
