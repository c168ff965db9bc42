/*
 * Stand-in for the support library's Fragment, which no registry here serves in a usable version:
 * the platform's own fragment under the support library's name.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
