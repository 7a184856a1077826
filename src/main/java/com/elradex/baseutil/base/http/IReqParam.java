/*
 * Lets an object supply its parameters as a map from string keys to values.
 */
package com.elradex.baseutil.base.http;

import java.util.Map;

public interface IReqParam {
    Map<String,Object> getParams();
}
