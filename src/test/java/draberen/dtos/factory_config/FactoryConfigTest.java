/*
 * Exercises the factory admin config types. A department config reads and rewrites to the same
 * tree. Event types are read in any letter case and written lowercase. Field keys resolve to a
 * FixedFieldKey constant when the string names one, and otherwise to a DynamicFieldKey. Both kinds
 * are written as plain strings.
 */
package draberen.dtos.factory_config;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import draberen.dtos.factory_config.FactoryAdminConfigDTOs.DomRoleConfigDTO;
import draberen.dtos.factory_config.FactoryAdminConfigDTOs.EventType;
import draberen.dtos.factory_config.FactoryAdminConfigDTOs.FactoryDepartmentConfigDTO;
import draberen.dtos.factory_config.TemplateObjects.DynamicFieldKey;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.FixedFieldKey;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FactoryConfigTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void factoryAdminConfigReadsEventTypeInAnyCaseAndWritesItLowercase() throws Exception {
        String json = "{\"factoryId\":\"f1\",\"departmentConfigs\":[{\"department\":\"cutting\","
                + "\"startApps\":[{\"domRole\":\"cutter\"}],\"endApps\":[]}],\"orderTargetField\":\"style_code\","
                + "\"batchProductionSupported\":false}";
        FactoryDepartmentConfigDTO factory = mapper.readValue(json, FactoryDepartmentConfigDTO.class);
        // "style_code" names no fixed key, so it is expected to become a DynamicFieldKey holding
        // the same text.
        assertEquals(new DynamicFieldKey("style_code"), factory.getOrderTargetField());
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(factory)));

        // "Success" in mixed case and "FAIL" in upper case both read, so the event type lookup
        // ignores case.
        DomRoleConfigDTO role = mapper.readValue(
                "{\"domRole\":\"qc\",\"eventDetails\":[{\"eventName\":\"pass\",\"eventType\":\"Success\"},"
                        + "{\"eventName\":\"reject\",\"eventType\":\"FAIL\"}]}", DomRoleConfigDTO.class);
        assertEquals(EventType.FAIL, role.getEventDetails().get(1).getEventType());
        // The exact output shows both event types written back lowercase, with domRole before
        // eventDetails.
        assertEquals("{\"domRole\":\"qc\",\"eventDetails\":[{\"eventName\":\"pass\",\"eventType\":\"success\"},"
                + "{\"eventName\":\"reject\",\"eventType\":\"fail\"}]}", mapper.writeValueAsString(role));
    }

    @Test
    void fieldKeysAreFixedWhenKnownAndWrittenAsPlainStrings() throws Exception {
        // fromString ignores case: "Delivery_Date" resolves to DELIVERY_DATE.
        assertEquals(FixedFieldKey.DELIVERY_DATE, FieldKey.Factory.fromString("Delivery_Date"));
        assertEquals(FixedFieldKey.PRODUCT_CATEGORY_CODE, FieldKey.Factory.fromString("product_category_code"));
        // An unknown name falls back to a DynamicFieldKey instead of throwing.
        assertEquals(new DynamicFieldKey("fabric"), FieldKey.Factory.fromString("fabric"));

        assertEquals("\"po\"", mapper.writeValueAsString(FixedFieldKey.PO));
        assertEquals("\"fabric\"", mapper.writeValueAsString(new DynamicFieldKey("fabric")));
        // Reading through the FieldKey interface makes the same choice between fixed and dynamic.
        assertEquals(FixedFieldKey.PO, mapper.readValue("\"po\"", FieldKey.class));
        assertEquals(new DynamicFieldKey("fabric"), mapper.readValue("\"fabric\"", FieldKey.class));
    }
}
