/*
 * Stand-in for the support library's DialogFragment, which no registry here serves in a usable
 * version: the platform's own dialog fragment under the support library's name.
 */
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
}
