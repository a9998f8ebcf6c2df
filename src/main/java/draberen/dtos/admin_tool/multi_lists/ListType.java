/*
 * Names each list kind with a wire string and a display label; JSON output uses the wire string.
 */
package draberen.dtos.admin_tool.multi_lists;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ListType {
    OperationList("operation_list", "Operation"),
    RejectList("reject_list", "Reject"),
    SizeList("size_list", "Size"),
    DefectList("issues_list", "Defect"),
    AQLList("aql_list", "AQL");
    private final String asString;
    private final String displayName;

    @Override
    @JsonValue
    public String toString(){
        return asString;
    }

    ListType(String asString, String displayName) {
        this.asString = asString;
        this.displayName = displayName;
    }
}
