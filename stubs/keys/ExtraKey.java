// Stand-in for lifecycle-viewmodel's CreationExtras.Key: a key compared by identity.
package keys;

public final class ExtraKey {
    public final int id;

    public ExtraKey(int id) {
        this.id = id;
    }
}
