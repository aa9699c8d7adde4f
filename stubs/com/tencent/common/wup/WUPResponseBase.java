// Stand-in for the host's WUP response: the decoded values by name.
package com.tencent.common.wup;

import java.util.Map;

public class WUPResponseBase {
    private final Map<String, Object> values;

    public WUPResponseBase(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }
}
