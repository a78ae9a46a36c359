// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    public ResourceLocation(String id) {
        int i = id.indexOf(':');
        namespace = i < 0 ? "minecraft" : id.substring(0, i);
        path = i < 0 ? id : id.substring(i + 1);
    }
    /**
     * Never gives null here, and no constructor checks characters, unlike the host, where tryParse
     * gives null for an invalid id.
     */
    public static ResourceLocation tryParse(String id) { return new ResourceLocation(id); }
    /** Null unless both parts use the allowed id characters. */
    public static ResourceLocation tryBuild(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
    }
    public String getNamespace() { return namespace; }
    public String m_135827_() { return namespace; }
    public String getPath() { return path; }
    public String m_135815_() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
