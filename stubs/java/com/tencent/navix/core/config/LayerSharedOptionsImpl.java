// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.core.config;

import java.util.EnumMap;
import java.util.Map;

public class LayerSharedOptionsImpl implements LayerSharedOptions {
    private final Map<Attribute, Object> attributes = new EnumMap<>(Attribute.class);

    public void setAttribute(Attribute attribute, Object value) {
        attributes.put(attribute, value);
    }

    public boolean isAlternateMapStyle() {
        return Boolean.TRUE.equals(attributes.get(Attribute.ALTERNATE_MAP_STYLE));
    }
}
