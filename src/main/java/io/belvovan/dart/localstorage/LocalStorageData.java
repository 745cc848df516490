package io.belvovan.dart.localstorage;

import io.belvovan.dart.lib.DataImpl;

public final class LocalStorageData extends DataImpl {

	public LocalStorageData() {
		// The storage is read through its methods: the data has no values, and its mask is 0.
		super(0);
	}

}
