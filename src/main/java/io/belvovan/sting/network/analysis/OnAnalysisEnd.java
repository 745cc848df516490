/*
 * Base for callbacks that turn a network measurement's outcome into a NetworkAnalysisData record.
 * Subclasses reuse the seeds and type kept here and hand each record to onPostExecute, which the
 * concrete subclass implements.
 */
package io.belvovan.sting.network.analysis;

import android.util.Log;

import io.belvovan.dart.networkanalysis.NetworkAnalysisData;
import io.belvovan.network.MeasurementCallback;
import io.belvovan.network.MeasurementError;

public abstract class OnAnalysisEnd implements MeasurementCallback {

    private static final String TAG = "APS/OnAnalysisEnd";

    protected final int seeds;
    protected String type;

    public OnAnalysisEnd(int seeds, String type) {
        this.seeds = seeds;
        this.type = type;
    }

    /**
     * This only logs the error. Subclasses call it first and then still build and deliver a
     * record.
     */
    @Override
    public void onError(MeasurementError measurementError) {
        Log.e(TAG, "Error on network analysis", measurementError);
    }

    protected abstract void onPostExecute(NetworkAnalysisData data);
}
