/*
 * Holds one relationship as plain fields for Gson, with its endpoints kept as node ids. Under
 * DefaultNeo4jRecord's naming policy these serialize as start_node and end_node.
 */
package io.belvovan.sdk.core.sting.dbhelper.neo4j;

import java.util.Map;

class Neo4jRelationship {

    private final int id;
    private final int startNode;
    private final int endNode;
    private final String type;
    private final Map<String, String> properties;

    Neo4jRelationship(int id, int start, int end, String type, Map<String, String> properties) {
        this.id = id;
        this.startNode = start;
        this.endNode = end;
        this.type = type;
        this.properties = properties;
    }
}
