// Stand-in for the game's ResourceLocation: a namespace:path id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /**
     * No character check here; the game's tryParse returns null for an invalid id.
     */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override public String toString() { return namespace + ":" + path; }
}
