/*
 * Stand-in: the marker interface that JSInterface implements. No library serves it, so it is an
 * empty interface here.
 */
package android.support.v4;

public interface Abc {
}
