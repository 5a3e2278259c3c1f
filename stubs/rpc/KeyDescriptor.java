// Stand-in for an RPC key: a named slot for a value.
package rpc;

public final class KeyDescriptor {
    public final String name;

    public KeyDescriptor(String name) {
        this.name = name;
    }
}
