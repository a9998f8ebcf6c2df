/*
 * Covers the operation list factory, which turns listings into numbered operation lists for a
 * tenant and subject key. It also covers the stored form of an operation list. Its timestamps may
 * arrive as bare numbers or as MongoDB $numberLong wrappers, and its written JSON is expected to
 * omit null fields.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.List;

import draberen.dtos.admin_tool.multi_lists.ListingDTO;
import draberen.dtos.admin_tool.multi_lists.ListingFieldDTO;
import draberen.dtos.masterdata.OperationsListDTOs.OperationList;
import draberen.dtos.masterdata.OperationsListDTOs.OperationListFactory;

import scala.Tuple2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

class OperationsListDTOsTest {

  private final ObjectMapper mapper = new ObjectMapper();

  @Test
  void createsOneNumberedOperationListPerListing() {
    ListingFieldDTO hem = new ListingFieldDTO("OP1", "Hem", "Finishing", List.of("g1"), "sewing");
    ListingFieldDTO cuff = new ListingFieldDTO("OP2", "Cuff", "Finishing", List.of("g1", "g2"), "sewing");
    // There are three fields in total, numbered from 7. The shirt list's details get 7 and 8, the
    // packing list's single detail gets 9, and the returned 10 is one past the last number used.
    Tuple2<List<OperationList>, Long> created = OperationListFactory.createOperationList(List.of(
            new ListingDTO("Shirt  Sewing Ops", "Shirt sewing", List.of(hem, cuff)),
            new ListingDTO("Packing", "Packing", List.of(hem))),
        "acme", "acme-f1", 7L);

    assertEquals(10L, created._2());
    OperationList shirt = created._1().get(0);
    assertEquals(List.of("default"), shirt.getTags());
    assertEquals("classification", shirt.getMasterType());
    assertEquals("operation_list", shirt.getListType());
    // "Shirt  Sewing Ops" has a double space and is expected to become "shirt_sewing_ops":
    // lowercased, with each run of spaces turned into one underscore. The list name is expected to
    // match.
    assertEquals("shirt_sewing_ops", shirt.getMasterName());
    assertEquals("shirt_sewing_ops", shirt.getListName());
    assertEquals("acme", shirt.getTenantId());
    assertEquals("acme-f1", shirt.getSubjectKey());
    assertEquals("Shirt sewing", shirt.getData().getListDisplayName());
    IssueListDTOs.ListDetailsDTO second = shirt.getData().getDetails().get(1);
    // The running number is expected as the string "8". Group name and category come from the
    // listing field's third and fifth constructor arguments.
    assertEquals(List.of("OP2", "Cuff", "8", List.of("g1", "g2"), "Finishing", "sewing"), List.of(
        second.getOperationCode(), second.getOperationName(), second.getRunningNumber(),
        second.getGroupIds(), second.getGroupName(), second.getCategory()));
    assertEquals("9", created._1().get(1).getData().getDetails().get(0).getRunningNumber());
    assertEquals("packing", created._1().get(1).getListName());
  }

  @Test
  void readsStoredOperationListWithMongoLongsAndWritesWithoutNulls() throws Exception {
    // date_time holds a wrapped long while last_update_datetime is a bare number, so the read must
    // accept both forms of long.
    String stored = "{\"tags\":[\"default\"],\"tenant_id\":\"acme\",\"list_name\":\"packing\",\"department_name\":\"x\","
        + "\"data\":{\"list_display_name\":\"Packing\",\"details\":[{\"operation_code\":\"OP1\",\"running_number\":\"7\","
        + "\"group_ids\":[\"g1\"]}]},\"date_time\":{\"$numberLong\":\"1700000000000\"},\"last_update_datetime\":1700000000001}";
    OperationList list = mapper.readValue(stored, OperationList.class);

    assertEquals(1700000000000L, list.getDatetime());
    assertEquals(1700000000001L, list.getLastUpdatedDatetime());
    assertEquals(List.of("g1"), list.getData().getDetails().get(0).getGroupIds());
    // A key spelled "datetime" also fills getDatetime, so both spellings are accepted on read.
    assertEquals(1700000000002L, mapper.readValue(
        "{\"datetime\":{\"$numberLong\":\"1700000000002\"}}", OperationList.class).getDatetime());

    String written = mapper.writeValueAsString(list);
    // Fields missing from the input stay null and must not show up in the output.
    assertFalse(written.contains("null"));
    assertNull(mapper.readTree(written).get("department_name"));
    // The written form reads back equal to the first read, so nothing the object holds is lost
    // when department_name and null fields are dropped.
    assertEquals(list, mapper.readValue(written, OperationList.class));
  }
}
