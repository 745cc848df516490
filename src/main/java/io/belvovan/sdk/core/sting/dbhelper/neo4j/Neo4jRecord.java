package io.belvovan.sdk.core.sting.dbhelper.neo4j;

import io.belvovan.JSDoc;
import io.belvovan.sdk.core.sting.dbhelper.DBRecord;

import java.util.Map;

/**
 * A ready to parse Neo4j object.
 * A Neo4j Record contains all object that may be parsed by the neo4j parser.
 */
@JSDoc
public interface Neo4jRecord extends DBRecord {

  /**
   * Create a new node from a Neo4j record.
   * Each node will get labels and optional properties.
   *
   * it's also possible to refer to a node with given identifier.
   *
   * @param id the id of the new node
   * @param labels labels describing this node
   * @param properties properties describing this node.
   * @return the newly created node
   */
  Neo4jNode addNode(int id, String[] labels, Map<String, String> properties);

  /**
   * Add a new node to a Neo4j record.
   *
   * This method will add a node to an internal list of nodes saved into the neo4j record.
   * Each node will get labels and optional properties.
   *
   * @param labels labels describing this node
   * @param properties properties describing this node.
   * @return the newly created node.
   */
  Neo4jNode addNode(String[] labels, Map<String, String> properties);

    /**
     * Add a relationship between two entities
     * @param id the numeric identifier of the relationship
     * @param startNode start node of the new relationship
     * @param endNode end node of the new relationship
     * @param name the name of this relationship
     * @param properties properties describing this relationship
     */
  void addRelationship(int id, Neo4jNode startNode, Neo4jNode endNode, String name, Map<String, String> properties);

  /**
   * Add a relationship between two nodes
   * @param start start node of the new relationship
   * @param end end node of the new relationship
   * @param name name of this relationship
   * @param properties properties of this relationship.
   */
  void addRelationship(Neo4jNode start, Neo4jNode end, String name, Map<String, String> properties);
}
