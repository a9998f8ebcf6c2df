/*
 * Defines the JSON shapes for plans. Small field records use one-letter keys and are built through
 * Lombok builders that Jackson fills during deserialization. Two enums map plan type and plan
 * status to and from their wire strings. Plan item ids come in two forms: a base form that must
 * carry a fixed prefix, and a versioned form that pairs a base id with an integer version. By
 * default the versioned form serializes to the "<id>_<version>" string, while a separate
 * serializer and deserializer pair writes and reads it as a two-field object instead.
 */
package draberen.dtos.plan;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public interface PlanDTOs {

    /**
     * One-letter JSON property names shared by PlanSubjectField, PlanItemField and BctxField, so
     * all three records use the same keys for key, value, display and header.
     */
    static String FIELD_KEY = "k",
            VALUE_KEY = "v",
            DISPLAY_KEY = "d",
            HEADER_KEY = "h";

    static String DATETIME = "datetime",
            DISPLAY_NAME = "display_name",
            DATE = "date";

    enum PlanType {
        WEEKLY_PLAN("weekly_plan"),
        WEEKLY_PLAN2("weekly_plan2"),
        DAILY_PLAN("daily_plan"),
        DEFAULT_PLAN("DEFAULT");
        private final String planType;

        PlanType(String planType) {
            this.planType = planType;
        }

        @Override
        public String toString() {
            return planType;
        }

        /**
         * Matches against the wire strings rather than the constant names, ignoring case, and
         * falls back to DEFAULT_PLAN when nothing matches, including null input. For example,
         * "Weekly_Plan" gives WEEKLY_PLAN, and "monthly" gives DEFAULT_PLAN.
         */
        public static PlanType fromString(String otherPlanType) {
            return Arrays.stream(PlanType.values())
                    .filter(type -> type.planType.equalsIgnoreCase(otherPlanType))
                    .findFirst()
                    .orElse(DEFAULT_PLAN);
        }
    }

    class PlanItemIdDeserializer extends JsonDeserializer<PlanItemId> {
        @Override
        public PlanItemId deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Reads the current token as a bare string, which mirrors the @JsonValue on toString,
            // so a PlanItemId round-trips as a plain JSON string.
            return new PlanItemId(parser.readValueAs(String.class));
        }
    }

    @Value
    @JsonDeserialize(using = PlanItemIdDeserializer.class)
    class PlanItemId {
        String value;

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }

    @Value
    @Builder
    @JsonDeserialize(builder = PlanSubjectField.PlanSubjectFieldBuilder.class)
    class PlanSubjectField {

        @JsonProperty(FIELD_KEY)
        String key;
        @JsonProperty(VALUE_KEY)
        String value;

        /**
         * The empty prefix makes Jackson call builder methods named after the fields, such as
         * key(...) and value(...), which are the names Lombok generates.
         */
        @JsonPOJOBuilder(withPrefix = "")
        public static class PlanSubjectFieldBuilder {
        }
    }


    @Value
    @Builder
    @JsonDeserialize(builder = PlanDTOs.PlanItemField.PlanItemFieldBuilder.class)
    class PlanItemField {

        @JsonProperty(FIELD_KEY)
        String key;
        @JsonProperty(VALUE_KEY)
        String value;
        @JsonProperty(DISPLAY_KEY)
        String display;
        /**
         * This is a primitive boolean, so a missing "h" key leaves it false.
         */
        @JsonProperty(HEADER_KEY)
        boolean hasHeader;

        @JsonPOJOBuilder(withPrefix = "")
        public static class PlanItemFieldBuilder {
        }
    }


    @Value
    @Builder
    @AllArgsConstructor
    @JsonDeserialize(builder = PlanDTOs.BctxField.BctxFieldBuilder.class)
    class BctxField {

        @JsonProperty(FIELD_KEY)
        String key;
        @JsonProperty(VALUE_KEY)
        String value;
        @JsonProperty(DISPLAY_KEY)
        String display;
        @JsonProperty(HEADER_KEY)
        boolean hasHeader;

        @JsonPOJOBuilder(withPrefix = "")
        public static class BctxFieldBuilder {
        }
    }

    @Value
    @Builder
    @JsonDeserialize(builder = PlanDateTimeFieldDTO.PlanDateTimeFieldDTOBuilder.class)
    class PlanDateTimeFieldDTO {
        /**
         * Boxed Long, so a missing datetime property stays null instead of becoming 0.
         */
        @JsonProperty(DATETIME)
        Long dateTime;

        @JsonProperty(DISPLAY_NAME)
        String displayName;

        @JsonProperty(DATE)
        String date;

        @JsonPOJOBuilder(withPrefix = "")
        public static class PlanDateTimeFieldDTOBuilder {
        }
    }

    public enum PlanStatus {
        ACTIVE("active"),
        DELETED("deleted");

        private final String status;

        private PlanStatus(final String status) {
            this.status = status;
        }

        @JsonValue
        @Override
        public String toString() {
            return status;
        }

        /**
         * Unlike PlanType.fromString, there is no fallback here: an unmatched string makes get()
         * throw NoSuchElementException during deserialization.
         */
        @JsonCreator
        public static PlanStatus fromString(String newStatus) {
            return Arrays.stream(PlanStatus.values())
                    .filter(planStatus -> planStatus.status.equalsIgnoreCase(newStatus))
                    .findFirst().get();
        }
    }

    class VersionedPlanItemUniqueIdMongoSerializer extends JsonSerializer<VersionedPlanItemUniqueId> {
        @Override
        public void serialize(VersionedPlanItemUniqueId planItemUniqueId, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // Writes an object such as {"base_plan_item_uid": "ZPIabc", "version": 3} rather than
            // the "ZPIabc_3" string that the @JsonValue toString produces.
            gen.writeStartObject();
            gen.writeStringField(BasePlanItemUniqueId.NAME, planItemUniqueId.id.toString());
            gen.writeNumberField(VersionedPlanItemUniqueId.VERSION, planItemUniqueId.version);
            gen.writeEndObject();
        }
    }

    class VersionedPlanItemUniqueIdMongoDeserializer extends JsonDeserializer<VersionedPlanItemUniqueId> {

        ObjectMapper objectMapper = new ObjectMapper();

        @Override
        public VersionedPlanItemUniqueId deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            // Both properties must be present, or get returns null and the next call throws
            // NullPointerException. asInt turns non-numeric version text into 0.
            JsonNode jsonNode = objectMapper.readTree(jsonParser);
            final int version = jsonNode.get(VersionedPlanItemUniqueId.VERSION).asInt();
            // Passing the id through the BasePlanItemUniqueId constructor re-applies its prefix
            // check.
            final BasePlanItemUniqueId planItemUniqueId = new BasePlanItemUniqueId(jsonNode.get(BasePlanItemUniqueId.NAME).asText());
            return new VersionedPlanItemUniqueId(planItemUniqueId, version);
        }
    }

    @Value
    class VersionedPlanItemUniqueId {
        public static final String VERSION = "version";
        BasePlanItemUniqueId id;
        int version;

        /**
         * Prefixing the UUID makes the id pass the BasePlanItemUniqueId check. A UUID has hyphens
         * but no underscores, so toString gives "ZPI<uuid>_1", which the string constructor can
         * split back apart.
         */
        public static VersionedPlanItemUniqueId generateVersionedPlanItemUniqueId() {
            final UUID uuid = UUID.randomUUID();
            return new VersionedPlanItemUniqueId(new BasePlanItemUniqueId(BasePlanItemUniqueId.PREFIX + uuid.toString()), 1);
        }

        public VersionedPlanItemUniqueId(BasePlanItemUniqueId id, int version) {
            this.id = id;
            this.version = version;
        }

        // Parses the "<id>_<version>" form produced by toString()
        @SneakyThrows
        @JsonCreator
        public VersionedPlanItemUniqueId(String planItemUniqueIdVersion) {
            // Exactly one underscore is allowed. "ZPIabc_2" gives id "ZPIabc" and version 2.
            // "ZPI_a_2" splits into three parts and throws, and so does "ZPIabc_", because split
            // drops the trailing empty part. @SneakyThrows rethrows the checked Exception
            // undeclared, and a non-numeric version throws NumberFormatException.
            final String[] splitString = planItemUniqueIdVersion.split("_");
            if (splitString.length != 2)
                throw new Exception("Invalid Versioned Plan Item Unique Id String");
            this.id = new BasePlanItemUniqueId(splitString[0]);
            this.version = Integer.parseInt(splitString[1]);
        }

        @JsonValue
        public String toString() {
            return id.toString() + "_" + version;
        }

        /**
         * The class is immutable, so this returns a new id with the same base and a version one
         * higher, leaving this instance untouched. Callers must keep the returned value.
         */
        public VersionedPlanItemUniqueId increment() {
            return new VersionedPlanItemUniqueId(id, version + 1);
        }
    }

    @Value
    class BasePlanItemUniqueId {
        String id;
        public static final String PREFIX = "ZPI";
        public static final String NAME = "base_plan_item_uid";
        final static int DB_ID_LENGTH = 10;

        @SneakyThrows
        @JsonCreator
        public BasePlanItemUniqueId(String id) {
            // Only the case-sensitive prefix is checked. "ZPI123" is accepted, "zpi123" throws,
            // and a null id fails with NullPointerException before any check.
            if (id.startsWith(PREFIX))
                this.id = id;
            else
                throw new Exception("Invalid value for BasePlanItemUniqueId");
        }

        @JsonValue
        @Override
        public String toString() {
            return id;
        }
    }
}
