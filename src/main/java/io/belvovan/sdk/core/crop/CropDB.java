/*
 * Contract for storing installed crops together with their subscriptions. Crops are keyed by
 * location, while data tokens, record info and the active flag are looked up by slug. Only
 * install, the two retrieve overloads and update declare checked exceptions; the other methods
 * report failure through their return value or not at all.
 */
package io.belvovan.sdk.core.crop;

import io.belvovan.sdk.core.crop.exception.CropAlreadyInstalledException;
import io.belvovan.sdk.core.crop.exception.CropNotFoundException;
import io.belvovan.sdk.core.record.RecordInfo;
import io.belvovan.sdk.core.store.Crop;

import java.util.List;

/**
 * Public interface for create, read, update and delete actions on crop
 * database
 */
public interface CropDB {
    public void install(Crop crop, SubscribedCrop subscribedCrop) throws CropAlreadyInstalledException;
    public boolean isInstalled(Crop crop);
    public SubscribedCrop retrieve(Crop crop) throws CropNotFoundException;
    /**
     * Overload keyed by a location string, for callers that have no Crop yet.
     */
    public Crop retrieve(String location) throws CropNotFoundException;
    public List<Crop> retrieveAll();
    public String retrieveDataToken(String slug);
    public RecordInfo retrieveRecordInfo(String slug);
    public void setActive(Crop crop, boolean active);
    public void uninstall(Crop crop);
    public void update(Crop crop, SubscribedCrop subscribedCrop) throws CropNotFoundException;
}
