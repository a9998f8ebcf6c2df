/*
 * Verifies the JSON forms of the plan DTOs. Fields use single-letter keys and ids are bare
 * strings. Plan type and status have their own lookups. A versioned plan item id is one
 * "id_version" string by default, but becomes a two-field object when the Mongo serializer and
 * deserializer are registered.
 */
package draberen.dtos.plan;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.ValueInstantiationException;
import com.fasterxml.jackson.databind.module.SimpleModule;
import org.junit.jupiter.api.Test;

import draberen.dtos.plan.PlanDTOs.BctxField;
import draberen.dtos.plan.PlanDTOs.PlanDateTimeFieldDTO;
import draberen.dtos.plan.PlanDTOs.PlanItemField;
import draberen.dtos.plan.PlanDTOs.PlanItemId;
import draberen.dtos.plan.PlanDTOs.PlanStatus;
import draberen.dtos.plan.PlanDTOs.PlanSubjectField;
import draberen.dtos.plan.PlanDTOs.PlanType;
import draberen.dtos.plan.PlanDTOs.VersionedPlanItemUniqueId;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlanDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Compares trees, so key order does not matter, but every key and value must survive one read
     * and one write.
     */
    private <T> void assertRoundTrip(String json, Class<T> type) throws Exception {
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(mapper.readValue(json, type))));
    }

    @Test
    void planFieldsUseTheirShortKeys() throws Exception {
        assertEquals(new BctxField("line", "L2", "Line", true),
                mapper.readValue("{\"k\":\"line\",\"v\":\"L2\",\"d\":\"Line\",\"h\":true}", BctxField.class));
        assertRoundTrip("{\"k\":\"line\",\"v\":\"L2\",\"d\":\"Line\",\"h\":true}", BctxField.class);
        assertRoundTrip("{\"k\":\"style\",\"v\":\"S1\",\"d\":\"Style\",\"h\":false}", PlanItemField.class);
        // A subject field carries only the k and v keys.
        assertRoundTrip("{\"k\":\"factory\",\"v\":\"f1\"}", PlanSubjectField.class);
        assertRoundTrip("{\"datetime\":1700000000000,\"display_name\":\"1 Dec\",\"date\":\"2026-12-01\"}",
                PlanDateTimeFieldDTO.class);
        assertEquals(new PlanItemId("pi-1"), mapper.readValue("\"pi-1\"", PlanItemId.class));
        assertEquals("\"pi-1\"", mapper.writeValueAsString(new PlanItemId("pi-1")));

        // fromString ignores case.
        assertEquals(PlanType.WEEKLY_PLAN2, PlanType.fromString("Weekly_Plan2"));
        // An unknown name such as "monthly_plan" falls back to DEFAULT_PLAN instead of failing.
        assertEquals(PlanType.DEFAULT_PLAN, PlanType.fromString("monthly_plan"));
        // The status is read from its upper-case name but written lowercase, as "active" shows.
        assertEquals(PlanStatus.DELETED, mapper.readValue("\"DELETED\"", PlanStatus.class));
        assertEquals("\"active\"", mapper.writeValueAsString(PlanStatus.ACTIVE));
    }

    @Test
    void versionedPlanItemIdsAreWrittenAsIdAndVersion() throws Exception {
        // A generated id starts with "ZPI", and increment is expected to keep the same base and
        // print it with "_2" appended.
        VersionedPlanItemUniqueId first = VersionedPlanItemUniqueId.generateVersionedPlanItemUniqueId();
        VersionedPlanItemUniqueId second = first.increment();
        assertTrue(first.toString().startsWith("ZPI"));
        assertEquals(first.getId() + "_2", second.toString());
        assertEquals(second, mapper.readValue(mapper.writeValueAsString(second), VersionedPlanItemUniqueId.class));

        // Registering this pair replaces the default string form with an object holding
        // base_plan_item_uid and a numeric version.
        ObjectMapper mongo = new ObjectMapper().registerModule(new SimpleModule()
                .addSerializer(VersionedPlanItemUniqueId.class, new PlanDTOs.VersionedPlanItemUniqueIdMongoSerializer())
                .addDeserializer(VersionedPlanItemUniqueId.class, new PlanDTOs.VersionedPlanItemUniqueIdMongoDeserializer()));
        String stored = mongo.writeValueAsString(second);
        assertEquals("{\"base_plan_item_uid\":\"" + first.getId() + "\",\"version\":2}", stored);
        assertEquals(second, mongo.readValue(stored, VersionedPlanItemUniqueId.class));

        // Three malformed strings are refused: a wrong prefix, no version part, and more than one
        // underscore-separated suffix.
        assertThrows(ValueInstantiationException.class, () -> mapper.readValue("\"XYZ-1_1\"", VersionedPlanItemUniqueId.class));
        assertThrows(ValueInstantiationException.class, () -> mapper.readValue("\"ZPI-1\"", VersionedPlanItemUniqueId.class));
        assertThrows(ValueInstantiationException.class, () -> mapper.readValue("\"ZPI-1_2_3\"", VersionedPlanItemUniqueId.class));
    }
}
