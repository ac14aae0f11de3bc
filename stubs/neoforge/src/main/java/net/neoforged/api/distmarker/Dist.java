package net.neoforged.api.distmarker;

/* Stand-in for the loader's Dist: which side this game runs. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
