package io.belvovan.sdk.core.sting.dbhelper;

import io.belvovan.JSDoc;

/**
 * Represent a Sting record. A record is a well defined object which can be serialized to Json.
 */
@JSDoc
public interface DBRecord {

  /**
   * Get a Json representation of the record
   * @return the json string representation of this record.
   */
  public String toJson();
}
