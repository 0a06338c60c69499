// Stand-in for Minecraft's ClientWorld (class_638): a dimension and the entities the host placed in it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    private final class_5321 key;
    private final Map<Integer, class_1297> entities = new HashMap<>();

    public class_638(class_2960 dimension) { key = new class_5321(dimension); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public class_5321 method_27983() { return key; }

    /** Host: an entity enters the world. */
    public void addEntity(class_1297 entity) { entities.put(entity.id, entity); }
}
