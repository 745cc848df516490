package io.belvovan.sting.phone;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.localstorage.LocalStorageDartSkel;

import java.util.Map;
import java.util.TreeMap;

/**
 * Key/value storage for crops: each crop has its own, which keeps entries as JSON under the ids
 * that store gives them, on the device, until they are removed or dropped.
 */
public class LocalStorageSting extends LocalStorageDartSkel {
    private static final String FILE_PREFIX = "io.belvovan.localStorage.";
    private static final String NEXT_ID = "#next";
    private final Context context;
    private final Gson gson = new Gson();

    public LocalStorageSting(EventBus bus, Context context) {
        super(bus);
        this.context = context;
    }

    /**
     * The storage of the calling crop.
     */
    private SharedPreferences storage() {
        return context.getSharedPreferences(FILE_PREFIX + getId(), Context.MODE_PRIVATE);
    }

    @Override
    public synchronized Long store(Map<String, Object> data) {
        SharedPreferences storage = storage();
        long id = storage.getLong(NEXT_ID, 1);
        storage.edit().putString(String.valueOf(id), gson.toJson(data)).putLong(NEXT_ID, id + 1).apply();
        return id;
    }

    /**
     * @return the entry as JSON, or null when there is none under the id
     */
    @Override
    public String retrieve(Long id) {
        return storage().getString(String.valueOf(id), null);
    }

    @Override
    public void remove(Long id) {
        storage().edit().remove(String.valueOf(id)).apply();
    }

    /**
     * @return every entry, as one JSON object keyed by id, in the order of the ids
     */
    @Override
    public String entries() {
        Map<Long, String> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> entry : storage().getAll().entrySet()) {
            if (!entry.getKey().equals(NEXT_ID)) {
                sorted.put(Long.valueOf(entry.getKey()), (String) entry.getValue());
            }
        }
        JsonObject entries = new JsonObject();
        for (Map.Entry<Long, String> entry : sorted.entrySet()) {
            entries.add(entry.getKey().toString(), new JsonParser().parse(entry.getValue()));
        }
        return entries.toString();
    }

    @Override
    public void drop() {
        storage().edit().clear().apply();
    }
}
