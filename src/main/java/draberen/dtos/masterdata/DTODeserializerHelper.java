/*
 * Groups two custom Jackson deserializers. Each reads the whole value as a tree before choosing
 * how to bind it. One accepts a long either bare or wrapped in a $numberLong object. The other
 * picks the data class of a mapping entry from its type field and rejects types it does not know.
 */
package draberen.dtos.masterdata;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import draberen.dtos.query_response.RunningFactoryProfileResponseDTOs.MappingEntry;

public interface DTODeserializerHelper {

  // A long as MongoDB exports it: a plain number or {"$numberLong": "..."}
  class MongoLongDeserializer extends JsonDeserializer<Long> {

    public static final String NUMBER_LONG = "$numberLong";

    @Override
    public Long deserialize(JsonParser parser, DeserializationContext context) throws IOException {
      JsonNode node = parser.readValueAsTree();
      // A wrapped {"$numberLong":"42"} yields the inner text node "42", while a bare 42 is used as
      // it is, so asText gives "42" either way.
      JsonNode value = node.has(NUMBER_LONG) ? node.get(NUMBER_LONG) : node;
      // Non-numeric text makes parseLong throw NumberFormatException. An object without the key
      // has empty asText, so it throws too.
      return Long.parseLong(value.asText());
    }
  }

  // Reads the entry's data as the NcsData class that its type names
  class MappingEntryDeserializer extends JsonDeserializer<MappingEntry<?>> {

    @Override
    public MappingEntry<?> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
      JsonNode node = parser.readValueAsTree();
      // path returns a missing node rather than null, so an entry without a type gets an empty
      // string and falls to the default branch.
      String type = node.path("type").asText();
      switch (type) {
        case ProducedMinsConfigurationDTOs.PRODUCED_MINS_CONFIGURATION:
          // The data node is converted through the context, so the mapper's configuration and
          // registered deserializers apply to it.
          return MappingEntry.<NcsData>builder()
              .type(type)
              .data(context.readTreeAsValue(node.get("data"),
                  ProducedMinsConfigurationDTOs.ProducedMinsConfigurationDataDTO.class))
              .build();
        default:
          // reportInputMismatch throws a MismatchedInputException whose message names the type, so
          // this return never completes.
          return context.reportInputMismatch(MappingEntry.class,
              "Unable to deserialize mapping entry type: " + type);
      }
    }
  }
}
