/*
 * A Disposable whose dispose returns without doing anything, however often called.
 */
package connectivity.monitor;

public final class NoopAction implements Disposable {
   
   @Override
   public final void dispose() {
   }
}
