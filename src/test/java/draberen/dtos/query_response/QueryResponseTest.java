/*
 * Tests a running factory profile whose mapping entries are read by their type string, with
 * unknown types rejected. Also tests a production comparison chart whose rows use short total
 * keys, ignore extra keys and need every total present.
 */
package draberen.dtos.query_response;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.fasterxml.jackson.databind.exc.ValueInstantiationException;
import org.junit.jupiter.api.Test;

import java.util.List;

import draberen.dtos.masterdata.ProducedMinsConfigurationDTOs.ProducedMinsConfiguration;
import draberen.dtos.masterdata.ProducedMinsConfigurationDTOs.ProducedMinsConfigurationDataDTO;
import draberen.dtos.query_response.ProdComparisonChartResponseDTOs.ProdComparisonChartResponse;
import draberen.dtos.query_response.ProdComparisonChartResponseDTOs.ProdComparisonChartResponseBySubjectKeyDTO;
import draberen.dtos.query_response.RunningFactoryProfileResponseDTOs.RunningFactoryProfileResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QueryResponseTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void runningFactoryProfileReadsMappingDataByType() throws Exception {
        String data = "{\"data_info\":{\"sewing\":{\"line_out\":{\"event_filter\":[\"success\"]}}}}";
        // The _id key and the nested snake_case data_info are expected to be read and written back
        // as the same tree.
        String json = "{\"_id\":\"acme-f1\",\"mappings\":[{\"type\":\"produced_mins_configuration\",\"data\":" + data + "}]}";

        RunningFactoryProfileResponse profile = mapper.readValue(json, RunningFactoryProfileResponse.class);
        // The produced_mins_configuration type makes the entry's data a
        // ProducedMinsConfigurationDataDTO rather than a generic map.
        ProducedMinsConfigurationDataDTO read = assertInstanceOf(ProducedMinsConfigurationDataDTO.class,
                profile.getMappings().get(0).getData());
        assertEquals(List.of("success"), read.getDataInfo().get("sewing").get("line_out").getEventFilter());
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(profile)));

        // An unknown type such as "shift_plan" raises MismatchedInputException, and its message
        // names that type.
        MismatchedInputException refused = assertThrows(MismatchedInputException.class, () -> mapper.readValue(
                "{\"_id\":\"x\",\"mappings\":[{\"type\":\"shift_plan\",\"data\":{}}]}", RunningFactoryProfileResponse.class));
        assertTrue(refused.getMessage().contains("shift_plan"));

        String config = "{\"type\":\"produced_mins_configuration\",\"data\":" + data + "}";
        // The same entry JSON read directly as a ProducedMinsConfiguration yields equal data and
        // writes back as the same tree.
        ProducedMinsConfiguration configuration = mapper.readValue(config, ProducedMinsConfiguration.class);
        assertEquals(read, configuration.getData());
        assertEquals(mapper.readTree(config), mapper.readTree(mapper.writeValueAsString(configuration)));
    }

    @Test
    void prodComparisonChartReadsTotalsAndRefusesMissingOnes() throws Exception {
        String row = "{\"date\":\"2026-12-01\",\"subjectKey\":\"acme-f1\",\"subjects\":\"acme-f1-.*\",\"planName\":\"daily\","
                + "\"tQTY\":120,\"tMEM\":8,\"tSAH\":42.5,\"tEFF\":61.2,\"tSWM\":3.5,\"tMHr\":64.0";
        // The row gets an extra key that the read ignores, so the expected written tree is built
        // from the row without it.
        String json = "{\"responseList\":[" + row + ",\"extra\":1}]}";

        ProdComparisonChartResponse chart = mapper.readValue(json, ProdComparisonChartResponse.class);
        ProdComparisonChartResponseBySubjectKeyDTO read = chart.getResponseList().get(0);
        // tQTY is read into getTotalQuantity, tMHr into getTotalMHr, and subjects into
        // getSubjectRegex.
        assertEquals(120L, read.getTotalQuantity());
        assertEquals(64.0, read.getTotalMHr());
        assertEquals("acme-f1-.*", read.getSubjectRegex());
        assertEquals(mapper.readTree("{\"responseList\":[" + row + "}]}"), mapper.readTree(mapper.writeValueAsString(chart)));

        // Removing tSAH makes construction fail, so that total is required.
        assertThrows(ValueInstantiationException.class, () -> mapper.readValue(
                row.replace("\"tSAH\":42.5,", "") + "}", ProdComparisonChartResponseBySubjectKeyDTO.class));
    }
}
