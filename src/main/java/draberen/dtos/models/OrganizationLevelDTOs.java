/*
 * Holds two string wrappers: SubjectKey, written and read as a bare JSON string, and Subject, read
 * through its builder.
 */
package draberen.dtos.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Optional;
import java.util.stream.Stream;

import lombok.Builder;
import lombok.Value;

public interface OrganizationLevelDTOs {

    @Value
    class SubjectKey {

        String subjectKey;

        @JsonCreator
        public SubjectKey(String subjectKey) {
            this.subjectKey = subjectKey;
        }

        @JsonValue
        public String toString() {
            return this.subjectKey;
        }

        // The tenant id is the part of the key before the first dash
        public Optional<String> getTenantId() {
            // split returns at least one element for a non-null key, so the Optional is never
            // empty: "t1-42-x" gives "t1", a key with no dash gives the whole key, and "-42" gives
            // an empty string.
            return Stream.of(subjectKey.split("-")).findFirst();
        }
    }

    @Value
    @Builder
    @JsonDeserialize(builder = Subject.SubjectBuilder.class)
    class Subject {
        String subject;

        public Subject(String subject) {
            this.subject = subject;
        }

        @JsonPOJOBuilder(withPrefix = "")
        public static class SubjectBuilder {
        }
    }
}
