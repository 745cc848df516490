/*
 * Contract for crop lookups. Every method returns nothing and reports its result through the
 * callback. In StoreManager, the overloads without StoreOptions use a default, non-deep instance.
 */
package io.belvovan.sdk.core.store;

import io.belvovan.sdk.core.APSCallback;

import java.util.List;

public interface StoreOperations {

	public void findAllCrops(APSCallback<List<Crop>> onCropsRetrieved);

    public void findAllCrops(StoreOptions options, APSCallback<List<Crop>> onCropsRetrieved);

	/**
	 * Looks crops up by name instead of by the sensors available on the device.
	 */
	public void findAllCrops(String name, APSCallback<List<Crop>> onCropsRetrieved);

    public void findAllCrops(String name, StoreOptions options, APSCallback<List<Crop>> onCropsRetrieved);

	public void findSpecificCrop(String location, APSCallback<Crop> onCropsRetrieved);

    public void findSpecificCrop(String location, StoreOptions options, APSCallback<Crop> onCropsRetrieved);
}
