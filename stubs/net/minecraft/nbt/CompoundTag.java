// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

public class CompoundTag {
    private final java.util.Map<String, Object> tags = new java.util.HashMap<>();

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    /**
     * Other number types read as 0 here; Minecraft's converts between numeric tags.
     */
    public int m_128451_(String key) { return tags.get(key) instanceof Integer v ? v : 0; }
    public void m_128350_(String key, float value) { tags.put(key, value); }
    public float m_128457_(String key) { return tags.get(key) instanceof Float v ? v : 0f; }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    public String m_128461_(String key) { return tags.get(key) instanceof String v ? v : ""; }
    public void m_128379_(String key, boolean value) { tags.put(key, value); }
    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean v && v; }
}
