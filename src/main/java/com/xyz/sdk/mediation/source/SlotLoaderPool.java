/*
 * Hands out one SlotLoader per slot id, all built with this pool's slot type, creating each one on
 * its first getSlot. Map access happens under the slotMap lock, while a loader's cache count is
 * read after the lock is released.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialProvider;

import java.util.HashMap;
import java.util.Map;

public class SlotLoaderPool<T extends IMaterial> {
    public String slotType;


    public SlotLoaderPool(String slotType) {
        this.slotType = slotType;
    }

    public final Map<String, IMaterialProvider<T>> slotMap = new HashMap<>();

    private IMaterialProvider<T> createSlot(String id) {
        return new SlotLoader<>(id, slotType);
    }

    /**
     * Returns -1 for an id never requested through getSlot, without creating a loader for it.
     */
    public int getMaterialCount(String id) {
        IMaterialProvider<T> slot;
        synchronized (slotMap) {
            slot = slotMap.get(id);
            if (slot == null) {
                return -1;
            }
        }
        return slot.getCacheCount();
    }

    /**
     * Lookup and insertion share one synchronized block, so two getSlot calls for the same id
     * receive the same loader.
     */
    public IMaterialProvider<T> getSlot(String id) {
        synchronized (slotMap) {
            IMaterialProvider<T> slot = slotMap.get(id);
            if (slot == null) {
                slot = createSlot(id);
                slotMap.put(id, slot);
            }
            return slot;
        }
    }
}
