// Stand-in for an RPC state machine's phases.
package state;

public enum Phase {
    Initial,
    Active
}
