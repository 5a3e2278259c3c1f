// Stand-in for an RPC state machine: keeps its phase and the status of its last transition.
package state;

import rpc.CallStatus;

public class StateMachine {
    public Phase phase;
    public CallStatus status;

    public StateMachine(Phase phase) {
        this.phase = phase;
    }

    public boolean isActive() {
        return phase == Phase.Active;
    }

    public void transition(Phase to, CallStatus status) {
        phase = to;
        this.status = status;
    }
}
