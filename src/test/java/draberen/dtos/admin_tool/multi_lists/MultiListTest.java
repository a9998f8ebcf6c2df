/*
 * Round-trips a listing field and a full AQL multi-list through JSON. It also checks that a
 * multi-list without a list type cannot be created.
 */
package draberen.dtos.admin_tool.multi_lists;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.ValueInstantiationException;
import org.junit.jupiter.api.Test;

import java.util.List;

import draberen.dtos.admin_tool.multi_lists.AQLMultiList.AQLMultiListDTO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class MultiListTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void aqlMultiListRoundTripsAndRefusesMissingRequiredFields() throws Exception {
        ListingFieldDTO field = new ListingFieldDTO("OP1", "Hem", "Finishing", List.of("g1"), "minor");
        // The round trip succeeds only if ListingFieldDTO compares by value.
        assertEquals(field, mapper.readValue(mapper.writeValueAsString(field), ListingFieldDTO.class));

        AQLMultiListDTO list = AQLMultiListDTO.builder()
                .mapItem("style")
                .listingsWithDepartmentInfo(List.of(new ListingWithDepartmentInfo(
                        new ListingDTO("AQL Checks", "AQL checks", List.of(field)), "finishing")))
                .listType(ListType.AQLList)
                .build();
        String json = mapper.writeValueAsString(list);
        // ListType.AQLList is expected to be written as "aql_list", not as its constant name.
        assertEquals("aql_list", mapper.readTree(json).get("listType").asText());
        assertEquals(list, mapper.readValue(json, AQLMultiListDTO.class));

        // listType is absent here, and the test expects construction to fail with
        // ValueInstantiationException rather than leave the field null.
        assertThrows(ValueInstantiationException.class, () -> mapper.readValue(
                "{\"mapItem\":\"style\",\"listingsWithDepartmentInfo\":[]}", AQLMultiListDTO.class));
    }
}
