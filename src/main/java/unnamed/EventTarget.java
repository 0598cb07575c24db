/*
 * Implemented by CustomEventTarget. Either form may receive null parameters.
 */
package unnamed;

import java.util.Map;

/**
 * Receives logged events, with their parameters as a JSON string or as a map.
 */
public interface EventTarget {
    void logEventWithJsonParams(String name, String jsonParams);

    void logEventWithParamsMap(String name, Map<String, Object> params);
}
