/*
 * Holds one ResourceProvider reference, fixed when constructed.
 */
package X;

public final class ResourceProviderWrapper {
    public final ResourceProvider provider;

    public ResourceProviderWrapper(ResourceProvider provider) {
        this.provider = provider;
    }
}
