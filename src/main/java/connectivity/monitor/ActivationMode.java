/*
 * Four activation modes, in declaration order starting from ALWAYS_ON.
 */
package connectivity.monitor;

public enum ActivationMode {
   ALWAYS_ON,
   WHILE_CHARGING,
   BLUETOOTH_CONNECTED,
   WHILE_ON_PHONE_CALL;
}
