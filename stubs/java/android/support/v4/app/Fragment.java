// Compile-only stand-in for the support library's Fragment: arouter-compiler 1.5.2 looks this type up
// while processing @Route; nothing uses it at run time.
package android.support.v4.app;

public class Fragment {}
