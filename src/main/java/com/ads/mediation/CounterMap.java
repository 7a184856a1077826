/*
 * HashMap that counts occurrences per key, treating an absent key as count zero.
 */
package com.ads.mediation;

import java.util.HashMap;
import java.util.Iterator;

public class CounterMap<K> extends HashMap<K, Integer>
{
    private static final long serialVersionUID = 1L;

    public int getCount(K key)
    {
        if (get(key) == null)
        {
            return 0;
        }
        return (Integer) get(key);
    }

    /**
     * The first add stores 1; each later add replaces it with the old count plus one.
     */
    public void add(K key)
    {
        if (get(key) == null)
        {
            put(key, 1);
        }
        else
        {
            put(key, (Integer) get(key) + 1);
        }
    }

    public Iterator<K> iterator()
    {
        return keySet().iterator();
    }
}
