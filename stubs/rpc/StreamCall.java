// Stand-in for an RPC streaming call that can be resumed.
package rpc;

public interface StreamCall {
    void resume();
}
