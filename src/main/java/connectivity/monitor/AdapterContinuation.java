/*
 * Saved suspension state for a call to AdapterQueries.connectedDevices. Its fields carry locals
 * and the resume point between suspensions, and resuming re-enters that method with this frame as
 * its continuation.
 */
package connectivity.monitor;

import android.bluetooth.BluetoothAdapter;

import frames.SuspendFrame;

import queries.AdapterQueries;

import runtime.Resumable;

public final class AdapterContinuation extends SuspendFrame {
   
   public Object state;
   public Object input;
   public BluetoothAdapter adapter;
   public Object[] frame;
   public Object[] savedFrame;
   public int label;
   public Object result;
   public int resultState;
   
   // Stores the result, flags the frame as resumed and re-enters the suspended query.
   @Override
   public final Object resumeStep(Object result) {
      this.result = result;
      this.resultState |= Integer.MIN_VALUE;
      return AdapterQueries.connectedDevices(null, null, this);
   }
   
   public AdapterContinuation(Resumable completion) {
      super(completion);
   }
}
