/*
 * Collects Neo4j nodes and relationships in two lists and serializes the record with Gson. A
 * relationship keeps only the ids of its end nodes, which are read through getId when it is added.
 * Ids are either supplied by the caller or drawn from a shared counter.
 */
package io.belvovan.sdk.core.sting.dbhelper.neo4j;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultNeo4jRecord implements Neo4jRecord {

    /**
     * The counter is static, so every record in the process draws from one sequence, and nodes
     * share it with relationships. In a fresh process, an auto-numbered node followed by an
     * auto-numbered relationship get 0 and 1. The post-increment in newId returns the old value.
     */
    private static int currentId = 0;

    final List<Neo4jNode> nodes;
    final List<Neo4jRelationship> relationships;

    public DefaultNeo4jRecord() {
        nodes = new ArrayList<Neo4jNode>();
        relationships = new ArrayList<Neo4jRelationship>();

    }

    private static int newId() {
        return currentId++;
    }

    @Override
    public Neo4jNode addNode(int id, String[] labels, Map<String, String> properties) {
        Neo4jNode node = new Neo4jNode(id, labels, properties);
        nodes.add(node);
        return node;
    }

    @Override
    public Neo4jNode addNode(String[] labels, Map<String, String> properties) {
        return addNode(newId(), labels, properties);
    }


    @Override
    public void addRelationship(int id, Neo4jNode startNode, Neo4jNode endNode, String name, Map<String, String> properties) {
        Neo4jRelationship relationship = new Neo4jRelationship(id, startNode.getId(), endNode.getId(), name, properties);
        relationships.add(relationship);
    }

    @Override
    public void addRelationship(Neo4jNode startNode, Neo4jNode endNode, String name, Map<String, String> properties) {
        addRelationship(newId(), startNode, endNode, name, properties);
    }

    @Override
    public String toJson() {
        // The naming policy turns camelCase fields into snake_case keys, so startNode becomes
        // start_node; the static counter is not serialized.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(this);
    }
}
