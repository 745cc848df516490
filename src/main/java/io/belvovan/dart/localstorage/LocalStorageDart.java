/*
 * Declares a local storage API: records given as string-keyed maps are stored under a Long id,
 * then read back or removed by that id, listed, or all dropped.
 */
package io.belvovan.dart.localstorage;

import io.belvovan.dart.api.Dart;

import java.util.Map;

public interface LocalStorageDart extends Dart<LocalStorageData> {

	static final String NAME = "localStorage";

	public void drop();

	public String entries();

	public void remove(final Long id);

	public String retrieve(final Long id);

	public Long store(final Map<String, Object> data);

}
