/*
 * Turns each store lookup into an asynchronous REST call that carries the session token, the
 * access token and the deep option. The caller's callback is wrapped so that Crop.Builder results
 * are built into Crops before delivery, and every wrapper passes through callbackFactory.get
 * first. Overloads without options delegate with new StoreOptions(), which is not deep.
 */
package io.belvovan.sdk.core.store;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.adapter.SimpleAPSCallback;
import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.bee.Session;
import io.belvovan.sdk.core.preferences.PreferencesOperations;
import io.belvovan.sting.lib.Sensor;

import java.util.ArrayList;
import java.util.List;

public final class StoreManager implements StoreOperations {

	private StoreHiveService clientStore;
	private RestCallbackFactory callbackFactory;
	private Session session;
	private PreferencesOperations preferencesManager;

	StoreManager(StoreHiveService clientStore, Session session, RestCallbackFactory callbackFactory, PreferencesOperations preferencesManager) {
		this.clientStore = clientStore;
		this.session = session;
		this.callbackFactory = callbackFactory;
		this.preferencesManager = preferencesManager;
	}

    @Override
    public void findAllCrops(APSCallback<List<Crop>> onCropsRetrieved) {
        findAllCrops(new StoreOptions(), onCropsRetrieved);
    }

    @Override
    public void findAllCrops(StoreOptions options, APSCallback<List<Crop>> onCropsRetrieved) {
        StringBuilder stingsBuilder = new StringBuilder();
        // Joins the sting names of the sensors that preferences report as available. For example,
        // sensors a and b give "a,b," before trimming.
        for (Sensor sensor : preferencesManager.retrieveAvailableSensors())
            stingsBuilder.append(sensor.stingName).append(",");
        // Drops the trailing comma. With no sensors the builder is empty, so the empty string is
        // sent as it is instead of calling substring(0, -1).
        String stings = stingsBuilder.length() == 0 ? stingsBuilder.toString() : stingsBuilder.substring(0, stingsBuilder.length()-1);
        clientStore.fetchAvailableCrop(session.token(), session.accessToken, stings, options.isDeep(), callbackFactory.get(new CropListCallback(onCropsRetrieved)));
    }

	@Override
	public void findAllCrops(String cropName, APSCallback<List<Crop>> onCropsRetrieved) {
        findAllCrops(cropName, new StoreOptions(), onCropsRetrieved);
	}

    @Override
    public void findAllCrops(String cropName, StoreOptions options, APSCallback<List<Crop>> onCropsRetrieved) {
        clientStore.fetchCropByName(session.token(), session.accessToken, cropName, options.isDeep(),  callbackFactory.get(new CropListCallback(onCropsRetrieved)));
    }

	@Override
	public void findSpecificCrop(String location, APSCallback<Crop> onCropsRetrieved) {
        findSpecificCrop(location, new StoreOptions(), onCropsRetrieved);
	}

    @Override
    public void findSpecificCrop(String location, StoreOptions options, final APSCallback<Crop> onCropsRetrieved) {
        // The location is prefixed with crops/, so the request goes to /v1/crops/ followed by the
        // location.
        clientStore.fetchSingleCrop(
                session.token(),
                session.accessToken,
                "crops/" + location,
                options.isDeep(),
                callbackFactory.get(new SimpleAPSCallback<Crop.Builder>(onCropsRetrieved){
                    // Only onDone is overridden here. Other outcomes are handled by
                    // SimpleAPSCallback with the user callback passed to its constructor.
                    @Override
                    public void onDone(Crop.Builder result) {
                        onCropsRetrieved.onDone(result.build());
                    }
                }));
    }

    /**
     * Shared by both list lookups. It builds every returned builder into a Crop, in response
     * order, and an empty response yields an empty list.
     */
    private class CropListCallback extends SimpleAPSCallback<List<Crop.Builder>> {

        private APSCallback<List<Crop>> userCallback;

        CropListCallback(APSCallback<List<Crop>> userCallback) {
            super(userCallback);
            // The callback is kept here as well as in the superclass because onDone needs it to
            // deliver the built list.
            this.userCallback = userCallback;
        }

        private List<Crop> buildCropsList(List<Crop.Builder> result) {
            final List<Crop> crops = new ArrayList<>();
            for (Crop.Builder cropBuilder : result)
                crops.add(cropBuilder.build());
            return crops;
        }

        @Override
        public void onDone(List<Crop.Builder> result) {
            userCallback.onDone(buildCropsList(result));
        }
    }
}
