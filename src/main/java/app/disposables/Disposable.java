/*
 * Single-method contract for releasing what a holder keeps, triggered through dispose.
 */
package app.disposables;

public interface Disposable {
   void dispose();
}
