/*
 * What a ConfirmDialog reports its buttons to (MainActivity.LoadTask.ErrorDialogListener).
 */
package app.dialog;

public interface ConfirmListener {
}
