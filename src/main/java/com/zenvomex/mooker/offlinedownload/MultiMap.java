/*
 * Holds values reachable both by key through a HashMap and in an ordered ArrayList, with put and
 * removeByKey updating both structures together. asList and asMap return the internal collections
 * themselves, so edits made through them bypass that pairing. filterAndSort rebuilds the list in a
 * caller-given key order and drops map entries that fall out of it.
 */
package com.zenvomex.mooker.offlinedownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiMap<K, V> {
    private Map<K, V> keyedMap = new HashMap();
    private List<V> valueList = new ArrayList();

    public MultiMap() {
    }

    public List<V> asList() {
        return this.valueList;
    }

    public Map<K, V> asMap() {
        return this.keyedMap;
    }

    public V getByKey(K key) {
        return this.keyedMap.get(key);
    }

    public V removeByKey(K key) {
        Object removed = this.keyedMap.remove(key);
        if (removed != null) {
            this.valueList.remove(removed);
        }

        return (V) removed;
    }

    public void put(K key, V value) {
        // Re-putting a key moves its value to the end: put(a,1), put(b,2), put(a,3) leaves the
        // list as [2,3].
        Object previous = this.keyedMap.get(key);
        if (previous != null) {
            this.valueList.remove(previous);
        }

        this.keyedMap.put(key, value);
        this.valueList.add(value);
    }

    /**
     * Keeps only the entries whose keys appear in the given list and orders the values by that list.
     */
    public void filterAndSort(List<K> orderedKeys) {
        // A null or empty key list, or an empty value list, leaves both structures untouched.
        int keyCount = 0;
        if (orderedKeys != null) {
            keyCount = orderedKeys.size();
        }

        if (keyCount > 0 && this.valueList.size() > 0) {
            List<V> sortedValues = new ArrayList();

            Object key;
            Object value;
            // Keys absent from the map are skipped, so keys [c,a] over the map {a:1, b:2} produce
            // the list [1].
            for (int index = 0; index < keyCount; ++index) {
                key = orderedKeys.get(index);
                value = this.keyedMap.get(key);
                if (value != null) {
                    sortedValues.add((V) value);
                }
            }

            this.valueList.clear();
            this.valueList.addAll(sortedValues);
            // Stale keys are gathered first and removed in a second pass, because removing from
            // the map while iterating its entry set would throw ConcurrentModificationException;
            // in the example above, b is dropped.
            List<K> staleKeys = new ArrayList();
            Iterator iterator = this.keyedMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                value = (V) entry.getValue();
                if (!this.valueList.contains(value)) {
                    staleKeys.add((K) entry.getKey());
                }
            }

            iterator = staleKeys.iterator();

            while (iterator.hasNext()) {
                key = iterator.next();
                this.keyedMap.remove(key);
            }
        }

    }

    /**
     * The iterator walks the live list, so its remove() changes the list but not the map.
     */
    public Iterator<V> getValueIterator() {
        return this.valueList.iterator();
    }
}
