package android.support.v4.app;

/**
 * Compile-time stand-in for the pre-androidx support class that Glide 3's with(...) overloads name, so
 * that javac can resolve Glide.with(Context). Nothing creates it; the app uses androidx.
 */
public class FragmentActivity extends android.app.Activity {
}
