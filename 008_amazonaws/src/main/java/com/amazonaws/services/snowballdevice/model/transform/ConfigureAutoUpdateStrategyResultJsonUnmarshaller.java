/*
 * Produces the result object for the auto-update configuration call without reading anything from
 * the JSON context it is given, so each call returns a freshly constructed result. The shared
 * instance is created on the first getInstance call and reused after that.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.services.snowballdevice.model.ConfigureAutoUpdateStrategyResult;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

public class ConfigureAutoUpdateStrategyResultJsonUnmarshaller implements
        Unmarshaller<ConfigureAutoUpdateStrategyResult, JsonUnmarshallerContext> {

    public ConfigureAutoUpdateStrategyResult unmarshall(JsonUnmarshallerContext context) throws Exception {
        ConfigureAutoUpdateStrategyResult configureAutoUpdateStrategyResult = new ConfigureAutoUpdateStrategyResult();

        return configureAutoUpdateStrategyResult;
    }

    private static ConfigureAutoUpdateStrategyResultJsonUnmarshaller instance;

    public static ConfigureAutoUpdateStrategyResultJsonUnmarshaller getInstance() {
        if (instance == null)
            instance = new ConfigureAutoUpdateStrategyResultJsonUnmarshaller();
        return instance;
    }
}
