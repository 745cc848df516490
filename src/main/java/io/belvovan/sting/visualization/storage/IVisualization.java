package io.belvovan.sting.visualization.storage;

import io.belvovan.JSDoc;

/**
 * Annotated for JSDoc; store is the only method this interface exposes.
 */
@JSDoc
public interface IVisualization {

    /**
     * Append a data entry to the visualization.
     *
     * @param data the data to append.
     */
    void store(Object data);

}
