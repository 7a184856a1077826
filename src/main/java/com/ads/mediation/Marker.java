/*
 * Lets a type be passed wherever fastjson expects a SerializeFilter, without adding methods.
 */
package com.ads.mediation;

import com.alibaba.fastjson.serializer.SerializeFilter;

public interface Marker extends SerializeFilter {}
