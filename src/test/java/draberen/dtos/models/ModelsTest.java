/*
 * Checks three things: filter metadata whose subclass is chosen by its filterType value, the
 * string forms of subject keys and subjects, and a source whose type is read from a hyphenated
 * string and must be present.
 */
package draberen.dtos.models;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.ValueInstantiationException;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import draberen.dtos.factory_config.TemplateObjects.FilterType;
import draberen.dtos.factory_config.TemplateObjects.FixedFieldKey;
import draberen.dtos.models.FilterMetaDTOs.FieldKeyFilterMetadata;
import draberen.dtos.models.FilterMetaDTOs.FilterMetadata;
import draberen.dtos.models.FilterMetaDTOs.LastUploadedSheetFilterMetadata;
import draberen.dtos.models.FilterMetaDTOs.StatusFilterMetadata;
import draberen.dtos.models.OrganizationLevelDTOs.Subject;
import draberen.dtos.models.OrganizationLevelDTOs.SubjectKey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ModelsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void filterMetadataIsReadByFilterType() throws Exception {
        // filterType selects the subclass, and the fieldKey string "style" resolves to the fixed
        // key STYLE.
        FieldKeyFilterMetadata fieldKey = assertInstanceOf(FieldKeyFilterMetadata.class,
                mapper.readValue("{\"filterType\":\"FIELD_KEY_FILTER\",\"fieldKey\":\"style\"}", FilterMetadata.class));
        assertEquals(FixedFieldKey.STYLE, fieldKey.getFieldKey());

        LastUploadedSheetFilterMetadata sheet = assertInstanceOf(LastUploadedSheetFilterMetadata.class, mapper.readValue(
                "{\"filterType\":\"LAST_UPLOADED_SHEET\",\"documentKey\":\"doc1\",\"uploadedAt\":1700000000000}",
                FilterMetadata.class));
        assertEquals("doc1", sheet.getDocumentKey());
        assertEquals(1700000000000L, sheet.getUploadedAt());

        StatusFilterMetadata status = assertInstanceOf(StatusFilterMetadata.class,
                mapper.readValue("{\"filterType\":\"STATUS_FILTER\"}", FilterMetadata.class));
        assertEquals(FilterType.STATUS_FILTER, status.getFilterType());
        // A status filter given only its type comes with a preset set of allowed statuses, each
        // mapped to a display label. IN_PROGRESS is shown with a space.
        assertEquals(Set.of(Map.entry("NEW", "NEW"), Map.entry("IN_PROGRESS", "IN PROGRESS")), status.getAllowedStatuses());

        // A filterType with no matching subclass is expected to fail with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> mapper.readValue("{\"filterType\":\"DATE_FILTER\"}", FilterMetadata.class));
    }

    @Test
    void subjectKeyIsAPlainStringWithItsTenantId() throws Exception {
        SubjectKey key = mapper.readValue("\"acme-f1-line2\"", SubjectKey.class);
        // The tenant id is expected to be the first hyphen-separated segment of the key.
        assertEquals(Optional.of("acme"), key.getTenantId());
        assertEquals("\"acme-f1-line2\"", mapper.writeValueAsString(key));

        Subject subject = mapper.readValue("{\"subject\":\"line2\"}", Subject.class);
        // Unlike SubjectKey, Subject is written as an object with a subject field.
        assertEquals(new Subject("line2"), subject);
        assertEquals("{\"subject\":\"line2\"}", mapper.writeValueAsString(subject));
    }

    @Test
    void sourceIsReadByItsTypeStringAndNeedsOne() throws Exception {
        String json = "{\"source_type\":\"plan-sheet\",\"source_id\":\"sheet-42\"}";
        Source source = mapper.readValue(json, Source.class);
        // "plan-sheet" maps to PLAN_SHEET, so the type is matched by its hyphenated string rather
        // than the constant name.
        assertEquals(Source.SourceType.PLAN_SHEET, source.getSourceType());
        assertEquals(new Source.SourceId("sheet-42"), source.getSourceId());
        // Exact string comparison: both keys are written in snake_case, type before id.
        assertEquals(json, mapper.writeValueAsString(source));

        // Without source_type, construction is expected to fail with ValueInstantiationException.
        assertThrows(ValueInstantiationException.class,
                () -> mapper.readValue("{\"source_id\":\"sheet-42\"}", Source.class));
    }
}
