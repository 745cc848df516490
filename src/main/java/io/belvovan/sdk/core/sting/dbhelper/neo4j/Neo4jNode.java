package io.belvovan.sdk.core.sting.dbhelper.neo4j;

import io.belvovan.JSDoc;

import java.util.Map;

/**
 * A node of a Neo4j record, which relationships refer to by its id.
 */
@JSDoc
public class Neo4jNode {
    private final int id;
    private final String[] labels;
    private final Map<String, String> properties;

    Neo4jNode(int id, String[] labels, Map<String, String> properties) {
        this.id = id;
        this.labels = labels;
        this.properties = properties;
    }

    public int getId() {
        return id;
    }
}
