/*
 * Holds two enums with one constant each, MetaTags and MasterType. Each constant carries a
 * lowercase string that toString returns instead of the constant name, so String.valueOf gives
 * "default" or "classification".
 */
package draberen.dtos.admin_tool.company_profile;

public interface CompanyProfile {

    enum MetaTags {
        DEFAULT("default");
        private final String asString;

        MetaTags(String asString) {
            this.asString = asString;
        }

        @Override
        public String toString() {
            return asString;
        }
    }

    enum MasterType {
        CLASSIFICATION("classification");
        private final String asString;

        MasterType(String asString) {
            this.asString = asString;
        }

        @Override
        public String toString() {
            return asString;
        }
    }
}
