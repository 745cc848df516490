/*
 * Stores crops with ORMLite, using the DAO obtained from the injected DatabaseHelper, and converts
 * between Crop or SubscribedCrop and the stored PersistedCrop row. Each method fetches the DAO
 * afresh, runs one query and maps the result. Rows are keyed by crop location, while data token,
 * record info and the active flag are addressed by slug. install, both retrieve overloads and
 * update turn a SQLException into a checked crop exception. The remaining methods log the error
 * and then return a default (false, an empty list, an empty string or null) or do nothing.
 */
package io.belvovan.sdk.core.crop;

import android.util.Log;

import com.j256.ormlite.dao.Dao;

import io.belvovan.sdk.adapter.DatabaseHelper;
import io.belvovan.sdk.core.crop.exception.CropAlreadyInstalledException;
import io.belvovan.sdk.core.crop.exception.CropNotFoundException;
import io.belvovan.sdk.core.record.RecordInfo;
import io.belvovan.sdk.core.store.Crop;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ORMLite implementation of a crop database
 */
public final class CropDatabase implements CropDB{

    private static final String TAG = "CropDataBase";

    /**
     * Source of the PersistedCrop DAO, asked for it on every call rather than caching it.
     */
    private final DatabaseHelper dbHelper;

    public CropDatabase(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Maps each stored row to a Crop, keeping order; an empty input gives an empty list.
     */
    private List<Crop> persistedCropsToCrops(List<PersistedCrop> pCrops) {
        List<Crop> crops = new ArrayList<Crop>();
        for(PersistedCrop pCrop : pCrops) {
            crops.add(pCrop.toCrop());
        }
        return crops;
    }

    /**
     * Install a new crop into database, this crop is associated with its subscription key which
     * allow later to interact with the hive
     */
    @Override
    public void install(Crop crop, SubscribedCrop subscribedCrop) throws CropAlreadyInstalledException {
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            cropDao.create(new PersistedCrop(crop, subscribedCrop));
        }
        catch (SQLException e) {
            throw new CropAlreadyInstalledException(crop);
        }
    }

    /**
     * Check if a crop is already installed
     */
    @Override
    public boolean isInstalled(Crop crop) {
        // Stays false when the query throws, so a database error reads as "not installed".
        boolean idExists = false;
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            idExists = cropDao.idExists(crop.getLocation());
        } catch (SQLException e) {
            Log.e(TAG, "Error while asserting crop installed: " + e.getMessage(), e);
        }
        return idExists;
    }

    /**
     * Retrieve the subscription of a crop from its location
     */
    @Override
    public SubscribedCrop retrieve(Crop crop) throws CropNotFoundException {
        // Looked up by the crop's location, the primary key. A missing row or a query failure
        // throws CropNotFoundException.
        SubscribedCrop result = null;
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            PersistedCrop pc = cropDao.queryForId(crop.getLocation());
            if (pc != null) {
                result = pc.toSubscribedCrop();
            } else {
                throw new CropNotFoundException(crop);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not retrieve crop: " + e.getMessage(), e);
            throw new CropNotFoundException(crop);
        }
        return result;
    }

    /**
     * Look for a crop by location
     */
    @Override
    public Crop retrieve(String location) throws CropNotFoundException {
        // Same contract as retrieve(Crop): a missing row or a query failure throws.
        Crop crop = null;
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            PersistedCrop pCrop = cropDao.queryForId(location);
            if (pCrop != null) {
                crop = pCrop.toCrop();
            }
            else {
                throw new CropNotFoundException(location);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not retrieve crop from location: " + e.getMessage(), e);
            throw new CropNotFoundException(location);
        }
        return crop;
    }

    /**
     * List all installed crop
     */
    @Override
    public List<Crop> retrieveAll() {
        // Starts as an empty list, so a failed or null query still returns a list rather than
        // null.
        List<Crop> crops = new ArrayList<Crop>();
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            List<PersistedCrop> pCrops = cropDao.queryForAll();
            if (pCrops != null) {
                crops = persistedCropsToCrops(pCrops);
            }
        }
        catch (SQLException e) {
            Log.e(TAG, "Could not retrieve all crops: " + e.getMessage(), e);
        }
        return crops;
    }


    @Override
    public String retrieveDataToken(String cropSlug) {
        // Returned unchanged when no row has this slug or the query fails.
        String dataToken = "";
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            Map<String, Object> fieldValues = new HashMap<String, Object>();
            fieldValues.put("slug", cropSlug);
            // The slug is passed as a field value, not spliced into SQL; if several rows share it,
            // the first one returned is used.
            List<PersistedCrop> cropList =  cropDao.queryForFieldValuesArgs(fieldValues);
            if (cropList.size() >= 1) {
                PersistedCrop pCrop = cropList.get(0);
                dataToken = pCrop.dataToken;
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not retrieve data token: " + e.getMessage(), e);
        }
        return dataToken;
    }

    @Override
    public RecordInfo retrieveRecordInfo(String cropSlug) {
        // Remains null when no row has this slug or the query fails.
        RecordInfo recordInfo = null;
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            Map<String, Object> fieldValues = new HashMap<String, Object>();
            fieldValues.put("slug", cropSlug);
            List<PersistedCrop> cropList =  cropDao.queryForFieldValuesArgs(fieldValues);
            if (cropList.size() >= 1) {
                PersistedCrop pCrop = cropList.get(0);
                recordInfo = pCrop.toRecordInfo();
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not retrieve record info: " + e.getMessage(), e);
        }
        return recordInfo;
    }

    /**
     * Mark the crop as en/disabled
     */
    @Override
    public void setActive(Crop crop, boolean isActive) {
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            // Raw SQL on the Crop table: the flag is written as the string 1 or 0, and every row
            // with the crop's slug is changed.
            cropDao.updateRaw(
                    "UPDATE `Crop` SET isActive=? WHERE slug=?", isActive ? "1":"0", crop.getSlug()
            );
        }
        catch (SQLException e) {
            // Failure is only logged; the caller gets no signal.
            Log.e(TAG, "Could not set crop as active: " + e.getMessage(), e);
        }
    }

    /**
     * Uninstall a crop from the database
     */
    @Override
    public void uninstall(Crop crop) {
        try {
            Dao<PersistedCrop, String>  cropDao = dbHelper.getCropDao();
            // The returned row count is ignored, so removing a location that is not stored passes
            // silently.
            cropDao.deleteById(crop.getLocation());
        }
        catch (SQLException e) {
            Log.e(TAG, "Could not uninstall crop: " +e.getMessage(), e);
        }
    }

    /**
     * Update metadata and credentials associated to a crop
     */
    @Override
    public void update(Crop crop, SubscribedCrop subscribedCrop) throws CropNotFoundException {
        try {
            Dao<PersistedCrop, String> cropDao = dbHelper.getCropDao();
            // The row is rebuilt from both arguments and replaces every stored column for this
            // location.
            PersistedCrop pCrop = new PersistedCrop(crop, subscribedCrop);
            // update matches on the primary key and returns the number of rows changed; 0 means no
            // crop with this location exists.
            if (cropDao.update(pCrop) == 0) {
                throw new CropNotFoundException(crop);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not update crop: " + e.getMessage(), e);
            throw new CropNotFoundException(crop);
        }
    }

}
